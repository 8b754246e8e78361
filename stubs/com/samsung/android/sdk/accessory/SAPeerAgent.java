// Stand-in for the Samsung Accessory SDK's SAPeerAgent (not served by any registry): the remote (watch) end of a
// service connection. What the local socket sends reaches it (receive); what it sends reaches the socket's onReceive.
package com.samsung.android.sdk.accessory;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SAPeerAgent {

    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    SASocket socket;

    void deliver(byte[] data) {
        received.add(data);
    }

    /**
     * Sends data to the connected local socket.
     */
    public void send(int channelId, byte[] data) throws IOException {
        if (socket == null) {
            throw new IOException("not connected");
        }
        socket.onReceive(channelId, data);
    }

    /**
     * The next data the local socket sent, waiting up to timeoutMillis; null when none came.
     */
    public byte[] receive(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
