package de.garvovio.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * {@link InputStream} der nur wie eine begrenzte Bitrate bereitstellt.
 */
public class ThrottleInputStream extends FilterInputStream
{
  private int bitrate;
  private int chunk;
  private long lastBufferEmpty;

  /**
   * ctor.
   * @param in Input Datenquelle
   * @param bitrate Datenrate e.g. 64000
   */
  public ThrottleInputStream(InputStream in, int bitrate) {
    super(in);
    if (bitrate < 1) throw new IllegalArgumentException("Bit rate must be positive");
    this.bitrate= bitrate;
    // One second of data rounded up to whole bytes. For example, 64000 bit/s allows at most 8000
    // bytes per read.
    chunk = (bitrate + 7)/8;
    lastBufferEmpty = System.currentTimeMillis();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public int read() throws IOException {
    byte[] buf = new byte[1];
    // & 0xFF keeps byte values 0..255 apart from the -1 of end of stream.
    return read(buf, 0, 1) > 0 ? buf[0] & 0xFF : -1;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (len > chunk) len = chunk;
    int read = in.read(b, off, len);
    // End of stream or zero bytes leave the schedule unchanged.
    if (read <= 0) return read;

    // Moves the schedule by the transfer time of these bytes: 8000 bytes at 64000 bit/s add 1000
    // ms, and the read then sleeps until that moment.
    lastBufferEmpty += (read * 8000L)/bitrate;
    long now = System.currentTimeMillis();
    if (now < lastBufferEmpty) {
      try {
        Thread.sleep(lastBufferEmpty - now);
      }
      catch (InterruptedException ignored) {}
    }
    return read;
  }


  /**
   * maximale Blockgröße eines Lesevorgangs in Bytes.
   * @param chunk Blockgröße in Bytes
   */
  public void setChunk(int chunk) {
    if (chunk < 1) throw new IllegalArgumentException("Chunk size must be positive");
    this.chunk = chunk;
  }

  /**
   * der aktuellen Buffer als die nächste Aktion geleert anzunehmen. <br>
   * dh keine Geschwindigkeitslimitation bis zur nächsten Anfrage.
   */
  public void emptyBuffer() {
    lastBufferEmpty = System.currentTimeMillis();
  }

  /**
   * @return maximale bitrate (tatsächlich nicht immer erreichbar)
   */
  public int getBitrate() { return bitrate; }

}
