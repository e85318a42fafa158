/*
 * Checks an update server for a newer package, downloads it over HTTP with resume support, can
 * unzip it and can launch the system installer, reporting progress through a Handler and results
 * as JSON strings. getSpeProgram drives the flow: it prunes older files in the supdata folder,
 * validates its arguments, asks the server for file details through httpRequest, then calls
 * downLoadFromUrl and, for .zip files, upZipFile2. The static preferences handle and last saved
 * MD5 are loaded by getSpeProgram and read by downLoadFromUrl, so the download step must run after
 * that setup. getServerVersion is a separate lookup that reads the server's version parameter.
 */
package talrovik.tebuwms.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import talrovik.tebuwms.common.ManageLog;

public class ApkUpgrade {

    /**
     * Preferences store assigned in getSpeProgram; downLoadFromUrl writes the MD5 of the file
     * being downloaded into it.
     */
    private static SharedPreferences mSharedPreference;
    /**
     * Preference key under which the MD5 of the last started download is kept.
     */
    private static String MD5_TAG = "MD5_TAG";
    /**
     * Name of the private preferences file that holds the MD5 key.
     */
    private static String USP_NAME = "supuse";
    /**
     * MD5 read from preferences at the start of getSpeProgram; downLoadFromUrl resumes a download
     * only when the server's MD5 matches it.
     */
    private static String mLastMd5;
    
    /**
     * 获取升级文件
     *
     * @param mContext
     * @param svrUrl        服务器地址。
     * @param customerCode  客户单位编码
     * @param spPrtgram     文件名称
     * @param version       版本号。
     * @param ctrlFlg       控制字：解压后的文件类型
     * @param showUnPressPg //解压时显示百分比
     * @param directCall    //是否直接调用。
     * @param mHandler      //返回消息。
     * @return JSON 字符串（status、message、filefullpath）
     */

