/*
 * Looks up a QQ user's profile over HTTP and maps the returned JSON text to QQUserInfo with
 * fastjson.
 */
package com.solmetec.qq;

import com.alibaba.fastjson.JSON;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class QQService {

    @Autowired
    private RestTemplate restTemplate;

    public QQUserInfo getUserInfo(String accessToken, String appId, String openid) {
        // The URI template variables are filled by position, so the arguments must stay in the
        // order access_token, appId, openid.
        String json = restTemplate.getForObject("https://graph.qq.com/user/get_user_info?access_token={access_token}&oauth_consumer_key={appId}&openid={openid}"
                , String.class, accessToken, appId, openid);
        return JSON.parseObject(json, QQUserInfo.class);
    }


}
