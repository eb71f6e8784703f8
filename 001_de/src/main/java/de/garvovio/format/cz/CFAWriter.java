/*
 * Writes a CZ file in IBM862: the header when constructed, then each item with '$' written between
 * consecutive items, the separator CFAParser accepts after a trailer. close must be called to
 * flush buffered output.
 */
package de.garvovio.format.cz;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Writer for CZ files.
 */
public class CFAWriter {
  
  private final Writer w;
  private boolean firstItem = true;
  
  
  public CFAWriter(CFAHeader header, OutputStream outputStream) throws IOException {
    w = new OutputStreamWriter(outputStream, Charset.forName("IBM862"));
    header.writeTo(w);
  }
  
  
  public void writeItem(CFAItem item) throws IOException {
    if (firstItem) {
      firstItem = false;
    } else {
      w.write('$');
    }
    item.writeTo(w);
  }


  public void close() throws IOException {
    w.close();
  }
  
}
