package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to further specify the type of transaction.
 */
public class PaymentTypeInformationSCT2 extends BaseElement {

  private static final long serialVersionUID = 1L;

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

  public PaymentTypeInformationSCT2(ServiceLevelSEPA svcLvl) {
    this.svcLvl = svcLvl;
  }

  public PaymentTypeInformationSCT2() {}

  /**
   * These are the same children as PaymentTypeInformationSCT1 minus InstrPrty, so each position is
   * one lower: SvcLvl 0, CtgyPurp 1.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("SvcLvl".equals(localName) && parser.allowChild(0)) {
        return svcLvl = new ServiceLevelSEPA();
      }
      if ("CtgyPurp".equals(localName) && parser.allowChild(1)) {
        return ctgyPurp = new CategoryPurposeSEPA();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 0 is SvcLvl here, the counterpart of index 1 in PaymentTypeInformationSCT1.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    // Order follows positions 0 and 1 in createChild.
    printer.printElement(null, "SvcLvl", svcLvl);
    printer.printElement(null, "CtgyPurp", ctgyPurp);
  }

}
