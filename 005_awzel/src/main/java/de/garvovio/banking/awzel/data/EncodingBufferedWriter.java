package de.garvovio.banking.awzel.data;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Buffered text output in a fixed character set for the report handlers. flush() writes the
 * buffer to the stream but does not close it.
 */
final class EncodingBufferedWriter {

  private final BufferedWriter writer;

  EncodingBufferedWriter(final OutputStream out, final Charset charset) {
    this.writer = new BufferedWriter(new OutputStreamWriter(out, charset));
  }

  void appendData(final CharSequence data) throws IOException {
    writer.write(data.toString());
  }

  void appendCharacter(final char c) throws IOException {
    writer.write(c);
  }

  void flush() throws IOException {
    writer.flush();
  }
}
