/*
 * Implements ILog by wrapping each call in a ULog record and handing it to a URemoteLogPrinter
 * built for the given host and port. Each record is tagged with a level name: DEBUG, INFO, WARNING
 * or ERROR. The printer is created once in the constructor and shared by every call, and destory
 * stops it.
 */
package com.peldadex.sdk.log;

public class URemoteLog implements ILog{

    private URemoteLogPrinter printer;

    public URemoteLog(String targetHost, int targetPort){
        printer = new URemoteLogPrinter(targetHost, targetPort);
    }

    @Override
    public void w(String tag, String msg) {
        // Level names are plain strings given to ULog; warnings use "WARNING".
        ULog log = new ULog("WARNING", tag, msg);
        printer.print(log);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        ULog log = new ULog("WARNING", tag, msg, throwable);
        printer.print(log);
    }

    @Override
    public void e(String tag, String msg) {
        ULog log = new ULog("ERROR", tag, msg);
        printer.print(log);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        ULog log = new ULog("ERROR", tag, msg, throwable);
        printer.print(log);
    }

    @Override
    public void i(String tag, String msg) {
        ULog log = new ULog("INFO", tag, msg);
        printer.print(log);
    }


    @Override
    public void d(String tag, String msg) {
        ULog log = new ULog("DEBUG", tag, msg);
        printer.print(log);
    }

    @Override
    public void destory() {
        printer.stop();
    }
}
