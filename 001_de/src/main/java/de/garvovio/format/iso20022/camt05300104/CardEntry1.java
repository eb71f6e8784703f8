package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Card, POI and AggtdNtry are all optional, so there is no endElement check and each can be set on
 * its own.
 */
public class CardEntry1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentCard4 card;
	/** Card from where the cash was withdrawned.<br />Choice: 0..1*/
	public PaymentCard4 getCard() { return card; }
	/** Card from where the cash was withdrawned.<br />Choice: 0..1*/
	public void setCard(PaymentCard4 value) { card = value; }

	private PointOfInteraction1 pOI;
	/** Description of the POI and its location where the transaction was performed.<br />Choice: 0..1*/
	public PointOfInteraction1 getPOI() { return pOI; }
	/** Description of the POI and its location where the transaction was performed.<br />Choice: 0..1*/
	public void setPOI(PointOfInteraction1 value) { pOI = value; }

	private CardAggregated1 aggtdNtry;
	/** Aggregate card entry details.<br />Choice: 0..1*/
	public CardAggregated1 getAggtdNtry() { return aggtdNtry; }
	/** Aggregate card entry details.<br />Choice: 0..1*/
	public void setAggtdNtry(CardAggregated1 value) { aggtdNtry = value; }

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Card".equals(localName) && parser.allowChild(0)) return card = new PaymentCard4();
			// POI and AggtdNtry follow Card at positions 1 and 2.
			if ("POI".equals(localName) && parser.allowChild(-1, 1)) return pOI = new PointOfInteraction1();
			if ("AggtdNtry".equals(localName) && parser.allowChild(-1, 2)) return aggtdNtry = new CardAggregated1();
		}

		return null;
	}

	@Override protected void printValue(XmlWriter writer) {
		// Written in the same order as the positions checked in createChild.
		writer.writeNamespacedElement(null, "Card", card);
		writer.writeNamespacedElement(null, "POI", pOI);
		writer.writeNamespacedElement(null, "AggtdNtry", aggtdNtry);
	}
}
