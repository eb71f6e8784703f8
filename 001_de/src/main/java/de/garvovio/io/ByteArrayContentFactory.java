package de.garvovio.io;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * {@link ContentFactory} over the bytes of an array. The array is not copied.
 */
public class ByteArrayContentFactory implements ContentFactory {

  private static final long serialVersionUID = 1L;

  private final byte[] data;

  public ByteArrayContentFactory(byte[] data) {
    this.data = data;
  }

  @Override
  public InputStream getContent() {
    return new ByteArrayInputStream(data);
  }
}
