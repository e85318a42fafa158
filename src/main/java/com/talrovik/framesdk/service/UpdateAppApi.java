/*
 * Checks a web service for a newer app version and, once the user agrees, downloads the package in
 * blocks, unpacks it into the update folder and opens the system installer on the extracted APK.
 * checkUpdate runs the version query off the main thread through AsyncTaskUtil, and any thrown
 * exception becomes the task's result so onPostExecute can choose between an error toast, a
 * "latest" toast or the confirmation dialog. showUpdateSys passes the parsed version list to
 * downloadApk. downloadApk deletes earlier files, fetches the package of the last list entry,
 * checks that every zip entry stays under the update folder before unzipping, and reports "true",
 * "false" or an exception back to the main thread. File names are joined onto
 * FrameGlobalVariable.updatePath by plain concatenation, and one UpdateWebService instance serves
 * every call.
 */
package com.talrovik.framesdk.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.reflect.TypeToken;
import com.talrovik.framesdk.R;
import com.talrovik.framesdk.bean.T_Version;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.AsyncTaskUtil;
import com.talrovik.framesdk.utils.IPublishProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * 描述：版本更新
 */
public class UpdateAppApi {
    /**
     * One web-service client shared by both background tasks, created once in the private
     * constructor.
     */
    private UpdateWebService updateService;

    /**
     * The holder class below is loaded, and so the instance built, only on the first call.
     */
    public static UpdateAppApi getInstance() {
        return UpdateInstance.API;
    }

    //静态内部类实现单例
    private static final class UpdateInstance {
        /**
         * Class initialization runs once, so concurrent first calls all get this same object
         * without explicit locking.
         */
        private static final UpdateAppApi API = new UpdateAppApi();
    }

    private UpdateAppApi() {
        updateService = new UpdateWebService();
    }

    /**
     * 显示更新提示Dialog
     */
    public void checkUpdate(Activity activity) {
        // Returns before any dialog or task is created, so with no connection the user sees only
        // this toast.
        if (!NetworkUtils.isConnected()) { // 没有网络
            ToastUtils.showShort("未连接网络，请查检网络！");
            return;
        }

        //循环引用
        final Activity _activity = new WeakReference<Activity>(activity).get();

        AsyncTaskUtil.builder()
                .setPreExecute(new AsyncTaskUtil.IPreExecute() {
                    @Override
                    public void onPreExecute() {
                        AlertUtil.showNoButtonProgressDialog(_activity, "正在检测版本，请稍等...");
                    }
                })
                .setDoInBackground(new AsyncTaskUtil.IDoInBackground<String, String, Object>() {
                    @Override
                    public Object doInBackground(IPublishProgress<String> publishProgress, String... params) {
                        try {
                            // Sends the product number and the installed version name; the reply
                            // is either the text latest or JSON with a T_VersionInfo field, as
                            // onPostExecute reads it.
                            return updateService.JsonVersionGetInfoOfLater(FrameGlobalVariable.productNum, AppUtils.getAppVersionName());
                        } catch (Exception ex) {
                            // The exception is returned instead of thrown so it reaches
                            // onPostExecute, where it becomes a toast with its message.
                            return ex;
                        }
                    }
                })
                .setPostExecute(new AsyncTaskUtil.IPostExecute<Object>() {
                    @Override
                    public void onPostExecute(Object result) {
                        // The progress dialog is closed first so that each outcome below leaves no
                        // dialog on screen.
                        AlertUtil.dismissProgressDialog();
                        if (result instanceof Exception) {
                            ToastUtils.showShort(_activity.getString(R.string.version_error) + ((Exception) result).getMessage());
                            return;
                        }
                        // Only the exact text latest means no update; any other reply is parsed as
                        // JSON.
                        if (result.toString().equals("latest")) {
                            ToastUtils.showShort("已经是最新版本，不用更新");
                        } else {
                            try {
                                List<T_Version> _versionInfoList = new ArrayList<T_Version>();
                                JSONObject jsonObject = new JSONObject(result.toString());
                                // getString throws when the key is missing, and the catch below
                                // turns that into the skip-update toast.
                                String _versionInfo = jsonObject.getString("T_VersionInfo");
                                if (!TextUtils.isEmpty(_versionInfo)) {
                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<T_Version> type so Gson builds T_Version objects.
                                    Type listType = new TypeToken<List<T_Version>>() {
                                    }.getType();
                                    _versionInfoList = GsonUtils.fromJson(_versionInfo, listType);
                                    // An empty list ends here without any message or dialog.
                                    if (_versionInfoList.size() <= 0) {
                                        return;
                                    }
                                    showUpdateSys(activity, _versionInfoList);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                ToastUtils.showShort("版本信息异常,跳过更新");
                            }
                        }
                    }
                })
                .setViewActive(new AsyncTaskUtil.IIsViewActive() { //判断是否显示视图
                    @Override
                    public boolean isViewActive() {
                        // The activity counts as alive only if it is not finishing and, from API
                        // 17 on where isDestroyed exists, not destroyed; below API 17 only
                        // isFinishing is checked.
                        return !_activity.isFinishing()
                                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !_activity.isDestroyed());
                    }

                }).start();
    }

