/*
 * Sends SMS messages through the Aliyun SMS API, using the client and aliyunProperties inherited
 * from AbstractAliyunService. The overrides supply the SMS settings: endpoint and region fall back
 * from SMS-specific values to the shared ones, while product and domain come only from the SMS
 * section. sendSms builds a POST request and returns the service's status code string, or the
 * local EXCEPTION code when the client throws.
 */
package com.solmetec.aliyun.sms;

import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.http.MethodType;
import com.solmetec.aliyun.AbstractAliyunService;
import com.solmetec.aliyun.RegionId;

public class AliyunSmsService extends AbstractAliyunService {

  @Override
  protected void setProperty() {
    // These are JVM-wide properties, so the 10000 ms connect and read timeouts apply to every
    // default sun.net connection in the process.
    System.setProperty("sun.net.client.defaultConnectTimeout", "10000");
    System.setProperty("sun.net.client.defaultReadTimeout", "10000");
  }

  @Override
  protected RegionId getEndpointName() {
    // A null SMS endpoint means the shared endpoint is used; a set one wins.
    return aliyunProperties.getSms().getEndpointName() != null ? aliyunProperties.getSms().getEndpointName() : aliyunProperties.getEndpointName();
  }

  @Override
  protected RegionId getRegionId() {
    return aliyunProperties.getSms().getRegionId() != null ? aliyunProperties.getSms().getRegionId() : aliyunProperties.getRegionId();
  }

  @Override
  protected String getProduct() {
    return aliyunProperties.getSms().getProduct();
  }

  @Override
  protected String getDomain() {
    return aliyunProperties.getSms().getDomain();
  }

  /**
   * @param phoneNumbers 必填，短信接收号码
   * @param signName 必填，短信签名
   * @param templateCode 必填，短信模板CODE
   * @param templateParam 必填，短信模板变量替换JSON串
   * @return 请求状态码
   */
  public String sendSms(String phoneNumbers, String signName, String templateCode, String templateParam) {
    SendSmsRequest request = new SendSmsRequest();
    request.setMethod(MethodType.POST);
    request.setPhoneNumbers(phoneNumbers);
    request.setSignName(signName);
    request.setTemplateCode(templateCode);
    request.setTemplateParam(templateParam);
    SendSmsResponse response;
    try {
      response = client.getAcsResponse(request);
    } catch (ClientException e) {
      // Every ClientException becomes the single "exception" code, so the caller loses the
      // details; other runtime exceptions still propagate.
      return SmsErrorCode.EXCEPTION.getCode();
    }
    // The raw code, for example "OK" on success, can be passed to SmsErrorCode.resolve.
    return response.getCode();
  }
}
