package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class:<br>
 * <ul>
 * <li><code>de.garvovio.format.iso20022.acmt01100102</code>:
 * <i>value class for simple type
 * &quot;ExternalOrganisationIdentification1Code&quot;</i>
 * </ul>
 */
public class ExternalOrganisationIdentification1Code extends TextValue {

  private static final long serialVersionUID = 1L;


  /**
   * see {@link TextValue} constructor
   * 
   * @param value
   *          see {@link TextValue}
   */
  public ExternalOrganisationIdentification1Code(String value) {
    super(value);
  }


  /**
   * see {@link TextValue} constructor
   */
  public ExternalOrganisationIdentification1Code() {
  }


  /**
   * <p>
   * The text is handled by the base class and the length is checked.
   * </p>
   * 
   * @param parser
   *          the parser which triggered this call back
   * @throws SAXParseException
   *           if the length is out of range
   * @throws SAXException
   *           a parser exception
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // super.endElement must run first because it handles the text that the checks below read from
    // value.
    super.endElement(parser);
    // An empty element, with length 0, is rejected.
    if (value.length() < 1)
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    // Length counts UTF-16 chars, as String.length does. A 4-char code passes, while a 5-char one
    // such as "ABCDE" throws.
    if (value.length() > 4)
      throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
  }


}
