/*
 * Element for a product line with one required code and six optional details such as unit,
 * quantity, prices, tax type and extra text. Code builds it from the required code and adds
 * optional parts through setters. The parser starts from the no-arg constructor, and createChild
 * matches each child by local name, stores a new empty instance in its field and returns it for
 * filling. printValue emits the seven children in the same order as the positions 0 to 6 passed to
 * allowChild.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>Max70Text pdctCd</code> (always set)</li>
 * <li><code>UnitOfMeasure1Code unitOfMeasr</code> (optional, null if not set)</li>
 * <li><code>DecimalNumber pdctQty</code> (optional, null if not set)</li>
 * <li><code>ImpliedCurrencyAndAmount unitPric</code> (optional, null if not set)</li>
 * <li><code>ImpliedCurrencyAndAmount pdctAmt</code> (optional, null if not set)</li>
 * <li><code>Max35Text taxTp</code> (optional, null if not set)</li>
 * <li><code>Max35Text addtlPdctInf</code> (optional, null if not set)</li>
 * </ul>
 */
public class Product2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Only set by the one-argument constructor or by parsing; there is no setter for it.
   */
  private Max70Text pdctCd;
  private UnitOfMeasure1Code unitOfMeasr;
  private DecimalNumber pdctQty;
  private ImpliedCurrencyAndAmount unitPric;
  private ImpliedCurrencyAndAmount pdctAmt;
  private Max35Text taxTp;
  private Max35Text addtlPdctInf;

  public Max70Text getPdctCd() {
    return pdctCd;
  }

  public UnitOfMeasure1Code getUnitOfMeasr() {
    return unitOfMeasr;
  }

  public void setUnitOfMeasr(final UnitOfMeasure1Code unitOfMeasr) {
    this.unitOfMeasr = unitOfMeasr;
  }

  public DecimalNumber getPdctQty() {
    return pdctQty;
  }

  public void setPdctQty(final DecimalNumber pdctQty) {
    this.pdctQty = pdctQty;
  }

  public ImpliedCurrencyAndAmount getUnitPric() {
    return unitPric;
  }

  public void setUnitPric(final ImpliedCurrencyAndAmount unitPric) {
    this.unitPric = unitPric;
  }

  public ImpliedCurrencyAndAmount getPdctAmt() {
    return pdctAmt;
  }

  public void setPdctAmt(final ImpliedCurrencyAndAmount pdctAmt) {
    this.pdctAmt = pdctAmt;
  }

  public Max35Text getTaxTp() {
    return taxTp;
  }

  public void setTaxTp(final Max35Text taxTp) {
    this.taxTp = taxTp;
  }

  public Max35Text getAddtlPdctInf() {
    return addtlPdctInf;
  }

  public void setAddtlPdctInf(final Max35Text addtlPdctInf) {
    this.addtlPdctInf = addtlPdctInf;
  }

  /**
   * @param pdctCd Max70Text
   */
  public Product2(final Max70Text pdctCd) {
    super();
    this.pdctCd = pdctCd;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public Product2() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(parser.isParentUri(namespaceURI)) {
      if("PdctCd".equals(localName) && parser.allowChild(0))
          return pdctCd = new Max70Text();
      if("UnitOfMeasr".equals(localName) && parser.allowChild(1))
          return unitOfMeasr = new UnitOfMeasure1Code();
      // From PdctQty on, allowChild gets two numbers: 0, the position of the required PdctCd, and
      // the child's own position. UnitOfMeasr above passes only its position 1.
      if("PdctQty".equals(localName) && parser.allowChild(0, 2))
          return pdctQty = new DecimalNumber();
      if("UnitPric".equals(localName) && parser.allowChild(0, 3))
          return unitPric = new ImpliedCurrencyAndAmount();
      if("PdctAmt".equals(localName) && parser.allowChild(0, 4))
          return pdctAmt = new ImpliedCurrencyAndAmount();
      if("TaxTp".equals(localName) && parser.allowChild(0, 5))
          return taxTp = new Max35Text();
      if("AddtlPdctInf".equals(localName) && parser.allowChild(0, 6))
          return addtlPdctInf = new Max35Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 0 is the position of PdctCd, the only child the class doc marks as always set.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Keep this write order in step with the positions in createChild, from PdctCd at 0 to
    // AddtlPdctInf at 6.
    writer.writeNamespacedElement(null, "PdctCd", pdctCd);
    writer.writeNamespacedElement(null, "UnitOfMeasr", unitOfMeasr);
    writer.writeNamespacedElement(null, "PdctQty", pdctQty);
    writer.writeNamespacedElement(null, "UnitPric", unitPric);
    writer.writeNamespacedElement(null, "PdctAmt", pdctAmt);
    writer.writeNamespacedElement(null, "TaxTp", taxTp);
    writer.writeNamespacedElement(null, "AddtlPdctInf", addtlPdctInf);
  }

}
