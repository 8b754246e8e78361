// Stand-in for the Samsung Accessory SDK's SASocket (not served by any registry): a service connection to one peer
// agent; send hands the data to the peer.
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {

    private SAPeerAgent peer;

    protected SASocket(String name) {
    }

    void connect(SAPeerAgent peer) {
        this.peer = peer;
        peer.socket = this;
    }

    public void send(int channelId, byte[] data) throws IOException {
        if (peer == null) {
            throw new IOException("not connected");
        }
        peer.deliver(data);
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);
}
