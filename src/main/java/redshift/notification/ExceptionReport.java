/*
 * Holds one captured error (id, level, time, message, stack trace, version and session id) as a
 * serializable value. toXml renders it as an XML exception element whose time attribute is the
 * report's age in seconds, measured when toXml runs.
 */
package redshift.notification;

import java.io.Serializable;
import java.util.Date;

public class ExceptionReport implements Serializable {
	
	private static final long serialVersionUID = -4800515486295819197L;
	
	protected String id;
	protected int level;
	protected Date time;
	protected String message;
	protected String stackTrace;
	protected String version;
	protected String sessionId;
	
	public ExceptionReport(String id, int level, Date time, String message, String stackTrace, String version, String sessionId) {
		this.id = id;
		this.level = level;
		// A null time is replaced by the construction moment, so toXml always has a time to
		// subtract.
		if (time == null)
			this.time = new Date();
		else
			this.time = time;
		this.message = message;
		this.stackTrace = stackTrace;
		this.sessionId = sessionId;
		this.version = version;
	}

	public String toXml() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<exception ");
		sb.append("id=\"").append(id).append("\" "); 
		sb.append("level=\"").append(level).append("\" ");
		// Whole seconds between the report time and now, truncated by integer division: a report
		// made 90,700 ms earlier gives 90.
		sb.append("time=\"").append(((new Date()).getTime() - time.getTime()) / 1000L).append("\" ");
		
		if (sessionId != null && !sessionId.isEmpty())
		    sb.append("idsession=\"").append(sessionId).append("\" ");
		
		sb.append("version=\"").append(version).append("\" ");	
		
		sb.append(">");
		sb.append("\t<message><![CDATA[").append(message).append("]]></message>");
		sb.append("\t<stacktrace><![CDATA[").append(stackTrace).append("]]></stacktrace>");
		sb.append("</exception>");
		
		return sb.toString();
	}
	
	

}
