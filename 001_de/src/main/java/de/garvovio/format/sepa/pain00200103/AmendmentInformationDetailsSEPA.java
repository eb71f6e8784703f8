/*
 * Groups four pieces of amended mandate data: original mandate id, creditor scheme id, debtor
 * account and debtor agent. createChild matches each tag name in the parent namespace and fills
 * the matching field when the parser allows the child. printValue writes all four in that fixed
 * order. The class has no endElement override, so no checkLastMandatory call is made here. Setters
 * let a caller assemble the object without parsing.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmendmentInformationDetailsSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text orgnlMndtId;
  private PartyIdentificationSEPA4 orgnlCdtrSchmeId;
  private CashAccountSEPAMandate orgnlDbtrAcct;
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

  public CashAccountSEPAMandate getOrgnlDbtrAcct() {
    return orgnlDbtrAcct;
  }

  public void setOrgnlDbtrAcct(CashAccountSEPAMandate orgnlDbtrAcct) {
    this.orgnlDbtrAcct = orgnlDbtrAcct;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA2 getOrgnlDbtrAgt() {
    return orgnlDbtrAgt;
  }

  public void setOrgnlDbtrAgt(
      BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt) {
    this.orgnlDbtrAgt = orgnlDbtrAgt;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Only the first child uses the one-argument allowChild with slot 0. The other three pass -1
      // together with their positions 1, 2 and 3.
      if ("OrgnlMndtId".equals(localName)) {
        if (parser.allowChild(0)) {
          orgnlMndtId = new Max35Text();
          return orgnlMndtId;
        }
      }
      if ("OrgnlCdtrSchmeId".equals(localName)) {
        // The positions 1 to 3 match the order in which printValue writes the fields, so a change
        // to either order must be made in both places.
        if (parser.allowChild(-1, 1)) {
          orgnlCdtrSchmeId = new PartyIdentificationSEPA4();
          return orgnlCdtrSchmeId;
        }
      }
      if ("OrgnlDbtrAcct".equals(localName)) {
        if (parser.allowChild(-1, 2)) {
          orgnlDbtrAcct = new CashAccountSEPAMandate();
          return orgnlDbtrAcct;
        }
      }
      if ("OrgnlDbtrAgt".equals(localName)) {
        if (parser.allowChild(-1, 3)) {
          orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA2();
          return orgnlDbtrAgt;
        }
      }
    }
    return null;
  }

  /**
   * Each field is passed as is, so any field never set is handed to writeNamespacedElement as
   * null.
   */
  @Override
  protected void printValue(XmlWriter folder) {
    folder.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
    folder.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
    folder.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
    folder.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
  }
}
