/*
 * Converts between an int and four big-endian bytes, which frame messages on the sync socket.
 */
package com.fentafen.util;

/**
 * 同步socket的4字节整数(大端, 网络字节序)
 */
public class ByteUtil {

    public static byte[] getBytes(int value) {
        // Example: 258 gives {0, 0, 1, 2}. Each byte cast keeps only the low 8 bits of its shift.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Inverse of getBytes: reads the first 4 bytes.
     */
    public static int parseBytesToInt32(byte[] bytes) {
        // The & 0xff mask stops sign extension, so byte 0x80 stays 128 instead of -128. An array
        // shorter than 4 throws ArrayIndexOutOfBoundsException.
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }
}
