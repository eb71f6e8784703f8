package de.garvovio.io;

import java.io.IOException;
import java.io.Writer;

/**
 * {@link Writer}, der auf zwei anderd Writer schreibt.
 */
public class YWriter extends Writer {

  private final Writer w1, w2;

  /**
   * ctor
   * @param writer1 erster Writer
   * @param writer2 zweiter Writer
   */
  public YWriter(Writer writer1, Writer writer2) {
    w1 = writer1;
    w2 = writer2;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() throws IOException {
    w1.close();
    w2.close();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void flush() throws IOException {
    w1.flush();
    w2.flush();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(char[] cbuf, int off, int len) throws IOException {
    // Writer's single-char and string writes end up here, so all output reaches w1 first and then
    // w2.
    w1.write(cbuf, off, len);
    w2.write(cbuf, off, len);
  }
}
