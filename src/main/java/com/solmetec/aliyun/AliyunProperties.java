/*
 * Binds the solmetec.aliyun properties: one shared access key pair, region and endpoint name, plus
 * a product and domain for each service (SMS and content scanning), every one with a default that
 * binding can override.
 */
package com.solmetec.aliyun;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 阿里云配置
 *
 */
@Data
@ConfigurationProperties(prefix = AliyunProperties.PREFIX)
public class AliyunProperties {
    public static final String PREFIX = "solmetec.aliyun";

    private String accessKeyId;
    private String accessKeySecret;
    private RegionId regionId = RegionId.HANGZHOU;
    private RegionId endpointName = RegionId.HANGZHOU;
    /**
     * 短信服务
     */
    private Service sms = new Service("Dysmsapi", "dysmsapi.aliyuncs.com");
    /**
     * 内容安全服务
     */
    private Service green = new Service("Green", "green.cn-shanghai.aliyuncs.com");

    /**
     * A null regionId or endpointName falls back to the shared one.
     */
    @Data
    public static class Service {
        private RegionId endpointName;
        private RegionId regionId;
        private String product;
        private String domain;

        Service(String product, String domain) {
            this.product = product;
            this.domain = domain;
        }
    }
}
