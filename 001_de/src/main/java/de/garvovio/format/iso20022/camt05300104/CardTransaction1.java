/*
 * Groups the card, point-of-interaction and transaction parts of a card entry, all three of them
 * optional. createChild builds whichever of Card, POI and Tx appears in the parent's namespace and
 * stores it in its field, and printValue writes them back in that order. Tx is a choice wrapper
 * whose content is either an aggregated or an individual transaction.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * <ComplexType name="CardTransaction1">
 */
public class CardTransaction1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PaymentCard4 card; // minOccurs=0
	private PointOfInteraction1 pOI; // minOccurs=0
	private CardTransaction1Choice tx; // minOccurs=0
	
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
		if (parser.isParentUri(uri)) {
			// An unmatched name, or one outside the parent's namespace, yields null and leaves all
			// three fields unchanged.
			if ("Card".equals(localName) && parser.allowChild(0))
				return card = new PaymentCard4(); // minOccurs=0
			if ("POI".equals(localName) && parser.allowChild(-1, 1))
				return pOI = new PointOfInteraction1(); // minOccurs=0
			if ("Tx".equals(localName) && parser.allowChild(-1, 2))
				return tx = new CardTransaction1Choice(); // minOccurs=0
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The output order must stay Card, POI, Tx so that it matches the positions 0 to 2 used
		// while parsing.
		writer.writeNamespacedElement(null, "Card", card);
		writer.writeNamespacedElement(null, "POI", pOI);
		writer.writeNamespacedElement(null, "Tx", tx);
	}

}
