/*
 * Holds free text limited to the character set of the Swiss banking community and checks it
 * against that pattern when the element ends.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * A simpleType 'BasicText_CH'.
 * <p>
 * Basic definition of text to be used in the SIC community
 * </p>
 */
public class BasicText_CH extends TextValue {
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  // -------------------------------------- Constructor Methods --------------------------------------
  
  public BasicText_CH(final String value) {
    super(value);
  }
  
  public BasicText_CH() {
    super();
  }
  
  // -------------------------------------- XML Parsing --------------------------------------
  
  private static final Pattern PATTERN = Pattern.compile("([a-zA-Z0-9\\.,;:'\\+\\-/\\(\\)?\\*\\[\\]\\{\\}\\\\`\u00B4~ ]|[!\"#%&<>\u00F7=@_$\u00A3]|[\u00E0\u00E1\u00E2\u00E4\u00E7\u00E8\u00E9\u00EA\u00EB\u00EC\u00ED\u00EE\u00EF\u00F1\u00F2\u00F3\u00F4\u00F6\u00F9\u00FA\u00FB\u00FC\u00FD\u00DF\u00C0\u00C1\u00C2\u00C4\u00C7\u00C8\u00C9\u00CA\u00CB\u00CC\u00CD\u00CE\u00CF\u00D2\u00D3\u00D4\u00D6\u00D9\u00DA\u00DB\u00DC\u00D1])*");
  
  @Override
  protected void endElement(final ElementParser elementParser) throws SAXException {
    // The pattern allows a repeated set of ASCII letters, digits, punctuation and listed non-ASCII
    // characters, and since it allows zero repeats, empty text also matches.
    super.endElement(elementParser);
    ((TextParser)elementParser).checkPattern(PATTERN);
  }
  
}
