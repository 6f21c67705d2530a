/*
 * Holds Weibo profile and error fields, with accessors generated by Lombok @Data.
 */
package com.solmetec.sina;

import lombok.Data;

@Data
public class SinaUserInfo {
    private String error;
    private String error_code;
    private String request;
    private String screen_name;
}
