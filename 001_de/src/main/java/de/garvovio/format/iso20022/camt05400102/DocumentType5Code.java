/*
 * Text code element limited to fifteen fixed four-letter values. The check runs after the base
 * class's endElement and compares value against ALLOWED_VALUES. A mismatch raises a
 * SAXParseException located at the parser's current position.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <li>This class extends TextValue.
 *
 */
public class DocumentType5Code extends TextValue {

  private static final long serialVersionUID = 1L;


  public DocumentType5Code(String value) {
    super(value);
  }

  public DocumentType5Code() {
  }


  /**
   * The capacity 15 matches the fifteen entries added below. DISP also appears in
   * DocumentType3Code's set, but each class checks only its own.
   */
  private final static HashSet<String> ALLOWED_VALUES = new HashSet<>(15);
  static {
    ALLOWED_VALUES.add("AROI");
    ALLOWED_VALUES.add("BOLD");
    ALLOWED_VALUES.add("CINV");
    ALLOWED_VALUES.add("CMCN");
    ALLOWED_VALUES.add("CNFA");
    ALLOWED_VALUES.add("CREN");
    ALLOWED_VALUES.add("DEBN");
    ALLOWED_VALUES.add("DISP");
    ALLOWED_VALUES.add("DNFA");
    ALLOWED_VALUES.add("HIRI");
    ALLOWED_VALUES.add("MSIN");
    ALLOWED_VALUES.add("SBIN");
    ALLOWED_VALUES.add("SOAC");
    ALLOWED_VALUES.add("TSUT");
    ALLOWED_VALUES.add("VCHR");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Must come first so the check reads value once the base class has handled the element. "CINV"
    // passes, while "cinv" or "XXXX" throws.
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
  }


}
