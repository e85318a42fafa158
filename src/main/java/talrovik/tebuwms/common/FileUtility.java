/*
 * File helpers: the external storage root, a one-time copy of a bundled asset into the database
 * folder, and appending timestamped lines to a log file. Errors are logged or printed rather than
 * thrown.
 */
package talrovik.tebuwms.common;

import android.content.Context;
import android.os.Environment;

import com.talrovik.framesdk.configure.FrameGlobalVariable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件操作
 */
public class FileUtility {

    /**
     * 取得SD卡根目录（末尾不带分隔符）
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 把assets中的文件复制到数据库目录；目标文件已存在（非空）时不复制，保留已同步的数据
     */
    public static void CopyAssetsFile(Context context, String fileName) {
        try {
            File dir = new File(FrameGlobalVariable.databasePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The path is built by plain concatenation, so databasePath must end with a separator
            // for the file to land inside the folder.
            File target = new File(FrameGlobalVariable.databasePath + fileName);
            // An existing non-empty file counts as already copied, so a newer asset never replaces
            // it. A zero-length file is copied over.
            if (target.exists() && target.length() > 0) {
                return;
            }
            try (InputStream is = context.getAssets().open(fileName);
                 OutputStream os = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            } catch (Exception copyError) {
                // Deletes the partly written file so the next call copies again instead of keeping
                // a truncated database.
                target.delete();
                throw copyError;
            }
        } catch (Exception e) {
            ManageLog.errorLog("复制文件" + fileName + "有误：" + e.getMessage());
        }
    }

    /**
     * 追加一行带时间的日志；路径为空时不写
     */
    public static void writeLog(String filePath, String message) {
        // Only null is skipped. An empty path fails in FileWriter and is printed by the catch.
        if (filePath == null) {
            return;
        }
        try {
            File file = new File(filePath);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + message + "\r\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
