/*
 * Holds a CashAccountType4Code text value and, when parsed, rejects any text outside a fixed set
 * of sixteen four-letter codes.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML Type Name: CashAccountType4Code
 */
public class CashAccountType4Code extends TextValue {
  
  /**
   * Create a new text value  
   */
  public CashAccountType4Code(String value) {
    super(value);
  }
  
  /**
   * Constructor needed by ElementParser. Use specialized constructor
   * instead!
   */
  
  public CashAccountType4Code() {
  }
  
  /**
   * Serial ID
   */
  private static final long serialVersionUID = 1L;
  
  // All allowed values
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(16);
  
  static {
    // The set is filled once when the class loads, and its initial capacity of 16 matches the
    // number of codes added.
    ALLOWED_VALUES.add("CACC");
    ALLOWED_VALUES.add("CASH");
    ALLOWED_VALUES.add("CHAR");
    ALLOWED_VALUES.add("CISH");
    ALLOWED_VALUES.add("COMM");
    ALLOWED_VALUES.add("LOAN");
    ALLOWED_VALUES.add("MGLD");
    ALLOWED_VALUES.add("MOMA");
    ALLOWED_VALUES.add("NREX");
    ALLOWED_VALUES.add("ODFT");
    ALLOWED_VALUES.add("ONDP");
    ALLOWED_VALUES.add("SACC");
    ALLOWED_VALUES.add("SLRY");
    ALLOWED_VALUES.add("SVGS");
    ALLOWED_VALUES.add("TAXE");
    ALLOWED_VALUES.add("TRAS");
  }
  
  /**
   * The String constructor does no set check in this class, so only this parse-time path enforces
   * the codes.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The base class's end handling runs first; a value missing from the set, such as "ABCD", then
    // raises a SAXParseException that carries the parser's locator.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed",
          parser.getLocator());
    }
  }
}
