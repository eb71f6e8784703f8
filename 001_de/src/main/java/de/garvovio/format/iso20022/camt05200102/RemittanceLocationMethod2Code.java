package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 element: RemittanceLocationMethod2Code.
 * <p>Provides the list of possible methods to send a remittance advice to a creditor, for example, using the postal, fax or electronic services.</p>
 */
public class RemittanceLocationMethod2Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public RemittanceLocationMethod2Code(String value) {
    // No check against ALLOWED_VALUES here; only parsing in endElement rejects unknown codes.
    super(value);
  }

  public RemittanceLocationMethod2Code() {}

  /**
   * Capacity 6 matches the six codes added below. The match is exact and case-sensitive, so "post"
   * fails.
   */
  private static final java.util.HashSet<String> ALLOWED_VALUES = new java.util.HashSet<String>(6);

  static {
    ALLOWED_VALUES.add("EDIC"); // Electronic Data interchange
    ALLOWED_VALUES.add("EMAL"); // Email
    ALLOWED_VALUES.add("FAXI"); // Fax
    ALLOWED_VALUES.add("POST"); // Postal Service
    ALLOWED_VALUES.add("SMSM"); // Short Message Service
    ALLOWED_VALUES.add("URID"); // URI
  }

  @Override
  protected void endElement(ElementParser par) throws SAXException {
    // Runs after super.endElement, so the check sees the value as the superclass leaves it. A null
    // value also fails.
    super.endElement(par);
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", par.getLocator());
    }
  }
}
