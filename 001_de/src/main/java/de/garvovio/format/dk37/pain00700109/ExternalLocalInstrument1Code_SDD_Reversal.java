/*
 * Narrows the local instrument code to two values, B2B and CORE. The inherited endElement first
 * applies the 1 to 35 length limits; this method then repeats them and finally checks the value
 * against the set.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalLocalInstrument1Code_SDD_Reversal extends ExternalLocalInstrument1Code {
  
  private static final long serialVersionUID = 1L;

  public ExternalLocalInstrument1Code_SDD_Reversal(String value) {
    super(value);
  }
  
  public ExternalLocalInstrument1Code_SDD_Reversal() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if(value.length()<1)
      throw new SAXParseException("Min length of 1 undershoot.",parser.getLocator());
    if(value.length()>35)
      throw new SAXParseException("Max length of 35 exeeded.",parser.getLocator());
    // Matching is exact, so core in lower case, or CORE with a trailing space, is rejected even
    // though its length passes.
    if(!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(2);
  static {
    ALLOWED_VALUES.add("B2B");
    ALLOWED_VALUES.add("CORE");
  }
}
