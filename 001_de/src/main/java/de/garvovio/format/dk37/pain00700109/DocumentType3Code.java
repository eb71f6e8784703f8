/*
 * Text code element that must equal one of six fixed codes once parsed; any other value raises a
 * SAXParseException located through the parser's locator.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public DocumentType3Code(String value) {
    super(value);
  }
  public DocumentType3Code() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Runs after super.endElement so the parsed text is in value. The match is exact and
    // case-sensitive, so lower-case disp is rejected.
    if(!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(6);
  static {
    ALLOWED_VALUES.add("DISP");
    ALLOWED_VALUES.add("FXDR");
    ALLOWED_VALUES.add("PUOR");
    ALLOWED_VALUES.add("RADM");
    ALLOWED_VALUES.add("RPIN");
    ALLOWED_VALUES.add("SCOR");
  }
}
