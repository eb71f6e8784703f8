/*
 * XML element pairing an account identification (Id) with a currency code (Ccy). While parsing,
 * createChild creates the field object for each recognised child and returns it. printValue writes
 * the two children in the same Id, Ccy order.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountForAction1 extends BaseElement
{
  private static final long serialVersionUID = 1L;
  
  private AccountIdentification4Choice id;
  private ActiveCurrencyCode ccy;
  
  public AccountIdentification4Choice getId()
  {
    return id;
  }
  
  public ActiveCurrencyCode getCcy()
  {
    return ccy;
  }
  
  public AccountForAction1(AccountIdentification4Choice id, ActiveCurrencyCode ccy)
  {
    this.id=id;
    this.ccy=ccy;
  }
  
  public AccountForAction1()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    // Children from another namespace or with other names return null; Id passes ordinal 0 and Ccy
    // ordinal 1, matching the order printValue writes them.
    if (parser.isParentUri(uri)) {
      if ("Id".equals(localName) && parser.allowChild(0)) {
        return (id=new AccountIdentification4Choice());
      }
      if ("Ccy".equals(localName) && parser.allowChild(1)) {
        return (ccy=new ActiveCurrencyCode());
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // 1 is the ordinal Ccy uses in createChild.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null,"Id",id);
    out.writeNamespacedElement(null,"Ccy",ccy);
  }
}
