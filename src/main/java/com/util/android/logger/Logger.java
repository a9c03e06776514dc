/*
 * Sends each message to logcat and, once a directory is set, appends it as a timestamped line to a
 * file named after today's date. The static logDir is the only shared state: call setLogDir before
 * logging to get files, and getTodayLogFile names the same file that write appends to. File writes
 * are serialized by the synchronized write method.
 */
package com.util.android.logger;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：写到 logcat，同时追加到当天的日志文件（logDir/yyyy-MM-dd.log），
 * 签收时由 TransportHelper.sendTodayLog 分割上传。
 */
public class Logger {

    private static File logDir;

    /**
     * 设置日志文件目录，未设置时只写 logcat。
     */
    public static void setLogDir(File dir) {
        logDir = dir;
    }

    /**
     * 当天的日志文件（可能还不存在）；未设置目录时为 null。
     */
    public static File getTodayLogFile() {
        if (logDir == null) {
            return null;
        }
        // The date is read at each call, so a message logged just after midnight goes to a new
        // file; a fresh SimpleDateFormat is built each time because that class is not thread-safe.
        return new File(logDir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null tag or message into the text null before it reaches logcat.
        Log.d(String.valueOf(tag), String.valueOf(msg));
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
        write("E", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        File file = getTodayLogFile();
        if (file == null) {
            return;
        }
        // Creates the directory on first use; if it is missing and cannot be created, the message
        // goes only to logcat.
        if (!logDir.exists() && !logDir.mkdirs()) {
            return;
        }
        Writer writer = null;
        try {
            // Opened in append mode and closed after every line, so no file handle stays open
            // between calls.
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // Reported with Log directly, not through write, so a failing file write cannot call
            // itself again.
            Log.e("Logger", String.valueOf(e.getMessage()));
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
