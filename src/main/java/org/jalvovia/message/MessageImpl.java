/*
 * Stores headers in a case-insensitive sorted map and keeps the body as a plain byte array.
 */
package org.jalvovia.message;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class MessageImpl implements ReadableMessage {
  /**
   * Keys compare ignoring case, so "Host" and "host" are one entry and a later put replaces the
   * earlier value. Names iterate in case-insensitive alphabetical order.
   */
  private TreeMap<String,String> headers = new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
  private byte[] body;

  public MessageImpl() {
  }

  @Override
  public void putHeader( String key, String value ) {
    headers.put( key, value );
  }

  @Override
  public void setBody( byte[] value ) {
    body = value;
  }

  @Override
  public String getHeader( String key ) {
    String s = headers.get( key );
    // An absent header reads as "", so callers must use hasHeader to tell missing from empty.
    if (s == null) {
      s = "";
    }
    return s;
  }

  @Override
  public Iterator<String> getHeaderNames() {
    return (Collections.unmodifiableSet( headers.keySet() ).iterator());
  }

  @Override
  public boolean hasHeader( String name ) {
    return (headers.containsKey( name ));
  }

  @Override
  public byte[] getBody() {
    // Returns the stored array reference, which is null until setBody is called.
    return body;
  }
}
