/*
 * Fixed set of Aliyun regions, each holding the region id string handed to the SDK.
 */
package com.solmetec.aliyun;

public enum RegionId {
    BEIJING("cn-beijing"),
    HANGZHOU("cn-hangzhou"),
    SHANGHAI("cn-shanghai");
    private String value;

    public String getValue() {
        return value;
    }


    RegionId(String value) {
        this.value = value;
    }
}