    /**
     * 显示系统更新对话框
     */
    private void showUpdateSys(final Activity activity, final List<T_Version> _versionInfoList) {
        AlertUtil.showAlert(activity, R.string.dialog_title, activity.getString(R.string.version_update), R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertUtil.dismissDialog();
                //删除updateXML
                FileUtils.delete(FrameGlobalVariable.updatePath + "update.xml");
                downloadApk(activity, _versionInfoList);
            }

        }, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertUtil.dismissDialog();
            }
        });
    }

    /**
     * 下载新版本文件
     */
    private void downloadApk(final Activity activity, List<T_Version> list) {
        // The last element is taken as the version to install, e.g. index 2 of three entries;
        // checkUpdate never calls this with an empty list.
        final String serverFullPath = list.get(list.size() - 1).CPath;
        // Only the text after the last backslash is kept, so a server path like dir\sub\app.zip
        // gives app.zip; with no backslash, lastIndexOf returns -1 and the whole string is kept.
        String fileName = new File(serverFullPath.substring(serverFullPath.lastIndexOf("\\") + 1)).getName();
        final String downFileFullName = FrameGlobalVariable.updatePath + fileName;
        //删除更新文件
        FileUtils.delete(downFileFullName);
        FileUtils.delete(FrameGlobalVariable.updatePath + FrameGlobalVariable.appApkName);
        //循环引用
        final Activity _activity = new WeakReference<Activity>(activity).get();

        AsyncTaskUtil.builder()
                .setPreExecute(new AsyncTaskUtil.IPreExecute() {
                    @Override
                    public void onPreExecute() {
                        AlertUtil.showNoButtonProgressDialog(_activity, "正在下载应用，请稍等...");
                    }
                })
                .setDoInBackground(new AsyncTaskUtil.IDoInBackground<String, String, Object>() {
                    @Override
                    public Object doInBackground(IPublishProgress<String> publishProgress, String... params) {
                        try {
                            File file = new File(downFileFullName);
                            OutputStream os = new FileOutputStream(file);
                            long fileLength;
                            try {
                            //根据文件大小判断文件是否下载完成
                            fileLength = Long.parseLong(updateService.GetUpdateFileLenth(serverFullPath));
                            long byteBeginSize = 0;
                            // Each request asks for the block starting at byteBeginSize; e.g. a
                            // 250000-byte file sent in 100000-byte blocks takes requests at 0,
                            // 100000 and 200000 and ends with fileLength at 0.
                            while (fileLength > 0) {
                                byte[] b = updateService.LoadFileByBlock(byteBeginSize, serverFullPath);
                                if (b == null) {
                                    // A null block counts as a timeout, and throwing IOException
                                    // makes onPostExecute show the network-failure message rather
                                    // than the general error.
                                    throw new IOException(StringUtils.getString(R.string.version_network_timeout));
                                }
                                os.write(b);
                                byteBeginSize += b.length;
                                //改变文件剩余字节长度
                                fileLength = fileLength - b.length;
                            }
                            } finally {
                                // Closed in finally so the file handle is released even when a
                                // block request fails.
                                os.close();
                            }
                            // Only an exact count of zero counts as complete; if more bytes arrive
                            // than announced, the count goes below zero and the result is "false".
                            if (fileLength == 0) {
                                //文件下载完成后解压缩文件
                                File fileUpParent = new File(FrameGlobalVariable.updatePath);
                                if (!fileUpParent.exists()) {
                                    fileUpParent.mkdirs();
                                }
                                // All entries are checked before anything is written, so an
                                // archive with an entry such as ../x leaves the update folder
                                // untouched and reports "false".
                                if (!isEntriesInside(file, fileUpParent)) {
                                    return "false";
                                }
                                // Extraction must yield a file named appApkName, which
                                // onPostExecute looks for.
                                ZipUtils.unzipFile(file, fileUpParent);
                                return "true";
                            } else {
                                return "false";
                            }
                        } catch (Exception ex) {
                            return ex;
                        }
                    }
                })
                .setPostExecute(new AsyncTaskUtil.IPostExecute<Object>() {
                    @Override
                    public void onPostExecute(Object result) {
                        AlertUtil.dismissProgressDialog();
                        // IOException is tested before the general Exception branch because it is
                        // a subclass and gets its own network message.
                        if (result instanceof IOException) {
                            ToastUtils.showShort(_activity.getString(R.string.version_fail_network));
                        } else if (result instanceof Exception) {
                            ToastUtils.showShort(_activity.getString(R.string.version_error) + ((Exception) result).getMessage());
                        } else if (result.toString().equals("true")) { //文件下载完成
                            File infoFile = new File(FrameGlobalVariable.updatePath, FrameGlobalVariable.appApkName);
                            // If the archive held no file with the expected APK name, nothing
                            // happens and no message is shown.
                            if (!infoFile.exists()) {
                                return;
                            }
                            // 跳转至更新界面，点击重新安装
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK lets the installer start in its own task, and
                            // GRANT_READ_URI_PERMISSION lets it read the content URI from the file
                            // provider.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Android 7 and later refuse a file:// URI in an intent, so the app's file provider serves it.
                            Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(_activity, _activity.getPackageName() + ".fileprovider", infoFile)
                                    : Uri.parse("file://" + infoFile.toString());
                            // The package-archive MIME type makes the system route the intent to
                            // the package installer.
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            _activity.startActivity(intent);
                        } else if (result.toString().equals("false")) { //文件下载未完成
                            ToastUtils.showShort(_activity.getString(R.string.version_download_failed));
                        } else { //返回数据错误
                            ToastUtils.showShort(_activity.getString(R.string.version_error_reply_msg));
                        }
                    }
                })
                .setViewActive(new AsyncTaskUtil.IIsViewActive() { //判断是否显示视图
                    @Override
                    public boolean isViewActive() {
                        return !_activity.isFinishing()
                                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !_activity.isDestroyed());
                    }

                }).start();
    }

    /**
     * 判断压缩包内所有条目解压后均位于目标目录内
     */
    private static boolean isEntriesInside(File zip, File dir) throws IOException {
        // Canonical paths resolve .. segments and symbolic links, so the comparison uses real
        // locations.
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling folder such as update2 from passing the prefix
        // test for update.
        String base = dirPath + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String path = new File(dir, entries.nextElement().getName()).getCanonicalPath();
                // An entry that resolves to the folder itself is allowed, and any other entry must
                // lie beneath it; the first entry outside rejects the whole archive.
                if (!path.equals(dirPath) && !path.startsWith(base)) {
                    return false;
                }
            }
        } finally {
            // Runs on the early return too, so the archive is closed on every path.
            zipFile.close();
        }
        return true;
    }
}
