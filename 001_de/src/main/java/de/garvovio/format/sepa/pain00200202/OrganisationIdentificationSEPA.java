/*
 * Element that wraps one BIC child. Parsing fills the bIC field through createChild, endElement
 * asks the parser to check the mandatory child, and printValue writes the field back as a BIC
 * element.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPA extends NamespacedElement {
  private static final long serialVersionUID = 1L;

  @Override
  public String name() {
    return "OrganisationIdentificationSEPA";
  }

  @Override
  protected void addNamespaceDecls(XmlWriter w) { /* do nothing */  }

  private BICIdentifier bIC;
  public BICIdentifier getBIC() { return bIC; }

  public OrganisationIdentificationSEPA(BICIdentifier bIC) {
    super();
    this.bIC = bIC;
  }

  public OrganisationIdentificationSEPA() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String local, String raw) throws SAXException {

    if(parser.isParentUri(uri)) {
      // Only a BIC name in the parent's namespace, at child index 0, is accepted; any other name
      // yields null.
      if ("BIC".equals(local) && parser.allowChild(0)) {
        bIC = new BICIdentifier();
        return bIC;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is the same slot that createChild passes to allowChild for BIC.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeElement(null, "BIC", bIC);
  }


}