    public static String getSpeProgram(Context mContext, String svrUrl, String customerCode, String spPrtgram,
                                       String version, String ctrlFlg, boolean showUnPressPg, boolean directCall, Handler mHandler) throws JSONException {
        boolean status = false;
        String message = "";
        String filePath = "";
        try {
            // Expected local names for the server version: spPrtgram "wms" and version "1.1" give
            // wms_v1.1.apk and wms_v1.1.zip. They are used only to prune older files below.
            String servSPFlName = String.format("%s_v%s.apk", spPrtgram, version);
            String servRaFlName = String.format("%s_v%s.zip", spPrtgram, version);
            long lZipTotal = 0;
            // 存储到外部存储的 supdata 目录
            String pathMSD = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "supdata" + File.separator;
            //创建保存目录
            File fdirs = new File(pathMSD);
            if (!fdirs.exists()) {
                fdirs.mkdirs();
            } else {
                // 判断是否已经存在了更新的应用。
                boolean bclearFld = false;
                File[] lstfls = fdirs.listFiles();
                if (null != lstfls) {
                    for (int iPos = 0; iPos < lstfls.length; iPos++) {
                        File fl = lstfls[iPos];
                        String flname = fl.getName().toLowerCase();
                        if (flname.endsWith(".apk")) {
                            // An existing .apk or .zip whose lowercased name sorts before the
                            // matching server name by String.compareTo is deleted, while equal or
                            // later names stay so a partial download of the same version can
                            // resume; for example wms_v1.0.apk sorts before wms_v1.1.apk and is
                            // removed.
                            if (0 > flname.compareTo(servSPFlName)) {  //仅删除小于服务器版本的文件
                                bclearFld = true;
                            }
                        } else if (flname.endsWith(".zip")) {
                            if (0 > flname.compareTo(servRaFlName)) {
                                bclearFld = true;
                            }
                        }
                        // The flag is reset after each file so one deletion does not carry over to
                        // the next entry.
                        if (bclearFld) {
                            lstfls[iPos].delete();
                            bclearFld = false;
                        }
                    }
                }
            }

            // Loads the shared static state that downLoadFromUrl depends on; the last MD5 defaults
            // to an empty string when none was saved.
            mSharedPreference = mContext.getSharedPreferences(USP_NAME, Context.MODE_PRIVATE);
            mLastMd5 = mSharedPreference.getString(MD5_TAG, "");

            // 初始化URI（升级服务器地址）
            if (null == svrUrl || svrUrl.equalsIgnoreCase("")) {
                status = false;
                message = "URI不能为空！";
            } else {
                // Only a non-empty URL sets status to true; each later failing check sets it back
                // to false and overwrites message, so the message reports the last failed check.
                status = true;
            }
            if (null == customerCode || customerCode.equalsIgnoreCase("")) {
                status = false;
                message = "客户代码不能为空！";
            }
            // 初始化文件名（升级文件名称），允许为空
            if (null == spPrtgram || spPrtgram.equalsIgnoreCase("")) {
            }
            // 初始化版本号。
            if (null == version || version.equalsIgnoreCase("")) {
                status = false;
                message = "版本号不能为空！";
            }
            // Default extension; a non-empty ctrlFlg replaces it and is passed to upZipFile2,
            // where a value ending in zip suppresses percentage messages.
            String strFileExt = ".apk";
            // 设定文件类型
            // 初始化下载控制字
            if (null == ctrlFlg || ctrlFlg.equalsIgnoreCase("")) {
            } else {
                strFileExt = ctrlFlg;
            }
            // A validation failure returns at once with an empty filefullpath, before any network
            // request.
            if (!status) {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("status", status);
                mJsonObject.put("message", message);
                mJsonObject.put("filefullpath", filePath);
                return mJsonObject.toString();
            }
            // The info URL is svrUrl followed directly by the API path; the trailing-slash
            // handling further down affects only the download URL.
            String downUrl = svrUrl + "api/Apk/GetWwmApkInfor?version=" + version;
            Log.i("downUrl", downUrl);
            // httpRequest returns an empty string for any non-200 status, which makes the
            // JSONObject constructor throw a JSONException that is rethrown to the caller.
            String desString = httpRequest(downUrl, 60000);
            JSONObject mJsonObject = new JSONObject(desString);
            if (mJsonObject.getString("status").equalsIgnoreCase("true")) {
                String strret = mJsonObject.getString("cnt");
                // cnt is a pipe-separated record; this code reads field 0 as the OK flag, 1 as the
                // file length in bytes, 3 as the path relative to svrUrl, 4 as the MD5 and 5 as
                // the total unpacked length.
                String[] rets = strret.split("\\|");
                // Fewer than six fields counts as a failure, with field 1 used as the message when
                // it exists.
                if (rets.length < 6) {
                    if (rets.length >= 2) {
                        message = rets[1];
                    }
                    status = false;
                }
                //成功解析到内容，
                else if (rets[0].equalsIgnoreCase("OK")) {
                    // 获取最新的APK名称。
                    if (!svrUrl.endsWith("/"))
                        svrUrl = svrUrl + "/";
                    downUrl = svrUrl + rets[3];
                    // Long.parseLong throws NumberFormatException on a non-numeric field, which
                    // the generic catch turns into a failed result with that exception's message.
                    long lFileLength = Long.parseLong(rets[1]);
                    lZipTotal = Long.parseLong(rets[5]);
                    // The local file name is the last path segment of the download URL, e.g.
                    // files/wms_v1.1.zip gives wms_v1.1.zip.
                    String srcFileName = downUrl.substring(downUrl.lastIndexOf('/') + 1);
                    postMsg(mHandler, 200, "正在下载文件...");
                    List<String> downExtrPath = new ArrayList<>();
                    // Only a return value of 1 counts as success; I/O failures surface as
                    // exceptions handled by the outer catch.
                    if (1 == downLoadFromUrl(downUrl, srcFileName, pathMSD, rets[4], lFileLength, mHandler)) {
                        postMsg(mHandler, 200, "下载完成，请稍候...");
                        filePath = pathMSD + srcFileName;
                        // 如果是压缩文件，则进行解压操作，否则直接调用安装操作即可。
                        boolean bFileExist = false;
                        // 条件检索已下载的文件是否还存在，存在则进行解压缩
                        File file = new File(filePath);
                        message = "升级文件下载成功";
                        if (file.exists()) {
                            bFileExist = true;
                        }
                        if (bFileExist) {
                            // 判断文件类型是否为压缩文件，是则进行解压操作
                            if (srcFileName.toLowerCase().endsWith(".zip")) {
                                postMsg(mHandler, 200, "正在解压文件，请稍候...");
                                // The first extracted path replaces filePath; if the archive
                                // yields no file entries, filePath keeps the .zip path.
                                List<String> lstret = upZipFile2(file, pathMSD + File.separator, lZipTotal, strFileExt, showUnPressPg, mHandler);
                                if (null != lstret && lstret.size() > 0) {
                                    filePath = lstret.get(0);
                                }
                            }
                            else
                            {
                                downExtrPath.add(filePath);
                            }
                            // 解压缩已完成！
                            if (null == filePath || filePath.equalsIgnoreCase("")) {
                                message = "解压文件时有错误发生！";
                                status = false;
                            } else {
                                status = true;
                            }
                        } else {
                            message = "下载异常，无法找到源文件！";
                            status = false;
                        }
                        // 做更新操作,如果存在直接安装的操作，则直接做更新的动作
                        if (filePath.toLowerCase().endsWith(".apk") && directCall) {
                            try {
                                int osVersion = android.os.Build.VERSION.SDK_INT;
                                ManageLog.errorLog("版本号:" + osVersion);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri apkUri;
                                // From Android 7.0 (API 24) file URIs may not be exposed to other
                                // apps, so a content URI from the FileProvider registered under
                                // the authority "<package>.fileprovider" is used; older versions
                                // use the plain file URI.
                                if(osVersion>=Build.VERSION_CODES.N){
                                    apkUri = FileProvider.getUriForFile(mContext,mContext.getPackageName() + ".fileprovider", new File(filePath));
                                }else{
                                    apkUri = Uri.fromFile(new File(filePath));
                                }

                                // The read grant lets the installer open the content URI; NEW_TASK
                                // allows startActivity from a context that is not an Activity.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The installer is started before the cast, so with a non-Activity
                                // context the install still launches and the ClassCastException is
                                // only logged.
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            } catch (Exception e) {
                                Log.i("finish", e.toString());
                            }
                        }
                    } else {
                        status = false;
                        message = "升级文件下载失败";
                    }
                }
                else
                {
                    message = rets[1];
                    status = false;
                }
            } else {
                status = false;
                message = mJsonObject.getString("message");
            }
        } catch (JSONException e) {
            // JSON errors are propagated rather than reported in the result, so callers must
            // handle JSONException, for example from a non-JSON or empty server reply.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
            message = e.getMessage();
        }
        // All other paths end here, returning status, message and the last filePath, which can
        // name the downloaded file even when status is false.
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("status", status);
        mJsonObject.put("message", message);
        mJsonObject.put("filefullpath", filePath);
        return mJsonObject.toString();
    }

