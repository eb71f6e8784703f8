package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code value whose text must be 1 to 4 characters long.
 */
public class ExternalTaxAmountType1Code
  extends TextValue
{  
  private static final long serialVersionUID = 1L;

  public ExternalTaxAmountType1Code(String value) {
    super(value);
  }

  public ExternalTaxAmountType1Code() {
    super();
  }

    /**
     * Length is checked only after the base class has finished the element. Accepted lengths are 1
     * to 4 inclusive, so "ABCD" passes and "ABCDE" is rejected with the parser's locator. An empty
     * text fails the first check.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
    super.endElement(parser);
    if (value.length() < 1)
    {
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    }
    
    if (value.length() > 4)
    {
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
  }
}
