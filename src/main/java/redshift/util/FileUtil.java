/*
 * Parses small XML strings into values or a settings map, and reads and writes files for an
 * Android app. getXmlValue pulls one text or CDATA value found by a tag path. parseConfig maps the
 * root "date" attribute and each "var" element by name, and falls back to the epoch formatted with
 * PushConfig.dateFormat when there is nothing to parse. writeFile replaces a file in the app's
 * private files directory, readFile prefers that file and otherwise reads a bundled asset, and
 * appendBytes appends to any path. Most failures are printed and turned into empty, null or
 * partial results rather than thrown.
 */
package redshift.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import redshift.push.PushConfig;

public class FileUtil
{
		
	/**
	 * Returns the value of the first element matching path, or "" when the XML does not parse or
	 * nothing matches. A path without "/" searches every descendant of the root by tag name.
	 */
	public static String getXmlValue(String path, String xml) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setIgnoringComments(true);
		dbf.setCoalescing(true);
		dbf.setNamespaceAware(false);
		dbf.setValidating(false);
		dbf.setIgnoringElementContentWhitespace(true);
		try {
			// When the parser supports this feature, any DOCTYPE declaration makes the parse fail,
			// which leaves doc null and returns "".
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// parser without this feature is used as it is
		}

        Document doc = null;
		try {
			DocumentBuilder builder = dbf.newDocumentBuilder();
			doc = builder.parse(new InputSource(new StringReader(xml)));
		} catch (IOException | ParserConfigurationException | SAXException e1) {
			// doc stays null
		}
		if (doc == null) {
			return "";
		}
		
		Element rootElement = doc.getDocumentElement();
		
		NodeList nodes;
		if (!path.contains("/")) {
			nodes = rootElement.getElementsByTagName(path);
		} else {
			String[] tagNames = path.split("/");
			// The first step searches under the document's first child, so segments are relative
			// to the root and never match the root itself. For "a/b" the result is the first b
			// found below the first a found below the root. Every segment but the last must match,
			// or the next step dereferences a null item.
			nodes = doc.getChildNodes();
			for (String tagName : tagNames) {
				nodes = ((Element) nodes.item(0)).getElementsByTagName(tagName);
			}
		}		
		
