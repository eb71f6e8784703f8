/*
 * Identifies a financial institution, with an optional branch, by two child elements: FinInstnId
 * and BrnchId. createChild creates the matching field object for each child name in the parent
 * namespace. printValue writes the two fields back in that same order.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification4 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentification7 finInstnId;
  private BranchData2 brnchId;

  public FinancialInstitutionIdentification7 getFinInstnId() {
    return finInstnId;
  }

  public BranchData2 getBrnchId() {
    return brnchId;
  }

  public void setBrnchId(BranchData2 brnchId) {
    this.brnchId = brnchId;
  }

  /**
   * The institution part has no setter, so only this constructor or parsing sets it; the branch
   * part is set through setBrnchId.
   */
  public BranchAndFinancialInstitutionIdentification4(FinancialInstitutionIdentification7 finInstnId) {
    this.finInstnId = finInstnId;
  }

  public BranchAndFinancialInstitutionIdentification4() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {
    if(parser.isParentUri(namespaceURI)) {
      // FinInstnId asks for position 0 and BrnchId for position 1, matching the order printValue
      // writes them in. Other names return null.
      if("FinInstnId".equals(localName) && parser.allowChild(0)) {
        finInstnId = new FinancialInstitutionIdentification7();
        return finInstnId;
      }
      if("BrnchId".equals(localName) && parser.allowChild(1)) {
        brnchId = new BranchData2();
        return brnchId;
      }
    }
    return null;
  }

  @Override
  protected void endElement( ElementParser parser ) throws SAXException {
    // Passes 0, the FinInstnId position, to the parser's check when the element ends.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
    writer.writeNamespacedElement(null, "BrnchId", brnchId);
  }
}
