/*
 * Sends one piece of text to the Aliyun green service for the antispam scene and maps the verdict
 * to an AntispamLabel. Region and endpoint come from the green properties when set, falling back
 * to the shared ones, while product and domain come only from the green properties; the base class
 * reads these once at startup to build client. textScan posts a JSON body with a single task under
 * a 3 s connect and 6 s read timeout and returns the first label of the first task whose code is
 * 200. Failures in the call or parsing give exception, any other miss gives unknown.
 */
package com.solmetec.aliyun.green;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.green.model.v20180509.TextScanRequest;
import com.aliyuncs.http.FormatType;
import com.aliyuncs.http.HttpResponse;
import com.aliyuncs.http.MethodType;
import com.solmetec.aliyun.AbstractAliyunService;
import com.solmetec.aliyun.RegionId;
import com.solmetec.exception.SolmetecException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AliyunGreenService extends AbstractAliyunService {

    @Override
    protected RegionId getEndpointName() {
        // A green endpoint name, when present, overrides the shared one.
        return aliyunProperties.getGreen().getEndpointName() != null ? aliyunProperties.getGreen().getEndpointName() : aliyunProperties.getEndpointName();
    }

    @Override
    protected RegionId getRegionId() {
        return aliyunProperties.getGreen().getRegionId() != null ? aliyunProperties.getGreen().getRegionId() : aliyunProperties.getRegionId();
    }

    @Override
    protected String getProduct() {
        return aliyunProperties.getGreen().getProduct();
    }

    @Override
    protected String getDomain() {
        return aliyunProperties.getGreen().getDomain();
    }

    /**
     * 文本反垃圾
     */
    public AntispamLabel textScan(String content) {
        //创建任务
        TextScanRequest request = new TextScanRequest();
        request.setAcceptFormat(FormatType.JSON); // 指定api返回格式
        request.setHttpContentType(FormatType.JSON);
        request.setMethod(MethodType.POST); // 指定请求方法
        request.setEncoding("UTF-8");
        // Uses the same region resolution as the client, so request and client agree.
        request.setRegionId(getRegionId().getValue());
        List<Map<String, Object>> tasks = new ArrayList<>();
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("content", content);
        tasks.add(task);
        JSONObject data = new JSONObject();

        /**
         * 文本垃圾：传递json格式的字符串；
         * scenes：antispam
         */
        data.put("scenes", Collections.singletonList("antispam"));
        data.put("tasks", tasks);
        try {
            // Only UTF-8 is named, and every JVM supports it, so the catch below is not expected
            // to run.
            request.setHttpContent(data.toJSONString().getBytes("UTF-8"), "UTF-8", FormatType.JSON);
        } catch (UnsupportedEncodingException e) {
            throw new SolmetecException(e);
        }
        // 设置超时时间
        request.setConnectTimeout(3000);
        request.setReadTimeout(6000);

        try {
            HttpResponse response = client.doAction(request);
            if (response.isSuccess()) {
                JSONObject scrResponse = JSON.parseObject(new String(response.getHttpContent(), "UTF-8"));
                // A missing code unboxes to a NullPointerException, which the outer catch turns
                // into exception.
                if (200 == scrResponse.getInteger("code")) {
                    // 取第一个检测成功的任务结果
                    JSONArray taskResults = scrResponse.getJSONArray("data");
                    // Example: data [{code:500},{code:200,results:[{label:"ad"}]}] returns ad; if
                    // no task has code 200 the loop ends and unknown is returned.
                    for (Object taskResult : taskResults) {
                        if (200 == ((JSONObject) taskResult).getInteger("code")) {
                            JSONArray sceneResults = ((JSONObject) taskResult).getJSONArray("results");
                            // Only the first scene result is read, and valueOf throws for a label
                            // not in AntispamLabel, which also ends as exception.
                            return AntispamLabel.valueOf(((JSONObject) sceneResults.get(0)).getString("label"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Network, HTTP-level and parse failures all land here, kept apart from unknown, which
            // means the service answered without a usable result.
            return AntispamLabel.exception;
        }
        return AntispamLabel.unknown;

    }


}
