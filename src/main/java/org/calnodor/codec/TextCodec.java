/*
 * Converts between Java strings and UTF-8 or ASCII bytes. UTF-8 decoding builds a fresh decoder
 * for each call and configures it from the shared static malformedAction. Decoding failures become
 * a ProtocolException with close code 1007. The other three methods wrap the checked
 * UnsupportedEncodingException in a RuntimeException.
 */
package org.calnodor.codec;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import org.jalvovia.exceptions.ProtocolException;

public class TextCodec {
  /**
   * Mutable static shared by every caller and applied to both malformed and unmappable input. With
   * REPORT, bad bytes make decode throw instead of being replaced.
   */
  public static CodingErrorAction malformedAction = CodingErrorAction.REPORT;

  public static String decodeUtf8(ByteBuffer buf) throws ProtocolException {
    CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
    decoder.onMalformedInput(malformedAction);
    decoder.onUnmappableCharacter(malformedAction);
    String result;
    try {
      // Mark and reset restore the buffer position after a successful decode, so the caller can
      // read the same bytes again. Any mark the caller had set is overwritten.
      buf.mark();
      result = decoder.decode(buf).toString();
      buf.reset();
    } catch (CharacterCodingException e) {
      // 1007: close code for payload data that is not valid UTF-8
      throw new ProtocolException(1007, e);
    }
    return result;
  }

  public static String decodeAscii(byte[] buf, int offset, int length) {
    try {
      return new String(buf, offset, length, "ASCII");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  public static byte[] encodeUtf8(String message) {
    try {
      return message.getBytes("UTF8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  public static byte[] encodeAscii(String message) {
    try {
      return message.getBytes("ASCII");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }
}
