/*
 * Status reason element carrying an originator party and a reason choice, both exposed through
 * getters and setters. createChild creates each child when its name arrives in the parent's
 * namespace and the parser allows it, replacing any earlier one. printValue writes the originator
 * before the reason.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StatusReasonInformationSEPA extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  @Override
  public String name()
  {
    return "StatusReasonInformationSEPA";
  }
  @Override
  protected void addNamespaceDecls(XmlWriter w)
  {
  }
  
  private PartyIdentificationSEPA1 stsOrgtr;
  private StatusReason1Choice stsRsn;

  public PartyIdentificationSEPA1 getStsOrgtr()
  {
    return this.stsOrgtr;
  }

  public void setStsOrgtr(PartyIdentificationSEPA1 stsOrgtr)
  {
    this.stsOrgtr = stsOrgtr;
  }

  public StatusReason1Choice getStsRsn()
  {
    return this.stsRsn;
  }

  public void setStsRsn(StatusReason1Choice stsRsn)
  {
    this.stsRsn = stsRsn;
  }


  @Override
  protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String qName)
          throws SAXException
  {
    if (p.isParentUri(namespaceUri))
    {
      if ("StsOrgtr".equals(localName))
      {
        if (!p.allowChild(0)) return null;
        this.stsOrgtr = new PartyIdentificationSEPA1();
        return this.stsOrgtr;
      }
      if ("StsRsn".equals(localName))
      {
        if (!p.allowChild(-1, 1)) return null;
        this.stsRsn = new StatusReason1Choice();
        return this.stsRsn;
      }
    }
    return null;
  }
  /**
   * Unlike the other element classes here, this one adds no end-of-element check of its own, and
   * the fields are handed to writeElement as they are, null included.
   */
  @Override
  protected void printValue(XmlWriter w)
  {
    w.writeElement(null, "StsOrgtr", stsOrgtr);
    w.writeElement(null, "StsRsn", stsRsn);
  }
}
