/*
 * Global Spring handler that turns any throwable escaping a REST controller into an ApiResponse
 * failure.
 */
package com.solmetec.exception;

import com.solmetec.bean.ApiResponse;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class RestExceptionHandler {

  private static final Logger log = LoggerFactory.getLogger(RestExceptionHandler.class);

  @ExceptionHandler(Throwable.class)
  public ApiResponse handler(HttpServletRequest request, Throwable throwable) {
    // Prints to standard error, not through the logger.
    throwable.printStackTrace();
    // A SolmetecException carries its own code into the response. Any other throwable contributes
    // only its message, which can be null.
    if (throwable instanceof SolmetecException) {
      return ApiResponse.fail(((SolmetecException) throwable).getCode(), throwable.getMessage());
    }
    return ApiResponse.fail(throwable.getMessage());
  }
}
