/*
 * Holds the card remittance data of a payment: a card brand, followed by optional card data, point
 * of interaction, transaction details and prepaid account. PaymentSD1V01BGSupl holds one instance
 * as CardRmtInf. createChild creates and stores the child object for each recognised element and
 * returns it for the parser to fill. endElement passes index 0 to checkLastMandatory, and
 * printValue writes the five fields in the order of their indices.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Complex type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}TransactionData1BGSupl.<br/>
 */
public class TransactionData1BGSupl extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  /**
   * Has no setter, so the brand comes only from the constructor or from parsing.
   */
  private Max35TextSWIFT cardBrnd;
  private PlainCardData3BGSupl cardData;
  private PointOfInteraction1BGSupl ptOfIntractn;
  private CardPaymentTransactionDetails8BGSupl txDtls;
  private CashAccount24BGSupl prePdAcct;
  
  public Max35TextSWIFT getCardBrnd() {
    return cardBrnd;
  }

  public PlainCardData3BGSupl getCardData() {
    return cardData;
  }

  public void setCardData(PlainCardData3BGSupl value) {
    cardData = value;
  }

  public PointOfInteraction1BGSupl getPtOfIntractn() {
    return ptOfIntractn;
  }

  public void setPtOfIntractn(PointOfInteraction1BGSupl value) {
    ptOfIntractn = value;
  }

  public CardPaymentTransactionDetails8BGSupl getTxDtls() {
    return txDtls;
  }

  public void setTxDtls(CardPaymentTransactionDetails8BGSupl value) {
    txDtls = value;
  }

  public CashAccount24BGSupl getPrePdAcct() {
    return prePdAcct;
  }

  public void setPrePdAcct(CashAccount24BGSupl value) {
    prePdAcct = value;
  }

  /**
   * Constructor with mandatory fields.
   */
  public TransactionData1BGSupl(Max35TextSWIFT cardBrnd) {
    this.cardBrnd = cardBrnd;
  }

  public TransactionData1BGSupl() {
  }

  @Override
  protected BaseElement createChild(ElementParser elementParser, String ns, String localName, String qName) throws SAXException {
    if("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(ns)) {
      if("CardBrnd".equals(localName) && elementParser.allowChild(0)){
        return cardBrnd = new Max35TextSWIFT();
      }
      if("CardData".equals(localName) && elementParser.allowChild(1)){
        return cardData = new PlainCardData3BGSupl();
      }
      // From PtOfIntractn onward, each call passes 0 along with the element's own index, whereas
      // CardData passes 1 alone.
      if("PtOfIntractn".equals(localName) && elementParser.allowChild(0,2)){
        return ptOfIntractn = new PointOfInteraction1BGSupl();
      }
      if("TxDtls".equals(localName) && elementParser.allowChild(0,3)){
        return txDtls = new CardPaymentTransactionDetails8BGSupl();
      }
      if("PrePdAcct".equals(localName) && elementParser.allowChild(0,4)){
        return prePdAcct = new CashAccount24BGSupl();
      }
    }
    // Unknown names, other namespaces and elements refused by allowChild all yield null.
    return null;
  }

  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
    // Index 0 is CardBrnd, the only field the constructor takes.
    elementParser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter xmlWriter) {
    // Written in the order CardBrnd, CardData, PtOfIntractn, TxDtls, PrePdAcct, matching indices 0
    // to 4 in createChild.
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CardBrnd", cardBrnd);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CardData", cardData);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "PtOfIntractn", ptOfIntractn);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "TxDtls", txDtls);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "PrePdAcct", prePdAcct);
  }
 
}
