/*
 * The fields are set only in the constructors and read only by toString, which formats the entry
 * as text.
 */
package com.peldadex.sdk.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * One log entry for the remote printer: level, tag, message and an optional throwable.
 */
public class ULog {

    private String level;
    private String tag;
    private String msg;
    private Throwable throwable;

    public ULog(String level, String tag, String msg) {
        this(level, tag, msg, null);
    }

    public ULog(String level, String tag, String msg, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: level "E", tag "Pay" and msg "failed" give "E/Pay: failed".
        sb.append(level).append("/").append(tag).append(": ").append(msg);
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            // The full stack trace, causes included, follows the message on new lines.
            throwable.printStackTrace(new PrintWriter(sw));
            sb.append("\n").append(sw.toString());
        }
        return sb.toString();
    }
}
