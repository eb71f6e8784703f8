/*
 * Text code element that accepts only one of six fixed four-letter values, checked when the
 * element ends. After the base class's endElement runs, value is looked up in ALLOWED_VALUES. Any
 * other value stops parsing with a SAXParseException carrying the parser's locator.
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
public class DocumentType3Code extends TextValue {

  private static final long serialVersionUID = 1L;


  public DocumentType3Code(String value) {
    super(value);
  }

  public DocumentType3Code() {
  }


  /**
   * Filled once in the static block. Lookups are exact and case-sensitive, so "disp" is rejected
   * while "DISP" passes.
   */
  private final static HashSet<String> ALLOWED_VALUES = new HashSet<>(6);
  static {
    ALLOWED_VALUES.add("DISP");
    ALLOWED_VALUES.add("FXDR");
    ALLOWED_VALUES.add("PUOR");
    ALLOWED_VALUES.add("RADM");
    ALLOWED_VALUES.add("RPIN");
    ALLOWED_VALUES.add("SCOR");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
  }


}
