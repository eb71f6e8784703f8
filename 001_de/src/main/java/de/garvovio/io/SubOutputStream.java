package de.garvovio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * {@link OutputStream}'s, deren letzten Bytes abgezweigt werden.
 * d.h. Bytes werden nur in den Zielstream rausgeschrieben, wenn soviele Bytes nachkommen,
 * dass im Moment soviele anderen Bytes noch zurückgehalten werden. <br>
 * die letzten Bytes stehen über {@link #getLastBytes()} zur Verfügung.
 */
public class SubOutputStream extends FilterOutputStream {

  /**
   * The trailing endSize bytes are never passed to out. Everything before them goes out once the
   * buffer overflows, or on close().
   */
  private byte[] end;
  private int endSize;
  private int iEnd;

  /**
   * ctor mit der Ziel und die Anzahl der Bytes, die gefiltert werden sollen
   * @param out Ziel
   * @param endSize
   */
  public SubOutputStream(OutputStream out, int endSize) {
    super(out);
    this.endSize = endSize;
    end = new byte[endSize * 2];   // wegen Effizienz, werden mehr genommen, damit nicht bei jrder Nachschrift kopiert werden muss
    iEnd = 0;
  }

  /**
   * @return die Bytes bis zu endSize die bis jetzt reingeschrieben wurden.
   */
  public byte[] getLastBytes()
  {
    byte[] result;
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
   * {@inheritDoc}
   */
  @Override
  public void close() throws IOException
  {
    // Example: 10 bytes held with endSize 4 writes 6; the last 4 stay available through
    // getLastBytes().
    if (iEnd - endSize > 0) out.write(end, 0, iEnd - endSize); // Rest sicher rausschreiben
    out.close();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(int b) throws IOException
  {
    if (iEnd < end.length) end[iEnd++] = (byte) b;
    else {
      // Puffer voll: vorderen Teil rausschreiben
      out.write(end, 0, endSize);
      // Runterschieben
      System.arraycopy(end, endSize, end, 0, endSize);
      end[endSize] = (byte) b;
      iEnd = endSize +1;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(byte[] buf, int off, int len) throws IOException {
    // Everything held plus all but the block's last endSize bytes is forwarded, and those last
    // bytes become the new tail.
    if (len > endSize) { // komplett rausschreiben, end sollte nur endSize gross sein
      out.write(end, 0, iEnd);  // alten rest rausschreiben
      out.write(buf, off, len - endSize);
      System.arraycopy(buf, off + len - endSize, end, 0, endSize);
      iEnd = endSize;
    }
    else {
      if (len + iEnd > end.length) { // passt nicht rein; verkleinern
        // The older half is released. The remaining iEnd - endSize + len still exceeds endSize, so
        // the tail stays held back.
        out.write(end, 0, endSize);
        // Runterschieben
        System.arraycopy(end, endSize, end, 0, iEnd -endSize);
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
