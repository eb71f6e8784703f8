/*
 * Parses and writes a card transaction made of a card, a point of interaction, the transaction
 * itself and a prepaid account. createChild turns each recognised child into its holder object and
 * keeps it in the field of the same name. The Tx child is a CardTransaction3Choice, which holds
 * either aggregated or individual transaction data. printValue writes the four children in a fixed
 * order, and there is no endElement check here.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardTransaction17 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private PaymentCard4 card;
  private PointOfInteraction1 pOI;
  /**
   * Parsed as a CardTransaction3Choice, which in turn wraps a CardAggregated2 or a
   * CardIndividualTransaction2.
   */
  private CardTransaction3Choice tx;
  private CashAccount38 prePdAcct;

  public PaymentCard4 getCard() {
    return card;
  }

  public void setCard(PaymentCard4 card) {
    this.card = card;
  }

  public PointOfInteraction1 getPOI() {
    return pOI;
  }

  public void setPOI(PointOfInteraction1 pOI) {
    this.pOI = pOI;
  }

  public CardTransaction3Choice getTx() {
    return tx;
  }

  public void setTx(CardTransaction3Choice tx) {
    this.tx = tx;
  }

  public CashAccount38 getPrePdAcct() {
    return prePdAcct;
  }

  public void setPrePdAcct(CashAccount38 prePdAcct) {
    this.prePdAcct = prePdAcct;
  }

  /**
   * Card is the first child and uses allowChild(0); POI, Tx and PrePdAcct pass -1 with positions 1
   * to 3, which match their order in printValue.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Card".equals(localName) && parser.allowChild(0))
        return this.card = new PaymentCard4();

      if ("POI".equals(localName) && parser.allowChild(-1, 1))
        return this.pOI = new PointOfInteraction1();

      if ("Tx".equals(localName) && parser.allowChild(-1, 2))
        return this.tx = new CardTransaction3Choice();

      if ("PrePdAcct".equals(localName) && parser.allowChild(-1, 3))
        return this.prePdAcct = new CashAccount38();

    }
    // Returned for an unrecognised name, a foreign namespace, or a child that allowChild refused.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Card", this.card);
    writer.writeNamespacedElement(null, "POI", this.pOI);
    writer.writeNamespacedElement(null, "Tx", this.tx);
    writer.writeNamespacedElement(null, "PrePdAcct", this.prePdAcct);
  }
}
