package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Only Amt comes from the constructor. CdtDbtInd, Rsn and AddtlInf are optional and set through
 * setters.
 */
public class DocumentAdjustment1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Amount of money by which the payable/receivable amount is adjusted.
   *
   * @return Amount of money by which the payable/receivable amount is adjusted.
   */
  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  /**
   * Specifies whether the amount is to be added to or subtracted from the net
   * due amount.
   *
   * @return Specifies whether the amount is to be added to or subtracted from
   *         the net due amount.
   */
  public CreditDebitCode getCdtDbtInd() {
    return cdtDbtInd;
  }

  /**
   * Specifies whether the amount is to be added to or subtracted from the net
   * due amount.
   *
   * @param cdtDbtInd
   *          Specifies whether the amount is to be added to or subtracted from
   *          the net due amount.
   */
  public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
    this.cdtDbtInd = cdtDbtInd;
  }

  /**
   * Specifies the reason for adjustment.
   *
   * @return Specifies the reason for adjustment.
   */
  public Max4Text getRsn() {
    return rsn;
  }

  /**
   * Specifies the reason for adjustment.
   *
   * @param rsn
   *          Specifies the reason for adjustment.
   */
  public void setRsn(Max4Text rsn) {
    this.rsn = rsn;
  }

  /**
   * Additional information to explain the adjustment.
   *
   * @return Additional information to explain the adjustment.
   */
  public Max140Text getAddtlInf() {
    return addtlInf;
  }

  /**
   * Additional information to explain the adjustment.
   *
   * @param addtlInf
   *          Additional information to explain the adjustment.
   */
  public void setAddtlInf(Max140Text addtlInf) {
    this.addtlInf = addtlInf;
  }

  /**
   *
   * @param amt
   *          Amount of money by which the payable/receivable amount is
   *          adjusted.
   */
  public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
    this.amt = amt;
  }

  public DocumentAdjustment1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    // Amt is index 0 and CdtDbtInd is index 1. Rsn and AddtlInf pass 0 together with their own
    // positions, 2 and 3.
    if (parser.isParentUri(namespace)) {
      if ("Amt".equals(localName) && parser.allowChild(0))
        return (amt = new ActiveOrHistoricCurrencyAndAmount());

      if ("CdtDbtInd".equals(localName) && parser.allowChild(1))
        return (cdtDbtInd = new CreditDebitCode());

      if ("Rsn".equals(localName) && parser.allowChild(0, 2))
        return (rsn = new Max4Text());

      if ("AddtlInf".equals(localName) && parser.allowChild(0, 3))
        return (addtlInf = new Max140Text());
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 refers to Amt. Unlike most classes here, this does not check the last element of the
    // sequence.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    // Written in index order: Amt, CdtDbtInd, Rsn, AddtlInf.
    printer.printElement(null, "Amt", amt);
    printer.printElement(null, "CdtDbtInd", cdtDbtInd);
    printer.printElement(null, "Rsn", rsn);
    printer.printElement(null, "AddtlInf", addtlInf);
  }

  private ActiveOrHistoricCurrencyAndAmount amt;
  private CreditDebitCode cdtDbtInd;
  private Max4Text rsn;
  private Max140Text addtlInf;

}
