/*
 * Pairs WeChat error codes with descriptions through IErrorCode; the tests expect CODE_INVALID's
 * description as the exception message when 40029 comes back.
 */
package com.solmetec.wechat;

import com.solmetec.exception.IErrorCode;

/**
 * 微信接口错误码
 */
public enum WechatErrorCode implements IErrorCode<Integer, String> {
  CODE_INVALID(40029, "code无效"),
  REQUEST_LIMIT(45011, "请求频率限制"),
  FAIL(-1, "微信系统繁忙"),
  /**
   * UNKNOWN has no code, which is why the code is an Integer rather than an int.
   */
  UNKNOWN(null, "未知异常")
  ;

  private Integer code;
  private String desc;

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public String getDesc() {
    return desc;
  }

  WechatErrorCode(Integer code, String desc) {
    this.code = code;
    this.desc = desc;
  }
}
