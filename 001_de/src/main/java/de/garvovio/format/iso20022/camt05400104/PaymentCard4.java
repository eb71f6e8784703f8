/*
 * Models a card element with four child slots that are filled while parsing and written out in a
 * fixed order. createChild maps each incoming child name in the parent's namespace to a new typed
 * object, stores it in the matching field and returns it. printValue writes the same four names in
 * the same order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentCard4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PlainCardData1 plainCardData;
	private Exact3NumericText cardCtryCd;
	private GenericIdentification1 cardBrnd;
	private Max70Text addtlCardData;
	
	public PlainCardData1 getPlainCardData() {
		return plainCardData;
	}

	public void setPlainCardData(PlainCardData1 plainCardData) {
		this.plainCardData = plainCardData;
	}

	public Exact3NumericText getCardCtryCd() {
		return cardCtryCd;
	}

	public void setCardCtryCd(Exact3NumericText cardCtryCd) {
		this.cardCtryCd = cardCtryCd;
	}

	public GenericIdentification1 getCardBrnd() {
		return cardBrnd;
	}

	public void setCardBrnd(GenericIdentification1 cardBrnd) {
		this.cardBrnd = cardBrnd;
	}

	public Max70Text getAddtlCardData() {
		return addtlCardData;
	}

	public void setAddtlCardData(Max70Text addtlCardData) {
		this.addtlCardData = addtlCardData;
	}

	public PaymentCard4() {
		super();
	}

	protected BaseElement createChild(ElementParser parser, String uri, String qName, String preName) throws SAXException {
		// Children from another namespace, unknown names, and names that allowChild refuses all
		// end at the null return.
		if (parser.isParentUri(uri)) {
			if ("PlainCardData".equals(qName)) {
				// The indices 0 to 3 given to allowChild follow the field order used by
				// printValue, so adding or moving a child means renumbering both places.
				if (parser.allowChild(0))
					return this.plainCardData = new PlainCardData1();
			} else if ("CardCtryCd".equals(qName)) {
				if (parser.allowChild(-1, 1))
					return this.cardCtryCd = new Exact3NumericText();
			} else if ("CardBrnd".equals(qName)) {
				if (parser.allowChild(-1, 2))
					return this.cardBrnd = new GenericIdentification1();
			} else if ("AddtlCardData".equals(qName)) {
				if (parser.allowChild(-1, 3))
					return this.addtlCardData = new Max70Text();
			}
		}
		return null;
	}

	/**
	 * The output order PlainCardData, CardCtryCd, CardBrnd, AddtlCardData matches the indices used
	 * in createChild.
	 */
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PlainCardData", plainCardData);
		writer.writeNamespacedElement(null, "CardCtryCd", cardCtryCd);
		writer.writeNamespacedElement(null, "CardBrnd", cardBrnd);
		writer.writeNamespacedElement(null, "AddtlCardData", addtlCardData);
	}
}
