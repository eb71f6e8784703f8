package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Reference information provided by the creditor to allow the identification of the underlying documents.
 */
public class CreditorReferenceInformation2 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Specifies the type of creditor reference.
   */
  private CreditorReferenceType2 tp;

  /**
   * Unique reference, as assigned by the creditor, to unambiguously refer to the payment transaction.
   */
  private Max35Text ref;

  /**
   * Specifies the type of creditor reference.
   */
  public CreditorReferenceType2 getTp()
  {
    return tp;
  }

  /**
   * Specifies the type of creditor reference.
   */
  public void setTp(CreditorReferenceType2 tp)
  {
    this.tp = tp;
  }

  /**
   * Unique reference, as assigned by the creditor, to unambiguously refer to the payment transaction.
   */
  public Max35Text getRef()
  {
    return ref;
  }

  /**
   * Unique reference, as assigned by the creditor, to unambiguously refer to the payment transaction.
   */
  public void setRef(Max35Text ref)
  {
    this.ref = ref;
  }

  public CreditorReferenceInformation2()
  {
  }
  
  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
  {
    if (ep.isParentUri(uri))
    {
      // Tp is position 0, and Ref is position 1 with -1 as the first argument. With no endElement
      // check, both are optional.
      if ("Tp".equals(localName) && ep.allowChild(0))
      {
        tp = new CreditorReferenceType2();
        return tp;
      }

      if ("Ref".equals(localName) && ep.allowChild(-1, 1))
      {
        // A second Ref accepted by ep replaces the first.
        ref = new Max35Text();
        return ref;
      }
    }
    
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeElement(null, "Tp", tp);
    // This order must match positions 0 and 1 in createChild.
    writer.writeElement(null, "Ref", ref);
  }
}
