/*
 * Adds no fields or behaviour; each of the four constructors passes its arguments unchanged to the
 * superclass constructor with the same parameters, so callers can throw and catch it as its own
 * PmtTpInfException subtype.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Locator;

public class MssngPmtTpInfException extends PmtTpInfException {

  public MssngPmtTpInfException(String s, Locator locator) {
    super(s, locator);
  }

  public MssngPmtTpInfException(String s, Locator locator, Exception e) {
    super(s, locator, e);
  }

  public MssngPmtTpInfException(String s, String s1, String s2, int i,
    int j) {
    super(s, s1, s2, i, j);
  }

  public MssngPmtTpInfException(String s, String s1, String s2, int i,
    int j, Exception e) {
    super(s, s1, s2, i, j, e);
  }
}
