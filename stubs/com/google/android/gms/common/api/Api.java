// Stand-in for Play Services' Api (not served): an API a GoogleApiClient is built with. An API that
// needs per-client state gives a ClientBuilder; GoogleApiClient.build() makes one client object per API,
// which the API's calls fetch back with GoogleApiClient.getClient(api).
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }

        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }

    public interface ClientBuilder<O> {
        Object build(GoogleApiClient client, O options);
    }

    private final ClientBuilder<O> clientBuilder;

    public Api() {
        this(null);
    }

    public Api(ClientBuilder<O> clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    Object buildClient(GoogleApiClient client, O options) {
        return clientBuilder == null ? null : clientBuilder.build(client, options);
    }
}
