/*
 * Test host: the stub server starts once, when this class loads, and every context built from this
 * class shares it.
 */
package com.solmetec;

import com.solmetec.convert.TimestampStringToDateConverter;
import com.solmetec.qq.QQService;
import com.solmetec.sina.SinaService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.http.client.support.HttpRequestWrapper;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import stubs.StubServer;

/**
 * The tests' host application: it takes the starter through spring.factories, registers what a host
 * registers itself, and gives the RestTemplate, which sends the fixed WeChat, QQ and Weibo addresses
 * to the stub server.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
@Import({QQService.class, SinaService.class, TimestampStringToDateConverter.class})
public class HostApplication {
  // A static initialiser, so the port is known before any context starts; DynamicPropertySource
  // and the interceptor both read it.
  public static final int STUB_PORT = startStub();

  private static int startStub() {
    try {
      return StubServer.start(0);
    } catch (IOException e) {
      // A static initialiser cannot throw IOException, so a failed start surfaces as
      // ExceptionInInitializerError.
      throw new UncheckedIOException(e);
    }
  }

  @Bean
  public RestTemplate restTemplate() {
    RestTemplate restTemplate = new RestTemplate();
    restTemplate.getInterceptors().add((request, body, execution) -> execution.execute(new HttpRequestWrapper(request) {
      @Override
      public URI getURI() {
        // build(true) treats the parts as already encoded, so an encoded query, such as a Chinese
        // screen_name, is not encoded a second time.
        return UriComponentsBuilder.fromUri(request.getURI()).scheme("http").host("127.0.0.1").port(STUB_PORT).build(true).toUri();
      }
    }, body));
    return restTemplate;
  }
}
