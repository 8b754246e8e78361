package com.loopj.android.http;

import b.a.a.a.f.b_2;
import b.a.a.a.i.d.c_2;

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

	private transient final b_2 cookie;
	private transient c_2 clientCookie;

	public SerializableCookie(b_2 cookie) {
		this.cookie = cookie;
	}

	/**
	 * Fields must be read in exactly the order writeObject writes them: name and value first, then
	 * the remaining values, the int and the boolean. Changing either side alone corrupts the
	 * stream.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		clientCookie = new c_2(name, value);
		clientCookie.c((String) in.readObject());
		clientCookie.d((String) in.readObject());
		clientCookie.b((Date) in.readObject());
		clientCookie.e((String) in.readObject());
		clientCookie.a(in.readInt());
		clientCookie.a(in.readBoolean());
	}

	/**
	 * Reads go through the wrapped cookie, so this requires the instance to have been built with a
	 * non-null cookie.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(cookie.a());
		out.writeObject(cookie.b());
		out.writeObject(cookie.c());
		out.writeObject(cookie.f());
		out.writeObject(cookie.d());
		out.writeObject(cookie.g());
		out.writeInt(cookie.j());
		out.writeBoolean(cookie.i());
	}

	/**
	 * Prefers the deserialized copy. After readObject the transient cookie field is null, so only
	 * clientCookie holds data.
	 */
	public b_2 getCookie() {
        b_2 ret = cookie;
		if (clientCookie != null) {
			ret = clientCookie;
		}
		return ret;
	}
}
