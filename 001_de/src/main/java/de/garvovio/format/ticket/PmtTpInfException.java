/*
 * Exception type carrying an XML parse location on top of SAXParseException. Each constructor
 * hands its arguments unchanged to the matching superclass constructor, taking either a Locator or
 * explicit ids and position, with or without a cause.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class PmtTpInfException extends SAXParseException{

  public PmtTpInfException(String message, Locator locator) {
    super(message, locator);
  }

  public PmtTpInfException(String message, Locator locator, Exception cause) {
    super(message, locator, cause);
  }

  public PmtTpInfException(String message, String publicId, String systemId, int lineNumber, int columnNumber) {
    super(message, publicId, systemId, lineNumber, columnNumber);
  }

  public PmtTpInfException(String message, String publicId, String systemId, int lineNumber, int columnNumber, Exception cause) {
    super(message, publicId, systemId, lineNumber, columnNumber, cause);
  }
}
