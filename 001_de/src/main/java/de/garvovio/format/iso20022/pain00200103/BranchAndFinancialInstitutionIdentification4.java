/*
 * Identifies a financial institution with an optional branch. finInstnId has no setter, so it is
 * set only by the public constructor or by parsing, and endElement runs checkLastMandatory(0) on
 * its slot. brnchId has a setter and is not checked.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification4 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentification7 finInstnId;
  public FinancialInstitutionIdentification7 getFinInstnId() { return finInstnId; }
  private BranchData2 brnchId;
  public BranchData2 getBrnchId() { return brnchId; }
  public void setBrnchId(final BranchData2 value) { this.brnchId = value; }

  /**
   * Code that builds this object must pass the institution here, since no setter exists for it.
   */
  public BranchAndFinancialInstitutionIdentification4(final FinancialInstitutionIdentification7 finInstnId) { this.finInstnId = finInstnId; }

  /**
   * Constructor for deserialization.
   */
  public BranchAndFinancialInstitutionIdentification4() { }

  @Override protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // FinInstnId is slot 0 and BrnchId slot 1, the same order in which printValue writes them.
      if ("FinInstnId".equals(localName) && parser.allowChild(0)) return finInstnId = new FinancialInstitutionIdentification7();
      if ("BrnchId".equals(localName) && parser.allowChild(1)) return brnchId = new BranchData2();
    }
    return null;
  }
  @Override protected void endElement(final ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
  @Override protected void printValue(final XmlWriter out) {
    out.writeNamespacedElement(null, "FinInstnId", finInstnId);
    out.writeNamespacedElement(null, "BrnchId", brnchId);
  }
}
