/*
 * Blocking HTTP helpers plus device lookups. doPost, httpPost and httpGet all go through request,
 * which sends JSON with an optional token header and returns the reply text. Failures do not
 * throw; they come back as a JSON text with code 0 and a message, so callers parse one string
 * either way. getProperty and getVersion also fall back to a default or an empty string on any
 * error.
 */
package talrovik.tebuwms.common;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 公共方法：网络请求（阻塞，在后台线程调用）、版本号、系统属性
 */
public class CommonMethod {
    // 系统属性名称
    public static final String PROPERTY_SERIALNO = "ro.serialno";
    public static final String PROPERTY_PRODUCT_BRAND = "ro.product.brand";
    public static final String PROPERTY_MANUFACTURER = "ro.product.manufacturer";
    public static final String PROPERTY_MODEL = "ro.product.model";

    /**
     * 读取系统属性，失败时返回默认值
     */
    public static String getProperty(String key, String defaultValue) {
        try {
            // SystemProperties is reached by reflection because it is not in the public SDK. A
            // missing class or method lands in the catch and yields defaultValue.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * 取得程序版本号(versionName)
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * json方式post提交数据，返回服务器应答文本；失败时返回 {"code":0,"message":原因}
     */
    public static String doPost(String url, String jsonBody, int timeout, String token) {
        return request("POST", url, timeout, jsonBody, null, token);
    }

    /**
     * 同doPost，参数顺序不同
     */
    public static String httpPost(String url, int timeout, String jsonBody, String token) {
        return request("POST", url, timeout, jsonBody, null, token);
    }

    /**
     * get请求，params作为请求头发送（可为null）
     */
    public static String httpGet(String url, int timeout, Map<String, String> params, String token) {
        return request("GET", url, timeout, null, params, token);
    }

    /**
     * The same timeout in milliseconds is used for connect and for each read, so a slow reply can
     * take longer than timeout overall.
     */
    private static String request(String method, String url, int timeout, String body,
                                  Map<String, String> headers, String token) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null && token.length() > 0) {
                conn.setRequestProperty("token", token);
            }
            if (headers != null) {
                // These headers are set after Content-Type and token, so a map key with the same
                // name replaces those values.
                for (String key : headers.keySet()) {
                    conn.setRequestProperty(key, headers.get(key));
                }
            }
            // Output is switched on only for a non-null body, and httpGet passes null, so a GET
            // sends no body.
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            int code = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream, which may be null. For
            // example, a 500 with an empty body becomes {"code":0,"message":"HTTP 500"}, while a
            // 500 with text is returned as that text and the status code is not passed on.
            InputStream is = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = is == null ? "" : readText(is);
            if (code >= 400 && text.length() == 0) {
                return error("HTTP " + code);
            }
            return text;
        } catch (Exception e) {
            // Timeouts, unknown hosts and I/O errors end here. getMessage can be null, which is
            // why toString is the fallback.
            return error(e.getMessage() != null ? e.getMessage() : e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readText(InputStream is) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        is.close();
        // The whole reply is decoded as UTF-8, whatever charset the server declares.
        return out.toString("UTF-8");
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("code", 0).put("message", message).toString();
        } catch (Exception e) {
            return "{\"code\":0}";
        }
    }
}
