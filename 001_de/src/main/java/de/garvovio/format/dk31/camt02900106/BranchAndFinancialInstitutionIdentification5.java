/*
 * Pairs a FinancialInstitutionIdentification8, which is given through the constructor and has no
 * setter, with a BranchData2 that can also be set later. createChild admits FinInstnId at position
 * 0 and BrnchId at position 1. endElement calls checkLastMandatory(0) when the element closes, and
 * printValue writes the two children in that same order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 Schema: camt.029.001.06
*/
public class BranchAndFinancialInstitutionIdentification5 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private FinancialInstitutionIdentification8 finInstnId;
  public FinancialInstitutionIdentification8 getFinInstnId() {
    return finInstnId;
  }

  private BranchData2 brnchId;
  public BranchData2 getBrnchId() {
    return brnchId;
  }
  public void setBrnchId(BranchData2 brnchId) {
    this.brnchId = brnchId;
  }

  public BranchAndFinancialInstitutionIdentification5(FinancialInstitutionIdentification8 finInstnId) {
    this.finInstnId = finInstnId;
  }

  public BranchAndFinancialInstitutionIdentification5() {}

  /**
   * Unknown tags, or tags from another namespace, return null and set no field.
   */
  protected BaseElement createChild(ElementParser val, String ns, String localName, String name) throws SAXException {
    if (val.isParentUri(ns)) {
      if ("FinInstnId".equals(localName) && val.allowChild(0))
        return finInstnId = new FinancialInstitutionIdentification8();
      if ("BrnchId".equals(localName) && val.allowChild(1))
        return brnchId = new BranchData2();
    }
    return null;
  }

  /**
   * Checks position 0, the slot under which FinInstnId was admitted.
   */
  protected void endElement(ElementParser val) throws SAXException {
    val.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter wr) {
    wr.writeNamespacedElement(null, "FinInstnId", finInstnId);
    wr.writeNamespacedElement(null, "BrnchId", brnchId);
  }
}
