package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

/**
 * A parse exception that also provides the absolute
 * parser position.
 */
public class SAXPointException extends SAXParseException {
  private static final long serialVersionUID = 1L;
  
  private final int absPosition;

  /**
   * Creates a exception message with locator and absolute
   * parser position.
   */
  protected SAXPointException (String message, MyLocator locator) { 
    super (message, locator);
    // The position is copied now, so later locator movement does not change it.
    this.absPosition = locator.getAbsPosition();
  }
  
  /**
   * The absolute location of the error in parser input.
   */
  public int getAbsPosition () {
    return this.absPosition;
  }
}
