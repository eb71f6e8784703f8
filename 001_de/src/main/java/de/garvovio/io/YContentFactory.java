package de.garvovio.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * {@link ContentFactory}, die beim ersten Lesevorgang {@link YInputStream} zurückgibt.
 */
public class YContentFactory
  implements ContentFactory
{
  private static final long serialVersionUID = 1L;
  private final ContentFactory factory;
  private final OutputStream out;
  /**
   * Set by the first getContent() call; only that stream copies into out.
   */
  private       boolean written = false;

  /**
   * ctor.
   * @param factory zu lesende Rohdaten
   * @param out in dieses Stream werden die Daten reingeschrieben
   */
  public YContentFactory(ContentFactory factory, OutputStream out) {
    this.factory = factory;
    this.out = out;
  }

  /**
   * @return ursprüngliche Quelle, aus der über einen {@link YInputStream} geschrieben wird, wenn getContent() aufgerufen wird.
   */
  public ContentFactory getContentFactory() {
    return factory;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public InputStream getContent() throws IOException {
    if (written)
      return factory.getContent();
    else {
      // Later calls return the raw content, so out receives the data only once.
      written = true;
      return new YInputStream(factory.getContent(), out);
    }
  }
}
