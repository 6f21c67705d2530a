/*
 * Stand-in, for the tests and for trying the jobs by hand, for the outside servers this starter
 * talks to: Aliyun SMS (SendSms), Aliyun Green (/green/text/scan), the DingTalk robot hook,
 * WeChat /sns/jscode2session, QQ /user/get_user_info and Weibo /2/users/show.json.
 * It is not those services: it answers on loopback from what it is sent, by the plain rules below.
 * Run: java stubs/StubServer.java 8090
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final Pattern CONTENT = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final String[] SPAM_WORDS = {"spam", "垃圾", "赌博"};

    public static void main(String[] args) throws IOException {
        System.out.println("stub server on port " + start(Integer.parseInt(args[0])));
    }

    /**
     * Starts the server on loopback (port 0 takes a free one) and returns its port.
     */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (!body.startsWith("{")) {
            params.putAll(parse(body));
        }
        String path = exchange.getRequestURI().getPath();
        String reply;
        if ("SendSms".equals(params.get("Action"))) {
            reply = sendSms(params);
        } else if (path.equals("/green/text/scan")) {
            // No signature or access key is checked on scan requests, while Aliyun refuses
            // requests that are unsigned or wrongly signed.
            reply = textScan(body);
        } else if (path.equals("/sns/jscode2session")) {
            reply = jscode2session(params);
        } else if (path.equals("/user/get_user_info")) {
            reply = qqUserInfo(params);
        } else if (path.equals("/2/users/show.json")) {
            reply = weiboUser(params);
        } else {
            reply = robot(body);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An 11-digit mobile number is sent (printed); any other number is refused. */
    private static String sendSms(Map<String, String> params) {
        // AccessKeyId and Signature are never read, so any key is accepted, while Aliyun SMS
        // refuses a request whose signature does not check.
        String phone = params.getOrDefault("PhoneNumbers", "");
        if (!phone.matches("1\\d{10}")) {
            return json("Code", "isv.MOBILE_NUMBER_ILLEGAL", "Message", "invalid mobile number " + phone);
        }
        System.out.println("SMS to " + phone + " [" + params.get("SignName") + "] template "
                + params.get("TemplateCode") + " " + params.get("TemplateParam"));
        return json("Code", "OK", "Message", "OK", "BizId", UUID.randomUUID().toString(), "RequestId", UUID.randomUUID().toString());
    }

    /** One result a task: a link or a run of 7 digits is "ad", a word of SPAM_WORDS "spam", else "normal". */
    private static String textScan(String body) {
        StringBuilder results = new StringBuilder();
        Matcher matcher = CONTENT.matcher(body);
        while (matcher.find()) {
            String content = unescape(matcher.group(1));
            String label = "normal";
            if (content.matches("(?s).*(https?://|www\\.|\\d{7}).*")) {
                label = "ad";
            } else {
                for (String word : SPAM_WORDS) {
                    if (content.contains(word)) {
                        label = "spam";
                    }
                }
            }
            results.append(results.length() == 0 ? "" : ",").append("{\"code\":200,\"content\":").append(quote(content))
                    .append(",\"results\":[{\"scene\":\"antispam\",\"label\":\"").append(label).append("\"}]}");
        }
        return "{\"code\":200,\"msg\":\"OK\",\"data\":[" + results + "]}";
    }

    /** Prints the message; one with empty text content is refused. */
    private static String robot(String body) {
        // The access_token in the hook URL is never read, so any token reaches this point, while
        // DingTalk refuses an unknown token.
        System.out.println("robot message: " + body);
        Matcher matcher = CONTENT.matcher(body);
        if (!matcher.find() || matcher.group(1).isEmpty()) {
            return "{\"errcode\":300001,\"errmsg\":\"text content is empty\"}";
        }
        return "{\"errcode\":0,\"errmsg\":\"ok\"}";
    }

    /** A sign-in stand-in: openid and session key derived from app id and code. */
    private static String jscode2session(Map<String, String> params) {
        String code = params.getOrDefault("js_code", "");
        // Only an empty js_code is refused, and appid and secret are not checked; WeChat also
        // refuses a code it did not issue, one already used or one that has expired, and a wrong
        // secret.
        if (code.isEmpty()) {
            return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        }
        return json("openid", "o" + derive(params.get("appid") + code), "session_key", derive(code + params.get("secret")));
    }

    private static String qqUserInfo(Map<String, String> params) {
        // Only the token's presence is checked here; QQ checks the token itself, together with the
        // app id and openid.
        if (params.getOrDefault("access_token", "").isEmpty()) {
            return "{\"ret\":1002,\"msg\":\"access_token is missing\"}";
        }
        String openid = params.getOrDefault("openid", "");
        return "{\"ret\":0,\"msg\":\"\",\"nickname\":" + quote("qq-" + openid) + ",\"gender\":\"男\"}";
    }

    private static String weiboUser(Map<String, String> params) {
        // Any non-empty token passes here, while Weibo validates it.
        if (params.getOrDefault("access_token", "").isEmpty()) {
            return json("error", "invalid_access_token", "error_code", "21332", "request", "/2/users/show.json");
        }
        String name = params.containsKey("uid") ? "weibo-" + params.get("uid") : params.get("screen_name");
        return json("screen_name", name);
    }

    private static String derive(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String unescape(String s) {
        return s.replace("\\\"", "\"").replace("\\n", "\n").replace("\\\\", "\\");
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static String json(String... keyValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keyValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(keyValues[i])).append(':').append(quote(keyValues[i + 1]));
        }
        return json.append('}').toString();
    }
}
