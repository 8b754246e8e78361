/*
 * Parses an XML document of notification elements into Notification2 objects with a SAX handler.
 * Each top-level notification takes its level, format and date from attributes. Its title,
 * message, button, command and parameter children, or for the custom format its text, are gathered
 * as URL-decoded strings. The handler tracks nesting depth so that only children of the outermost
 * notification are read, and it adds the notification to the list when that element closes.
 */
package redshift.notification;

import java.io.CharArrayReader;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Notification2 {
	
	public static enum NotificationType {
		custom,
		popup,
		command,
	}

	public int level;
	public NotificationType type;
	public String date;
	
	// OPTIONNEL si type != custom
	public String title;
	public String message;
	public String button;
	public String command;
	public List<String[]> parameters;
	
	// OPTIONNEL si type == custom
	public String customText;
	
	/**
	 * Returns null when the parser cannot be built or the parse throws; otherwise it returns the
	 * handler's list, which may be empty.
	 */
	public static List<Notification2> parse(String xml) {
		List<Notification2> out = null;

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities are never fetched
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			NotificationHandler handler = new NotificationHandler();
			reader.setContentHandler(handler);
			
			InputSource source = new InputSource(
					new CharArrayReader(xml.toCharArray()));
			reader.parse(source);

			out = handler.getNotifications();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return out;
	}
	
	static class NotificationHandler extends DefaultHandler {
		
		List<Notification2> notifications;
		Notification2 current;
		private StringBuffer text;
		
		private boolean collecting;
		/**
		 * This is -1 outside any notification, 0 inside the outermost one, and higher inside
		 * nested notification elements; child fields are read only at 0.
		 */
		private int depth;
		
		private String[] parameter;
		
		NotificationHandler() {
			this.depth = -1;
			this.notifications = new ArrayList<Notification2>();
		}
		
		public List<Notification2> getNotifications() {
			return notifications;
		}
		
		/**
		 * The third argument is a length, not an end index. One element's text may arrive over
		 * several calls, so the chunks are appended to the buffer.
		 */
		public void characters(char[] p, int s, int e) {
			if (collecting) {
				if (text != null) {
					text.append(new String(p, s, e));
				} else {
					text = new StringBuffer(new String(p, s, e));
				}
			}
		}
		
		public void endElement(String namespaceURI, String lName, String qName) throws SAXException {
			if (lName.equals("notification")) {
				depth--;
				if (depth < 0) {
					depth = -1;
					if (current.type == null) {
						// A notification whose start failed is not added.
						return;
					}
					// Custom text is whatever was collected since the last direct child started,
					// or since the notification opened if it has no children.
					if (current.type.equals(NotificationType.custom) && text != null) {
						current.customText = URLDecoder.decode(text.toString());
						text = null;
					}
					notifications.add(current);
				}
			}
			else if (depth == 0 && lName.equals("title")) {
				if (text != null) {
					current.title = URLDecoder.decode(text.toString());
					text = null;
				}
				collecting = false;
			}
			else if (depth == 0 && lName.equals("message")) {
				if (text != null) {
					current.message = URLDecoder.decode(text.toString());
					text = null;
				}
				collecting = false;
			}
			else if (depth == 0 && lName.equals("button")) {
				if (text != null) {
					current.button = URLDecoder.decode(text.toString());
					text = null;
				}
				collecting = false;
			}
			else if (depth == 0 && lName.equals("command")) {
				if (text != null) {
					current.command = URLDecoder.decode(text.toString());
					text = null;
				}
				collecting = false;
			}
			else if (depth == 0 && lName.equals("parameter")) {
				// A parameter with no text is dropped; otherwise its decoded value completes the
				// name/value pair begun in startElement.
				if (text != null) {
					if (current.parameters == null)
						current.parameters = new ArrayList<String[]>();
					parameter[1] = URLDecoder.decode(text.toString());
					current.parameters.add(parameter);
					text = null;
				}
				collecting = false;
			} 
		}

		public void startElement(String namespaceURI, String lName, // local name
				String qName, // qualified name
				Attributes attrs) throws SAXException {
			try {
				if (lName.equals("notification")) {
					if (depth < 0) {
						current = new Notification2();
						
						// A missing or non-numeric level, or a missing format, throws here before
						// depth++ runs, which leaves type null and depth at -1. The matching end
						// tag then takes depth to -2, resets it to -1 and skips the notification.
						current.level = Integer.parseInt(attrs.getValue("level"));
						// Any format other than custom or popup becomes command.
						current.type = (attrs.getValue("format").equals("custom")) ?
								NotificationType.custom
								: (attrs.getValue("format").equals("popup")) ? NotificationType.popup : NotificationType.command;
						current.date = attrs.getValue("date");
						collecting = true;
					}
					depth++;
				} else if (depth == 0 && current.type.equals(NotificationType.custom)) {	
					text = null;
					collecting = true;
				} else if (depth == 0 && (lName.equals("title") || lName.equals("message") || lName.equals("button") || lName.equals("command"))) {
					text = null;	
					collecting = true;
				} else if (depth == 0 && lName.equals("parameter")) {
					text = null;	
					collecting = true;
					parameter = new String[] { attrs.getValue("name"), null };
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
