package com.valbedex.arnage.common.library;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ServerLibrary extends Library {
	private HttpURLConnection mConnection;

	private Bundle mHeaders;

	private URL mUrl;

	public ServerLibrary(Activity activity, String url, Bundle headers) throws MalformedURLException {
		super(activity);
		mHeaders = headers;
		mUrl = new URL(url);

		String protocol = mUrl.getProtocol();
		if (protocol == null || (protocol.equals("http") == false && protocol.equals("https") == false))
			throw new MalformedURLException("Only http/https protocol authorized");
	}

	public void disconnect() {
		if (mConnection != null) {
			mConnection.disconnect();
			mConnection = null;
		}
	}

	protected HttpURLConnection getConnection() throws IOException {
		if (mConnection == null) {
			mConnection = (HttpURLConnection) mUrl.openConnection();

			if (mHeaders != null) {
				Object value;
				for (String key : mHeaders.keySet()) {
					value = mHeaders.get(key);
					if (value != null)
						mConnection.addRequestProperty(key, value.toString());
				}
			}
		}
		return mConnection;
	}

	@Override
	public InputStream getInputStream() throws Exception {
		return getConnection().getInputStream();
	}

	public String getLastModified() throws IOException {
		return getConnection().getHeaderField("Last-Modified");
	}

	public int getResponseCode() throws IOException {
		return getConnection().getResponseCode();
	}

	@Override
	public String getVersion() throws Exception {
		return (getResponseCode() == HttpURLConnection.HTTP_OK) ? "X.X" : null;
	}

	@Override
	public String toString() {
		return mUrl.toString();
	}

}
