package de.garvovio.util;

import java.util.Base64;

/**
 * Base64 encoding (RFC 4648) in one line, without line breaks
 */
public class Base64Util {

  private Base64Util() {
  }

  public static String encode(byte[] data) {
    return Base64.getEncoder().encodeToString(data);
  }

  /**
   * Line breaks and other characters outside the alphabet are ignored.
   */
  public static byte[] decode(String s) {
    return Base64.getMimeDecoder().decode(s);
  }
}
