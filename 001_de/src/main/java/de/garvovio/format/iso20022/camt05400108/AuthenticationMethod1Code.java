/*
 * A text code that must be one of eleven fixed values. The set is built once for the class. Each
 * instance checks its value against the set when its element ends, after the superclass has read
 * the text, and rejects anything else with a SAXParseException that includes the offending value
 * and the parser's location.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AuthenticationMethod1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public AuthenticationMethod1Code(String value) {
    super(value);
  }

  public AuthenticationMethod1Code() {
    super();
  }

  /**
   * Eleven entries with an initial capacity of 11, filled through an anonymous subclass's
   * initializer block, hence the suppressed serial warning.
   */
  @SuppressWarnings("serial")
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(11) {
    {
      add("BYPS");
      add("CPSG");
      add("FPIN");
      add("MANU");
      add("MERC");
      add("NPIN");
      add("PPSG");
      add("SCNL");
      add("SCRT");
      add("SNCT");
      add("UKNW");
    }
  };

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The lookup is exact and case-sensitive, so MERC passes while Merc or a null value ends
    // parsing with the exception below.
    if (!ALLOWED_VALUES.contains(this.value))
      throw new SAXParseException("Value '" + this.value + "' not allowed",
          parser.getLocator());
  }

}
