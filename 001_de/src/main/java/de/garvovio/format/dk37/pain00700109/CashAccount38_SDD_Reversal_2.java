/*
 * Account wrapper whose Id child is AccountIdentification4Choice_SDD_Reversal, so only the IBAN
 * alternative is accepted inside. Parsing creates Id at position 0, endElement calls
 * checkLastMandatory(0), and printing writes the child under Id.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccount38_SDD_Reversal_2 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private AccountIdentification4Choice_SDD_Reversal id;

  public AccountIdentification4Choice_SDD_Reversal getId ()
  { return id; }

  public CashAccount38_SDD_Reversal_2 (
    AccountIdentification4Choice_SDD_Reversal id)
  {
    this.id = id;
  }

  public CashAccount38_SDD_Reversal_2 ()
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
    // Because && short-circuits, allowChild is consulted only for an Id in the parent namespace.
    // Anything else returns null and leaves id unchanged.
    if (parser.isParentUri (uri) && "Id".equals (name) && parser.allowChild (0))
      return id = new AccountIdentification4Choice_SDD_Reversal ();
    else
      return null;
  }

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    parser.checkLastMandatory (0);
  }

  @Override
  protected void printValue (
    XmlWriter writer)
  {
    writer.writeNamespacedElement (null, "Id", id);
  }
}
