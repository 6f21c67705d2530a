/*
 * Registers a DingtalkRobot bean only when solmetec.aliyun.dingtalk.robot-hook-url is set; the
 * robot is built with its no-argument constructor and receives no settings from this class.
 */
package com.solmetec.aliyun.dingtalk.robot;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 钉钉机器人自动注入类
 **/
@Configuration
@ConditionalOnProperty(prefix = "solmetec.aliyun.dingtalk", name = "robot-hook-url")
public class DingtalkRobotAutoConfiguration {

    /**
     * Registered only when solmetec.aliyun.dingtalk.robot-hook-url is set.
     */
    @Bean
    public DingtalkRobot dingtalkRobot() {
        return new DingtalkRobot();
    }

}
