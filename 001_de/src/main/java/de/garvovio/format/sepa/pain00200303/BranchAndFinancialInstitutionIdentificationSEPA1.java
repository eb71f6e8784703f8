/*
 * Identifies a financial institution through a single FinInstnId child. createChild creates the
 * child when the name and the parent namespace match, endElement asks the parser to check position
 * 0 once the element closes, and printValue writes the child back out. The constructor that takes
 * a child lets callers build the element directly, while the no-argument one serves parsing.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentificationSEPA1 finInstnId;

  public FinancialInstitutionIdentificationSEPA1 getFinInstnId() {
    return finInstnId;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA1(FinancialInstitutionIdentificationSEPA1 fi) {
    this.finInstnId = fi;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA1() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri) && "FinInstnId".equals(localname) && ep.allowChild(0)) {
      next = finInstnId = new FinancialInstitutionIdentificationSEPA1();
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
    xmlw.writeNamespacedElement(null, "FinInstnId", finInstnId);
  }
}
