/*
 * Holds plain card data (PAN, an optional card sequence number and an expiry date), read from XML
 * by createChild in that order and written back by printValue in the same order. PAN and XpryDt
 * are the constructor's arguments and have no setters, so they change only through the constructor
 * or during parsing.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Complex type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}PlainCardData3BGSupl.<br/>
 */
public class PlainCardData3BGSupl extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  private Min8Max28NumericText pAN;
  private Min2Max3NumericText cardSeqNb;
  private ISOYearMonth xpryDt;
  
  public Min8Max28NumericText getPAN() {
    return pAN;
  }

  public Min2Max3NumericText getCardSeqNb() {
    return cardSeqNb;
  }

  public void setCardSeqNb(Min2Max3NumericText value) {
    cardSeqNb = value;
  }

  public ISOYearMonth getXpryDt() {
    return xpryDt;
  }

  /**
   * Constructor with mandatory fields.
   */
  public PlainCardData3BGSupl(Min8Max28NumericText pAN, ISOYearMonth xpryDt) {
    this.pAN = pAN;
    this.xpryDt = xpryDt;
  }

  public PlainCardData3BGSupl() {
  }

  @Override
  protected BaseElement createChild(ElementParser elementParser, String ns, String localName, String qName) throws SAXException {
    if("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(ns)) {
      if("PAN".equals(localName) && elementParser.allowChild(0)){
        return pAN = new Min8Max28NumericText();
      }
      // Each field is assigned whenever its branch is taken, so an object created earlier for the
      // same name is replaced.
      if("CardSeqNb".equals(localName) && elementParser.allowChild(1)){
        return cardSeqNb = new Min2Max3NumericText();
      }
      if("XpryDt".equals(localName) && elementParser.allowChild(0,2)){
        return xpryDt = new ISOYearMonth();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
    // Index 2 is the position of XpryDt in createChild's sequence.
    elementParser.checkLastMandatory(2);
  }

  @Override
  protected void printValue(XmlWriter xmlWriter) {
    // The three elements are written in createChild's order: PAN, CardSeqNb, XpryDt.
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "PAN", pAN);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CardSeqNb", cardSeqNb);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "XpryDt", xpryDt);
  }
 
}
