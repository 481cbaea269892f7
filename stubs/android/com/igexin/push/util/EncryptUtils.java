// Stand-in for the push client SDK's EncryptUtils: hands the bytes back unencrypted.
package com.igexin.push.util;

public class EncryptUtils {

    public static byte[] getBytesEncrypted(byte[] data) {
        return data;
    }
}
