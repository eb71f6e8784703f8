/*
 * Text value limited to a fixed set of sixteen codes. The check runs when the element closes and
 * reports a failure as a SAX parse error carrying the parser's location.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType6Code extends TextValue {

  private static final long serialVersionUID = 1L;

  public DocumentType6Code(String value) {
    super(value);
  }

  public DocumentType6Code() {

  }

  /**
   * Filled once in the static block and only read afterwards. The capacity argument is an initial
   * sizing hint, not a limit on entries.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(16);
  static {
    ALLOWED_VALUES.add ("AROI");
    ALLOWED_VALUES.add ("BOLD");
    ALLOWED_VALUES.add ("CINV");
    ALLOWED_VALUES.add ("CMCN");
    ALLOWED_VALUES.add ("CNFA");
    ALLOWED_VALUES.add ("CREN");
    ALLOWED_VALUES.add ("DEBN");
    ALLOWED_VALUES.add ("DISP");
    ALLOWED_VALUES.add ("DNFA");
    ALLOWED_VALUES.add ("HIRI");
    ALLOWED_VALUES.add ("MSIN");
    ALLOWED_VALUES.add ("PUOR");
    ALLOWED_VALUES.add ("SBIN");
    ALLOWED_VALUES.add ("SOAC");
    ALLOWED_VALUES.add ("TSUT");
    ALLOWED_VALUES.add ("VCHR");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The superclass step has to come before the test so that the membership check sees the
    // element's value.
    super.endElement(parser);
    if(!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
  }

}
