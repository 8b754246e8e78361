/*
 * Records that a push notification with a given id was opened. Each record is appended to a file
 * as a serialized object, all records can be read back, and one record renders as an XML action
 * element.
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

public class PushOpenReport implements Serializable {

	private static final long serialVersionUID = 5982303177194575438L;
	
	private long pushId;

	public PushOpenReport(long pushId) {
		this.pushId = pushId;
	}

	/**
	 * Reads objects until readObject returns null or throws. End of file, a missing file or an
	 * unknown class all end the loop silently with the records read so far.
	 */
	public static List<PushOpenReport> loadAll(String path) {
		List<PushOpenReport> out = new ArrayList<PushOpenReport>();

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			boolean continu = true;
			while (continu) {
				Object o = ois.readObject();
				if (o != null)
					out.add((PushOpenReport) o);
				else
					continu = false;
			}
			ois.close();
		} catch (ClassNotFoundException e) {
		} catch (IOException i) {
		} finally {
			if (fis != null)
				try { fis.close(); } catch (IOException e) { }
		}

		return out;
	}

    public static void save(PushOpenReport open, String path) {
    	boolean isNew = false;
    	File f = new File(path);
    	// A new file receives a full serialization header; an existing one gets a header-less
    	// record from NoHeaderObjectOutputStream, so the file stays one readable stream.
    	if (! f.exists())
    		isNew = true;
    	
    	FileUtil.appendBytes(path, serialize(open, isNew));
    }

    private static byte[] serialize(PushOpenReport obj, boolean isNew)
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

	public long getPushId() {
		return pushId;
	}
	
	/**
	 * For push id 42 the output is a PUSHNOTIFICATIONOPEN action element holding one param named
	 * push whose text is 42.
	 */
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<action name=\"PUSHNOTIFICATIONOPEN\">");
		
		sb.append("<param name=\"push\">");
		sb.append(pushId);
		sb.append("</param>");
		
		sb.append("</action>");
		
		return sb.toString();
	}
	
	
	
}
