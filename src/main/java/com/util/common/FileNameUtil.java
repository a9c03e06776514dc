/*
 * Classifies paths and URLs by their lowercase ending, and splits names at the last slash and the
 * last dot. The type checks give false for any input that StringUtils.isBlank reports as blank.
 * The name helpers return null or empty input unchanged.
 */
package com.util.common;

import android.annotation.SuppressLint;

/**
 * 文件命名工具
 *
 */
@SuppressLint("DefaultLocale")
public class FileNameUtil {

    public static boolean isImg(String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        }
        // The endings are matched without a leading dot, so any string ending in these letters
        // counts.
        path = path.toLowerCase();
        if (path.endsWith("jpg") || path.endsWith("jpeg")
                || path.endsWith("png") || path.endsWith("gif")
                || path.endsWith("bmp")) {
            return true;
        }
        return false;
    }

    public static boolean isGif(String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        }
        if (path.toLowerCase().endsWith("gif")) {
            return true;
        }
        return false;
    }

    /**
     * 是否是可播放的音频文件
     *
     * @param url
     * @return
     */
    public static boolean isAudio(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }

        url = url.toLowerCase();
        // Only the mp3 check includes the dot. The other audio endings match bare letters.
        if (url.endsWith(".mp3")) {
            return true;
        } else if (url.endsWith("wav")) {
            return true;
        } else if (url.endsWith("ogg")) {
            return true;
        } else if (url.endsWith("midi")) {
            return true;
        }

        return false;
    }

    /**
     * 是否是可播放的视频文件
     *
     * @param url
     * @return
     */
    public static boolean isVideo(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }

        url = url.toLowerCase();
        // As with audio, only mp4 needs the dot.
        if (url.endsWith(".mp4")) {
            return true;
        } else if (url.endsWith("rmvb")) {
            return true;
        } else if (url.endsWith("avi")) {
            return true;
        } else if (url.endsWith("flv")) {
            return true;
        }
        return false;
    }

    /**
     * 获取文件的扩展名
     *
     * @param filename
     * @return
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // With no dot, or a dot as the last character, the result is empty. A dot in a
            // directory name, as in "a.b/c", yields "b/c".
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
            return "";
        }
        return filename;
    }

    /**
     * 获取文件名
     *
     * @param filename
     * @return
     */
    public static String getFileName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('/');
            // Text after the last slash: "a/b/c.txt" gives "c.txt". With no slash, or a slash as
            // the last character, the whole string is returned.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 获取没有扩展名的文件名
     *
     * @param filename
     * @return
     */
    public static String getPrefixFileName(String filename) {
        // The directory part is dropped first, so dots in folder names are ignored.
        String shortName = getFileName(filename);
        if ((shortName != null) && (shortName.length() > 0)) {
            int dot = shortName.lastIndexOf('.');
            // Cuts at the last dot: "c.tar.gz" gives "c.tar", and ".env" gives an empty string
            // because the dot is at index 0.
            if ((dot > -1) && (dot < (shortName.length() - 1))) {
                return shortName.substring(0, dot);
            }
        }
        return shortName;
    }
}
