/*
 * Static helpers for building query strings, percent-encoding, copying, reading and deleting files
 * and streams, turning layout attributes into configuration bundles, and converting bundles to
 * JSON.
 */
package com.valbedex.arnage.common;

import android.os.Bundle;
import android.util.AttributeSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class Util {

  public static final int BUF_SIZE = 1024 * 64;

  public static final String NAMESPACE = "http://schemas.android.com/apk/lib/com.valbedex.arnage";

  public static String addParameters(String url, Bundle parameters) {
    if (null != parameters) {
      for (String key : parameters.keySet()) {
        Object value = parameters.get(key);
        if (null != value) {
          if (url.indexOf("?") == -1) {
            url += "?";
          } else {
            url += "&";
          }
          url += encodeURIComponent(key) + "=" + encodeURIComponent(value.toString());
        }
      }
    }
    return url;
  }

  /**
   * Both streams are closed even when reading or writing fails, the output first.
   */
  public static void copyStream(InputStream input, OutputStream out) throws IOException {
    try {
      byte[] buffer = new byte[BUF_SIZE];
      int read = 1;
      while (read > 0) {
        read = input.read(buffer);
        if (read > 0) {
          out.write(buffer, 0, read);
        }
      }
    } finally {
      out.close();
      input.close();
    }
  }

  public static void deleteTree(File path) {
    if (path.isDirectory()) {
      for (File file : path.listFiles()) {
        deleteTree(file);
      }
    }
    // Children are removed before the directory itself, because a non-empty directory cannot be
    // deleted; a failed delete is ignored.
    path.delete();
  }

  /**
   * Turns form encoding into URI component encoding: "+" becomes %20 and ! ' ( ) ~ stay literal.
   * Example: "a b!" encodes to "a+b%21", then "a%20b!".
   */
  public static String encodeURIComponent(String uri) {
    try {
      return URLEncoder.encode(uri, "UTF-8").replaceAll("\\+", "%20")
              .replaceAll("\\%21", "!").replaceAll("\\%27", "'")
              .replaceAll("\\%28", "(").replaceAll("\\%29", ")")
              .replaceAll("\\%7E", "~");
    } catch (UnsupportedEncodingException e) {
      return uri;
    }
  }

  /**
   * Reads only the zone and debug attributes in the library namespace; an absent attribute is
   * stored as null, and a null element gives an empty bundle.
   */
  public static Bundle getConfig(AttributeSet element) {
    Bundle data = new Bundle();
    if (null != element) {
      for (String key : new String[] { "zone", "debug" }) {
        data.putString(key,
            element.getAttributeValue(Util.NAMESPACE, key));
      }
    }

    return data;
  }

  /**
   * Copies every attribute in the library namespace under its local name; attributes without a
   * namespace are skipped.
   */
  public static Bundle getConfig(XmlPullParser parser) {

    Bundle data = new Bundle();

    int count = parser.getAttributeCount();

    for (int i = 0; i < count; i++) {
      String namespace = parser.getAttributeNamespace(i);

      if (null == namespace) {
        continue;
      }

      if (namespace.equals(NAMESPACE)) {
        String value = parser.getAttributeValue(i);
        data.putString(parser.getAttributeName(i), value);

      }
    }

    return data;

  }

  /**
   * Decodes the streams as UTF-8 and joins them in order, closing each after reading it.
   */
  public static String getStreamAsString(InputStream... inputStreams) throws Exception {

    Reader reader;

    char[] buffer = new char[Util.BUF_SIZE];
    StringBuilder stringBuilder = new StringBuilder();

    for (InputStream inputStream : inputStreams) {
      reader = new InputStreamReader(inputStream, "UTF-8");
      try {
        int read = 0;
        do {
          read = reader.read(buffer);
          if (read > 0) {
            stringBuilder.append(buffer, 0, read);
          }
        } while (read >= 0);
      } finally {
        reader.close();
      }
    }

    return stringBuilder.toString();

  }

  public static JSONObject toJSON(Bundle aData) throws JSONException {

    JSONObject lResult = new JSONObject();

    for (String lKey: aData.keySet()) {

      // Values are stored as they are; JSONObject.put removes the key when the value is null.
      lResult.put(lKey, aData.get(lKey));

    }

    return lResult;

  }

}
