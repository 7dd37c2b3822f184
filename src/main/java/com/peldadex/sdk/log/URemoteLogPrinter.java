package com.peldadex.sdk.log;

import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each log entry as one UTF-8 text line over a TCP connection to host:port, on a single
 * background thread. A failed connection drops the entry and is tried again on the next one.
 */
public class URemoteLogPrinter {

    private final String host;
    private final int port;
    /**
     * One thread keeps entries in order, and only that thread ever touches the socket, so no
     * locking is needed.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Socket socket;

    public URemoteLogPrinter(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void print(final ULog log) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket == null || socket.isClosed()) {
                        socket = new Socket(host, port);
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write((log.toString() + "\n").getBytes("UTF-8"));
                    out.flush();
                } catch (Exception e) {
                    // Closing the socket makes the next entry reconnect, but the entry that failed
                    // is lost.
                    close();
                }
            }
        });
    }

    public void stop() {
        // close is queued behind the pending entries, so they are still sent first. shutdown then
        // refuses new work.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
        executor.shutdown();
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ignored) {
        }
        socket = null;
    }
}
