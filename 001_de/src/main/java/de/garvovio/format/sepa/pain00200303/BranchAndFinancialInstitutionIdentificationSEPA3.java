/*
 * Identifies a financial institution through one FinInstnId child of the third identification
 * type. createChild creates that child during parsing, endElement has the parser check position 0
 * on close, and printValue writes the child back out.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA3 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentificationSEPA3 finInstnId;

  public FinancialInstitutionIdentificationSEPA3 getFinInstnId() {
    return finInstnId;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3 fi) {
    this.finInstnId = fi;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA3() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri) && "FinInstnId".equals(localname) && ep.allowChild(0)) {
      // Any other child name, or a matching name outside the parent's namespace, returns null.
      next = finInstnId = new FinancialInstitutionIdentificationSEPA3();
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
