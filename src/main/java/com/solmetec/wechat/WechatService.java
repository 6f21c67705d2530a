/*
 * Exchanges a WeChat mini-program login code for session data through the jscode2session endpoint.
 * The app id and secret come from WechatProperties. The body is fetched as a string and parsed
 * with fastjson into SessionResponse. An errcode of 0 returns the parsed response, and every other
 * errcode becomes a SolmetecException.
 */
package com.solmetec.wechat;

import com.alibaba.fastjson.JSON;
import com.solmetec.exception.SolmetecException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class WechatService {
  @Autowired
  private WechatProperties properties;

  @Autowired
  private RestTemplate restTemplate;

  public SessionResponse jscode2session(String code) {
    String responseStr = restTemplate.getForObject(
        String.format(
            "https://api.weixin.qq.com/sns/jscode2session?appid=%s&secret=%s&js_code=%s&grant_type=authorization_code",
            properties.getAppId(), properties.getSecret(), code),
        String.class
    );

    SessionResponse response = JSON.parseObject(responseStr, SessionResponse.class);
    // fastjson returns null for a null or empty body.
    if (response == null) {
      throw new SolmetecException("未获得微信响应");
    }
    // For example, 40029 throws with the CODE_INVALID description, and any unlisted errcode throws
    // with UNKNOWN. These exceptions use the message-only constructor, so their code is 0.
    switch (response.getErrcode()) {
      case 0:
        return response;
      case 40029:
        throw new SolmetecException(WechatErrorCode.CODE_INVALID.getDesc());
      case 45011:
        throw new SolmetecException(WechatErrorCode.REQUEST_LIMIT.getDesc());
      case -1:
        throw new SolmetecException(WechatErrorCode.FAIL.getDesc());
      default:
        throw new SolmetecException(WechatErrorCode.UNKNOWN.getDesc());
    }
  }
}
