/*
 * Element with a single Id child holding a RestrictedSMNDACode. Parsing creates that code object
 * when an Id element in the parent's namespace arrives. endElement hands the final mandatory check
 * to the parser, and printValue writes the stored code back as Id.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RestrictedIdentificationSEPA extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  @Override
  public String name()
  {
    return "RestrictedIdentificationSEPA";
  }
  @Override
  protected void addNamespaceDecls(XmlWriter w)
  {
  }
  
  private RestrictedSMNDACode id;

  public RestrictedSMNDACode getId()
  {
    return this.id;
  }
  public RestrictedIdentificationSEPA(RestrictedSMNDACode id)
  {
    this.id = id;
  }
  public RestrictedIdentificationSEPA()
  {
  }

@Override
  protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String qName)
          throws SAXException
  {
    if (p.isParentUri(namespaceUri))
    {
      if ("Id".equals(localName))
      {
        // When the parser refuses the child, null is returned and id keeps its previous value;
        // unknown names also return null below.
        if (!p.allowChild(0)) return null;
        this.id = new RestrictedSMNDACode();
        return this.id;
      }
    }
    return null;
  }
  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    p.checkLastMandatory(0);
  }
  @Override
  protected void printValue(XmlWriter w)
  {
    w.writeElement(null, "Id", id);
  }
}
