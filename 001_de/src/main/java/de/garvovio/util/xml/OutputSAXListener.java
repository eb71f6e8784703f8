package de.garvovio.util.xml;

import java.nio.CharBuffer;

/**
 * Listener base class to handle parse events in the {@link OutputSAXParser}.
 */
public class OutputSAXListener {

  /**
   * Called when character data is received.
   * 
   * @param ch data characters.
   * @param start start of character data.
   * @param length length of character data.
   */
  public void characters (final char[] ch, final int start, final int length) {
  }

  /** Called on mode change. */
  public void mode (final CharMode newMode) {
  }

  /** Called at the end of the document. */
  public void endDocument() {
  }

  /** Called to eject currently unparsed data. */
  public void ejectUnparsedTail (final CharBuffer buffer) {
  }

  /** Marks start of element definition in parser source. */   
  public void elementStart () {
  }
  
  /** Marks start of element content definition in parser source. */   
  public void contentStart () {
  }
  
  /** Marks end of element content definition in parser source. */   
  public void contentEnd () {
  }
  
  /** Marks end of element definition in parser source. */   
  public void elementEnd () {
  }
  
  /** Called when a byte order mark is found. */   
  public void bomFound (byte[] bom) {
  }
  
}
