/*
 * Text element for a 20-character identifier, matched against a pattern once the element's text is
 * complete.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class LEIIdentifier extends TextValue {
  
	private static final long serialVersionUID = 1L;
  
  public LEIIdentifier(String value) {
    super(value);
  }

  public LEIIdentifier() {
  }

  /**
   * Eighteen upper-case letters or digits followed by exactly two digits, for example
   * ABCDEF0123456789XY45. Lower-case letters do not fit. The cast below throws ClassCastException
   * unless the parser is a TextValue.TextParser.
   */
  private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{18,18}[0-9]{2,2}");
  
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }

}
