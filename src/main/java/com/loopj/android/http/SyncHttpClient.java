package com.loopj.android.http;

import android.content.Context;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * <p>
 * The {@code SyncHttpClient} can be used to make synchronous (ie non-asynchronous) requests to a server from within your
 * application. A {@link ResponseHandlerInterface}
 * may still be used to handle the response; it is always switched to synchronous mode before the request runs.
 * </p>
 * <p>
 * The request is executed on the calling thread. A single instance of this class may be used to make multiple requests.
 * </p>
 */
public class  SyncHttpClient extends AsyncHttpClient {

    /**
     * Defaults are port 80 for HTTP and 443 for HTTPS, with fixNoHttpResponseException off.
     */
    public SyncHttpClient() {
        this(false, 80, 443);
    }

    public SyncHttpClient(int port) {
        this(false, port, 443);
    }

    public SyncHttpClient(int httpPort, int httpsPort) {
        this(false, httpPort, httpsPort);
    }

    public SyncHttpClient(SchemeRegistry schemeRegistry) {
        super(schemeRegistry);
    }

    public SyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);
    }

    /**
     * Returns a {@link RequestHandle} for the given parameters, with under the hood, request being executed synchronously
     *
     * @param httpClient      The HTTP client executing the request.
     * @param httpContext     HTTP context for execution of HTTP request (can be used for cookies, authentication)
     * @param uriRequest      The request to send.
     * @param contentType     The content type of the payload you are sending, for example application/json if sending a json payload.
     * @param responseHandler The handler that will handle the response.
     * @param context         Context of Android application, to hold the reference of request.
     */
    @Override
    protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
        // A null contentType adds no Content-Type header.
        if (contentType != null) {
            uriRequest.addHeader("Content-Type", contentType);
        }
        // This must be set before run(). run() executes the request on the calling thread and
        // returns only when it has finished.
        responseHandler.setUseSynchronousMode(true);
        newAsyncHttpRequest(httpClient, httpContext, uriRequest, contentType, responseHandler, context).run();
        // The request has already completed here, so the returned handle holds no request.
        return new RequestHandle(null);
    }
}
