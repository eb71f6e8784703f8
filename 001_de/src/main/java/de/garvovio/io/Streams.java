package de.garvovio.io;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helper methods
 */
public class Streams {

  private static final int BUFFER_SIZE = 8192;

  private Streams() {
  }

  /**
   * Copies the rest of in to out. Neither stream is closed.
   *
   * @return the number of bytes copied
   */
  public static long copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[BUFFER_SIZE];
    long count = 0;
    int len;
    while ((len = in.read(buffer)) >= 0) {
      out.write(buffer, 0, len);
      count += len;
    }
    return count;
  }

  /**
   * Copies the rest of in to out.
   *
   * @param close whether both streams are closed afterwards, also when the copy fails
   * @return the number of bytes copied
   */
  public static long copy(InputStream in, OutputStream out, boolean close) throws IOException {
    try {
      return copy(in, out);
    } finally {
      if (close) {
        try {
          in.close();
        } finally {
          out.close();
        }
      }
    }
  }

  /**
   * Fills the whole buffer.
   *
   * @throws EOFException if the stream ends before
   */
  public static void readFully(InputStream in, byte[] buffer) throws IOException {
    readFully(in, buffer, 0, buffer.length);
  }

  /**
   * Reads exactly length bytes into the buffer from offset on.
   *
   * @throws EOFException if the stream ends before
   */
  public static void readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
    while (length > 0) {
      int len = in.read(buffer, offset, length);
      if (len < 0)
        throw new EOFException();
      offset += len;
      length -= len;
    }
  }

  /**
   * Reads the rest of the stream without closing it.
   */
  public static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    copy(in, out);
    return out.toByteArray();
  }

  /**
   * Reads the rest of the stream and closes it, also when reading fails.
   */
  public static byte[] readAllAndClose(InputStream in) throws IOException {
    try {
      return readAll(in);
    } finally {
      in.close();
    }
  }
}