		if (nodes.getLength() > 0) {
			// Only the first child of the first match is read: CDATA yields its raw data, any
			// other child its node value, and no children yields "".
			if (nodes.item(0).getChildNodes().getLength() > 0 && nodes.item(0).getChildNodes().item(0).getNodeType() == Node.CDATA_SECTION_NODE) {
				return ((CDATASection)nodes.item(0).getChildNodes().item(0)).getData();
			} else {
				return nodes.item(0).getChildNodes().getLength() > 0 ? nodes.item(0).getChildNodes().item(0).getNodeValue() : "";
			}
		} else {
			return "";
		}
	}
	
	/**
	 * The returned map always holds "date_config". It comes from the root's date attribute, or is
	 * the epoch formatted with PushConfig.dateFormat when xml is null, empty or unparseable. A
	 * repeated var name keeps the last value.
	 */
	public static HashMap<String, String> parseConfig(String xml) {
		
		HashMap<String, String> configMap = new HashMap<>();
		
		if (xml == null || xml.isEmpty()) {
			configMap.put("date_config", PushConfig.dateFormat.format(new java.util.Date(0)));
			return configMap;
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setIgnoringComments(true);
		dbf.setCoalescing(true);
		dbf.setNamespaceAware(false);
		dbf.setValidating(false);
		dbf.setIgnoringElementContentWhitespace(true);
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// parser without this feature is used as it is
		}
		
        Document doc = null;
		try {
			DocumentBuilder builder = dbf.newDocumentBuilder();
			doc = builder.parse(new InputSource(new StringReader(xml)));
		} catch (IOException | ParserConfigurationException e1) {
			// doc stays null
		} catch (SAXException e) {
			// A malformed document is printed here, and then falls through to the same epoch-only
			// map as the other failures.
			e.printStackTrace();
		}
		if (doc == null) {
			configMap.put("date_config", PushConfig.dateFormat.format(new java.util.Date(0)));
			return configMap;
		}
		
		Element rootElement = doc.getDocumentElement();
		//获取日期
		configMap.put("date_config", rootElement.getAttribute("date"));
		//获取变量
		NodeList listVar = rootElement.getElementsByTagName("var");
		for (int s = 0; s < listVar.getLength(); s++) {
		    Element varElement = (Element) listVar.item(s);
			String configName = varElement.getAttribute("name");
			String configValue = "";
	        NodeList childVar = listVar.item(s).getChildNodes(); // <var></var>的内容
			// The last CDATA child wins. A text child is used, trimmed, only when it is the sole
			// child, so text mixed with CDATA yields the CDATA, and an empty var yields "".
			for (int j = 0; j < childVar.getLength(); j++) {
				if (childVar.item(j).getNodeType() == Node.CDATA_SECTION_NODE) {
					configValue = ((CDATASection) childVar.item(j)).getData().replace("'", "'");
				} else if (childVar.getLength() == 1 && childVar.item(j).getNodeType() == Node.TEXT_NODE) {
					configValue = childVar.item(j).getNodeValue().trim();
				}
			}
			configMap.put(configName, configValue);
		}		
		return configMap;
	}

	/**
	 * Deletes any existing file of that name under getFilesDir, then writes fileBody in
	 * MODE_PRIVATE using the platform default charset. Failures are only printed.
	 */
	public static void writeFile(String fileName, String fileBody, Context context) {

		FileOutputStream outStream = null;
		OutputStreamWriter outStreamWriter = null;
		
		try {
			if (new File(context.getFilesDir() + "/" + fileName).exists()) {
				new File(context.getFilesDir() + "/" + fileName).delete();
			}
			outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			outStreamWriter = new OutputStreamWriter(outStream);		
			outStreamWriter.write(fileBody);
			outStreamWriter.flush();	
		} catch (Exception e) {
			e.printStackTrace();			
		} finally {
			try {
				if (outStreamWriter != null) {
					outStreamWriter.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * fileName is a full path here, not a name under the files directory. The file is created if
	 * it is absent.
	 */
	public static void appendBytes(String fileName, byte[] data) {
		try {
			FileOutputStream outStream = new FileOutputStream(new File(fileName), true);
			outStream.write(data);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();			
		}	
	}
	
	/**
	 * Returns the private file's text if it exists. Otherwise it reads the asset
	 * commonPath/fileName, then falls back to fileName at the asset root when commonPath is null
	 * or that asset cannot be opened. Returns null if the private file fails to read or no asset
	 * opens.
	 */
	public static String readFile(String fileName, String commonPath, Context context) {

		File file = new File(context.getFilesDir() + "/" + fileName);
		char[] buf = new char[8192];
		FileInputStream inStream = null;
		InputStreamReader inStreamReader = null;
		String result;
		
		if (file.exists()) {
			int offset, n;
			offset = 0;		//缓冲区起始的偏移量
			// The array is sized to the file length, and the loop repeats short reads until the
			// array is full or the stream ends.
			byte[] data = new byte[(int) file.length()];
			try {	
				inStream = context.openFileInput(fileName);
				while (offset < data.length &&
						(n = inStream.read(data, offset, data.length - offset)) >= 0) {
					offset += n;
				}
				result = new String(data);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (inStream != null) {
						inStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {	
			result = null;
			try {
				if (commonPath != null) {
					try {
						inStreamReader = new InputStreamReader(context.getAssets().open(commonPath + "/" + fileName));
					} catch (Exception e) {
						inStreamReader = null;
					}
				}
				if (inStreamReader == null) {
					inStreamReader = new InputStreamReader(context.getAssets().open(fileName));
				}
				result = "";
				// substring(0, rc) keeps only the characters read this time, because buf still
				// holds leftovers from earlier, longer reads.
				for (int rc; (rc = inStreamReader.read(buf)) > 0;) {
					result += new String(buf).substring(0, rc);
				}
			} catch (Exception e) {
				// result keeps what was read so far, or null if no asset could be opened
			} finally {
				if (inStreamReader != null) {
					try {
						inStreamReader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}				
			}			
		}						
		return result;
	}
}
