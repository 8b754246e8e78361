// Stand-in for the Samsung Accessory SDK's SAAgent (not served by any registry): a service that accepts connection
// requests from peer agents; accepting builds a socket of the agent's socket class bound to the peer and reports it
// through onServiceConnectionResponse.
package com.samsung.android.sdk.accessory;

import android.app.Service;
import android.util.Log;

import java.lang.reflect.Constructor;

public abstract class SAAgent extends Service {

    public static final int CONNECTION_SUCCESS = 0;
    public static final int CONNECTION_ALREADY_EXIST = 1029;
    public static final int CONNECTION_FAILURE_NETWORK = 1037;

    private final String name;
    private final Class<? extends SASocket> socketClass;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.name = name;
        this.socketClass = socketClass;
    }

    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
        Log.e(name, errorMessage + " (" + errorCode + ")");
    }

    protected abstract void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result);

    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        acceptServiceConnectionRequest(peerAgent);
    }

    protected abstract void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result);

    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
        if (peerAgent.socket != null) {
            onServiceConnectionResponse(peerAgent, null, CONNECTION_ALREADY_EXIST);
            return;
        }
        SASocket socket;
        try {
            // The socket class is an inner class of the agent, which is its enclosing instance.
            Constructor<? extends SASocket> constructor = socketClass.getDeclaredConstructor(socketClass.getEnclosingClass());
            constructor.setAccessible(true);
            socket = constructor.newInstance(this);
        } catch (ReflectiveOperationException e) {
            onError(peerAgent, e.toString(), CONNECTION_FAILURE_NETWORK);
            onServiceConnectionResponse(peerAgent, null, CONNECTION_FAILURE_NETWORK);
            return;
        }
        socket.connect(peerAgent);
        onServiceConnectionResponse(peerAgent, socket, CONNECTION_SUCCESS);
    }
}
