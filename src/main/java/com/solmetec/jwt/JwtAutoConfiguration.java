/*
 * Binds JwtProperties and registers a JwtHandler bean when the conditions in its Javadoc hold.
 */
package com.solmetec.jwt;

import com.auth0.jwt.JWTCreator;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * Active only when the auth0 JWT library is on the classpath and solmetec.jwt.secret is set.
 */
@ConditionalOnClass(value = {JWTCreator.class})
@EnableConfigurationProperties(JwtProperties.class)
@ConditionalOnProperty(prefix = "solmetec.jwt", name = {"secret"})
public class JwtAutoConfiguration {

  @Bean
  @ConditionalOnMissingBean
  public JwtHandler jwtHandler() {
    // Because the object is created with new inside a bean method, Spring still injects its
    // JwtProperties field and then calls afterPropertiesSet.
    return new JwtHandler();
  }
}
