/*
 * Groups a card, a point of interaction and a transaction into one element. createChild fills the
 * three fields from children named Card, POI and Tx, and printValue writes them in that order. The
 * Tx child is a choice wrapper that holds either an aggregated or an individual transaction.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardTransaction1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PaymentCard4 card;
	private PointOfInteraction1 pOI;
	private CardTransaction1Choice tx;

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
	public CardTransaction1Choice getTx() {
		return tx;
	}
	public void setTx(CardTransaction1Choice tx) {
		this.tx = tx;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Names are compared only after the namespace check, and each branch also needs allowChild
		// to agree. An unmatched child returns null.
		if(parser.isParentUri(uri)) {
			if("Card".equals(localName) && parser.allowChild(0)) {
				return card = new PaymentCard4();
			}
			else if("POI".equals(localName) && parser.allowChild(-1, 1)) {
				return pOI = new PointOfInteraction1();
			}
			else if("Tx".equals(localName) && parser.allowChild(-1, 2)) {
				return tx = new CardTransaction1Choice();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order mirrors the parse order, and adding a child means inserting it at the
		// same position in both methods.
		writer.writeNamespacedElement(null, "Card", card);
		writer.writeNamespacedElement(null, "POI", pOI);
		writer.writeNamespacedElement(null, "Tx", tx);
	}

}
