package org.jalvovia.exceptions;

/**
 * A violation of the protocol, with the close code that answers it.
 */
public class ProtocolException extends Exception {

  private final int closeCode;

  public ProtocolException(int closeCode, Throwable cause) {
    super(cause);
    this.closeCode = closeCode;
  }

  public int getCloseCode() {
    return closeCode;
  }
}
