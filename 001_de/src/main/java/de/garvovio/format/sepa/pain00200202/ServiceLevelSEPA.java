/*
 * Service level element with one Cd child of type ServiceLevelSEPACode. createChild builds that
 * code when a Cd element in the parent's namespace arrives and the parser allows it. endElement
 * leaves the final mandatory check to the parser, and printValue writes the code back as Cd.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ServiceLevelSEPA extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  @Override
  public String name()
  {
    return "ServiceLevelSEPA";
  }
  @Override
  protected void addNamespaceDecls(XmlWriter w)
  {
  }
  
  private ServiceLevelSEPACode cd;

  public ServiceLevelSEPACode getCd()
  {
    return this.cd;
  }
  /**
   * Builds the element with its code already set; the no-argument constructor leaves cd null until
   * a Cd child is parsed.
   */
  public ServiceLevelSEPA(ServiceLevelSEPACode cd)
  {
    this.cd = cd;
  }
  public ServiceLevelSEPA()
  {
  }

@Override
  protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String qName)
          throws SAXException
  {
    if (p.isParentUri(namespaceUri))
    {
      if ("Cd".equals(localName))
      {
        if (!p.allowChild(0)) return null;
        this.cd = new ServiceLevelSEPACode();
        return this.cd;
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
    w.writeElement(null, "Cd", cd);
  }
}
