/*
 * Sequence type code limited to the four entries in ALLOWED_VALUES, checked when the element ends,
 * after the base handling.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class SequenceType1Code extends TextValue
{
  private static final long serialVersionUID = 1L;

  public SequenceType1Code(String value)
  {
    super(value);
  }

  public SequenceType1Code()
  {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
  static
  {
    ALLOWED_VALUES.add("FNAL");
    ALLOWED_VALUES.add("FRST");
    ALLOWED_VALUES.add("OOFF");
    ALLOWED_VALUES.add("RCUR");
  }

  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    super.endElement(p);
    // The set lookup is exact: "rcur" fails although "RCUR" passes, and a null value fails too.
    if (!ALLOWED_VALUES.contains(this.value))
    {
      throw new SAXException("Value '" + this.value + "' not allowed");
    }
  }
}
