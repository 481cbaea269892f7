/*
 * Static GZIP helpers over byte arrays: gzip compresses in memory, and unGZip reverses it and
 * decodes the bytes as UTF-8 text.
 */
package com.fentafen.http.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 网络数据压缩(GZIP)
 */
public class NetUtil {

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut = new GZIPOutputStream(out);
        gzipOut.write(data);
        // Closing finishes the stream and writes the GZIP trailer; taking the bytes before this
        // would give truncated data.
        gzipOut.close();
        return out.toByteArray();
    }

    /**
     * Decompresses GZIP data and decodes it as UTF-8 text.
     */
    public static String unGZip(byte[] data) throws IOException {
        GZIPInputStream gzipIn = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Copies up to 4096 bytes at a time until read reports the end of the stream.
        while ((len = gzipIn.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        gzipIn.close();
        return out.toString("UTF-8");
    }
}
