/*
 * Text value limited to a fixed set of six codes, checked once the element's text has been read.
 */
package de.garvovio.format.iso20022.pain00100109;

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

  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
  static {
    ALLOWED_VALUES.add ("DISP");
    ALLOWED_VALUES.add ("FXDR");
    ALLOWED_VALUES.add ("PUOR");
    ALLOWED_VALUES.add ("RADM");
    ALLOWED_VALUES.add ("RPIN");
    ALLOWED_VALUES.add ("SCOR");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The superclass step runs first, before the membership test. The lookup is exact and
    // case-sensitive, so 'disp' or 'DISP ' with a trailing space fails with the parser's location.
    super.endElement(parser);
    if(!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }

}
