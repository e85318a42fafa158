/*
 * Sends HTTP requests through the Apache HttpClient: doPostNew posts a JSON string and doGetNew
 * issues a GET. Both send the session token from GlobalVariable.Token and use 30-second connect
 * and read timeouts. Each call builds its own client, reads the whole response body as UTF-8 line
 * by line, and shuts the client down before returning. Failures go to the logs through ManageLog
 * and are never thrown. A caller therefore gets the body text, an empty string when connecting or
 * reading failed, or null when flag was nonzero after the request ran.
 */
package talrovik.tebuwms.common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

/**
 * Http连接Get与Post 接口
 */
@SuppressWarnings("deprecation")
public class HttpUtils {
    // flag 确保作退出判马
    public static int flag = 0;

    /**
     * json方式post带参数提交数据
     *
     * @param data
     * @param uri
     * @return
     */
    public static String doPostNew(String data, String uri) {
        // Assigned only after the body has been read in full, so a failure partway through still
        // leaves the empty string callers see.
        String result = "";
        ManageLog.serviceLog("执行接口:连接服务器开始:" + uri);

        // Declared outside the try so the finally block further down can shut the client down
        // however the first block ended.
        HttpClient httpclient = null;
        InputStream instream = null;
        try {
            httpclient = new DefaultHttpClient();
            HttpPost request = new HttpPost(uri);
            request.addHeader("Content-Type", "application/json");
            request.addHeader("token", GlobalVariable.Token);
            // The body is encoded as UTF-8 regardless of the platform's default charset.
            StringEntity entity = new StringEntity(data, HTTP.UTF_8);
            request.setEntity(entity);
            //设置连接超时和 Socket 超时
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
            // Both limits are 30 * 1000 ms = 30 s: the first bounds opening the connection, and
            // this one bounds each wait for data on the socket.
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);

            HttpResponse response = httpclient.execute(request);
            // A nonzero flag, set outside this method, abandons the response: the client is shut
            // down here and null is returned, skipping the reading block entirely.
            if (flag != 0) {
                httpclient.getConnectionManager().shutdown();
                return null;
            }
            HttpEntity httpEntity = response.getEntity();
            if (flag != 0) {
                httpclient.getConnectionManager().shutdown();
                return null;
            }
            instream = httpEntity.getContent();

        } catch (ConnectTimeoutException e) // 捕获超时异常
        {
            ManageLog.errorLog("执行接口：连接服务器超时" + e.getMessage());
        } catch (Exception e) {
            ManageLog
                    .errorLog("执行接口：连接服务器有误：可能因为WIFI没有连接或者网络有问题，或者服务器地址有问题"
                            + e.getMessage()); // 无连接网络

        }

        // Runs even when the first block failed; instream is then null, building the reader
        // throws, the catch logs it and result stays empty.
        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    instream, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline back, so a body of {"code":0} returns {"code":0}
                // followed by one newline, and CRLF line ends come out as plain newlines.
                sb.append(line + "\n");
            }
            instream.close();
            result = sb.toString();
            ManageLog.errorLog("执行接口:连接服务器获取到RESULT信息:" + result);
        } catch (Exception e) {
            ManageLog.errorLog("执行接口:获取服务器数据有误:" + e.getMessage());
        } finally {
            try {
                if (instream != null) instream.close();
            } catch (Exception e) {
            }
            if (httpclient != null) httpclient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Get CMD带参数的心跳接口
     *
     * @param uri
     * @return
     */

    public static String doGetNew(String uri) {
        // Unlike in doPostNew, the client is created before the try, so it is never null when the
        // finally block shuts it down.
        String result = "";
        InputStream instream = null;
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpGet request = new HttpGet(uri);
            request.addHeader("Content-Type", "application/json");
            request.addHeader("token", GlobalVariable.Token);
            // 设置连接超时和 Socket 超时
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);

            HttpResponse response = httpclient.execute(request);
            ManageLog.errorLog("执行接口:正在连接服务器:" + uri);
            if (flag != 0) {
                httpclient.getConnectionManager().shutdown();
                return null;
            }
            HttpEntity httpEntity = response.getEntity();
            if (flag != 0) {
                httpclient.getConnectionManager().shutdown();
                return null;
            }
            instream = httpEntity.getContent();
            ManageLog.errorLog("执行接口:连接服务器结束");
        } catch (ConnectTimeoutException e) // 捕获超时异常
        {
            ManageLog.errorLog("连接服务器超时有误:" + e.getMessage());
        } catch (Exception e) {
            ManageLog.errorLog("连接服务器有误:"
                    + (e.getCause() != null ? e.getCause().getMessage() : "") + "|"
                    + e.getMessage()); // 无网络连接
        }

        // Same fallback as in doPostNew: with no stream obtained, building the reader fails, the
        // error is logged and an empty string is returned.
        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    instream, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            instream.close();
            result = sb.toString();
            ManageLog.serviceLog("执行接口:连接服务器获取到RESULT信息:" + result);
        } catch (Exception e) {
            ManageLog.errorLog("执行心跳接口:doGetCmdNew,获取服务器数据有误:" + e.getMessage());
        } finally {
            try {
                if (instream != null) instream.close();
            } catch (Exception e) {
            }
            httpclient.getConnectionManager().shutdown();
        }

        return result;
    }
}
