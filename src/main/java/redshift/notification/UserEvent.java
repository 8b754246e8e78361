/*
 * Holds a timed user event with an id, a hit count, a start, an optional end and a clue. loadAll
 * reads all such events from a file of serialized objects, and toXml renders one event as an XML
 * event element.
 */
package redshift.notification;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserEvent implements Serializable {
	
	private static final long serialVersionUID = 2120213674362121142L;
	
	protected int id;
	protected int hit;
	private Date start;
	private Date end;
	private String clue;
	
	public static List<UserEvent> loadAll(String path) {
		List<UserEvent> out = new ArrayList<UserEvent>();
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			boolean continu = true;
			while (continu) {
				Object o = ois.readObject();
				if (o != null)
					out.add((UserEvent) o);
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
	
	public void markEnd() {
		// Only the first call sets the end; later calls keep that first moment.
		if (this.end == null)
			this.end = new Date();
	}

	public String toXml() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<event ");
		sb.append("id=\"").append(id).append("\" "); 
		// Seconds since the event started, measured when toXml runs.
		sb.append("time=\"").append(((new Date()).getTime() - start.getTime()) / 1000L).append("\" ");
		if (end != null)
			sb.append("delai=\"").append((end.getTime() - start.getTime()) / 1000L).append("\" ");
		sb.append("hit=\"").append(hit).append("\" ");
		sb.append(">");
		if (clue != null && !"".equals(clue))
			sb.append("<cle><![CDATA[").append(clue).append("]]></cle>");
		sb.append("</event>");
		
		return sb.toString();
	}
	
}
