/*
 * Builds one Aliyun SDK client per Spring bean after its properties are injected.
 * afterPropertiesSet reads credentials, region and endpoint through overridable getters, then runs
 * setProperty, registers the endpoint with DefaultProfile and creates client. Subclasses must
 * supply product and domain, and may replace the region and endpoint getters; client stays null
 * until afterPropertiesSet has run.
 */
package com.solmetec.aliyun;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * aliyun各服务抽象实现
 *
 */
public abstract class AbstractAliyunService implements InitializingBean {

    @Autowired
    protected AliyunProperties aliyunProperties;
    protected IAcsClient client;

    @Override
    public void afterPropertiesSet() throws Exception {
        String accessKeyId = getAccessKeyId();
        String accessKeySecret = getAccessKeySecret();
        // A null region or endpoint name fails bean startup here with a NullPointerException.
        String regionId = getRegionId().getValue();
        String endpointName = getEndpointName().getValue();
        String product = getProduct();
        String domain = getDomain();
        // Every getter above has already been read, so values setProperty changes do not reach
        // this profile.
        setProperty();
        IClientProfile profile = DefaultProfile.getProfile(regionId, accessKeyId, accessKeySecret);
        DefaultProfile.addEndpoint(endpointName, regionId, product, domain);
        client = new DefaultAcsClient(profile);
    }

    protected void setProperty() {
        //默认什么都不做,子类可以覆盖
    }

    protected String getAccessKeyId() {
        return aliyunProperties.getAccessKeyId();
    }

    protected String getAccessKeySecret() {
        return aliyunProperties.getAccessKeySecret();
    }

    protected RegionId getEndpointName() {
        return aliyunProperties.getEndpointName();
    }

    protected RegionId getRegionId() {
        return aliyunProperties.getRegionId();
    }

    protected abstract String getProduct();

    protected abstract String getDomain();


}
