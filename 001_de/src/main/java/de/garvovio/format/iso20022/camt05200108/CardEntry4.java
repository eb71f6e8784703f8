/*
 * Holds the card, point-of-interaction, aggregated-entry and prepaid-account parts of a card
 * entry, and reads and writes them as XML. While parsing, createChild matches each child name in
 * the parent's namespace, creates an empty object of the matching type, stores it in the field and
 * returns it to the parser. printValue writes the four fields back in that same order. The setters
 * and parsing assign the same fields, so whichever runs last decides the value.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <strong>CardEntry4</strong> - Information of the card entry.
 * ISO20022 element name: CardEntry4
 */
public class CardEntry4 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private PaymentCard4 card;
	private PointOfInteraction1 pOI;
	private CardAggregated2 aggtdNtry;
	private CashAccount38 prePdAcct;

	public PaymentCard4 getCard() {
		return card;
	}
	public void setCard(PaymentCard4 value) {
		card = value;
	}
	public PointOfInteraction1 getPOI() {
		return pOI;
	}
	public void setPOI(PointOfInteraction1 value) {
		pOI = value;
	}
	public CardAggregated2 getAggtdNtry() {
		return aggtdNtry;
	}
	public void setAggtdNtry(CardAggregated2 value) {
		aggtdNtry = value;
	}
	public CashAccount38 getPrePdAcct() {
		return prePdAcct;
	}
	public void setPrePdAcct(CashAccount38 value) {
		prePdAcct = value;
	}
	
	/**
	 * Card is checked with allowChild(0), while POI, AggtdNtry and PrePdAcct pass -1 together with
	 * their positions 1 to 3. A name outside the parent's namespace, an unknown name, or a child
	 * the parser refuses all yield null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Card".equals(localName) && parser.allowChild(0)) {
				return card = new PaymentCard4();
			}
			if ("POI".equals(localName) && parser.allowChild(-1, 1)) {
				return pOI = new PointOfInteraction1();
			}
			if ("AggtdNtry".equals(localName) && parser.allowChild(-1, 2)) {
				return aggtdNtry = new CardAggregated2();
			}
			if ("PrePdAcct".equals(localName) && parser.allowChild(-1, 3)) {
				return prePdAcct = new CashAccount38();
			}
		}
		return null;
	}
	
	/**
	 * Every child is written with a null namespace argument, in the same order as the indexes used
	 * in createChild. Reordering these calls changes the order of the children in the output.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Card", card);
		writer.writeNamespacedElement(null, "POI", pOI);
		writer.writeNamespacedElement(null, "AggtdNtry", aggtdNtry);
		writer.writeNamespacedElement(null, "PrePdAcct", prePdAcct);
	}
}
