/*
 * Binds WechatProperties and registers a WechatService unless the context already has one, once
 * the condition in its Javadoc holds.
 */
package com.solmetec.wechat;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * Active only when solmetec.wechat.app-id is set.
 */
@EnableConfigurationProperties(value = {WechatProperties.class})
@ConditionalOnProperty(prefix = "solmetec.wechat", name = {"app-id"})
public class WechatAutoConfiguration {

  @Bean
  @ConditionalOnMissingBean(value = {WechatService.class})
  public WechatService wechatService() {
    // WechatService autowires a RestTemplate with required injection, so the context must provide
    // a RestTemplate bean or creating this service fails.
    return new WechatService();
  }
}
