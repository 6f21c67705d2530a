/*
 * Posts a Message as JSON to the configured hook URL through the injected RestTemplate, then turns
 * DingTalk's reply into an exception or a silent return; the field injection works only when this
 * class is a Spring bean.
 */
package com.solmetec.aliyun.dingtalk.robot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solmetec.exception.SolmetecException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * 钉钉群机器人
 * Needs a RestTemplate bean in the context; none is created here.
 **/
public class DingtalkRobot {

    @Value("${solmetec.aliyun.dingtalk.robot-hook-url}")
    private String robotHookUrl;

    @Autowired
    private RestTemplate restTemplate;

    /**
     * 发送消息，钉钉拒绝时抛出SolmetecException
     */
    public void send(Message message) {
        // The reply is read as raw text and parsed by fastjson, which gives null for a null body,
        // hence the check below.
        JSONObject response = JSON.parseObject(restTemplate.postForObject(robotHookUrl, message, String.class));
        if (response == null) {
            throw new SolmetecException("未获得钉钉响应");
        }
        // getIntValue reads a missing errcode as 0, so a reply without one counts as success.
        if (response.getIntValue("errcode") != 0) {
            throw new SolmetecException(response.getInteger("errcode"), response.getString("errmsg"));
        }
    }
}
