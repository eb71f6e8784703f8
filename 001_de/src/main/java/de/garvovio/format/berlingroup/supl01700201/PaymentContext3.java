/*
 * Holds the payment context of a card transaction as seven child elements, filled either through
 * the constructors and setters or by the parser. The parser calls createChild for each child
 * element in the supl.017.002.01 namespace and endElement when the element closes. createChild
 * creates the matching child object, stores it in its field and returns it so the parser can fill
 * it. printValue writes the same seven fields back in the same fixed order, and CardDataNtryMd is
 * the one constructor argument.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Complex type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}PaymentContext3.<br/>
 */
public class PaymentContext3 extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  private TrueFalseIndicator cardPres;
  private TrueFalseIndicator crdhldrPres;
  private AttendanceContext1Code attndncCntxt;
  private TransactionChannel1Code txChanl;
  /**
   * Has no setter, so it is filled only by the constructor or by createChild while parsing.
   */
  private CardDataReading1CodeBGSupl cardDataNtryMd;
  private TrueFalseIndicator fllbckInd;
  private CardholderAuthentication2 authntcnMtd;
  
  public TrueFalseIndicator getCardPres() {
    return cardPres;
  }

  public void setCardPres(TrueFalseIndicator value) {
    cardPres = value;
  }

  public TrueFalseIndicator getCrdhldrPres() {
    return crdhldrPres;
  }

  public void setCrdhldrPres(TrueFalseIndicator value) {
    crdhldrPres = value;
  }

  public AttendanceContext1Code getAttndncCntxt() {
    return attndncCntxt;
  }

  public void setAttndncCntxt(AttendanceContext1Code value) {
    attndncCntxt = value;
  }

  public TransactionChannel1Code getTxChanl() {
    return txChanl;
  }

  public void setTxChanl(TransactionChannel1Code value) {
    txChanl = value;
  }

  public CardDataReading1CodeBGSupl getCardDataNtryMd() {
    return cardDataNtryMd;
  }

  public TrueFalseIndicator getFllbckInd() {
    return fllbckInd;
  }

  public void setFllbckInd(TrueFalseIndicator value) {
    fllbckInd = value;
  }

  public CardholderAuthentication2 getAuthntcnMtd() {
    return authntcnMtd;
  }

  public void setAuthntcnMtd(CardholderAuthentication2 value) {
    authntcnMtd = value;
  }

  /**
   * Constructor with mandatory fields.
   */
  public PaymentContext3(CardDataReading1CodeBGSupl cardDataNtryMd) {
    this.cardDataNtryMd = cardDataNtryMd;
  }

  /**
   * Leaves every field null for the parser to fill through createChild.
   */
  public PaymentContext3() {
  }

  @Override
  protected BaseElement createChild(ElementParser elementParser, String ns, String localName, String qName) throws SAXException {
    // Elements from any other namespace fall through to return null.
    if("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(ns)) {
      // The indices passed to allowChild follow each element's position in the sequence, from 0
      // for CardPres to 6 for AuthntcnMtd; a branch is taken only when allowChild returns true for
      // them.
      if("CardPres".equals(localName) && elementParser.allowChild(0)){
        // The new object is assigned and returned in one step, so the field holds the same object
        // the parser goes on to fill, replacing any earlier one.
        return cardPres = new TrueFalseIndicator();
      }
      if("CrdhldrPres".equals(localName) && elementParser.allowChild(-1,1)){
        return crdhldrPres = new TrueFalseIndicator();
      }
      if("AttndncCntxt".equals(localName) && elementParser.allowChild(-1,2)){
        return attndncCntxt = new AttendanceContext1Code();
      }
      if("TxChanl".equals(localName) && elementParser.allowChild(-1,3)){
        return txChanl = new TransactionChannel1Code();
      }
      if("CardDataNtryMd".equals(localName) && elementParser.allowChild(-1,4)){
        return cardDataNtryMd = new CardDataReading1CodeBGSupl();
      }
      if("FllbckInd".equals(localName) && elementParser.allowChild(5)){
        return fllbckInd = new TrueFalseIndicator();
      }
      if("AuthntcnMtd".equals(localName) && elementParser.allowChild(4,6)){
        return authntcnMtd = new CardholderAuthentication2();
      }
    }
    // Returned for an unknown name or namespace, or when allowChild refuses the element.
    return null;
  }

  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
    // Index 4 is the position of CardDataNtryMd in createChild's sequence, the field the
    // constructor takes.
    elementParser.checkLastMandatory(4);
  }

  @Override
  protected void printValue(XmlWriter xmlWriter) {
    // Writes in the same order as the sequence indices in createChild, so the output keeps the
    // positions that createChild expects.
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CardPres", cardPres);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CrdhldrPres", crdhldrPres);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "AttndncCntxt", attndncCntxt);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "TxChanl", txChanl);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CardDataNtryMd", cardDataNtryMd);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "FllbckInd", fllbckInd);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "AuthntcnMtd", authntcnMtd);
  }
 
}
