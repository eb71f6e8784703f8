package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Code | Name | Type<br/>
 * <br/>
 * Specifies an ISO 3166, Alpha-2 country code.
 * 
 * Code-Data:<br/>
 * Mandatory: Code List Element<br/>
 * Pattern: [A-Z]{2,2}<br/>
 * Specifies an ISO 3166, Alpha-2 country code.
 */
public class CountryCode extends TextValue {
  private static final long serialVersionUID = 1L;

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param value
   *          value of the element
   */
  public CountryCode(String value) {
    super(value);
  }

  /**
   * Default constructor.
   */
  public CountryCode() {
  }

  /**
   * Exactly two letters A to Z, for example "DE". Lowercase "de" and three letters "DEU" do not
   * fit. {2,2} means the same as {2}.
   */
  private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }
}
