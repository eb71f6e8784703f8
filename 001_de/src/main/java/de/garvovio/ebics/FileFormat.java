/*
 * Text element naming a file format, with an optional CountryCode attribute. Parsing validates the
 * attribute against CountryCode's two-upper-case-letter pattern and condenses the text. prefixed
 * and parse convert to and from a dotted string form. Equality and hashing combine the text value
 * with the country code.
 */
package de.garvovio.ebics;

import de.garvovio.util.Objects;

import org.xml.sax.SAXException;

/**
 * File format specification.
 */
public class FileFormat extends TextValue
{
  private static final long serialVersionUID = 1L;
  private CountryCode countryCode;

  /**
   * Constructor for parsing
   */
  @Deprecated
  public FileFormat()
  {
    super();
  }

  public FileFormat(String value)
  {
    super(value);
  }

  /*========================================
   | PUBLIC METHODS
   ========================================*/
  
  /**
   * @return the countryCode
   */
  public CountryCode getCountryCode()
  {
    return countryCode;
  }

  /**
   * @param countryCode the countryCode to set
   */
  public void setCountryCode(CountryCode countryCode)
  {
    this.countryCode = countryCode;
  }

  /* (non-Javadoc)
   * @see de.garvovio.ebics.BaseElement#addAttributes(de.garvovio.ebics.XmlWriter)
   */
  @Override
  public void addAttributes(XmlWriter writer)
  {
    // The attribute is only emitted when a country code is present.
    if (countryCode != null)
      writer.writeAttribute("CountryCode", countryCode.getValue());
  }

  /* (non-Javadoc)
   * @see de.garvovio.ebics.BaseElement#setAttributes(de.garvovio.ebics.ElementAttributes)
   */
  @Override
  protected void setAttributes(ElementAttributes attributes) throws SAXException
  {
    String cc = attributes.getValue("CountryCode");
    if (cc != null)
    {
      // Rejects anything but exactly two upper-case ASCII letters before a CountryCode is built.
      if (!CountryCode.CountryCodeParser.COUNTRY_CODE_PATTERN.matcher(cc).matches())
        throw new SAXException("Illegal country code: " + cc);
      countryCode = new CountryCode(cc);
    }
  }

  /* (non-Javadoc)
   * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
   */
  @Override
  protected void endElement(ElementParser pp) throws SAXException
  {
    value = ((TextParser) pp).getCondensed();
  }

  /**
   * Builds prefix, then an optional dot and country code, then a dot and the value. For example,
   * prefix "abc" with country DE and value "xyz" gives "abc.DE.xyz"; without a country it gives
   * "abc.xyz".
   */
  public String prefixed(String prefix)
  {
    StringBuilder sb = new StringBuilder(prefix);
    if (countryCode != null)
    {
      sb.append('.');
      sb.append(countryCode.getValue());
    }
    sb.append('.');
    sb.append(getValue());
    return sb.toString();
  }

  /**
   * Assumes a three-character prefix plus a dot, i.e. the form prefixed produces from a
   * three-character prefix. "abc.DE.xyz" has its next dot at index 6 with upper-case characters at
   * 4 and 5, giving country DE and value "xyz". "abc.xyz" has no dot from index 4 on, giving value
   * "xyz". Strings shorter than five characters give null.
   */
  public static FileFormat parse(String s)
  {
    if (s.length() < 5)
      return null;
    if (s.indexOf('.', 4) == 6 && Character.isUpperCase(s.charAt(4)) && Character.isUpperCase(s.charAt(5)))
    {
      FileFormat result = new FileFormat(s.substring(7));
      result.setCountryCode(new CountryCode(s.substring(4, 6)));
      return result;
    }
    return new FileFormat(s.substring(4));
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // The text hash is multiplied by 31, and the country hash is added only when a country code
    // exists.
    int result = super.hashCode() * 31;
    if (countryCode != null)
      result += countryCode.hashCode();
    return result;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof FileFormat && super.equals(obj))
    {
      FileFormat other = (FileFormat) obj;
      // Two formats with equal text differ if only one has a country code.
      return Objects.equals(countryCode, other.countryCode);
    }
    return false;
  }

}
