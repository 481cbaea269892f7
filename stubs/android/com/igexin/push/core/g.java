// Stand-in for the push client SDK's runtime state that the com/igexin/push/core/b tasks read.
package com.igexin.push.core;

public class g {

    public static long q_2;

    public static String r;

    public static String y;
}
