package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code | Name | Type<br/>
 * <br/>
 * Indicates if an amount is credited or debited.
 * 
 * Code-Data:<br/>
 * Mandatory: Code List Element<br/>
 * Indicates if an amount is credited or debited.
 */
public class CreditDebitCode extends TextValue {
  private static final long serialVersionUID = 1L;

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param value
   *          value of the element
   */
  public CreditDebitCode(String value) {
    super(value);
  }

  /**
   * Default constructor.
   */
  public CreditDebitCode() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
  static {
    ALLOWED_VALUES.add("CRDT");
    ALLOWED_VALUES.add("DBIT");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // This is an exact, case-sensitive membership test, so "crdt" or " CRDT" fails. With a null
    // value, contains returns false and the message shows 'null'. The test runs after the base
    // class has handled the element.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }
}
