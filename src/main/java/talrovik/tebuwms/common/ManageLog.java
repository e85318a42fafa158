/*
 * Appends timestamped messages to daily text files on external storage, with one folder per
 * category: data, bar-code scans, service calls and errors. Each logging call builds its folder
 * path from FileUtility.getSdCardPath() and GlobalVariable.download_dir and creates the folder and
 * file when absent. It then opens the file in append mode, writes a "--" timestamp line from
 * GetNowdate followed by the message, and closes the file. Exceptions are caught and printed, so
 * logging never throws into its callers, HttpUtils included.
 */
package talrovik.tebuwms.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 记录程序日志
 */
public class ManageLog {
    /**
     * Writes to DataLog. The file name embeds today's date as yyyyMMdd, so each day starts a new
     * file named tebu_ plus eight digits plus Log.txt.
     */
    public static void dataLog(String message) {
        String LOG_PATH;
        BufferedWriter writer = null;
        try {
            LOG_PATH = FileUtility.getSdCardPath() + "/"
                    + GlobalVariable.download_dir + "/DataLog/";
            File file;
            file = new File(LOG_PATH);
            if (!file.exists()) {
                // mkdirs also creates missing parent folders; its result is not checked, so a
                // failure shows up only when the file is opened below, where the catch prints it.
                file.mkdirs();
            }
            String fileLogName = LOG_PATH + "tebu_"
                    + new SimpleDateFormat("yyyyMMdd")
                    .format(new Date(System.currentTimeMillis()))
                    + "Log.txt";
            createFileInSDCard(fileLogName);
            // The true argument opens in append mode, so earlier entries of the same day stay in
            // place; without it every call would overwrite the day's file.
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileLogName, true)));
            // Entries use CRLF line ends: a line of "--" plus the time, then the message line.
            writer.write("--" + GetNowdate() + "\r\n");
            writer.write(message + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    // Closing flushes the buffered text, so an entry reaches the file only once
                    // this runs.
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //扫码日志
    public static void barCodeLog(String message) {
        // Same steps as dataLog, but into BarCodeLog with a BarCodeLog.txt suffix.
        String LOG_PATH;
        BufferedWriter writer = null;
        try {
            LOG_PATH = FileUtility.getSdCardPath() + "/"
                    + GlobalVariable.download_dir + "/BarCodeLog/";
            File file;
            file = new File(LOG_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileLogName = LOG_PATH + "tebu_"
                    + new SimpleDateFormat("yyyyMMdd")
                    .format(new Date(System.currentTimeMillis()))
                    + "BarCodeLog.txt";
            createFileInSDCard(fileLogName);
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileLogName, true)));
            writer.write("--" + GetNowdate() + "\r\n");
            writer.write(message + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps, into ServiceLog; HttpUtils records the request URI of doPostNew here, as well as
     * the response body of doGetNew.
     */
    public static void serviceLog(String message) {
        String LOG_PATH;
        BufferedWriter writer = null;
        try {
            LOG_PATH = FileUtility.getSdCardPath() + "/"
                    + GlobalVariable.download_dir + "/ServiceLog/";
            File file;
            file = new File(LOG_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileLogName = LOG_PATH + "tebu_"
                    + new SimpleDateFormat("yyyyMMdd")
                    .format(new Date(System.currentTimeMillis()))
                    + "ServiceLog.txt";
            createFileInSDCard(fileLogName);
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileLogName, true)));
            writer.write("--" + GetNowdate() + "\r\n");
            writer.write(message + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps, into ErrorLog with an ErrLog.txt suffix; HttpUtils sends connection and read
     * failures here, as well as the response body of doPostNew.
     */
    public static void errorLog(String message) {
        String LOG_PATH;
        BufferedWriter writer = null;
        try {
            LOG_PATH = FileUtility.getSdCardPath() + "/"
                    + GlobalVariable.download_dir + "/ErrorLog/";
            File file;
            file = new File(LOG_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileLogName = LOG_PATH + "tebu_"
                    + new SimpleDateFormat("yyyyMMdd")
                    .format(new Date(System.currentTimeMillis()))
                    + "ErrLog.txt";
            createFileInSDCard(fileLogName);
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileLogName, true)));
            writer.write("--" + GetNowdate() + "\r\n");
            writer.write(message + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates an empty file only when none exists and leaves an existing file untouched; its
     * IOException is caught by the logging methods.
     */
    public static void createFileInSDCard(String fileName) throws IOException {
        File file = new File(fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    /**
     * Returns the current local time as yyyy-MM-dd HH:mm:ss; a new SimpleDateFormat on each call
     * means no formatter instance is shared between threads.
     */
    public static String GetNowdate() {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(date);
    }
}
