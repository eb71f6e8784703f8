/*
 * Holds a creditor reference as a type child and a reference text child. createChild fills
 * whichever field matches the incoming name in the parent namespace, and printValue writes Tp and
 * then Ref. The class has no endElement override and no constructor that takes values, so both
 * children come from parsing or from the setters.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private CreditorReferenceTypeSEPA tp;

  private Max35Text ref;

  public CreditorReferenceTypeSEPA getTp() {
    return tp;
  }

  public void setTp(CreditorReferenceTypeSEPA tp) {
    this.tp = tp;
  }

  public Max35Text getRef() {
    return ref;
  }

  public void setRef(Max35Text ref) {
    this.ref = ref;
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri)) {
      if ("Tp".equals(localname) && ep.allowChild(0)) {
        next = tp = new CreditorReferenceTypeSEPA();
      } else if ("Ref".equals(localname) && ep.allowChild(-1, 1)) {
        next = ref = new Max35Text();
      }
    }

    return next;
  }

  @Override
  protected void printValue(XmlWriter xmlw) {
    xmlw.writeNamespacedElement(null, "Tp", tp);
    xmlw.writeNamespacedElement(null, "Ref", ref);
  }
}
