/*
 * Reads a Weibo user's profile from users/show.json, looked up either by numeric uid or by screen
 * name, through an injected RestTemplate.
 */
package com.solmetec.sina;

import com.alibaba.fastjson.JSON;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class SinaService {

    @Autowired
    private RestTemplate restTemplate;

    /*
        通过用户的UID获得用户信息
     */
    public SinaUserInfo getUserInfo(String accessToken, Long uid) {
        // The body is fetched as raw text and then parsed by fastjson.
        String json = restTemplate.getForObject("https://api.weibo.com/2/users/show.json?access_token={access_token}&uid={uid}"
                , String.class, accessToken, uid);
        return JSON.parseObject(json, SinaUserInfo.class);
    }

    /*
        通过用户的用户昵称获得用户信息
     */
    public SinaUserInfo getUserInfo(String accessToken, String screenName) {
        // Unlike the uid overload, RestTemplate's own message converters map the body straight to
        // SinaUserInfo.
        return restTemplate.getForObject("https://api.weibo.com/2/users/show.json?access_token={access_token}&screen_name={screen_name}"
                , SinaUserInfo.class, accessToken, screenName);
    }
}
