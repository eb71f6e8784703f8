/*
 * Holds a text code and, once its element has been parsed, rejects any value other than MERC, PRIV
 * or PUBL with a SAXParseException at the parser's current location.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code specifiying the which operational environment is used for performing the
 * cash management transaction.
 */

public class TransactionEnvironment1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public TransactionEnvironment1Code(String value) {
    super(value);
  }

  public TransactionEnvironment1Code() {
  }
  
  /**
   * Filled once by the static block below, with capacity 3 for the three codes.
   */
  private static final HashSet<String> ALLOWED_VALUES;

  static {
    ALLOWED_VALUES = new HashSet<>(3);
    ALLOWED_VALUES.add("MERC");
    ALLOWED_VALUES.add("PRIV");
    ALLOWED_VALUES.add("PUBL");
  }

  @Override
  protected void endElement(ElementParser parser) 
      throws SAXException {
    super.endElement(parser);
    // Runs after super.endElement so the inherited value is in place; matching is exact and
    // case-sensitive, so "PRIV" passes but "priv" fails, and a null value also fails because
    // HashSet.contains(null) is false here.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed",
          parser.getLocator());
    }    
  }

}
