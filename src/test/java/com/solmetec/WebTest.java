/*
 * Starts the host in a mock servlet environment with a controller of its own, then checks over
 * MockMvc that thrown exceptions come back as ApiResponse JSON and that a millisecond timestamp
 * query parameter binds to a Date.
 */
package com.solmetec;

import com.solmetec.exception.SolmetecException;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The REST exception handler and the timestamp converter, in a host's controller.
 */
@SpringBootTest(classes = {HostApplication.class, WebTest.HostController.class})
@AutoConfigureMockMvc
class WebTest {

  // Listed in the SpringBootTest classes, so only this test's context registers it.
  @RestController
  static class HostController {
    @GetMapping("/fail")
    void fail(@RequestParam boolean coded) {
      // coded picks a SolmetecException with code 7, or a plain runtime exception that has no
      // code.
      throw coded ? new SolmetecException(7, "coded failure") : new IllegalStateException("plain failure");
    }

    @GetMapping("/time")
    Long time(@RequestParam(required = false) Date at) {
      // Returns the epoch milliseconds so the bound Date can be read back; -1 marks a missing or
      // empty parameter.
      return at == null ? -1 : at.getTime();
    }
  }

  @Autowired
  private MockMvc mockMvc;

  @Test
  void exceptionsComeBackAsApiResponse() throws Exception {
    // A coded exception keeps its code in the JSON body.
    mockMvc.perform(get("/fail").param("coded", "true"))
        .andExpect(jsonPath("$.code").value(7)).andExpect(jsonPath("$.message").value("coded failure"));
    // Only the message is checked here, since a plain exception carries no code of its own.
    mockMvc.perform(get("/fail").param("coded", "false"))
        .andExpect(jsonPath("$.message").value("plain failure"));
  }

  @Test
  void timestampParameterBecomesDate() throws Exception {
    // 1700000000123 binds to a Date whose getTime is the same number, so no milliseconds are lost.
    mockMvc.perform(get("/time").param("at", "1700000000123")).andExpect(content().string("1700000000123"));
    // An empty value binds to null rather than failing conversion, so the method answers -1.
    mockMvc.perform(get("/time").param("at", "")).andExpect(content().string("-1"));
  }
}
