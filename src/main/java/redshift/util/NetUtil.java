/*
 * Holds HTTP helpers plus a DES and Base64 codec. Form data arrives as "name=value&…", each name
 * and value is URL-encoded as UTF-8, and the result is appended to the URL for GET or written as
 * the body otherwise. Responses are read byte by byte and decoded with the platform default
 * charset. An IOException comes back as a string starting with "Exception: " instead of being
 * thrown. encodeData and decodeData wrap desEncrypt and desDecrypt with Base64, stripping '=' and
 * swapping '+' for '_' on encode and reversing both on decode.
 */
package redshift.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.util.ByteArrayBuffer;

import redshift.push.Base64Codec;

public class NetUtil
{
	
	public NetUtil() {
			
	}
	
	/**
	 * Any method other than exactly "GET" (case-sensitive) is sent with a request body, and "GET"
	 * delegates to httpGet. postData must be non-null on both paths, because split is called on
	 * it.
	 */
	public static String fetchText (String strURL, String method, String postData){
		InputStream in = null;
		BufferedInputStream bin = null;
		ByteArrayBuffer baf;
		int readed;
		String fetched;
		
		if (!"GET".equals(method)) {
			String params = "";
			URLConnection conn;
			
			try {
				// Each pair gets a trailing "&", and a name without "=" gets an empty value: "a=1
				// 2&b" becomes "a=1+2&b=&", since URLEncoder turns a space into "+".
				for (String param: postData.split("&")) {
					String[] nameval = param.split("=", 2);
					if (nameval.length > 0) {
						params += URLEncoder.encode(nameval[0], "UTF-8") + "=";
					}
					if (nameval.length > 1) {
						params += URLEncoder.encode(nameval[1], "UTF-8");
					}
					
					params += "&";
				}
				
				conn = new URL(strURL).openConnection();
			    conn.setDoOutput(true);
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
					
			    OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			    // The body ends with an extra CRLF CRLF after the encoded parameters.
			    wr.write(params + "\r\n\r\n");
			    wr.flush();
			    wr.close();
			} catch (IOException e) {		
				return "Exception: " + e.getMessage();
			}
			
			try {
				in = conn.getInputStream();
				bin = new BufferedInputStream(in);
				baf = new ByteArrayBuffer(255);
					
				while ((readed = bin.read()) != -1) {
					baf.append((byte) readed);
				}
					
				fetched = new String(baf.toByteArray());
					
			} catch (IOException e) {
				fetched = "Exception: " + e.getMessage();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (bin != null) {
						bin.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 	
		} else {
			fetched = httpGet(strURL, postData);
		}
				
		return fetched;
	}
	
	/**
	 * The encoded data is joined with "&" when the URL already has a query, else with "?":
	 * "path?x=1" plus "y=2" gives "path?x=1&y=2&". The connect timeout here is 3 seconds and the
	 * read timeout 5.
	 */
	public static String httpGet(String strURL, String data) {
		URLConnection conn;
		BufferedInputStream bin = null;
		ByteArrayBuffer baf;
		int get;
		String fetched;
		String partamStr = "";
		
		try {
			for (String param: data.split("&")) {
				String[] nameval = param.split("=", 2);
				if (nameval.length > 0) {
					partamStr += URLEncoder.encode(nameval[0], "UTF-8") + "=";
				}
				if (nameval.length > 1) {
					partamStr += URLEncoder.encode(nameval[1], "UTF-8");
				}

				partamStr += "&";
			}

			conn = new URL(strURL + (strURL.contains("?") ? ("&" + partamStr) : ("?" + partamStr))).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(5000);

		} catch (IOException e) {
			return "Exception: " + e.getMessage();
		}
		
	    try {
	    	bin = new BufferedInputStream(conn.getInputStream());
	    	baf = new ByteArrayBuffer(1024);

	    	while ((get = bin.read()) != -1) {
	    		baf.append((byte) get);
	    	}

	    	fetched = new String(baf.toByteArray());
	    } catch (IOException e) {
	    	fetched = "Exception: " + e.getMessage();
	    } finally {
	    	try {
	    		if (bin != null) {
	    			bin.close();
	    		}
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
	    }
		return fetched;
	}
	
	/**
	 * Behaves like the non-GET branch of fetchText, but can gunzip the response.
	 */
	public static String sendRequest(String strURL, String method, String postData, boolean forceGzip) {
		URLConnection conn;
		BufferedInputStream bin = null;
		ByteArrayBuffer baf;
		GZIPInputStream gis;
		int get;
		String fetched;
		
		if ("GET".equals(method)) {
			return httpGet(strURL, postData);
		}
		
		String params = "";
		
		try {
			for (String param: postData.split("&")) {
				String[] nameval = param.split("=", 2);
				if (nameval.length > 0) {
					params += URLEncoder.encode(nameval[0], "UTF-8") + "=";
				}
				if (nameval.length > 1) {
					params += URLEncoder.encode(nameval[1], "UTF-8");
				}
				
				params += "&";
			}
			
			conn = new URL(strURL).openConnection();
		    conn.setDoOutput(true);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			
		    OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
		    wr.write(params + "\r\n\r\n");
		    wr.flush();
		    wr.close();
		   
		} catch (IOException e) {		
			return "Exception: " + e.getMessage();
		}
			
		
		try {
			// forceGzip decides alone, with no check of response headers. If the response is not
			// gzip data, the GZIPInputStream constructor throws, and an "Exception: " string is
			// returned.
			if (forceGzip) {
				gis = new GZIPInputStream(conn.getInputStream()); 
				bin = new BufferedInputStream(gis);
			} else {
				bin = new BufferedInputStream(conn.getInputStream());
			}
			
			baf = new ByteArrayBuffer(2048);
			
			while ((get = bin.read()) != -1) {
				baf.append((byte) get);
			}
			
			fetched = new String(baf.toByteArray());
			
		} catch (IOException e) {
			fetched = "Exception: " + e.getMessage();
		} finally {
			try {
				if (bin != null) {
					bin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return fetched;
	}
	
	/**
	 * Sends the request on a new thread and discards both the response and any IOException. No
	 * timeouts are set. A body is written only when data yielded encoded parameters.
	 */
	public static void postAsync(final String url, final String data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				URLConnection conn;
				String partamStr = "";

				try {
					if (data != null && !data.isEmpty()) {
						for (String param : data.split("&")) {
							String[] nameval = param.split("=", 2);
							if (nameval.length > 0) {
								partamStr += URLEncoder.encode(nameval[0], "UTF-8") + "=";
							}
							if (nameval.length > 1) {
								partamStr += URLEncoder.encode(nameval[1], "UTF-8");
							}
							partamStr += "&";
						}
					}

					conn = new URL(url).openConnection();
					if (partamStr != "") {
						conn.setDoOutput(true);

						OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
						wr.write(partamStr + "\r\n\r\n");
						wr.flush();
						wr.close();
					}

					// Calling getInputStream makes the request go out. The stream is then closed
					// unread.
					InputStream inputStream = conn.getInputStream();
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}).start();
	}

	
	/**
	 * Key and IV bytes come from the strings as ASCII. DES works on 8-byte blocks, so the IV must
	 * be 8 bytes. Any failure is printed and returns null.
	 */
	public static byte[] desEncrypt(byte[] plainTextByte, String strKey, String ivKey){
		byte[] cipherText = null;
		try{
			byte[] key = strKey.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(key, "DES/CBC/PKCS5Padding");
		
			byte[] iv = ivKey.getBytes("ASCII");
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher cipher = null;
			
			cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
			cipherText = cipher.doFinal(plainTextByte);
		} catch (Exception e){
			e.printStackTrace();
		}
        return cipherText;
	}
	
	public static String encodeData(String plainText, String keyVar, String ivVar) {
		return encodeData(plainText, true, keyVar, ivVar);
	}
	
	/**
	 * The text is taken as UTF-8 bytes, optionally DES-encrypted, then Base64-encoded. If encoding
	 * throws, for example on a null cipher result, the result is "".
	 */
	public static String encodeData(String plainText, boolean encrypt, String keyVar, String ivVar){
		byte[] plainTextBytes;
		byte[] cipherByte;
		String encoded;
        
        try {
        	plainTextBytes = plainText.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
			plainTextBytes = new byte[0];
		}
        
        cipherByte = plainTextBytes;
        if (encrypt) {
        	cipherByte = desEncrypt(plainTextBytes, keyVar, ivVar);
        }
        try{
			encoded = new String(Base64Codec.encode(cipherByte));
		} catch (Exception e) {
			encoded = "";
		}
		if (encrypt) {
			// Only the encrypted form is changed: Base64 "ab+c/d==" becomes "ab_c/d". '_' is not
			// in the Base64 alphabet, so decodeData can reverse the swap exactly.
			while (encoded.endsWith("=")) {
				encoded = encoded.substring(0, encoded.length() - 1);
			}
			//+转换为_
			encoded = encoded.replace("+", "_");
		}
		return encoded;
	}
	
	public static String decodeData(String encoded, String keyVar, String ivVar) {
		return decodeData(encoded, true, keyVar, ivVar);
	}
		
	/**
	 * Any failure, including a null result from desDecrypt, returns the literal "ERROR" instead of
	 * throwing.
	 */
	public static String decodeData(String encoded, boolean decrypt, String keyVar, String ivVar){
		byte[] data;
		String encodeTemp = encoded;
		if (decrypt) {
			//服务器传过来的_=还原
			encodeTemp = encodeTemp.replaceAll("_", "+");
			//=号还原
	        int eqCount = (int) Math.ceil((encodeTemp.length() / 4.0));
	        // Pads back to a multiple of 4: a length of 6 gives ceil(6/4)=2 groups, so 8-6=2 '='
	        // are added, and a length of 8 adds none.
	        int eqReq = 4 * eqCount - encodeTemp.length();

	        for (int i = 0; i < eqReq; i++) {
	            encodeTemp += "=";
	        }
		}
        try {
            // Spaces are also turned back into '+', which restores a '+' that arrived as a space.
            data = Base64Codec.decode(encodeTemp.replace(" ", "+"));
            if (decrypt) {
            	data = desDecrypt(data, keyVar, ivVar);
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        	return "ERROR";
        }
	}
	
	/**
	 * Mirrors desEncrypt with the same key and IV rules. A wrong key or bad padding is printed and
	 * gives null.
	 */
	public static byte[] desDecrypt(byte[] cipherText, String strKey, String ivKey) {
	    byte[] plainText = null;

        try {
            byte[] key = strKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(key, "DES/CBC/PKCS5Padding");

            byte[] iv = ivKey.getBytes("ASCII");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
                plainText = cipher.doFinal(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return plainText;
	 }
}
