/*
 * Base for elements whose content is a single text value. Parsing goes through DelegatingParser,
 * which buffers the characters and then hands control back to the element's setAttributes and
 * endElement, so subclasses decide how to turn the buffer into the value. TextParser supplies the
 * buffer together with helpers that normalise whitespace in place and check length and pattern.
 * Equality and hashing use the text alone.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML element containing only a text value.
 */
public class TextValue extends BaseElement
{
  private static final long serialVersionUID = 1L;
  protected String value;

  public TextValue()
  {
  }

  public TextValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }
  
  /**
   * Gives "" for a null element, whereas getValue(TextValue) below gives null.
   */
  public static String getNonNullValue(TextValue tv)
  {
    return tv == null ? "" : tv.getValue();
  }

  public static String getValue(TextValue tv)
  {
    return tv == null ? null : tv.value;
  }

  @Override
  public void printValue(XmlWriter writer)
  {
    writer.writeText(value);
  }

  @Override
  public String toString()
  {
    return value;
  }

  @Override
  public ElementParser createParser()
  {
    // The DelegatingParser routes attribute and end events back to this instance, which is what
    // lets subclasses override setAttributes and endElement.
    return new DelegatingParser(this);
  }

  @Override
  public int hashCode()
  {
    // value must be non-null here and in equals.
    return value.hashCode();
  }

  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof TextValue))
      return false;
    return ((TextValue)obj).value.equals(value);
  }

  public boolean valueEquals(TextValue other)
  {
    return other != null && value.equals(other.value);
  }
  
  protected void endElement(ElementParser pp) throws SAXException
  {
    // The default keeps the raw buffered text; subclasses such as CondensedValue call getCondensed
    // instead.
    value = ((DelegatingParser) pp).sb.toString();
  }
  
  public static class TextParser extends ElementParser
  {
    protected StringBuilder sb = new StringBuilder();

    protected TextParser()
    {
      super(0);
    }

    protected void characters(char[] ch, int start, int length)
    {
      sb.append(ch, start, length);
    }

    protected BaseElement endElement() throws SAXException
    {
      return new TextValue(sb.toString());
    }
    
    /**
     * Changes tab, line feed and carriage return to spaces directly in the buffer.
     */
    private void replace()
    {
      for (int i = 0; i < sb.length(); i++)
      {
        char c = sb.charAt(i);
        if (c == '\t' || c == '\n' || c == '\r')
          sb.setCharAt(i, ' ');
      }
    }
    
    public String getReplaced()
    {
      replace();
      return sb.toString();
    }
    
    /**
     * Compacts the buffer in place after replace(): leading spaces are skipped and each run of
     * spaces keeps one space. A trailing space is dropped by cutting the length. For example, "
     * a\t\tb " becomes " a  b " and then "a b". All-space or empty input leaves prev at '#' and
     * ends with length 0.
     */
    public String getCondensed()
    {
      replace();
      int read = 0;
      int write = 0;
      char prev = '#';
      while (read < sb.length())
      {
        while (read < sb.length() && sb.charAt(read) == ' ')
          read++;
        while (read < sb.length())
        {
          prev = sb.charAt(read);
          sb.setCharAt(write++, prev);
          read++;
          if (prev == ' ')
            break;
        }
      }
      sb.setLength(prev == ' ' ? write - 1 : write);
      return sb.toString();
    }

    /**
     * Measures the current buffer, which is already shortened if getCondensed ran first.
     */
    public void checkLength(int min, int max) throws SAXParseException
    {
      if (sb.length() < min)
        throw new SAXParseException("Length must be at least " + min, locator);
      if (sb.length() > max)
        throw new SAXParseException("Length must be at most " + max, locator);
    }

    public void checkPattern(Pattern pattern) throws SAXParseException
    {
      // Matches the whole buffer, not a substring.
      if (!pattern.matcher(sb.toString()).matches())
        throw new SAXParseException(getClass().getName() + ": Unmatched value '" + sb + "' for " + pattern.pattern(),
                                    locator);
    }
  } // TextParser
  
  public static class DelegatingParser extends TextParser
  {
    private final BaseElement element;
    
    public DelegatingParser(BaseElement element)
    {
      this.element = element;
    }

    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
      element.setAttributes(attributes);
    }
    
    protected BaseElement endElement() throws SAXException
    {
      // Passes itself so the element can read the buffer, then returns the same element instead of
      // creating a new one.
      element.endElement(this);
      return element;
    }
  }
}
