// Stand-in for Play Services' Cast API (not served). A GoogleApiClient built with Cast.API and CastOptions
// gets a Cast client (internal.zzaxx) for the device, which runs whatever receiver application it is asked
// to launch; Cast.CastApi works through that client.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.zzaxx;

import java.io.IOException;

public final class Cast {

    public static final Api<CastOptions> API = new Api<CastOptions>(
            (client, options) -> new zzaxx(options.castDevice, options.castListener));

    public static final CastApi CastApi = new CastApi.CastApiImpl();

    private Cast() {
    }

    public interface CastApi {

        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId);

        PendingResult<Status> stopApplication(GoogleApiClient client);

        void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks)
                throws IOException;

        final class CastApiImpl implements CastApi {

            @Override
            public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId) {
                BasePendingResult<ApplicationConnectionResult> result = new BasePendingResult<>();
                Status status = castClient(client).launchApplication(applicationId);
                result.setResult(() -> status);
                return result;
            }

            @Override
            public PendingResult<Status> stopApplication(GoogleApiClient client) {
                BasePendingResult<Status> result = new BasePendingResult<>();
                result.setResult(castClient(client).stopApplication());
                return result;
            }

            @Override
            public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks)
                    throws IOException {
                castClient(client).setMessageReceivedCallbacks(namespace, callbacks);
            }

            private static zzaxx castClient(GoogleApiClient client) {
                zzaxx castClient = client.getClient(API);
                if (castClient == null) {
                    throw new IllegalArgumentException("GoogleApiClient is not configured to use Cast.API");
                }
                return castClient;
            }
        }
    }

    public static class Listener {
        public void onApplicationDisconnected(int statusCode) {
        }
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }

    public interface ApplicationConnectionResult extends Result {
    }

    public static final class CastOptions implements Api.ApiOptions.HasOptions {
        final CastDevice castDevice;
        final Listener castListener;

        private CastOptions(Builder builder) {
            this.castDevice = builder.castDevice;
            this.castListener = builder.castListener;
        }

        public static Builder builder(CastDevice castDevice, Listener castListener) {
            return new Builder(castDevice, castListener);
        }

        public static final class Builder {
            private final CastDevice castDevice;
            private final Listener castListener;

            private Builder(CastDevice castDevice, Listener castListener) {
                this.castDevice = castDevice;
                this.castListener = castListener;
            }

            public CastOptions build() {
                return new CastOptions(this);
            }
        }
    }
}
