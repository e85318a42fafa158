/*
 * Calls the update service with plain HTTP GET. Each public method builds a method name and
 * URL-encoded query, get prefixes it with FrameGlobalVariable.UpdateServiceURL, and the whole
 * response body is returned as bytes. The two text methods decode it as UTF-8 and let IOException
 * through. LoadFileByBlock returns null both for an empty block and for any IOException, so a
 * caller cannot tell them apart.
 */
package com.talrovik.framesdk.service;

import com.talrovik.framesdk.configure.FrameGlobalVariable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 版本更新服务（地址：FrameGlobalVariable.UpdateServiceURL）
 */
public class UpdateWebService {

    /**
     * 取比当前版本新的版本：已是最新返回"latest"，否则返回含T_VersionInfo的JSON
     */
    public String JsonVersionGetInfoOfLater(String productNum, String versionName) throws IOException {
        return new String(get("JsonVersionGetInfoOfLater?productNum=" + encode(productNum)
                + "&versionName=" + encode(versionName)), "UTF-8");
    }

    //取更新文件长度
    public String GetUpdateFileLenth(String serverPath) throws IOException {
        return new String(get("GetUpdateFileLenth?path=" + encode(serverPath)), "UTF-8").trim();
    }

    /**
     * 从offset处取下一块文件内容，失败时返回null
     */
    public byte[] LoadFileByBlock(long offset, String serverPath) {
        try {
            byte[] block = get("LoadFileByBlock?offset=" + offset + "&path=" + encode(serverPath));
            // An empty body is mapped to null, the same result as a failed request.
            return block.length == 0 ? null : block;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String encode(String value) throws IOException {
        // null becomes an empty parameter; for example, "a b&c" is sent as a+b%26c.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private byte[] get(String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(FrameGlobalVariable.UpdateServiceURL + method).openConnection();
        // Connecting may take up to 15 s, and each read may wait up to 60 s before
        // SocketTimeoutException, an IOException.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(60000);
        try {
            // Any status other than 200, including other 2xx codes, becomes an IOException
            // carrying the code.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("更新服务返回错误：" + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs in finally so the connection is released even when the status check or the read
            // throws.
            conn.disconnect();
        }
    }
}
