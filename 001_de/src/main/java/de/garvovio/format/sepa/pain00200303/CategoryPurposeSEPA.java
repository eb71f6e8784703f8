/*
 * Carries a category purpose as a single Cd code child. createChild parses the child, endElement
 * has the parser check position 0, and printValue writes the child back out.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CategoryPurposeSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ExternalCategoryPurpose1Code cd;

  public ExternalCategoryPurpose1Code getCd() {
    return cd;
  }


  public CategoryPurposeSEPA(ExternalCategoryPurpose1Code cd) {
    this.cd = cd;
  }

  public CategoryPurposeSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri) && "Cd".equals(localname) && ep.allowChild(0)) {
      // The same new object is stored in cd and returned, so whatever the parser fills in is what
      // getCd later returns.
      next = cd = new ExternalCategoryPurpose1Code();
    }

    return next;
  }

  @Override
  protected void endElement(ElementParser ep) throws SAXException {
    ep.checkLastMandatory(0);
    return;
  }

  @Override
  protected void printValue(XmlWriter xmlw) {
    xmlw.writeNamespacedElement(null, "Cd", cd);
  }
}
