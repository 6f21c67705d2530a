package com.solmetec.jwt;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = JwtProperties.PREFIX)
public class JwtProperties {
  /**
   * Shared by the annotation so the prefix is defined once.
   */
  public static final String PREFIX = "solmetec.jwt";

  /**
   * Defaults to HS256 when solmetec.jwt.algorithm is not set.
   */
  private Algorithm algorithm = Algorithm.HS256;

  /**
   * Has no default; JwtHandler rejects a null or empty value at startup.
   */
  private String secret;

  public void setAlgorithm(Algorithm algorithm) {
    this.algorithm = algorithm;
  }

  public void setSecret(String secret) {
    this.secret = secret;
  }

  public Algorithm getAlgorithm() {
    return algorithm;
  }

  public String getSecret() {
    return secret;
  }
}
