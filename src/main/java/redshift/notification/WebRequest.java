/*
 * Describes a web request by id and parameters, derives an MD5 hex string from them, and renders
 * the request as a WEBREQUEST action element. Only lastUpdate survives serialization. The id,
 * parameters and flags are transient, so after load they come back as 0, null and false.
 */
package redshift.notification;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import redshift.push.PushConfig;

public class WebRequest implements Serializable {

	private static final long serialVersionUID = 6267076384922043902L;

	public Date lastUpdate;
	public transient boolean flagged;
	
	private transient int requestId;
	private transient Hashtable<String, String> params;
	
	private transient boolean checkUpdate;

	/**
	 * Each object in the file overwrites the previous one, so the last stored request is returned.
	 * The result is null if the file is missing, empty or unreadable.
	 */
	public static WebRequest load(String path) {
		WebRequest result = null;
		FileInputStream fis = null;
	
		try {
			fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			
			boolean continu = true;
			while (continu) {
				Object o = ois.readObject();
				if (o != null)
					result = (WebRequest) o;
				else
					continu = false;
			}
			
			ois.close();
		} catch (ClassNotFoundException e) {
		} catch (IOException i) {
		} finally {
			if (fis != null)
				try { fis.close(); } catch (IOException e) {}
		}
		
		return result;
	}
	
	private String md5(String in) { 
	    MessageDigest digest;
	    try {
	        digest = MessageDigest.getInstance("MD5");
	        digest.update(in.getBytes());
	        byte[] messageDigest = digest.digest();

	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < messageDigest.length; i++)
	            sb.append(Integer.toHexString(0xFF & messageDigest[i]));
	        return sb.toString();
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    // Without an MD5 provider the input string itself is returned in place of the digest.
	    return in;
	}

	public String hash() {
		String concat = requestId+"";
		if (params != null) {
			Vector<String> items = new Vector<String>(params.keySet());
			// Sorting the keys makes the hash independent of Hashtable order: id 7 with params b=2
			// and a=1 hashes the string 7a=1b=2.
			Collections.sort(items);
			for(String item : items)
				concat += item + "=" + params.get(item);
		}
		
		return md5(concat);
	}
	
	public String toXml(String name, String hash) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<action ");
		sb.append("name=\"WEBREQUEST\" ");
		sb.append("id=\"").append(requestId).append("\" ");
		// last is written only when lastUpdate is set, and it is formatted with
		// PushConfig.dateFormat.
		sb.append(lastUpdate != null ? "last=\""+PushConfig.dateFormat.format(lastUpdate)+"\" " : "");
		sb.append("delimiter=\"").append(name).append("\" ");
		// The hash argument is written verbatim as userstate; toXml does not compute it.
		sb.append("userstate=\"").append(hash).append("\" ");
		sb.append(checkUpdate ? "checkupdate=\"1\" " : "");
		sb.append(">");
		if (params != null && params.size() > 0) {
			// Parameters are written in the Hashtable's enumeration order, which, unlike the order
			// in hash, is not sorted.
			Enumeration<String> enumer = params.keys();
			while (enumer.hasMoreElements()) {
				String key = enumer.nextElement();
				if (params.get(key) != null)
					sb.append("<param name=\"").append(key).append("\"><![CDATA[").append(params.get(key)).append("]]></param>");
				else
					sb.append("<param name=\"").append(key).append("\"><![CDATA[]]></param>");
			}
		}
		sb.append("</action>");
		
		return sb.toString();
	}

	
	public void setLastUpdate(Date last) {
		this.lastUpdate = last;
	}

}
