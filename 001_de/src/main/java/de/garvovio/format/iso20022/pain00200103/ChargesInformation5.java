/*
 * Models the ChargesInformation5 element with two children, Amt and Pty, which are either set
 * together through the two-argument constructor or filled by the ElementParser. When parsing,
 * createChild makes an empty child for each matching tag in the parent's namespace, stores it and
 * returns it for the parser to populate. endElement passes index 1 to the parser's mandatory-child
 * check, and printValue writes Amt and then Pty.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * XML Type Name: ChargesInformation5
 */
public class ChargesInformation5 extends BaseElement {
  // --- Sub elements
  private ActiveOrHistoricCurrencyAndAmount amt;
  private BranchAndFinancialInstitutionIdentification4 pty;

  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  public BranchAndFinancialInstitutionIdentification4 getPty() {
    return pty;
  }

  /**
   * There are no setters, so outside parsing both fields can be set only here.
   */
  public ChargesInformation5(ActiveOrHistoricCurrencyAndAmount amt,
      BranchAndFinancialInstitutionIdentification4 pty) {
    this.amt = amt;
    this.pty = pty;
  }

  /**
   * Constructor needed by ElementParser. Use specialized constructor
   * instead!
   */

  public ChargesInformation5() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser,
      String namespaceURI, String localName, String fullName)
      throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      if ("Amt".equals(localName) && parser.allowChild(0)) {
        amt = (ActiveOrHistoricCurrencyAndAmount) new ActiveOrHistoricCurrencyAndAmount();
        return amt;
      }
      if ("Pty".equals(localName) && parser.allowChild(1)) {
        pty = (BranchAndFinancialInstitutionIdentification4) new BranchAndFinancialInstitutionIdentification4();
        return pty;
      }
    }
    // Any other tag, or one the parser does not allow at this point, yields null.
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(1);
  }

  /**
   * Serial ID
   */
  private static final long serialVersionUID = 1L;

  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "Amt", amt);
    out.writeNamespacedElement(null, "Pty", pty);
  }

}
