package de.garvovio.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Source of data that can be read more than once: each call of getContent() gives a new stream
 * over the whole content.
 */
public interface ContentFactory extends Serializable {

  /**
   * @return a new stream over the whole content; the caller closes it
   * @throws IOException if the content can not be opened
   */
  InputStream getContent() throws IOException;
}
