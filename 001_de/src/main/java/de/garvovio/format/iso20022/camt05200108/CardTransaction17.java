/*
 * Groups the card, the point of interaction, a transaction choice and the prepaid account of a
 * card transaction, and reads and writes them as XML. createChild maps each child name to a new
 * typed object, stores it in the matching field and returns it to the parser. printValue writes
 * the same four fields in the same order. Tx holds a CardTransaction3Choice, which carries either
 * aggregated or individual transaction data.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <strong>CardTransaction17</strong> - Card Transaction information.
 * ISO20022 element name: CardTransaction17
 */
public class CardTransaction17 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private PaymentCard4 card;
	private PointOfInteraction1 pOI;
	private CardTransaction3Choice tx;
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
	public CardTransaction3Choice getTx() {
		return tx;
	}
	public void setTx(CardTransaction3Choice value) {
		tx = value;
	}
	public CashAccount38 getPrePdAcct() {
		return prePdAcct;
	}
	public void setPrePdAcct(CashAccount38 value) {
		prePdAcct = value;
	}
	
	/**
	 * Card is tested with allowChild(0), and POI, Tx and PrePdAcct pass -1 with positions 1 to 3.
	 * A Tx element yields an empty CardTransaction3Choice, whose own createChild then decides
	 * between Aggtd and Indv.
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
			if ("Tx".equals(localName) && parser.allowChild(-1, 2)) {
				return tx = new CardTransaction3Choice();
			}
			if ("PrePdAcct".equals(localName) && parser.allowChild(-1, 3)) {
				return prePdAcct = new CashAccount38();
			}
		}
		return null;
	}
	
	/**
	 * Written in parse order with a null namespace for each child. Changing the order of these
	 * calls changes the order of the output children.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Card", card);
		writer.writeNamespacedElement(null, "POI", pOI);
		writer.writeNamespacedElement(null, "Tx", tx);
		writer.writeNamespacedElement(null, "PrePdAcct", prePdAcct);
	}
}
