/*
 * Binds the mini program credentials from solmetec.wechat.app-id and solmetec.wechat.secret;
 * relaxed binding maps those kebab-case keys onto appId and secret through the setters.
 */
package com.solmetec.wechat;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = WechatProperties.PREFIX)
public class WechatProperties {
  public static final String PREFIX = "solmetec.wechat";

  /**
   * 小程序appid
   */
  private String appId;

  /**
   * 小程序secret
   */
  private String secret;

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setSecret(String secret) {
    this.secret = secret;
  }

  public String getAppId() {
    return appId;
  }

  public String getSecret() {
    return secret;
  }
}
