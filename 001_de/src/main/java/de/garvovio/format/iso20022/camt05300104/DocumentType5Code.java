/*
 * Holds a referred-document type code and, when its element ends during parsing, rejects any
 * content outside a fixed set of fifteen codes. The inherited end handling runs first, then a set
 * lookup decides, and a mismatch becomes a SAXParseException at the parser's location.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code specifying the type of a referred document.
 */
public class DocumentType5Code extends TextValue {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the type with the given content.
   */
  public DocumentType5Code(String value) {
    super(value);
  }
  
  /**
   * Creates a type without setting a value.
   */
  public DocumentType5Code() {
  }
  
  /**
   * Filled once by the static block below and only read afterwards.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(15);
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
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Lookup is exact: "CINV" passes, while "cinv" or "CINV " throws, and so does a null value.
    if (!ALLOWED_VALUES.contains(this.value)) {
      throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
    }
  }
  
}