    /**
     * 发送handler消息
     *
     * @param mHandler
     * @param what
     * @param msg
     */
    private static void postMsg(Handler mHandler, int what, String msg) {
        // Nothing is sent when the handler is null or the text is empty; every caller in this
        // class uses what code 200 with the text in obj.
        if (null != mHandler) {
            Message mMsg = mHandler.obtainMessage(what);
            if (null != msg && !msg.equalsIgnoreCase("")) {
                mMsg.obj = msg;
                mHandler.sendMessage(mMsg);
            }
        }
    }

    /***
     * 从URL下载指定文件到指定目录,并支持断点续传
     *
     * @param urlPath    远程地址
     * @param filename   生成文件名称
     * @param savePath   保存文件地址
     * @param MD5Val
     * @param mFileTotal
     * @return 1: 文件下载完成或无须下载.
     * @throws IOException
     */
    private static int downLoadFromUrl(String urlPath, String filename, String savePath, String MD5Val, long mFileTotal, Handler mHandler) throws IOException {
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 设置超时间为 80秒
        conn.setConnectTimeout(80 * 1000);
        // Connect and read timeouts are each 80 seconds, given in milliseconds.
        conn.setReadTimeout(80 * 1000);
        // 防止屏蔽程序抓取而返回403错误
        conn.setDoInput(true);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
        boolean bAppend = false;
        File fnew = new File(savePath);
        if (!fnew.exists()) {
            fnew.mkdir();
        }
        FileOutputStream os;
        // Target path is savePath plus filename; its current length decides whether a resume is
        // possible.
        File fl = new File(fnew + File.separator + filename);
        // 获取文件大小
        long lCrntLen = 0;
        if (fl.exists()) {
            lCrntLen = fl.length();
        }
        // 验证md5值是否一致，一致且已有数据则续传
        if (MD5Val.equalsIgnoreCase(mLastMd5)) {
            if (lCrntLen > 0) {
                bAppend = true;
                conn.setRequestProperty("Range", "bytes=" + lCrntLen + "-");
            }
        } else {
            // A different MD5 means a different file, so the byte count restarts and the file is
            // truncated below.
            lCrntLen = 0;
        }
        if (bAppend) {   // 表明已经存在文件了。则返回1标识。
            // When the existing length already equals the size the server reported, nothing is
            // transferred and 1 is returned at once.
            if (mFileTotal == lCrntLen) {
                conn.disconnect();
                return 1;
            } else if (0 < lCrntLen) {    //继续追加
                os = new FileOutputStream(fl, true);
            } else {
                os = new FileOutputStream(fl, false);
            }
        } else {
            // Opening without append truncates any existing file before the request is even sent.
            os = new FileOutputStream(fl, false);
        }

        byte[] b = new byte[8 * 1024];
        int nStart = 0;
        int bRet = 0;
        InputStream is = null;
        boolean bSaveMD5 = false;
        try {
            is = conn.getInputStream();
            // 服务器未返回部分内容时，重新写入完整文件
            if (bAppend && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                os.close();
                os = new FileOutputStream(fl, false);
                lCrntLen = 0;
            }
            while ((bRet = is.read(b)) != -1) {
                os.write(b, 0, bRet);
                ++nStart;
                lCrntLen += bRet;

                // Progress goes out every 20 reads, about every 160 KB when reads fill the 8 KB
                // buffer, shown as downloaded KB over mFileTotal KB.
                if (0 == (nStart % 20)) {
                    postMsg(mHandler, 200, String.format("正在下载升级文件，已下载%dK/%dK", lCrntLen / 1024, mFileTotal / 1024));
                }
                // The MD5 is saved once, right after the first bytes are written, so an
                // interrupted download of the same file can resume on the next call; commit writes
                // synchronously.
                if (!bSaveMD5 && bRet > 0) {    //首次写入数据后保存MD5
                    mSharedPreference.edit().putString(MD5_TAG, MD5Val).commit();
                    bSaveMD5 = true;
                }
            }
            postMsg(mHandler, 200, String.format("正在下载升级文件，正在完成下载..."));
        } finally {
            // 完毕，关闭所有连接
            try {
                // The nested finally disconnects even if closing a stream throws.
                os.close();
                if (null != is)
                    is.close();
            } finally {
                conn.disconnect();
            }
        }
        // 1 is returned on every normal completion; failures leave as exceptions.
        return 1;
    }

