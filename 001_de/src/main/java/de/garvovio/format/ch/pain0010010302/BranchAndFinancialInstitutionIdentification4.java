/*
 * Identifies a financial institution through a required institution element and an optional branch
 * element. When parsing it creates the child that matches each element name, and when writing it
 * outputs the two children in that same order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Financial institution servicing an account for the debtor.
 */
public class BranchAndFinancialInstitutionIdentification4 extends BaseElement {
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  private FinancialInstitutionIdentification7 finInstnId;
  private BranchData2 brnchId;
  
  // -------------------------------------- Constructor & Getter Methods --------------------------------------
  
  public FinancialInstitutionIdentification7 getFinInstnId() {
    return finInstnId;
  }
  
  public BranchData2 getBrnchId() {
    return brnchId;
  }
  
  public void setBrnchId(final BranchData2 brnchId) {
    this.brnchId = brnchId;
  }
  
  public BranchAndFinancialInstitutionIdentification4(final FinancialInstitutionIdentification7 finInstnId) {
    this.finInstnId = finInstnId;
  }
  
  public BranchAndFinancialInstitutionIdentification4() {
  }
  
  // -------------------------------------- Parser Callback Methods --------------------------------------
  
  @Override
  protected BaseElement createChild(final ElementParser elementParser, final String parentUri, final String localName, final String qName) throws SAXException {
    if (elementParser.isParentUri(parentUri)) {
      // FinInstnId takes position 0 and BrnchId position 1, so allowChild can enforce their order
      // and count.
      if ("FinInstnId".equals(localName) && elementParser.allowChild(0)) {
        finInstnId = new FinancialInstitutionIdentification7();
        return finInstnId;
      } else if ("BrnchId".equals(localName) && elementParser.allowChild(1)) {
        brnchId = new BranchData2();
        return brnchId;
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(final ElementParser elementParser) throws SAXException {
    // Only position 0, FinInstnId, is checked as mandatory, so a missing BrnchId is accepted.
    elementParser.checkLastMandatory(0);
  }
  
  // -------------------------------------- XML Generation --------------------------------------
  
  @Override
  protected void printValue(final XmlWriter xmlWriter) {
    // Written with a null namespace argument, in the order FinInstnId and then BrnchId.
    xmlWriter.writeNamespacedElement(null, "FinInstnId", finInstnId);
    xmlWriter.writeNamespacedElement(null, "BrnchId", brnchId);
  }
}
