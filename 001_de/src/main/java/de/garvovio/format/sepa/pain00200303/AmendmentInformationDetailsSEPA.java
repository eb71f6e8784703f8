/*
 * Holds the original mandate data of an amendment: a mandate identifier, a creditor scheme
 * identification, a debtor account and a debtor agent. During parsing, createChild maps each known
 * child name in the parent namespace to a new typed element, stores it in the matching field and
 * returns it so the parser can fill it. printValue writes the four children back in the same
 * order. This class does not override endElement, so it adds no mandatory-child check when the
 * element closes.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmendmentInformationDetailsSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text orgnlMndtId;

  private PartyIdentificationSEPA4 orgnlCdtrSchmeId;

  private CashAccountSEPA2 orgnlDbtrAcct;

  private BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt;

  public Max35Text getOrgnlMndtId() {
    return orgnlMndtId;
  }

  public void setOrgnlMndtId(Max35Text orgnlMndtId) {
    this.orgnlMndtId = orgnlMndtId;
  }

  public PartyIdentificationSEPA4 getOrgnlCdtrSchmeId() {
    return orgnlCdtrSchmeId;
  }

  public void setOrgnlCdtrSchmeId(PartyIdentificationSEPA4 orgnlCdtrSchmeId) {
    this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
  }

  public CashAccountSEPA2 getOrgnlDbtrAcct() {
    return orgnlDbtrAcct;
  }

  public void setOrgnlDbtrAcct(CashAccountSEPA2 orgnlDbtrAcct) {
    this.orgnlDbtrAcct = orgnlDbtrAcct;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA2 getOrgnlDbtrAgt() {
    return orgnlDbtrAgt;
  }

  public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt) {
    this.orgnlDbtrAgt = orgnlDbtrAgt;
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName)
      throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri)) {
      // Only the first child passes the single index 0. The others pass -1 together with a
      // position number, and each position matches the child's place in printValue's output order.
      if ("OrgnlMndtId".equals(localname) && ep.allowChild(0)) {
        next = orgnlMndtId = new Max35Text();
      } else if ("OrgnlCdtrSchmeId".equals(localname) && ep.allowChild(-1, 1)) {
        next = orgnlCdtrSchmeId = new PartyIdentificationSEPA4();
      } else if ("OrgnlDbtrAcct".equals(localname) && ep.allowChild(-1, 2)) {
        next = orgnlDbtrAcct = new CashAccountSEPA2();
      } else if ("OrgnlDbtrAgt".equals(localname) && ep.allowChild(-1, 3)) {
        next = orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA2();
      }
    }

    // Returns null when the name is unknown or when the namespace differs from the parent's.
    return next;
  }

  @Override
  protected void printValue(XmlWriter xmlw) {
    xmlw.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
    xmlw.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
    xmlw.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
    xmlw.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
  }
}
