/*
 * Restricts the service level code to the single value SEPA, on top of the 1 to 4 character limits
 * that the parent's endElement applies and this method checks again.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalServiceLevel1Code_SDD_Reversal extends ExternalServiceLevel1Code {

  private static final long serialVersionUID = 1L;

  public ExternalServiceLevel1Code_SDD_Reversal(String value) {
    super(value);
  }
  
  public ExternalServiceLevel1Code_SDD_Reversal() {
    super();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if(value.length()<1)
      throw new SAXParseException("Min length of 1 undershoot.",parser.getLocator());
    if(value.length()>4)
      throw new SAXParseException("Max length of 4 exeeded.",parser.getLocator());
    // A four-letter value other than SEPA, such as sepa in lower case, passes both length tests
    // but fails this one.
    if(!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '"+value+"' not allowed",parser.getLocator());
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
  static {
    ALLOWED_VALUES.add("SEPA");
  }
}
