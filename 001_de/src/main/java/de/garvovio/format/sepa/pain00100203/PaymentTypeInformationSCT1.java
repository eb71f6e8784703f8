/*
 * Holds the payment type block of a transfer, with three child elements read from XML and written
 * back in a fixed order. During parsing, createChild builds the object for each recognised child
 * tag and stores it in its field, and endElement then has the parser run its mandatory check.
 * printValue writes InstrPrty, SvcLvl and CtgyPurp in that order.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to further specify the type of transaction.
 */
public class PaymentTypeInformationSCT1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   *  Priority of the instruction.
   */
  private Priority2Code instrPrty;

  public Priority2Code getInstrPrty() {
    return instrPrty;
  }

  public void setInstrPrty(Priority2Code instrPrty) {
    this.instrPrty = instrPrty;
  }

  /**
   * Agreement under which or rules under which the transaction should be processed.
   */
  private ServiceLevelSEPA svcLvl;

  public ServiceLevelSEPA getSvcLvl() {
    return svcLvl;
  }

  /**
   *  Identifies the high level purpose of the instruction / underlying payment transaction.
   */
  private CategoryPurposeSEPA ctgyPurp;

  public CategoryPurposeSEPA getCtgyPurp() {
    return ctgyPurp;
  }

  public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp) {
    this.ctgyPurp = ctgyPurp;
  }

  /**
   * SvcLvl has no setter, so outside of parsing this constructor is the only way to give it a
   * value.
   */
  public PaymentTypeInformationSCT1(ServiceLevelSEPA svcLvl) {
    this.svcLvl = svcLvl;
  }

  public PaymentTypeInformationSCT1() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // The positions passed to allowChild follow the write order: 0 for InstrPrty, 1 for SvcLvl, 2
    // for CtgyPurp. A tag outside the parent's namespace, or with any other name, yields null.
    if (parser.isParentUri(uri)) {
      if ("InstrPrty".equals(localName) && parser.allowChild(0)) {
        return instrPrty = new Priority2Code();
      }
      if ("SvcLvl".equals(localName) && parser.allowChild(-1,1)) {
        return svcLvl = new ServiceLevelSEPA();
      }
      if ("CtgyPurp".equals(localName) && parser.allowChild(2)) {
        return ctgyPurp = new CategoryPurposeSEPA();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 1 is the SvcLvl slot, the one child handed to the mandatory check here.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    printer.printElement(null, "InstrPrty", instrPrty);
    printer.printElement(null, "SvcLvl", svcLvl);
    printer.printElement(null, "CtgyPurp", ctgyPurp);
  }

}
