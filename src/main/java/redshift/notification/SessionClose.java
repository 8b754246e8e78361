/*
 * Records the closing of a session together with its creation time. These records are appended to
 * a file as serialized objects and can all be read back. toXml turns one record into a CLOSE
 * action element that reports how many seconds ago the close happened.
 */
package redshift.notification;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import redshift.push.PushConfig;
import redshift.util.FileUtil;

public class SessionClose implements Serializable {

	private static final long serialVersionUID = -9198043113740573236L;
	
	private String sessionId;
	private Date createdAt;

	public SessionClose(String sessionId) {
		this.sessionId = sessionId;
		// The creation moment is the reference point for the age computed in toXml, and it is kept
		// through serialization.
		this.createdAt = new Date();
	}

	/**
	 * The loop ends on a null object or on any exception, end of file included, and returns what
	 * was read so far; a missing file gives an empty list.
	 */
	public static List<SessionClose> loadAll(String path) {
		List<SessionClose> out = new ArrayList<SessionClose>();

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			boolean continu = true;
			while (continu) {
				Object o = ois.readObject();
				if (o != null)
					out.add((SessionClose) o);
				else
					continu = false;
			}
			ois.close();
		} catch (ClassNotFoundException e) {
		} catch (IOException i) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		return out;
	}

	public static void save(SessionClose sc, String path) {
		boolean isNew = false;
		File f = new File(path);
		// Only the first write to a path carries the stream header; later appends go through
		// NoHeaderObjectOutputStream.
		if (!f.exists())
			isNew = true;

		FileUtil.appendBytes(path, serialize(sc, isNew));
	}

	private static byte[] serialize(SessionClose obj, boolean isNew) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream os = null;
			if (isNew)
				os = new ObjectOutputStream(baos);
			else
				os = new NoHeaderObjectOutputStream(baos);

			os.writeObject(obj);
			os.close();
			return baos.toByteArray();
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Returns an empty string once the close is PushConfig.sessionTimeout seconds old or older.
	 */
	public String toXml() {
		StringBuilder sb = new StringBuilder();

		// Age in whole seconds, truncated: a close created 125,900 ms ago gives 125. If
		// PushConfig.sessionTimeout were 300, that age would still produce the CLOSE action.
		int time = (int) ((((new Date().getTime()) - createdAt.getTime()) / 1000L));
		
		if (time < PushConfig.sessionTimeout) {
			sb.append("<action ");
			sb.append("name=\"CLOSE\" ");
			sb.append("sessionid=\"").append(sessionId).append("\" ");
			sb.append("time=\"").append(time).append("\" ");
			sb.append("/>");
		}
		
		return sb.toString();
	}

}
