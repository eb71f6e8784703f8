package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Same shape as the plain cash account, but its single mandatory Id is the mandate variant, which
 * holds a choice between an IBAN and an Othr identification. Parsing builds the Id at position 0,
 * endElement checks index 0, and printValue writes the Id under that tag.
 */
public class CashAccountSEPAMandate extends BaseElement
{

  private static final long serialVersionUID = 1L;


  /** 1 [1..1] AccountIdentificationSEPAMandate. */
  private AccountIdentificationSEPAMandate id;

  public AccountIdentificationSEPAMandate getId() {
    return id;
  }


  public CashAccountSEPAMandate(AccountIdentificationSEPAMandate id)
  {
    this.id = id;
  }


  public CashAccountSEPAMandate()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      if ("Id".equals(localName))
      {
        if (parser.allowChild(0))
        {
          // The new Id is still empty at this point; its own createChild then fills in the IBAN or
          // Othr choice.
          BaseElement element = new AccountIdentificationSEPAMandate();
          this.id = (AccountIdentificationSEPAMandate) element;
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
