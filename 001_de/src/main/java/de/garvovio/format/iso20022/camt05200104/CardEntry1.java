/*
 * Holds card entry data: the payment card, the point of interaction and aggregated card details,
 * each settable through a setter. createChild maps Card, POI and AggtdNtry to slots 0, 1 and 2.
 * printValue writes them in that order, and no mandatory check runs at the close of the element.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CardEntry1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentCard4 card;

	public PaymentCard4 getCard() {
		return card;
	}

	public void setCard(PaymentCard4 card) {
		this.card = card;
	}

	private PointOfInteraction1 pOI;

	public PointOfInteraction1 getPOI() {
		return pOI;
	}

	public void setPOI(PointOfInteraction1 pOI) {
		this.pOI = pOI;
	}

	private CardAggregated1 aggtdNtry;

	public CardAggregated1 getAggtdNtry() {
		return aggtdNtry;
	}

	public void setAggtdNtry(CardAggregated1 aggtdNtry) {
		this.aggtdNtry = aggtdNtry;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Card is slot 0 and uses the one-argument allowChild.
			if ("Card".equals(localName) && parser.allowChild(0)) {
				card = new PaymentCard4();
				return card;
			}
			else if ("POI".equals(localName) && parser.allowChild(-1, 1)) {
				pOI = new PointOfInteraction1();
				return pOI;
			}
			else if ("AggtdNtry".equals(localName) && parser.allowChild(-1, 2)) {
				aggtdNtry = new CardAggregated1();
				return aggtdNtry;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Write order Card, POI, AggtdNtry must match slots 0, 1 and 2 in createChild.
		writer.writeNamespacedElement(null, "Card", card);
		writer.writeNamespacedElement(null, "POI", pOI);
		writer.writeNamespacedElement(null, "AggtdNtry", aggtdNtry);
	}

}
