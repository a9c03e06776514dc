/*
 * Checks phone input with two precompiled patterns: a whole-string match for mobile numbers and a
 * search pattern that pulls phone numbers out of free text.
 */
package com.util.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号，以及从一段文字中取出电话号码。
 */
public class CheckInputUtil {

    /**
     * Anchored at both ends: 1, then 3 to 9, then nine digits, eleven in all; 13812345678 matches,
     * 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 手机号、带区号的固话（区号后可有连字符或空格）或 7~8 位本地号码，前后不能紧挨数字。 */
    private static final Pattern TEL = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}[- ]?\\d{7,8}|[2-9]\\d{6,7})(?!\\d)");

    /**
     * 11 位手机号（1 开头）。
     */
    public static boolean checkMobile(String mobile) {
        // Surrounding spaces are trimmed before matching; null gives false.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 取出文字里的所有电话号码，按出现顺序，去重；没有时为空表。
     */
    public static List<String> checkTelphone(String text) {
        List<String> nums = new ArrayList<>();
        if (text == null) {
            return nums;
        }
        Matcher m = TEL.matcher(text);
        while (m.find()) {
            // The list check keeps first-seen order; text holding 021-12345678 twice yields one
            // entry.
            if (!nums.contains(m.group(1))) {
                nums.add(m.group(1));
            }
        }
        return nums;
    }
}
