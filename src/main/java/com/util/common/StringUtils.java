/*
 * Null-tolerant string helpers that compare, test for blank text and strip one suffix.
 */
package com.util.common;

/**
 * 字符串工具（commons-lang 风格），只含应用用到的方法。
 */
public class StringUtils {

    /**
     * 两个都为 null 时相等；按字符逐个比较，所以 String 与 Editable 也能比较。
     */
    public static boolean equals(CharSequence cs1, CharSequence cs2) {
        // The same reference, including both being null, counts as equal.
        if (cs1 == cs2) {
            return true;
        }
        // Unequal lengths answer false before any strings are built.
        if (cs1 == null || cs2 == null || cs1.length() != cs2.length()) {
            return false;
        }
        return cs1.toString().equals(cs2.toString());
    }

    /**
     * null、空串或只含空白字符时为 true。
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        // Uses Character.isWhitespace, so tabs and newlines count too: " \t\n" is blank, and the
        // empty string is blank because the loop never runs.
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * 去掉末尾的 remove（只去一次）；不以它结尾时原样返回。
     */
    public static String removeEnd(String str, String remove) {
        if (str == null || str.isEmpty() || remove == null || remove.isEmpty()) {
            return str;
        }
        // Example: removeEnd("a,b,", ",") gives "a,b"; removeEnd("a,b", ",") returns the input
        // unchanged.
        if (str.endsWith(remove)) {
            return str.substring(0, str.length() - remove.length());
        }
        return str;
    }
}
