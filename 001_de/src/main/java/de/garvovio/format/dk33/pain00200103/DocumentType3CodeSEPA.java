/*
 * A text code whose only accepted value is SCOR, checked once the element's text has been read.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3CodeSEPA extends TextValue {
  private static final long serialVersionUID = 1L;

  public DocumentType3CodeSEPA(String value) {
    super(value);
  }

  public DocumentType3CodeSEPA() {
    super();
  }

  /**
   * The lookup is exact and case-sensitive: SCOR passes, scor does not.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
  static {
    ALLOWED_VALUES.add("SCOR");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Checked after super.endElement. Any other value, including null, raises a SAXParseException
    // at the parser's current location.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }

}
