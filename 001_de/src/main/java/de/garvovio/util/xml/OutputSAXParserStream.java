package de.garvovio.util.xml;

import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An {@link OutputStream} that passes written bytes to an
 * {@link OutputSAXParser}, bridging its parse events to a
 * SAX2 ContentHandler.
 */
public class OutputSAXParserStream extends OutputStream {

  /**
   * Set to null by close; null marks the stream as closed.
   */
  private OutputSAXParser op;
  
  /**
   * Creates a bridging output stream to a parser and sets the
   * content handler.
   * 
   * @param handler SAX ContentHandler to receive parse events.
   * @throws IOException on failure to set the parser content handler.
   */
  public OutputSAXParserStream( ContentHandler handler ) 
    throws IOException 
  { this.op = new OutputSAXParser ();
    // The constructor may only throw IOException, so SAXException is wrapped with its cause kept.
    try {
      this.op.setContentHandler( handler );
    } catch (SAXException e) {
      IOException ioE = new IOException (getMessage (e));
      ioE.initCause( e );
      throw ioE;
    }
  }

  /**
   * Creates a bridging output stream to a parser. Be sure to set the
   * parse event handler on the parser, because this is not done here.
   * 
   * @param parser parser to receive the written data.
   */
  public OutputSAXParserStream( OutputSAXParser parser ) 
  { this.op = parser ;
  }

  /** {@inheritDoc} */
  @Override
  public void write( int b ) 
    throws IOException 
  { byte[] data = new byte[1];
    // Only the low 8 bits of b are kept, as OutputStream specifies.
    data[0] = (byte) b;
    write( data, 0, 1 );
  }
  
  /** {@inheritDoc} */
  @Override
  public void write( byte[] b ) 
    throws IOException 
  { write( b, 0, b.length );
  }

  /** 
   * Writes len bytes of data, starting at offset off, to the parser.
   * 
   * @param b byte array input buffer.
   * @param off offset on input bytes.
   * @param len length of input bytes to read.
   * 
   * @throws IOException on failure.
   */
  @Override
  public void write( byte[] b, int off, int len ) 
    throws IOException 
  { 
    // SAXException is converted because OutputStream.write can only throw IOException.
    try {
      this.op.write (b, off, len);
    } catch (SAXException se) {
      IOException ioE = new IOException (getMessage (se));
      ioE.initCause (se);
      throw ioE;
    }
  }

  /** {@inheritDoc} */
  @Override
  public void close() throws IOException { 
    // Closing a second time does nothing.
    if (this.op==null) {
      return;
    }
    try {
      this.op.close(); 
      // Cleared only after a successful close. If close throws, a later close tries again.
      this.op=null;
    } catch (SAXException e) {
      IOException ioE = new IOException (getMessage (e));
      ioE.initCause (e);
      throw ioE;
    }
  }

  /**
   * Format the message to report a parser state error somehow
   * helpful in handling XML parser errors.
   * 
   * @param e SAXException to be handled.
   * @return String representation of error to be output.
   */
  public static String getMessage (SAXException e) {
    if (!(e instanceof SAXParseException)) {
      return e.getMessage();
    }
    SAXParseException spe = (SAXParseException) e;
    StringBuilder msg = new StringBuilder();
    
    append (msg, "publicId", spe.getPublicId()); 
    append (msg, "systemId", spe.getSystemId()); 
    // A negative line or column means unknown, so it is left out.
    if (spe.getLineNumber()>=0) {
      append (msg, "lineNumber", 
          Integer.toString (spe.getLineNumber()));
    }
    if (spe.getColumnNumber()>=0) {
      append (msg, "columnNumber", 
          Integer.toString (spe.getColumnNumber()));
    }
    // The message comes last and has no key, e.g. "systemId: in.xml; lineNumber: 3; columnNumber:
    // 7; text".
    append (msg, null, spe.getMessage());
    return msg.toString();
  }

  private static void append (StringBuilder msg, String key, String value) {
    // Null values add nothing, not even a separator.
    if (value == null) {
      return;
    }
    if (msg.length()>0) {
      msg.append( "; " );
    }
    if (key!=null) {
      msg.append(key).append( ": " );
    }
    msg.append( value );
  }

}
