/*
 * Bridges a paired watch and the radio interactor over an accessory socket:
 * ServiceConnection.onReceive parses each JSON request, records it in mCurrentAction, arms a
 * 20-second timeout and dispatches to a handler method. Each handler answers through sendToGear,
 * which forwards the reply only if its action still equals mCurrentAction, then clears the action
 * and disarms the timeout. Interactor callbacks push player, playlist and web-radio updates once a
 * web-radio list has been sent. Replies go out on background threads through the socket stored in
 * mConnectionHandler, which is null whenever there is no connection. The main-thread Handler turns
 * timeouts and lost connections into error replies or service shutdown.
 */
package fr.synonia.nrj.gear;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import fr.synonia.nrj.gear.interactor.AbstrNRJRadioInteractor;
import fr.synonia.nrj.gear.interactor.NRJRadioInteractor;
import fr.synonia.nrj.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SGearService extends SAAgent implements AbstrNRJRadioInteractor.NRJRadioListener {
    /**
     * The communication channel
     */
    private static final int CHANNEL_ID = 12;
    private static final String TAG = SGearService.class.getSimpleName();
    /**
     * Passed to the SAAgent constructor so accepted connections are ServiceConnection sockets,
     * which makes the cast in onServiceConnectionResponse hold.
     */
    private static final Class<ServiceConnection> SASOCKET_CLASS = ServiceConnection.class;
    private final IBinder mBinder = new ServiceBinder();
    /**
     * Optional listener set through setSGearServiceCallbacks; every use checks it for null first.
     */
    SGearServiceCallbacks mSGearServiceCallbacks;
    private String versionSGearService = "v01.16.01.20";
    private NRJRadioInteractor mNRJRadioInteractor;
    /**
     * Non-null only between a successful connection response and a lost connection; send and
     * onReceive do nothing while it is null.
     */
    private ServiceConnection mConnectionHandler = null;
    /**
     * Delay in milliseconds, 20000 = 20 seconds, between receiving a request and replying with a
     * timeout failure.
     */
    private final int mTimeout = 20000;
    // Hold the last action fired from the gear
    private SGearConstants.Action mCurrentAction;
    /**
     * Serialises timeout and connection-lost events onto the Looper of the thread that constructs
     * the service.
     */
    private Handler mHandler;

    // True once the web radios have been sent to the watch; updates are forwarded only after that
    private boolean mWebRadiosFetched = false;

    public SGearService() {
        super(TAG, SASOCKET_CLASS);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CONNECTION_LOST:
                        // The Runnable is run at once on the handler thread, so the service is
                        // stopped before the warning is logged.
                        new Runnable() {
                            @Override
                            public void run() {
                                stopSelf();
                                Log.w(TAG, getResources().getString(R.string.ConnexionLost));
                            }
                        }.run();
                        break;
                    case WS_NOT_RESPONDING:
                        // Replies with a timeout failure for whatever action is pending; if none
                        // is, mCurrentAction is null and the reply carries the "unknown" action.
                        sendErrorTimeout();
                        // Release any param if any remaining
                        mCurrentAction = null;
                        break;
                }
            }
        };
    }

    /**
     * Enable/disable the timeout program on the webservice call.
     *
     * @param isEnable enable the timeout, false to disable it
     */
    private void enableTimeout(boolean isEnable) {
        // Removing first keeps at most one pending timeout, so a new request restarts the
        // 20-second window and a reply cancels it.
        mHandler.removeMessages(WS_NOT_RESPONDING);
        if (isEnable) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WS_NOT_RESPONDING), mTimeout);
        }
    }

    /**
     * Set up a controller interface to communicate between Activity &amp; Service
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "onCreate()");
        Log.w(TAG, "version SGearService-> " + versionSGearService);
        // The interactor is created before accessory setup, so onDestroy can release it even when
        // setup fails.
        mNRJRadioInteractor = new NRJRadioInteractor(getApplicationContext(), this);
        SA mAccessory = new SA();
        try {
            mAccessory.initialize(this);
        } catch (SsdkUnsupportedException e) {
            // try to handle SsdkUnsupportedException
            if (processUnsupportedException(e)) {
                // Nothing follows the try block, so this return and a false result from
                // processUnsupportedException both just end onCreate; only the other branches stop
                // the service here.
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            stopSelf();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // release the interactor when the service is about to be destroyed
        mNRJRadioInteractor.release();
        super.onDestroy();
    }

    @Override
    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
        super.onError(peerAgent, errorMessage, errorCode);
    }

    @Override
    protected void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result) {
        Log.d(TAG, "onFindPeerAgentResponse : result =" + result);
    }

    @Override
    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        if (null == peerAgent) {
            return;
        }
        // Any non-null peer is accepted; the socket itself arrives later in
        // onServiceConnectionResponse.
        acceptServiceConnectionRequest(peerAgent);
        Log.i(TAG, getResources().getString(R.string.Connected));
        if (mSGearServiceCallbacks != null) {
            mSGearServiceCallbacks.onWatchConnected();
        }
    }

    @Override
    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
        if (result == SAAgent.CONNECTION_SUCCESS) {
            if (socket != null) {
                // Only a successful response stores the socket; from here on onReceive handles
                // requests and send can write.
                mConnectionHandler = (ServiceConnection) socket;
            }
        } else if (result == SAAgent.CONNECTION_ALREADY_EXIST) {
            Log.e(TAG, "onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
        }
    }

    @Override
    public void playerChanged(String jPlayer) {
        // Forward updates only once the web radios have been fetched
        if (mWebRadiosFetched && mCurrentAction != SGearConstants.Action.GetWebRadios) {
            send(SGearRequest.createSGearRequest(SGearConstants.Action.Update, SGearConstants.Update.Player.getString(),
                    jPlayer));
        }
    }

    @Override
    public void playlistChanged(String jPlaylist) {
        // Forward updates only once the web radios have been fetched
        if (mWebRadiosFetched && mCurrentAction != SGearConstants.Action.GetWebRadios) {
            send(SGearRequest.createSGearRequest(SGearConstants.Action.Update,
                    SGearConstants.Update.Playlist.getString(), jPlaylist));
        }
    }

    @Override
    public void webRadiosChanged(String jWebRadios) {
        // Forward updates only once the web radios have been fetched
        if (mWebRadiosFetched && mCurrentAction != SGearConstants.Action.GetWebRadios) {
            send(SGearRequest.createSGearRequest(SGearConstants.Action.Update, SGearConstants.Update.WebRadios.getString(),
                    jWebRadios));
        }
    }

    /**
     * Returns false only for LIBRARY_UPDATE_IS_RECOMMENDED; every other type, including unlisted
     * ones, returns true, and only the vendor and device cases stop the service.
     */
    private boolean processUnsupportedException(SsdkUnsupportedException e) {
        e.printStackTrace();
        int errType = e.getType();
        if (errType == SsdkUnsupportedException.VENDOR_NOT_SUPPORTED
                || errType == SsdkUnsupportedException.DEVICE_NOT_SUPPORTED) {
            stopSelf();
        } else if (errType == SsdkUnsupportedException.LIBRARY_NOT_INSTALLED) {
            Log.e(TAG, getResources().getString(R.string.SAInstallNeed));
            return true;
        } else if (errType == SsdkUnsupportedException.LIBRARY_UPDATE_IS_REQUIRED) {
            Log.e(TAG, getResources().getString(R.string.SAUpdateNeed));
            return true;
        } else if (errType == SsdkUnsupportedException.LIBRARY_UPDATE_IS_RECOMMENDED) {
            Log.e(TAG, getResources().getString(R.string.SAUpdateAdvice));
            return false;
        }
        return true;
    }

    /**
     * Forward the response to the watch on a background thread
     *
     * @param response the response sent
     */
    void send(String response) {
        // Writing happens off the calling thread, so callers on the main thread never block on the
        // socket; write failures are only printed.
        new Thread(() -> {
            try {
                // The field is read once into a local, so a connection lost between the null check
                // and the write cannot cause a null dereference.
                ServiceConnection connection = mConnectionHandler;
                if (connection != null) {
                    // Send only if there is an opened connection
                    connection.send(CHANNEL_ID, response.getBytes());
                    Log.v(TAG, "send to gear " + response);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    void sendToGear(SGearConstants.Action action, String response) {
        // An empty reply is turned into an EmptyData failure for the pending action; that failure
        // is a non-empty JSON string, so the nested call does not recurse again.
        if (response == null || response.length() == 0) {
            sendErrorEmptyData();
        } else if (action == mCurrentAction) {
            // Send data
            send(response);
            // Release any param if any remaining
            mCurrentAction = null;
        }
        // Release timeout checker
        enableTimeout(false);
    }

    void setSGearServiceCallbacks(SGearServiceCallbacks sGearServiceCallbacks) {
        mSGearServiceCallbacks = sGearServiceCallbacks;
    }

    /**
     * Gets the Webradios
     */
    private void getWebRadios() {
        mNRJRadioInteractor.getWebRadios(new AbstrNRJRadioInteractor.CallbackTemplate<String>() {
            @Override
            public void onFailure(String jWebRadioList) {
                // Failures go to the watch as well but leave mWebRadiosFetched unchanged, so
                // updates stay blocked.
                sendToGear(SGearConstants.Action.GetWebRadios,
                        SGearRequest.createSGearRequest(SGearConstants.Action.GetWebRadios,
                                SGearConstants.ACQ.Failure.getString(), jWebRadioList));
            }

            @Override
            public void onSuccess(String jWebRadioList) {
                sendToGear(SGearConstants.Action.GetWebRadios,
                        SGearRequest.createSGearRequest(SGearConstants.Action.GetWebRadios,
                                SGearConstants.ACQ.Success.getString(), jWebRadioList));
                // Set after sendToGear has already cleared mCurrentAction, so later interactor
                // updates pass both checks in the change callbacks.
                mWebRadiosFetched = true;
            }
        });
    }

    /**
     * Gets the action, the parameter and send the command play the corresponding radio
     *
     * @param radioId Selected radio identifier
     */
    private void playRadio(String radioId) {
        // A missing or empty id is answered with a failure whose second parameter explains the
        // cause, without calling the interactor.
        if (TextUtils.isEmpty(radioId)) {
            sendToGear(SGearConstants.Action.PlayRadio,
                    SGearRequest.createSGearRequest(SGearConstants.Action.PlayRadio,
                            SGearConstants.ACQ.Failure.getString(), "radioId is null"));
        } else if (Boolean.valueOf(mNRJRadioInteractor.playRadio(radioId))) {
            sendToGear(SGearConstants.Action.PlayRadio,
                    SGearRequest.createSGearRequest(SGearConstants.Action.PlayRadio,
                            SGearConstants.ACQ.Success.getString(), null));
        } else {
            sendToGear(SGearConstants.Action.PlayRadio,
                    SGearRequest.createSGearRequest(SGearConstants.Action.PlayRadio,
                            SGearConstants.ACQ.Failure.getString(), null));
        }
    }

    /**
     * Gets the action, the parameter and send the command stop the corresponding radio
     *
     * @param radioId Selected radio identifier
     */
    private void stopRadio(String radioId) {
        // Same pattern as playRadio: empty id fails at once; otherwise the interactor's result
        // picks success or failure.
        if (TextUtils.isEmpty(radioId)) {
            sendToGear(SGearConstants.Action.StopRadio,
                    SGearRequest.createSGearRequest(SGearConstants.Action.StopRadio,
                            SGearConstants.ACQ.Failure.getString(), "radioId is null"));
        } else if (Boolean.valueOf(mNRJRadioInteractor.stopRadio(radioId))) {
            sendToGear(SGearConstants.Action.StopRadio,
                    SGearRequest.createSGearRequest(SGearConstants.Action.StopRadio,
                            SGearConstants.ACQ.Success.getString(), null));
        } else {
            sendToGear(SGearConstants.Action.StopRadio,
                    SGearRequest.createSGearRequest(SGearConstants.Action.StopRadio,
                            SGearConstants.ACQ.Failure.getString(), null));
        }
    }

    private void getVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Reports the current music-stream level as a decimal string in the second parameter.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        sendToGear(SGearConstants.Action.GetVolume,
                SGearRequest.createSGearRequest(SGearConstants.Action.GetVolume,
                        SGearConstants.ACQ.Success.getString(), volume + ""));
    }

    private void volumeUp() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Clamps at the stream maximum: with max 15, a level of 7 becomes 8 and a level of 15
        // stays 15; the resulting level is reported back.
        if (current != max) {
            current++;
        }
        // Flags 0 change the level without showing system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        sendToGear(SGearConstants.Action.VolumeUp,
                SGearRequest.createSGearRequest(SGearConstants.Action.VolumeUp,
                        SGearConstants.ACQ.Success.getString(), current + ""));
    }

    private void volumeDown() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Clamps at zero: a level of 3 becomes 2, a level of 0 stays 0, and the resulting level is
        // reported.
        if (current != 0) {
            current--;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        sendToGear(SGearConstants.Action.VolumeDown,
                SGearRequest.createSGearRequest(SGearConstants.Action.VolumeDown,
                        SGearConstants.ACQ.Success.getString(), current + ""));
    }

    /**
     * Handler message codes
     */
    private static final int CONNECTION_LOST = 1;
    private static final int WS_NOT_RESPONDING = 2;

    /**
     * Sends an error to the gear following a bad request made by the gear
     */
    private void sendErrorBadRequest() {
        // Setting the pending action to Unknown first makes the reply match in sendToGear, so it
        // is sent and the action cleared.
        mCurrentAction = SGearConstants.Action.Unknown;
        sendToGear(SGearConstants.Action.Unknown,
                SGearRequest.createSGearRequest(SGearConstants.Action.Unknown, SGearConstants.ACQ.Failure.getString(),
                        SGearConstants.ACQ.BadRequest.getString()));
    }

    /**
     * Sends an error to the gear following a timeout on the current action
     */
    private void sendErrorTimeout() {
        // Uses whatever action is pending; when it is null, the reply is labelled "unknown" and
        // still matches because null equals null.
        sendToGear(mCurrentAction,
                SGearRequest.createSGearRequest(mCurrentAction, SGearConstants.ACQ.Failure.getString(),
                        SGearConstants.ACQ.Timeout.getString()));
    }

    private void sendErrorEmptyData() {
        sendToGear(mCurrentAction,
                SGearRequest.createSGearRequest(mCurrentAction, SGearConstants.ACQ.Failure.getString(),
                        SGearConstants.ACQ.EmptyData.getString()));
    }

    /**
     * Sends an error to the gear if there is not any {@link AbstrNRJRadioInteractor} created
     */
    private void sendErrorInteractorUnallocated() {
        // The action is not set to Unknown here, so this reply is sent only when mCurrentAction
        // already equals Unknown.
        sendToGear(SGearConstants.Action.Unknown,
                SGearRequest.createSGearRequest(SGearConstants.Action.Unknown, SGearConstants.ACQ.Failure.getString(),
                        "Interactor is null"));
    }

    public interface SGearServiceCallbacks {
        void onWatchConnected();

        void onWatchDisconnected();
    }

    public class ServiceBinder extends Binder {
        /**
         * Lets a locally bound client reach this instance and register callbacks with
         * setSGearServiceCallbacks.
         */
        public SGearService getService() {
            return SGearService.this;
        }
    }

    /**
     * The socket connection with the watch
     */
    public class ServiceConnection extends SASocket {
        public ServiceConnection() {
            super(ServiceConnection.class.getName());
        }

        @Override
        public void onError(int channelId, String errorMessage, int errorCode) {
        }

        /**
         * Entry point to handle the data received from the watch
         *
         * @param channelId the channel number
         * @param data      the data content
         */
        @Override
        public void onReceive(int channelId, byte[] data) {
            // Data arriving after the connection was dropped is ignored.
            if (mConnectionHandler == null) {
                return;
            }
            // Decoded with the platform default charset, the same one send uses for encoding.
            String message = new String(data);
            Log.v(TAG, "gear send " + message);
            if (mNRJRadioInteractor == null) {
                Log.e(TAG, "mNRJRadioInteractor==null");
                sendErrorInteractorUnallocated();
                return;
            }
            JSONObject jsonObject;
            try {
                // Malformed JSON throws before the timeout is armed or mCurrentAction changes, so
                // the message is only logged.
                jsonObject = new JSONObject(message);
                SGearRequest nrjPluginRequest = SGearRequest.parseSGearRequest(jsonObject);
                // Matching ignores case; an unrecognised name yields null, which then falls to the
                // bad-request branch.
                mCurrentAction = SGearConstants.Action.fromString(nrjPluginRequest.action);
                if (nrjPluginRequest.action != null) {
                    // If this param is different than null, lets activate the timeout if the request hangs on the
                    // service
                    enableTimeout(true);
                    // Start the request to the service
                    if (mCurrentAction == SGearConstants.Action.GetWebRadios) {
                        getWebRadios();
                    } else if (mCurrentAction == SGearConstants.Action.PlayRadio) {
                        playRadio(nrjPluginRequest.param1);
                    } else if (mCurrentAction == SGearConstants.Action.StopRadio) {
                        stopRadio(nrjPluginRequest.param1);
                    } else if (mCurrentAction == SGearConstants.Action.GetVolume) {
                        getVolume();
                    } else if (mCurrentAction == SGearConstants.Action.VolumeUp) {
                        volumeUp();
                    } else if (mCurrentAction == SGearConstants.Action.VolumeDown) {
                        volumeDown();
                    } else {
                        sendErrorBadRequest();
                    }
                } else {
                    // A request without an "action" key gets the same bad-request failure.
                    sendErrorBadRequest();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onServiceConnectionLost(int reason) {
            Log.e(TAG, "onServiceConnectionLost: reason-" + reason);
            if (mSGearServiceCallbacks != null) {
                mSGearServiceCallbacks.onWatchDisconnected();
            }
            // Clearing the socket makes send and onReceive no-ops before the service is stopped.
            mConnectionHandler = null;
            // Posted rather than handled inline so stopSelf runs on the handler's thread.
            mHandler.sendMessage(mHandler.obtainMessage(CONNECTION_LOST));
        }
    }
}
