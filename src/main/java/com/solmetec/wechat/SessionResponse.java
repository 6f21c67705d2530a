/*
 * Holds the WeChat jscode2session reply: openid and session_key on success, errcode and errmsg
 * otherwise.
 */
package com.solmetec.wechat;

import lombok.Data;

/**
 * Field names mirror the jscode2session reply's JSON keys; a reply without errcode leaves it 0.
 */
@Data
public class SessionResponse {
  private String openid;
  private String session_key;
  private String unionid;
  private int errcode;
  private String errmsg;
}
