package de.garvovio.io;

import java.io.OutputStream;
import java.io.Serializable;

/** OutputStream, das immer die ersten startSize und die letzten endSize Bytes in jeweils einem internen Puffer hält */
public class StartEndOutputStream extends OutputStream implements Serializable {
  /**
   * Every byte goes to both buffers; start stops filling once full, while end always keeps at
   * least the latest endSize bytes written.
   */
  private static final long serialVersionUID = 1L;
  private final byte[] start;
  private final byte[] end;
  private           int iStart = 0;
  private           int iEnd = 0;
  private final     int endSize;

  /**
   * ctor
   * @param startSize
   * @param endSize
   */
  public StartEndOutputStream(int startSize, int endSize) {
    start = new byte[startSize];
    // Twice endSize, so the held tail is shifted down only once per endSize bytes instead of on
    // every write.
    end   = new byte[endSize*2];
    this.endSize = endSize;
  }

  /**
   * die letzten Bytes bis zu endSize, die reingeschrieben wurden (oder weniger, wenn soviel nicht geschrieben wurde)
   * @return Zwischenspeicher
   */
  public byte[] getEnd() {
    byte[] result;
    // With more than endSize held, only the last endSize are returned.
    if (iEnd > endSize) {
      result = new byte[endSize];
      System.arraycopy(end, iEnd - endSize, result, 0, endSize);
    }
    else {
      result = new byte[iEnd];
      System.arraycopy(end, 0, result, 0, iEnd);
    }
    return result;
  }

  /**
   * die ersten Bytes, die in startSize reingegeben wurden (oder weniger, wenn soviel nicht geschrieben wurde)
   * @return first bytes
   */
  public byte[] getStart() {
    byte[] result = new byte[iStart];
    System.arraycopy(start, 0, result, 0, iStart);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  public void write(int b) {
    if (iStart < start.length) start[iStart++] = (byte) b;
    if (iEnd < end.length) end[iEnd++] = (byte) b;
    else {
      // Runterschieben
      System.arraycopy(end, endSize, end, 0, endSize);
      // After the shift the upper half sits at 0..endSize-1, so the new byte goes right behind it.
      end[endSize] = (byte) b;
      iEnd = endSize +1;
    }
  }
  /**
   * {@inheritDoc}
   */
  public void write(byte[] buf, int off, int len) {
    if (iStart < start.length) { // nicht endSize!
      int min = Math.min(len, start.length-iStart);
      System.arraycopy(buf, off, start, iStart, min);
      iStart += min;
    }
    if (len >= endSize) { // nicht komplett reinkopieren
      // Example: endSize 4 and a ten-byte block keep only its last four bytes; older tail content
      // is dropped because the block alone fills the window.
      System.arraycopy(buf, off +len -endSize, end, 0, endSize);
      iEnd = endSize;
    }
    else {
      if (len + iEnd > end.length) { // passt nicht rein; verschieben
        // Runterschieben
        System.arraycopy(end, endSize, end, 0, iEnd -endSize);
        // Here iEnd exceeds endSize, since len < endSize and len + iEnd went past 2*endSize.
        System.arraycopy(buf, off, end, iEnd -endSize, len);
        iEnd = iEnd - endSize + len;
      }
      else {
        System.arraycopy(buf, off, end, iEnd, len);
        iEnd = iEnd + len;
      }
    }
  }
}
