package org.jalvovia.message;

import java.util.Iterator;

/**
 * Headers, looked up without regard to case, and a body.
 */
public interface ReadableMessage {
  void putHeader(String key, String value);

  void setBody(byte[] value);

  String getHeader(String key);

  Iterator<String> getHeaderNames();

  boolean hasHeader(String name);

  byte[] getBody();
}
