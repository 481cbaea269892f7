/*
 * Null-or-empty check; a whitespace-only string counts as non-empty.
 */
package com.fentafen.util.jsonParserUtils;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
