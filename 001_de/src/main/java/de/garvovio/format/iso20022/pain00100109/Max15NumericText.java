/*
 * Numeric-text element described by a pattern of one to fifteen decimal digits, so "007" fits
 * while "12.5", "-3" or sixteen digits do not. The cast throws ClassCastException unless the
 * parser is a TextValue.TextParser.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
  
	private static final long serialVersionUID = 1L;
  
  public Max15NumericText(String value) {
    super(value);
  }

  public Max15NumericText() {
  }

  private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");
  
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser)parser).checkPattern(PATTERN);
  }

}
