/*
 * Account wrapper that holds an IBAN-only Id at position 0 and a Ccy code at position 1. Id is set
 * through the constructor or by parsing; Ccy also has a setter. Printing writes Id and then Ccy,
 * the same order as their positions.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccount38_SDD_Reversal_3 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private AccountIdentification4Choice_SDD_Reversal id;

  public AccountIdentification4Choice_SDD_Reversal getId ()
  { return id; }

  private ActiveOrHistoricCurrencyCode ccy;

  public ActiveOrHistoricCurrencyCode getCcy ()
  { return ccy; }

  public void setCcy (ActiveOrHistoricCurrencyCode ccy)
  { this.ccy = ccy; }

  public CashAccount38_SDD_Reversal_3 (
    AccountIdentification4Choice_SDD_Reversal id)
  {
    this.id = id;
  }

  public CashAccount38_SDD_Reversal_3 ()
  {
  }

  @Override
  protected BaseElement createChild (
    ElementParser parser,
    String uri,
    String name,
    String rawName)
    throws SAXException
  {
    if (parser.isParentUri (uri))
    {
      if ("Id".equals (name) && parser.allowChild (0))
        return id = new AccountIdentification4Choice_SDD_Reversal ();
      // Ccy is checked at position 1, after Id. Its type is ActiveOrHistoricCurrencyCode, which
      // checks the three-capital-letter pattern instead of the EUR-only list.
      if ("Ccy".equals (name) && parser.allowChild (1))
        return ccy = new ActiveOrHistoricCurrencyCode ();
    }
    return null;
  }

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    // Only position 0 is passed here, so this end check concerns Id; Ccy at position 1 is not
    // named in it.
    parser.checkLastMandatory (0);
  }

  @Override
  protected void printValue (
    XmlWriter writer)
  {
    writer.writeNamespacedElement (null, "Id", id);
    writer.writeNamespacedElement (null, "Ccy", ccy);
  }
}
