package de.garvovio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * {@link OutputStream}, die nur eingeschränkte Bitrate in den internen Buffer rausgibt.
 */
public class ThrottleOutputStream extends FilterOutputStream
{
  private int bitrate;
  private int chunk;
  private long nextBufferEmpty;

  /**
   * ctor mit Parameter bitrate in Bit/s
   * @param out der eigentliche Zielstream
   * @param bitrate in Bit/s e.g. 64000
   */
  public ThrottleOutputStream(OutputStream out, int bitrate) {
    super(out);
    if (bitrate < 1) throw new IllegalArgumentException("Bitrate must be positive");
    this.bitrate = bitrate;
    chunk = (bitrate + 7)/8;
    nextBufferEmpty = System.currentTimeMillis();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(int b) throws IOException
  {
    byte[] buf = new byte[1];
    buf[0] = (byte) b;

    // Goes through the block path so that single bytes are paced too.
    write(buf, 0, 1);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(byte[] b, int off, int len) throws IOException
  {
    while (len > 0)
    {
      // Blocks of at most chunk bytes (one second's worth by default) spread the waits through a
      // large write.
      int n = len > chunk ? chunk : len;

      // The wait comes before the block goes out. For example, 4000 bytes at 64000 bit/s push the
      // due time 500 ms further.
      nextBufferEmpty += (n * 8000L)/bitrate;
      long now = System.currentTimeMillis();
      try
      {
        if (nextBufferEmpty > now) Thread.sleep(nextBufferEmpty - now);
      } catch (InterruptedException ignored) {}
      out.write(b, off, n);

      off += n;
      len -= n;
    }
  }

  /**
   * den aktuellen Buffer als geleert annehmen. <br>
   * dh keine Wartezeit aus bisherigen Ausgaben bei der nächsten Ausgabe.
   */
  public void emptyBuffer() {
    nextBufferEmpty = System.currentTimeMillis();
  }

  /**
   * Größe der Blöcke, zwischen denen bei Ausgaben gewartet wird.
   * @param chunk Größe der Blöcke in Bytes
   */
  public void setChunk(int chunk) {
    if (chunk < 1) throw new IllegalArgumentException("Chunk size must be positive");
    this.chunk = chunk;
  }

  /**
   * @return maximale bitrate (tatsächlich nicht immer erreichbar)
   */
  public int getBitrate() { return bitrate; }
}
