/*
 * Text element restricted to a fixed set of 35 unit-of-measure codes. After the inherited
 * end-of-element handling runs, endElement rejects any parsed value outside the set.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Unit of measure expression code. */
public class UnitOfMeasure1Code extends TextValue
{
  private static final long serialVersionUID = 1L;
  
  public UnitOfMeasure1Code(String value)
  {
    super(value);
  }

  public UnitOfMeasure1Code()
  {
    super();
  }

  /** Contains the values of this enumeration */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(35);
  
  /** Component initializer */
  static
  {
    // The codes are filled in once, when the class loads. Lookups against them are exact and
    // case-sensitive.
    ALLOWED_VALUES.add("ACRE");
    ALLOWED_VALUES.add("ARES");
    ALLOWED_VALUES.add("CELI");
    ALLOWED_VALUES.add("CMET");
    ALLOWED_VALUES.add("FOOT");
    ALLOWED_VALUES.add("GBGA");
    ALLOWED_VALUES.add("GBOU");
    ALLOWED_VALUES.add("GBPI");
    ALLOWED_VALUES.add("GBQA");
    ALLOWED_VALUES.add("GRAM");
    ALLOWED_VALUES.add("HECT");
    ALLOWED_VALUES.add("INCH");
    ALLOWED_VALUES.add("KILO");
    ALLOWED_VALUES.add("KMET");
    ALLOWED_VALUES.add("LITR");
    ALLOWED_VALUES.add("METR");
    ALLOWED_VALUES.add("MILE");
    ALLOWED_VALUES.add("MILI");
    ALLOWED_VALUES.add("MMET");
    ALLOWED_VALUES.add("PIEC");
    ALLOWED_VALUES.add("PUND");
    ALLOWED_VALUES.add("SCMT");
    ALLOWED_VALUES.add("SMET");
    ALLOWED_VALUES.add("SMIL");
    ALLOWED_VALUES.add("SQFO");
    ALLOWED_VALUES.add("SQIN");
    ALLOWED_VALUES.add("SQKI");
    ALLOWED_VALUES.add("SQMI");
    ALLOWED_VALUES.add("SQYA");
    ALLOWED_VALUES.add("TONS");
    ALLOWED_VALUES.add("USGA");
    ALLOWED_VALUES.add("USOU");
    ALLOWED_VALUES.add("USPI");
    ALLOWED_VALUES.add("USQA");
    ALLOWED_VALUES.add("YARD");
  }
  
 
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    super.endElement(parser);
    // Because contains matches exact strings, "KILO" passes while "kilo" or "KILO " throws a
    // SAXParseException at the parser's current location. A null value is also absent from the
    // set, so it fails the same way.
    if (!ALLOWED_VALUES.contains(value))  {
      throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
  }
}
