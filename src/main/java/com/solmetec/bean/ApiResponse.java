/*
 * Error body for API calls, a code of any type plus a message, built by the fail factories.
 */
package com.solmetec.bean;

import lombok.Data;

/**
 * 接口响应体
 */
@Data
public class ApiResponse {
  /**
   * Object, so a number, a string or null all fit.
   */
  private Object code;
  private String message;

  /**
   * Code defaults to 0 when only a message is given, as in SolmetecException.
   */
  public static ApiResponse fail(String message) {
    return fail(0, message);
  }

  public static ApiResponse fail(Object code, String message) {
    ApiResponse response = new ApiResponse();
    response.setCode(code);
    response.setMessage(message);
    return response;
  }
}
