/*
 * Signs and verifies HMAC JWTs using the secret and algorithm from JwtProperties.
 * afterPropertiesSet runs once after injection and builds the algorithm object and header map that
 * both sign methods and verify depend on. An instance used before that initialization has a null
 * algorithm. Payload claims are string-valued only.
 */
package com.solmetec.jwt;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.Nullable;
import org.springframework.util.StringUtils;

public class JwtHandler implements InitializingBean {
  private com.auth0.jwt.algorithms.Algorithm algorithm;
  @Autowired
  private JwtProperties jwtProperties;
  private Map<String, Object> headerClaims;

  @Override
  public void afterPropertiesSet() throws Exception {
    // A null or empty secret stops startup here, before any key is built.
    if (StringUtils.isEmpty(jwtProperties.getSecret())) {
      throw new IllegalArgumentException("Property 'solmetec.jwt.secret' is required");
    }
    switch (jwtProperties.getAlgorithm()) {
      case HS256:
        this.algorithm = com.auth0.jwt.algorithms.Algorithm.HMAC256(jwtProperties.getSecret());
        break;
      case HS384:
        this.algorithm = com.auth0.jwt.algorithms.Algorithm.HMAC384(jwtProperties.getSecret());
        break;
      default:
        throw new IllegalArgumentException("JWTHandler初始化失败，未配置加密算法");
    }
    headerClaims = new HashMap<>(2);
    // The enum name, such as "HS256", is the standard JWT algorithm identifier.
    headerClaims.put("alg", jwtProperties.getAlgorithm().name());
    headerClaims.put("typ", "JWT");
  }

  public String sign(@Nullable Map<String, String> payloadClaims) {
    JWTCreator.Builder builder = JWT.create();
    builder.withHeader(headerClaims);
    if (payloadClaims != null) {
      // Each entry becomes a string claim, so {"uid":"42"} yields the payload {"uid":"42"}. A null
      // map gives a token with no payload claims.
      payloadClaims.forEach(builder::withClaim);
    }
    return builder.sign(algorithm);
  }

  public String sign(String name, String value) {
    Map<String, String> payloadClaims = new HashMap<>(2);
    payloadClaims.put(name, value);
    // Convenience overload that signs a token with exactly one claim.
    return sign(payloadClaims);
  }

  public DecodedJWT verify(String token) {
    // A new verifier is built on each call, checking against the same algorithm and secret used to
    // sign.
    JWTVerifier verifier = JWT.require(algorithm).build();
    // Returns the decoded token on success; the auth0 verifier throws a JWTVerificationException
    // when the signature does not match.
    return verifier.verify(token);
  }
}
