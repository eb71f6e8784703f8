/*
 * A SAXParseException subtype with no added state whose four constructors mirror the parent's: a
 * message with either a Locator or public id, system id, line and column, each optionally wrapping
 * a cause.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class NbOfTxsException extends SAXParseException {

  public NbOfTxsException(String s, Locator locator) {
    super(s, locator);
  }

  public NbOfTxsException(String s, Locator locator, Exception e) {
    super(s, locator, e);
  }

  public NbOfTxsException(String s, String s1, String s2, int i, int j) {
    super(s, s1, s2, i, j);
  }

  public NbOfTxsException(String s, String s1, String s2, int i, int j,
    Exception e) {
    super(s, s1, s2, i, j, e);
  }
}
