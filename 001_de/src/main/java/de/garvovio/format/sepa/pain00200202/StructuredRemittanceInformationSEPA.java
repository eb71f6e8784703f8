/*
 * Structured remittance element holding a single creditor reference child. createChild builds a
 * CreditorReferenceInformationSEPA when CdtrRefInf arrives in the parent's namespace and the
 * parser allows it. The setter fills the same field for writing, and printValue emits it as
 * CdtrRefInf.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformationSEPA extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  @Override
  public String name()
  {
    return "StructuredRemittanceInformationSEPA";
  }
  @Override
  protected void addNamespaceDecls(XmlWriter w)
  {
  }
  
  private CreditorReferenceInformationSEPA cdtrRefInf;

  public CreditorReferenceInformationSEPA getCdtrRefInf()
  {
    return this.cdtrRefInf;
  }

  public void setCdtrRefInf(CreditorReferenceInformationSEPA cdtrRefInf)
  {
    this.cdtrRefInf = cdtrRefInf;
  }


  @Override
  protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String qName)
          throws SAXException
  {
    if (p.isParentUri(namespaceUri))
    {
      if ("CdtrRefInf".equals(localName))
      {
        // A refused child returns null and leaves the existing field in place, while a second
        // accepted CdtrRefInf replaces the first.
        if (!p.allowChild(0)) return null;
        this.cdtrRefInf = new CreditorReferenceInformationSEPA();
        return this.cdtrRefInf;
      }
    }
    return null;
  }
  @Override
  protected void printValue(XmlWriter w)
  {
    w.writeElement(null, "CdtrRefInf", cdtrRefInf);
  }
}
