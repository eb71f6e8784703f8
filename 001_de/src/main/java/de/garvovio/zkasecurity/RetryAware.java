package de.garvovio.zkasecurity;

/**
 * Interface for RSA private keys to be informed about the potential remaining PIN retries.
 */
public interface RetryAware {

  /**
   * The retry count arrives as raw bytes; this interface defines no decoding.
   */
  public void setRetries(byte[] retries);

}
