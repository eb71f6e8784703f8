/*
 * Identifies a financial institution through one FinInstnId child of the second identification
 * type. createChild creates that child during parsing, endElement has the parser check position 0
 * on close, and printValue writes the child back out.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentificationSEPA2 finInstnId;

  public FinancialInstitutionIdentificationSEPA2 getFinInstnId() {
    return finInstnId;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA2(FinancialInstitutionIdentificationSEPA2 fi) {
    this.finInstnId = fi;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA2() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri) && "FinInstnId".equals(localname) && ep.allowChild(0)) {
      // Each match assigns a fresh child, which replaces any institution set through the
      // constructor, so parsing the same instance twice keeps only the last FinInstnId.
      next = finInstnId = new FinancialInstitutionIdentificationSEPA2();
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
