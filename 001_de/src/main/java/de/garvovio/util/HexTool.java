package de.garvovio.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Conversion between bytes and their hexadecimal notation
 */
public class HexTool {

  private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

  private HexTool() {
  }

  /**
   * @return two upper case hex digits per byte, e.g. "0AFF" for {0x0A, 0xFF}
   */
  public static String toHex(byte[] data) {
    return toHex(data, 0, data.length);
  }

  /**
   * @return two upper case hex digits for each of length bytes from offset
   */
  public static String toHex(byte[] data, int offset, int length) {
    StringBuilder sb = new StringBuilder(2 * length);
    for (int i = offset; i < offset + length; i++)
      sb.append(DIGITS[(data[i] >> 4) & 0x0F]).append(DIGITS[data[i] & 0x0F]);
    return sb.toString();
  }

  /**
   * @param separated whether the bytes are separated by ':', as in fingerprints
   */
  public static String toHex(byte[] data, boolean separated) {
    if (!separated)
      return toHex(data);
    StringBuilder sb = new StringBuilder(3 * data.length);
    for (int i = 0; i < data.length; i++) {
      if (i > 0)
        sb.append(':');
      sb.append(DIGITS[(data[i] >> 4) & 0x0F]).append(DIGITS[data[i] & 0x0F]);
    }
    return sb.toString();
  }

  /**
   * Writes the hex digits of the data to the stream.
   */
  public static void printHex(byte[] data, OutputStream out) throws IOException {
    for (byte b : data) {
      out.write(DIGITS[(b >> 4) & 0x0F]);
      out.write(DIGITS[b & 0x0F]);
    }
  }

  /**
   * Reads two hex digits per byte, upper or lower case; whitespace is skipped.
   *
   * @throws IllegalArgumentException for another character or an odd number of digits
   */
  public static byte[] fromHex(String hex) {
    ByteArrayOutputStream out = new ByteArrayOutputStream(hex.length() / 2);
    int high = -1;
    for (int i = 0; i < hex.length(); i++) {
      char c = hex.charAt(i);
      if (Character.isWhitespace(c))
        continue;
      if (high < 0) {
        high = charValue(c);
      } else {
        out.write((high << 4) | charValue(c));
        high = -1;
      }
    }
    if (high >= 0)
      throw new IllegalArgumentException("Odd number of hex digits");
    return out.toByteArray();
  }

  /**
   * @return the value 0 to 15 of a hex digit
   * @throws IllegalArgumentException if c is no hex digit
   */
  public static int charValue(char c) {
    int value = Character.digit(c, 16);
    if (value < 0)
      throw new IllegalArgumentException("No hex digit: " + c);
    return value;
  }

  /**
   * Removes the leading zero bytes, such as the sign byte of BigInteger.toByteArray(); at least one
   * byte is kept.
   */
  public static byte[] stripZeros(byte[] data) {
    int i = 0;
    while (i < data.length - 1 && data[i] == 0)
      i++;
    byte[] result = new byte[data.length - i];
    System.arraycopy(data, i, result, 0, result.length);
    return result;
  }
}
