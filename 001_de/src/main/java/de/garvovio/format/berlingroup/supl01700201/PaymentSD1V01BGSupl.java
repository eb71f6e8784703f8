/*
 * Wraps a single CardRmtInf child that holds the card transaction data. The parser obtains it from
 * createChild, endElement passes index 0 to checkLastMandatory for it, and printValue writes it
 * back out. There is no setter, so the child can otherwise be supplied only through the
 * constructor.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Complex type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}PaymentSD1V01BGSupl.<br/>
 */
public class PaymentSD1V01BGSupl extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  private TransactionData1BGSupl cardRmtInf;
  
  public TransactionData1BGSupl getCardRmtInf() {
    return cardRmtInf;
  }

  /**
   * Constructor with mandatory fields.
   */
  public PaymentSD1V01BGSupl(TransactionData1BGSupl cardRmtInf) {
    this.cardRmtInf = cardRmtInf;
  }

  public PaymentSD1V01BGSupl() {
  }

  @Override
  protected BaseElement createChild(ElementParser elementParser, String ns, String localName, String qName) throws SAXException {
    if("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(ns)) {
      if("CardRmtInf".equals(localName) && elementParser.allowChild(0)){
        return cardRmtInf = new TransactionData1BGSupl();
      }
    }
    // Reached for any other element name or namespace, or when allowChild(0) returns false.
    return null;
  }

  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
    elementParser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter xmlWriter) {
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CardRmtInf", cardRmtInf);
  }
 
}
