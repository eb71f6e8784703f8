package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Class:<br>
 * <ul>
 * <li><code>de.garvovio.format.iso20022.acmt01100102</code>:
 * <i>value class for simple type &quot;CountryCode&quot;</i>
 * </ul>
 */
public class CountryCode extends TextValue {

  private static final long serialVersionUID = 1L;


  /**
   * see {@link TextValue} constructor
   * 
   * @param value
   *          see {@link TextValue}
   */
  public CountryCode(String value) {
    super(value);
  }


  /**
   * see {@link TextValue} constructor
   */
  public CountryCode() {
  }


  /**
   * Describes exactly two letters A to Z: "DE" fits, while "de" or "DEU" do not. It is compiled
   * once and shared by all instances.
   */
  private final static Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");


  /**
   * <p>
   * The text is handled by the base class and the pattern is checked.
   * </p>
   * 
   * @param parser
   *          the parser which triggered this call back
   * @throws SAXException
   *           a parser exception
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The base class must take the text first, because the pattern check runs on the result.
    super.endElement(parser);
    ((TextValue.TextParser) parser).checkPattern(PATTERN);
  }


}
