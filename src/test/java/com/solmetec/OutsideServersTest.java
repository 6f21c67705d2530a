/*
 * Runs each outside-server job, SMS, text scanning, the DingTalk robot, WeChat sign-in, and QQ and
 * Weibo user info, in one shared context whose addresses point at the stub server, and checks
 * success and failure from what the stub answers.
 */
package com.solmetec;

import com.solmetec.aliyun.dingtalk.robot.DingtalkRobot;
import com.solmetec.aliyun.dingtalk.robot.Message;
import com.solmetec.aliyun.green.AliyunGreenService;
import com.solmetec.aliyun.green.AntispamLabel;
import com.solmetec.aliyun.sms.AliyunSmsService;
import com.solmetec.aliyun.sms.SmsErrorCode;
import com.solmetec.exception.SolmetecException;
import com.solmetec.qq.QQService;
import com.solmetec.sina.SinaService;
import com.solmetec.wechat.SessionResponse;
import com.solmetec.wechat.WechatErrorCode;
import com.solmetec.wechat.WechatService;

import java.net.ServerSocket;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The jobs that talk to an outside server, each against the stub server.
 */
@SpringBootTest(classes = HostApplication.class, properties = {
    "solmetec.aliyun.access-key-id=key", "solmetec.aliyun.access-key-secret=secret",
    "solmetec.wechat.app-id=app", "solmetec.wechat.secret=secret"})
@ExtendWith(OutputCaptureExtension.class)
class OutsideServersTest {

  // Runs before the context starts; reading STUB_PORT loads HostApplication and starts the stub.
  // The SMS and Green domains take host:port, while the robot hook takes a full URL.
  @DynamicPropertySource
  static void stub(DynamicPropertyRegistry registry) {
    String stub = "127.0.0.1:" + HostApplication.STUB_PORT;
    registry.add("solmetec.aliyun.sms.domain", () -> stub);
    registry.add("solmetec.aliyun.green.domain", () -> stub);
    registry.add("solmetec.aliyun.dingtalk.robot-hook-url", () -> "http://" + stub + "/robot/send?access_token=t");
  }

  @Autowired
  private AliyunSmsService smsService;
  @Autowired
  private AliyunGreenService greenService;
  @Autowired
  private DingtalkRobot dingtalkRobot;
  @Autowired
  private WechatService wechatService;
  @Autowired
  private QQService qqService;
  @Autowired
  private SinaService sinaService;

  @Test
  void smsReturnsTheServersCode() {
    // Eleven digits starting with 1 match the stub's rule, so it answers Code OK.
    assertEquals("OK", smsService.sendSms("13800138000", "sign", "SMS_1", "{\"code\":\"1234\"}"));
    // 123 fails that rule, so the stub answers isv.MOBILE_NUMBER_ILLEGAL, and resolve is expected
    // to map that string to the enum constant.
    assertEquals(SmsErrorCode.MOBILE_NUMBER_ILLEGAL, SmsErrorCode.resolve(smsService.sendSms("123", "sign", "SMS_1", "{}")));
  }

  @Test
  void smsToAnUnreachableServerGivesException() throws Exception {
    int closedPort;
    // Binding to port 0 and closing at once leaves a free port that nothing listens on, so
    // connecting to it is refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    // Another region, since the SDK keeps endpoints per region and product for the whole JVM.
    try (ConfigurableApplicationContext context = new SpringApplicationBuilder(HostApplication.class).web(WebApplicationType.NONE)
        .properties("solmetec.aliyun.access-key-id=key", "solmetec.aliyun.sms.region-id=BEIJING",
            "solmetec.aliyun.sms.domain=127.0.0.1:" + closedPort).run()) {
      // The service reports the failed call as the string "exception" instead of throwing.
      assertEquals("exception", context.getBean(AliyunSmsService.class).sendSms("13800138000", "sign", "SMS_1", "{}"));
    }
  }

  @Test
  void textScanGivesTheServersLabel() {
    // No link, no run of seven digits and no spam word, so the stub labels it normal.
    assertEquals(AntispamLabel.normal, greenService.textScan("今天天气很好"));
    assertEquals(AntispamLabel.ad, greenService.textScan("优惠请访问 http://example.com"));
  }

  @Test
  void robotMessageReachesTheHook(CapturedOutput output) {
    // The stub prints every robot body, so the captured output proves that the text and the mobile
    // number reached the hook.
    dingtalkRobot.send(Message.createTextMessage("发布完成", Collections.singletonList("13800138000"), false));
    assertTrue(output.getOut().contains("发布完成") && output.getOut().contains("13800138000"));
    // Empty content makes the stub answer errcode 300001, which send turns into a
    // SolmetecException whose message is errmsg.
    SolmetecException refused = assertThrows(SolmetecException.class,
        () -> dingtalkRobot.send(Message.createTextMessage("", null, true)));
    assertEquals("text content is empty", refused.getMessage());
  }

  @Test
  void jscode2sessionGivesSessionOrErrorDescription() {
    // The stub builds openid as "o" plus a name-based UUID without dashes, hence the prefix check.
    SessionResponse session = wechatService.jscode2session("code-1");
    assertTrue(session.getOpenid().startsWith("o") && session.getSession_key() != null);
    // An empty code gets errcode 40029, which the service raises with CODE_INVALID's description
    // as the message.
    SolmetecException invalid = assertThrows(SolmetecException.class, () -> wechatService.jscode2session(""));
    assertEquals(WechatErrorCode.CODE_INVALID.getDesc(), invalid.getMessage());
  }

  @Test
  void qqAndWeiboUserInfo() {
    // The stub names the user "qq-" plus the openid it receives, so this shows that the third
    // argument is sent as openid.
    assertEquals("qq-openid-1", qqService.getUserInfo("token", "app", "openid-1").getNickname());
    // The Long overload sends uid, answered as weibo-42; the String overload sends screen_name,
    // which the stub echoes, so the Chinese name must survive encoding and decoding.
    assertEquals("weibo-42", sinaService.getUserInfo("token", 42L).getScreen_name());
    assertEquals("小明", sinaService.getUserInfo("token", "小明").getScreen_name());
  }
}
