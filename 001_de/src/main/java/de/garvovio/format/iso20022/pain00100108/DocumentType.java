/*
 * Represents a top-level element that wraps one CstmrCdtTrfInitn child, held as a
 * CustomerCreditTransferInitiationV08. The parser calls createChild for each child element and
 * endElement when the element closes; printValue writes the child back out.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private CustomerCreditTransferInitiationV08 cstmrCdtTrfInitn;

  public CustomerCreditTransferInitiationV08 getCstmrCdtTrfInitn()
  {
    return this.cstmrCdtTrfInitn;
  }
  
  public DocumentType(CustomerCreditTransferInitiationV08 cstmrCdtTrfInitn)
  {
    this.cstmrCdtTrfInitn = cstmrCdtTrfInitn;
  }
  
  public DocumentType()
  {
  }
  
  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
  {
    if (ep.isParentUri(uri))
    {
      // The new object is stored and returned in one step, so the parser fills the same instance
      // the getter returns later.
      if ("CstmrCdtTrfInitn".equals(localName) && ep.allowChild(0)) {
        return this.cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV08();
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser ep) throws SAXException
  {
    // Passes 0, the only slot used in createChild.
    ep.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter w)
  {
    w.writeNamespacedElement(null, "CstmrCdtTrfInitn", this.cstmrCdtTrfInitn);
  }
}
