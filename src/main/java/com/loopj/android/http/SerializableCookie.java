/*
 * Wraps an HttpClient cookie so it can be stored through Java serialization. writeObject writes
 * the cookie's name, value, comment, domain, expiry date, path, version and secure flag in a fixed
 * order. readObject reads them back in that same order into a new BasicClientCookie. getCookie
 * then returns that rebuilt cookie, or the wrapped one when nothing was rebuilt.
 */
package com.loopj.android.http;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * A serializable wrapper class around a cookie.
 */
public class SerializableCookie implements Serializable {

	private static final long serialVersionUID = 6374381828722046732L;

	/**
	 * Transient, so default serialization skips it; on a deserialized instance this final field
	 * stays null.
	 */
	private transient final Cookie cookie;
	private transient BasicClientCookie clientCookie;

	public SerializableCookie(Cookie cookie) {
		this.cookie = cookie;
	}

	/**
	 * The read order and types must match writeObject exactly, or the fields shift into the wrong
	 * setters.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		clientCookie = new BasicClientCookie(name, value);
		clientCookie.setComment((String) in.readObject());
		clientCookie.setDomain((String) in.readObject());
		clientCookie.setExpiryDate((Date) in.readObject());
		clientCookie.setPath((String) in.readObject());
		clientCookie.setVersion(in.readInt());
		clientCookie.setSecure(in.readBoolean());
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(cookie.getName());
		out.writeObject(cookie.getValue());
		out.writeObject(cookie.getComment());
		out.writeObject(cookie.getDomain());
		out.writeObject(cookie.getExpiryDate());
		out.writeObject(cookie.getPath());
		out.writeInt(cookie.getVersion());
		out.writeBoolean(cookie.isSecure());
	}

	/**
	 * A deserialized instance returns clientCookie; a freshly constructed one returns the wrapped
	 * cookie.
	 */
	public Cookie getCookie() {
        Cookie ret = cookie;
		if (clientCookie != null) {
			ret = clientCookie;
		}
		return ret;
	}
}
