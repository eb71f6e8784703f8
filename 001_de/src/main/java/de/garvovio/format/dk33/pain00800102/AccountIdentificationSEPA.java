/*
 * Models an element that holds exactly one IBAN child, used both to parse it from XML and to write
 * it back out. The parser calls createChild for each child start tag and endElement when the
 * element closes, and printValue writes the stored IBAN under the tag name IBAN.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement
{

  private static final long serialVersionUID = 1L;


  /** 1 [1..1] IBAN2007Identifier. */
  private IBAN2007Identifier iBAN;

  public IBAN2007Identifier getIBAN() {
    return iBAN;
  }


  public AccountIdentificationSEPA(IBAN2007Identifier iBAN)
  {
    this.iBAN = iBAN;
  }


  public AccountIdentificationSEPA()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // Only an IBAN tag in the parent's namespace, accepted by the parser at position 0, is built;
    // anything else returns null.
    if (parser.isParentUri(uri))
    {
      if ("IBAN".equals(localName))
      {
        if (parser.allowChild(0))
        {
          BaseElement element = new IBAN2007Identifier();
          this.iBAN = (IBAN2007Identifier) element;
          return element;
        }
      }
    }
    return null;
  }


  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Index 0 is the IBAN, the only and mandatory child, so a missing IBAN is reported when the
    // element closes.
    parser.checkLastMandatory(0);
  }


  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "IBAN", iBAN);
  }

}
