// Stand-in for the push server SDK's GZipUtils: gzip with java.util.zip.
package com.gexin.rp.sdk.base.uitls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        gzip.write(data);
        gzip.close();
        return baos.toByteArray();
    }
}
