package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Set of characteristics related to a payment card.
 */
public class PaymentCard4 extends BaseElement {
	private static final long serialVersionUID = 1L;

/**
 * Card information related to the transaction.
 */
	private PlainCardData1 plainCardData;
	public PlainCardData1 getPlainCardData() {
		return plainCardData;
	}
	public void setPlainCardData(PlainCardData1 plainCardData) {
		this.plainCardData = plainCardData;
	}

/**
 * Code of the country where the card was issued, as three numeric digits.
 */
	private Exact3NumericText cardCtryCd;
	public Exact3NumericText getCardCtryCd() {
		return cardCtryCd;
	}
	public void setCardCtryCd(Exact3NumericText cardCtryCd) {
		this.cardCtryCd = cardCtryCd;
	}

/**
 * Name of the card scheme. It identifies the most specific card scheme to be used for the processing of the card transaction, where several card schemes are carried on a single card as different applications (for example, in case of co-badging).
 */
	private GenericIdentification1 cardBrnd;
	public GenericIdentification1 getCardBrnd() {
		return cardBrnd;
	}
	public void setCardBrnd(GenericIdentification1 cardBrnd) {
		this.cardBrnd = cardBrnd;
	}

/**
 * Additional information related to the card and the application.
 */
	private Max70Text addtlCardData;
	public Max70Text getAddtlCardData() {
		return addtlCardData;
	}
	public void setAddtlCardData(Max70Text addtlCardData) {
		this.addtlCardData = addtlCardData;
	}

	/**
	 * PlainCardData takes position 0 and the other children take 1 to 3, in the same order as
	 * printValue. Without an endElement override, nothing checks for mandatory children when the
	 * element closes.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(parentUri)) {
			if("PlainCardData".equals(localName) && parser.allowChild(0))
				return plainCardData = new PlainCardData1();
			if("CardCtryCd".equals(localName) && parser.allowChild(-1, 1))
				return cardCtryCd = new Exact3NumericText();
			if("CardBrnd".equals(localName) && parser.allowChild(-1, 2))
				return cardBrnd = new GenericIdentification1();
			if("AddtlCardData".equals(localName) && parser.allowChild(-1, 3))
				return addtlCardData = new Max70Text();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order must follow the parse positions 0 to 3.
		writer.printElement(null, "PlainCardData", plainCardData);
		writer.printElement(null, "CardCtryCd", cardCtryCd);
		writer.printElement(null, "CardBrnd", cardBrnd);
		writer.printElement(null, "AddtlCardData", addtlCardData);
	}
}
