package de.garvovio.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * der eingelesene Stream so als auch rausgeschrieben.<br>
 */
public class YInputStream extends InputStream {

  private InputStream in;
  private OutputStream out;
  private boolean closeOutput = true;
  /**
   * Writes a closing marker to out once, before out is closed.
   */
  private boolean logClose = false;

  /**
   * Ausgang wird mit geschlossen!
   * @param in  einzulesender Stream
   * @param out rausgeschriebene Eingabe
   */
  public YInputStream(InputStream in, OutputStream out) {
    this(in, out, true);
  }

  /**
   * Ausgang wird mit geschlossen, falls closeOutput true!
   * @param in einzulesender Stream
   * @param out rausgeschriebene Eingabe
   * @param closeOutput wird beim close() {@link #close()} auch out geschlossen
   */
  public YInputStream(InputStream in, OutputStream out, boolean closeOutput) {
    this(in, out, closeOutput, false);
  }

  /**
   * Ausgang wird mit geschlossen, falls closeOutput true!
   * @param in einzulesender Stream
   * @param out rausgeschriebene Eingabe
   * @param closeOutput wird beim close() {@link #close()} auch out geschlossen
   * @param logClose
   */
  public YInputStream(InputStream in, OutputStream out, boolean closeOutput, boolean logClose) {
    this.in = in;
    this.out = out;
    this.closeOutput = closeOutput;
    this.logClose = logClose;
  }

    /**
     * {@inheritDoc}
     */
    public int read() throws IOException {
    int read = in.read();
    // Only real bytes are copied; the -1 of end of stream is not written.
    if (read >= 0) out.write(read);
    return read;
  }

  /**
   * {@inheritDoc}
   */
  public int read(byte[] b, int off, int len) throws IOException {
    int read = in.read(b, off, len);
    // Only bytes actually read are copied; a result of 0 or -1 writes nothing.
    if (read > 0) out.write(b, off, read);
    return read;
  }

  /**
   * schließt den internen Stream und, falls gewünscht, auch das Ausgabestream.
   * @throws IOException bei Lesefehlern
   */
  @Override
  public void close() throws IOException {
    in.close();
    if (closeOutput) {
      if (logClose) {
        try {
          // Failures writing the marker are swallowed so out still gets closed. The flag is
          // cleared so the marker appears at most once.
          out.write(("\n****** response received " +new Date()+ "\n").getBytes());
          logClose = false;
        }
        catch (Exception ignored) {}
      }
      out.close();
      // Cleared so a repeated close() does not close out again.
      closeOutput = false;
    }
  }
}
