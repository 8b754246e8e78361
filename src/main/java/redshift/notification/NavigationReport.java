/*
 * Keeps a session's list of ReportItem entries, appends the report to a file as a Java-serialized
 * object, reads every object back from that file, and renders the items inside an XML nav element.
 * save stamps the session id, phone and version onto the report before writing. A new file gets a
 * full stream header and later records get none, so loadAll can read the whole file as one object
 * stream.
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
import java.util.List;

import redshift.util.FileUtil;

public class NavigationReport implements Serializable {

	private static final long serialVersionUID = -3668681864835211121L;
	
	private String sessionId;
	private String phone;
	private String version;
	private List<ReportItem> items;

	/**
	 * Returns the reports read until readObject yields null or throws. The EOFException at the
	 * file's end, a missing file and an unknown class are all swallowed, so the caller gets what
	 * was read before, possibly an empty list.
	 */
	public static List<NavigationReport> loadAll(String path) {
		List<NavigationReport> out = new ArrayList<NavigationReport>();

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			boolean continu = true;
			while (continu) {
				Object o = ois.readObject();
				if (o != null)
					out.add((NavigationReport) o);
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
	
    public static void save(NavigationReport report, String path, String sessionId, String phone, String version) {
    	// A null or empty item list writes nothing and leaves the report's fields unchanged.
    	if (report.items == null || report.items.size() <= 0)
    		return;
    	
    	report.sessionId = sessionId;
    	report.version = version;
    	report.phone = phone;
    	
    	boolean isNew = false;
    	File f = new File(path);
    	// The existence check picks the stream format. The first record carries the serialization
    	// header and later ones must not, since a second header inside the file would stop loadAll
    	// from reading past it.
    	if (! f.exists())
    		isNew = true;
    	
    	FileUtil.appendBytes(path, serialize(report, isNew));
  }

  private static byte[] serialize(NavigationReport obj, boolean isNew)
  {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
    	  ObjectOutputStream os = null;
    	  if (isNew)
    		  os = new ObjectOutputStream(baos);
    	  else
    		  os = new NoHeaderObjectOutputStream(baos);
    	  
          os.writeObject(obj);
          os.close();
          return baos.toByteArray();
      }
      catch (IOException e)
      {  }
      return null;
  }
  
  public String toXml() {
		StringBuilder sb = new StringBuilder();

		if (items == null || items.size() <= 0)
			return sb.toString();

		sb.append("<nav ");
		sb.append("id_session").append("=\"").append(sessionId).append("\" ");
		sb.append("phone").append("=\"").append(phone).append("\" ");
		sb.append("version").append("=\"").append(version).append("\"");
		sb.append(">");
		for (ReportItem ni : items)
			sb.append(ni.toXml());
		sb.append("</nav>");

		return sb.toString();
	}
  
  /**
   * Builds the same element as toXml, but with the given phone and version instead of the stored
   * ones and without the session id attribute.
   */
  public String toXmlWith(String phone, String version) {
		StringBuilder sb = new StringBuilder();

		if (items == null || items.size() <= 0)
			return sb.toString();

		sb.append("<nav ");
		sb.append("phone").append("=\"").append(phone).append("\" ");
		sb.append("version").append("=\"").append(version).append("\"");
		sb.append(">");
		for (ReportItem ni : items)
			sb.append(ni.toXml());
		sb.append("</nav>");

		return sb.toString();
	}

	
}
