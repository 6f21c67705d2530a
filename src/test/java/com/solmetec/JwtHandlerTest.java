/*
 * Boots separate non-web host contexts with different solmetec.jwt properties and checks that
 * JwtHandler signs with HS256 by default, that a token verifies only with the secret that signed
 * it, that the algorithm property sets the header, and that without a secret there is no handler
 * at all.
 */
package com.solmetec;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.SignatureVerificationException;
import com.solmetec.jwt.JwtHandler;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JwtHandlerTest {

  /**
   * Each call runs a full context, which the tests close with try-with-resources;
   * WebApplicationType.NONE starts no servlet server.
   */
  private static ConfigurableApplicationContext host(String... properties) {
    return new SpringApplicationBuilder(HostApplication.class).web(WebApplicationType.NONE).properties(properties).run();
  }

  @Test
  void signedTokenVerifiesOnlyWithItsSecret() {
    try (ConfigurableApplicationContext context = host("solmetec.jwt.secret=first");
         ConfigurableApplicationContext other = host("solmetec.jwt.secret=second")) {
      String token = context.getBean(JwtHandler.class).sign("user", "42");
      assertEquals("HS256", JWT.decode(token).getAlgorithm());
      assertEquals("42", context.getBean(JwtHandler.class).verify(token).getClaim("user").asString());
      // The second context holds the secret "second", so the token signed with "first" fails its
      // signature check.
      assertThrows(SignatureVerificationException.class, () -> other.getBean(JwtHandler.class).verify(token));
    }
  }

  @Test
  void algorithmPropertySetsTheHeader() {
    try (ConfigurableApplicationContext context = host("solmetec.jwt.secret=first", "solmetec.jwt.algorithm=HS384")) {
      JwtHandler handler = context.getBean(JwtHandler.class);
      // A token signed with HS384 verifies in the same context, and the decoded header names that
      // algorithm.
      assertEquals("HS384", handler.verify(handler.sign(null)).getAlgorithm());
    }
  }

  @Test
  void noHandlerWithoutSecret() {
    try (ConfigurableApplicationContext context = host()) {
      // getBeansOfType gives an empty map where getBean would throw, so the absence can be
      // asserted directly.
      assertTrue(context.getBeansOfType(JwtHandler.class).isEmpty());
    }
  }
}
