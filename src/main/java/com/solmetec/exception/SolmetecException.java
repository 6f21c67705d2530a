/*
 * Runtime exception that pairs a message with a code of any type, which RestExceptionHandler reads
 * to build failure responses. Constructors that take no code store 0.
 */
package com.solmetec.exception;

public class SolmetecException extends RuntimeException {

  private Object code;

  public SolmetecException(IErrorCode errorCode) {
    // String.valueOf keeps the message valid even when the description is not a String.
    super(String.valueOf(errorCode.getDesc()));
    this.code = errorCode.getCode();
  }

  public SolmetecException(Object code, String message) {
    super(message);
    this.code = code;
  }

  public SolmetecException(String message) {
    this(0, message);
  }

  public SolmetecException(Throwable cause) {
    super(cause);
    this.code = 0;
  }

  public Object getCode() {
    return code;
  }
}
