// Stand-in for the push server SDK's StackTraceUtil: a throwable's stack trace as text.
package com.gexin.rp.sdk.base.uitls;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {

    public static String getStackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
