/*
 * Holds one text value and, when its element closes during parsing, rejects any value outside a
 * fixed set of fifteen four-letter codes. A rejected value raises a SAXParseException that carries
 * the parser's locator.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType5Code
  extends TextValue
{

  private static final long serialVersionUID = 1L;


  public DocumentType5Code(String _value)
  {
    super(_value);
  }


  public DocumentType5Code()
  {
  }


  /**
   * Filled once by the static block below, and its capacity of 15 equals the number of codes
   * added. Lookups use String equality, so they are exact and case-sensitive: "aroi" or "AROI "
   * fails.
   */
  private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(15);
  static
  {
    ALLOWED_VALUES.add("AROI");
    ALLOWED_VALUES.add("BOLD");
    ALLOWED_VALUES.add("CINV");
    ALLOWED_VALUES.add("CMCN");
    ALLOWED_VALUES.add("CNFA");
    ALLOWED_VALUES.add("CREN");
    ALLOWED_VALUES.add("DEBN");
    ALLOWED_VALUES.add("DISP");
    ALLOWED_VALUES.add("DNFA");
    ALLOWED_VALUES.add("HIRI");
    ALLOWED_VALUES.add("MSIN");
    ALLOWED_VALUES.add("SBIN");
    ALLOWED_VALUES.add("SOAC");
    ALLOWED_VALUES.add("TSUT");
    ALLOWED_VALUES.add("VCHR");
  }
  

  @Override
  protected void endElement(ElementParser parser)
    throws SAXException
  {
    // Runs before the check, so the base class finishes its own element-end handling before
    // this.value is read.
    super.endElement(parser);
    // A null value also fails, because no null was ever added to the set.
    if (!ALLOWED_VALUES.contains(this.value))
    {
      throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
    }
  }


}
