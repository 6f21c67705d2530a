/*
 * Maps SMS status code strings to constants with Chinese descriptions. A static map keyed by code
 * is filled once from values(), and resolve looks codes up in it. EXCEPTION and UNKNOWN are local
 * codes: the first is what sendSms returns on a client error, and the second is the fallback.
 */
package com.solmetec.aliyun.sms;

import com.solmetec.enums.IEnum;

import java.util.HashMap;
import java.util.Map;

public enum SmsErrorCode implements IEnum<String, String> {
  OK("OK", "请求成功"),
  EXCEPTION("exception", "请求异常"),
  UNKNOWN("unknown", "未知异常"),
  SYSTEM_ERROR("isp.SYSTEM_ERROR", "系统错误"),
  MOBILE_NUMBER_ILLEGAL("isv.MOBILE_NUMBER_ILLEGAL", "非法手机号"),
  BUSINESS_LIMIT_CONTROL("isv.BUSINESS_LIMIT_CONTROL", "业务限流"),
  BLACK_KEY_CONTROL_LIMIT("isv.BLACK_KEY_CONTROL_LIMIT", "黑名单管控")
  ;

  private String code;
  private String desc;
  private static final Map<String, SmsErrorCode> MAPPINGS = new HashMap<>();
  static {
    for (SmsErrorCode errorCode : SmsErrorCode.values()) {
      MAPPINGS.put(errorCode.getCode(), errorCode);
    }
  }

  public static SmsErrorCode resolve(String code) {
    // Lookup is exact and case-sensitive: "isv.MOBILE_NUMBER_ILLEGAL" gives MOBILE_NUMBER_ILLEGAL,
    // while null or any unlisted code gives UNKNOWN.
    return MAPPINGS.getOrDefault(code, UNKNOWN);
  }

  @Override
  public String getCode() {
    return code;
  }

  @Override
  public String getDesc() {
    return desc;
  }

  SmsErrorCode(String code, String desc) {
    this.code = code;
    this.desc = desc;
  }
}
