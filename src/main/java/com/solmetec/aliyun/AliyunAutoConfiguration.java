/*
 * Spring Boot auto-configuration that binds AliyunProperties and offers a content scan service
 * bean and an SMS service bean. Each bean is built only when its SDK request class is on the
 * classpath and the application has not defined its own bean. Nothing here applies unless
 * IAcsClient is present and solmetec.aliyun.access-key-id is set.
 */
package com.solmetec.aliyun;

import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.green.model.v20180509.TextScanRequest;
import com.solmetec.aliyun.green.AliyunGreenService;
import com.solmetec.aliyun.sms.AliyunSmsService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * 阿里云自动配置类
 *
 */
@ConditionalOnClass(IAcsClient.class)
@EnableConfigurationProperties(AliyunProperties.class)
@ConditionalOnProperty(prefix = "solmetec.aliyun", name = "access-key-id")
public class AliyunAutoConfiguration {

    /**
     * Built only when the green SDK is on the classpath and no other AliyunGreenService bean
     * exists; the whole class also needs solmetec.aliyun.access-key-id set.
     */
    @Bean
    @ConditionalOnClass(TextScanRequest.class)
    @ConditionalOnMissingBean(AliyunGreenService.class)
    public AliyunGreenService aliyunGreenService() {
        // A plain new is enough: Spring still injects aliyunProperties and calls
        // afterPropertiesSet on the returned bean.
        return new AliyunGreenService();

    }

    /**
     * Same conditions as the green bean, keyed on SendSmsRequest and any existing AliyunSmsService
     * bean.
     */
    @Bean
    @ConditionalOnClass(SendSmsRequest.class)
    @ConditionalOnMissingBean(AliyunSmsService.class)
    public AliyunSmsService aliyunSmsService() {
        return new AliyunSmsService();
    }

}
