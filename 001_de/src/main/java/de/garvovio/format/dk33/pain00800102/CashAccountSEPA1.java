package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Account element with a mandatory Id, which holds an IBAN-based identification, and an optional
 * currency code Ccy. Parsing assigns each child when the parser accepts its position, Id at 0 and
 * Ccy at 1, and writing emits Id then Ccy in the same order. Id is set only through the
 * constructor or parsing, while Ccy has a setter because it may be absent.
 */
public class CashAccountSEPA1 extends BaseElement
{

  private static final long serialVersionUID = 1L;


  /** 1 [1..1] AccountIdentificationSEPA. */
  private AccountIdentificationSEPA id;

  public AccountIdentificationSEPA getId() {
    return id;
  }


  /** 2 [0..1] ActiveOrHistoricCurrencyCode. */
  private ActiveOrHistoricCurrencyCode ccy;

  public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
  }

  public void setCcy(ActiveOrHistoricCurrencyCode ccy)
  {
    this.ccy = ccy;
  }


  public CashAccountSEPA1(AccountIdentificationSEPA id)
  {
    this.id = id;
  }


  public CashAccountSEPA1()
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
          BaseElement element = new AccountIdentificationSEPA();
          this.id = (AccountIdentificationSEPA) element;
          return element;
        }
      }
      if ("Ccy".equals(localName))
      {
        // Ccy sits at position 1, after Id, and is checked against the three-uppercase-letter
        // pattern when it ends.
        if (parser.allowChild(1))
        {
          BaseElement element = new ActiveOrHistoricCurrencyCode();
          this.ccy = (ActiveOrHistoricCurrencyCode) element;
          return element;
        }
      }
    }
    return null;
  }


  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Only index 0 is mandatory, so an account without Ccy still passes this check, but a missing
    // Id is reported.
    parser.checkLastMandatory(0);
  }


  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "Id", id);
    out.writeNamespacedElement(null, "Ccy", ccy);
  }

}
