package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Account element with a single mandatory Id child holding an IBAN identification, and no
 * currency. Parsing builds the Id when the parser accepts position 0, endElement requests the
 * mandatory check on index 0, and printValue writes the Id back under the same tag.
 */
public class CashAccountSEPA2 extends BaseElement
{

  private static final long serialVersionUID = 1L;


  /** 1 [1..1] AccountIdentificationSEPA. */
  private AccountIdentificationSEPA id;

  public AccountIdentificationSEPA getId() {
    return id;
  }


  public CashAccountSEPA2(AccountIdentificationSEPA id)
  {
    this.id = id;
  }


  public CashAccountSEPA2()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      if ("Id".equals(localName))
      {
        // Other tag names, or a tag in another namespace, return null.
        if (parser.allowChild(0))
        {
          BaseElement element = new AccountIdentificationSEPA();
          this.id = (AccountIdentificationSEPA) element;
          return element;
        }
      }
    }
    return null;
  }


  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }


  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "Id", id);
  }

}