    /**
     * Extracts every entry of zipFile under folderPath, overwriting existing files, and returns
     * the absolute paths of the extracted files in archive order; directory entries are created
     * but not listed.
     */
    private static List<String> upZipFile2(File zipFile, String folderPath, long mTotalLen, String strFileExt, boolean showProcess, Handler mHandler) throws Exception {
        List<String> lstFile = new ArrayList<String>();
        try {
            //新建目录
            File desDir = new File(folderPath);
            if (!desDir.exists()) {
                desDir.mkdirs();
            }
            // Canonical destination with a trailing separator, used as the prefix every entry's
            // canonical path must start with.
            String desDirPath = desDir.getCanonicalPath() + File.separator;
            ZipFile zf = new ZipFile(zipFile);
            try {
                for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String oFileName = folderPath + entry.getName();
                    File desFile = new File(oFileName);
                    // An entry whose resolved path leaves the destination, such as one named
                    // ../x.apk, stops extraction with an IOException; files already written stay
                    // on disk.
                    if (!desFile.getCanonicalPath().startsWith(desDirPath)) {
                        zf.close();
                        throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        desFile.mkdirs();
                        continue;
                    }
                    // Parent folders are created because an archive can list a file before, or
                    // without, its directory entry.
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    OutputStream os = new FileOutputStream(desFile);

                    InputStream in = null;
                    try {
                        in = new BufferedInputStream(zf.getInputStream(entry));
                        byte buffer[] = new byte[1024 * 8];
                        int bytesRead;
                        // The byte count is per entry, so percentages compare one entry's bytes
                        // with mTotalLen: a 4 MB entry with mTotalLen of 8 MB ends at 50.00%. A
                        // zero mTotalLen gives a non-finite value from the double division rather
                        // than an exception.
                        long iTotalLen = 0;
                        int iCtrl = 0;
                        postMsg(mHandler, 200, String.format("正在解压压缩文件，请稍候..."));
                        while (0 < (bytesRead = in.read(buffer, 0, buffer.length))) {
                            ++iCtrl;
                            os.write(buffer, 0, bytesRead);
                            iTotalLen += bytesRead;
                            // Percentages are skipped when strFileExt ends in zip, and otherwise
                            // sent every 20 reads while showProcess is set.
                            if (showProcess && !strFileExt.toLowerCase().endsWith("zip") && 0 == (iCtrl % 20)) {
                                postMsg(mHandler, 200, String.format("正在解压,已完成%3.2f%%,请稍候...", (iTotalLen * 1.0) / mTotalLen * 100));
                            }
                        }
                        // After each entry either a final percentage or a completion notice is
                        // posted.
                        if (showProcess && !strFileExt.toLowerCase().endsWith("zip"))
                            postMsg(mHandler, 200, String.format("正在解压,已完成%3.2f%%,请稍候...", (iTotalLen * 1.0) / mTotalLen * 100));
                        else
                            postMsg(mHandler, 200, "解压完成.");
                    } finally {
                        // Nested finally closes the output stream even if closing the entry stream
                        // throws.
                        try {
                            if (null != in)
                                in.close();
                        } finally {
                            os.close();
                        }
                    }
                    lstFile.add(desFile.getAbsolutePath());
                }
            } finally {
                zf.close();
            }
        } catch (Exception ex) {
            // Errors are printed and rethrown, so getSpeProgram's generic catch reports them as a
            // failed result.
            ex.printStackTrace();
            throw ex;
        }
        return lstFile;
    }

    /**
     * Builds an indeterminate ProgressDialog; each button is added only when its listener is
     * non-null, and showing the dialog is left to the caller.
     */
    private static ProgressDialog progressDlg(Context mContext, String title, String message, String positiveButtonText, String negativeButtonText,
                                              boolean canCancel, boolean canceledOnTouchOutside, android.content.DialogInterface.OnClickListener positiveButtonClickListener,
                                              android.content.DialogInterface.OnClickListener negativeButtonClickListener) {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        if (null != positiveButtonClickListener)
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonClickListener);
        if (null != negativeButtonClickListener)
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonClickListener);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.setCancelable(canCancel);
        return progressDialog;
    }

    /**
     * Performs a blocking GET with the Apache client, so it must run off the Android main thread;
     * connectionTime milliseconds serves as both connect and socket timeout. Returns the body
     * decoded as UTF-8 for status 200 and an empty string for any other status.
     */
    public static String httpRequest(String url, int connectionTime) throws Exception {
        String mResponse = "";
        //定义HttpClient
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            //实例化get方法
            HttpGet request = new HttpGet(url);
            //请求超时时间
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTime);
            //读取超时
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, connectionTime);
            HttpResponse mResponse1 = httpClient.execute(request);
            //若状态码为200，请求和响应成功
            if (mResponse1.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                //获取响应信息
                mResponse = EntityUtils.toString(mResponse1.getEntity(), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw e;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Each call creates its own client, so its connection manager is shut down here
            // whether or not the request succeeded.
            httpClient.getConnectionManager().shutdown();
        }
        return mResponse;
    }

    /***
     * 获取服务器版本
     *
     * @param svrUrl
     * @param spName
     * @param customerCode
     * @return
     */
    public static String getServerVersion(String svrUrl, String customerCode, String spName, Handler mHandler) throws JSONException {
        boolean status = false;
        String message = "";
        String version = "";
        try {
            // The request URL is svrUrl followed directly by the API path and the package name.
            String downUrl = svrUrl + "api/Params/GetPackAgeVersion?packAgeName=" + spName;
            Log.e("getServerVersion", downUrl);
            String desString = ApkUpgrade.httpRequest(downUrl, 60000);
            Log.e("getServerVersion", desString);
            JSONObject mJsonObject = new JSONObject(desString);
            // Unlike getSpeProgram, the status flag here is compared case-sensitively.
            if (mJsonObject.getString("status").equals("true")) {
                JSONArray mJsonArray = mJsonObject.getJSONArray("list");
                // The first list item whose paramItem equals ver, ignoring case, supplies the
                // version; missing keys count as empty strings. If no item matches, status stays
                // false with an empty message.
                for (int index = 0; index < mJsonArray.length(); index++) {
                    JSONObject mObject = mJsonArray.getJSONObject(index);
                    String paramItem = "";
                    String paramVal = "";
                    if (mObject.has("paramItem")) {
                        paramItem = mObject.getString("paramItem");
                    }
                    if (mObject.has("paramVal")) {
                        paramVal = mObject.getString("paramVal");
                    }
                    if (paramItem.equalsIgnoreCase("ver")) {
                        version = paramVal;
                        message = "获取版本号成功。";
                        status = true;
                        break;
                    }
                }
            } else {
                status = false;
                message = mJsonObject.getString("message");
            }
        } catch (Exception e) {
            // Every failure, including an empty or non-JSON reply, is reported in the result, so
            // only the final puts can throw JSONException.
            status = false;
            message = e.getMessage();
        }
        JSONObject mObject = new JSONObject();
        mObject.put("status", status);
        mObject.put("message", message);
        mObject.put("version", version);
        return mObject.toString();
    }
}
