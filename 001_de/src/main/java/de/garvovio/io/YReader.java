package de.garvovio.io;

import de.garvovio.util.SystemUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * {@link Reader}, bei dem auf dem Writer geschrieben wird, was vom reader eingelesen wird
 */
public class YReader extends Reader {

  private final Reader reader;
  private final Writer writer;
  /**
   * False with the two-argument constructor, so by default closing this reader leaves the writer
   * open.
   */
  private final boolean closeOutput;

  /**
   * ctor
   * @param r aus welchem reader gelesen wird
   * @param w auf welchen writer geschrieben wird
   */
  public YReader(Reader r, Writer w) {
    this(r, w, false);
  }

  /**
   * ctor
   * @param r aus welchem reader gelesen wird
   * @param w auf welchen writer geschrieben wird
   * @param closeOutput if closing {@link YReader} will also close output
   */
  public YReader(Reader r, Writer w, boolean closeOutput) {
    reader = r;
    writer = w;
    this.closeOutput = closeOutput;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() throws IOException
  {
    // The writer is closed before the reader.
    if (closeOutput) SystemUtils.close(writer);
    reader.close();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int read(char cbuf[], int off, int len) throws IOException {
    int n = reader.read(cbuf, off, len);
    // Only characters actually read are mirrored; at end of stream nothing is written.
    if (n > 0) writer.write(cbuf, off, n);
    return n;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int read() throws IOException {
    int i = reader.read();
    if (i >= 0) writer.write(i);
    return i;
  }

  }
