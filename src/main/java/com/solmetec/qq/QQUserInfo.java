/*
 * Holds the QQ user-info reply; ret 0 means success, otherwise msg says why.
 */
package com.solmetec.qq;

import lombok.Data;

/**
 * Field names mirror the response's JSON keys, so renaming one stops it being filled.
 */
@Data
public class QQUserInfo {
    private Integer ret;
    private String msg;
    private String nickname;
    private String gender;
    private String figureurl_qq_1;
}
