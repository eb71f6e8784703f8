/*
 * Holds plain card data, a three-digit country code, a card brand and extra card text, each with a
 * getter and setter. During parsing createChild builds the matching child and stores it in its
 * field, and printValue writes the four in that same order. Unlike its sibling types it does not
 * override endElement, so no checkLastMandatory call is made for it.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentCard4 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	// Getters and Setters
    private PlainCardData1 plainCardData;
    public PlainCardData1 getPlainCardData() { return plainCardData; }
    public void setPlainCardData(PlainCardData1 value) { this.plainCardData = value; }
    private Exact3NumericText cardCtryCd;
    public Exact3NumericText getCardCtryCd() { return cardCtryCd; }
    public void setCardCtryCd(Exact3NumericText value) { this.cardCtryCd = value; }
    private GenericIdentification1 cardBrnd;
    public GenericIdentification1 getCardBrnd() { return cardBrnd; }
    public void setCardBrnd(GenericIdentification1 value) { this.cardBrnd = value; }
    private Max70Text addtlCardData;
    public Max70Text getAddtlCardData() { return addtlCardData; }
    public void setAddtlCardData(Max70Text value) { this.addtlCardData = value; }

	// Parsing
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		// Each test pairs the name with allowChild; if a name matches but allowChild refuses, no
		// later test matches that name, so null is returned. The positions passed are 0 for
		// PlainCardData and (-1, 1), (-1, 2), (-1, 3) for the other three.
		if (parser.isParentUri(uri)) {
			if ("PlainCardData".equals(localName) && parser.allowChild(0))
				return plainCardData = new PlainCardData1();
			if ("CardCtryCd".equals(localName) && parser.allowChild(-1, 1))
				return cardCtryCd = new Exact3NumericText();
			if ("CardBrnd".equals(localName) && parser.allowChild(-1, 2))
				return cardBrnd = new GenericIdentification1();
			if ("AddtlCardData".equals(localName) && parser.allowChild(-1, 3))
				return addtlCardData = new Max70Text();
		}
		return null;
	}

	// Generation
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PlainCardData", plainCardData);
		writer.writeNamespacedElement(null, "CardCtryCd", cardCtryCd);
		writer.writeNamespacedElement(null, "CardBrnd", cardBrnd);
		writer.writeNamespacedElement(null, "AddtlCardData", addtlCardData);
	}
}
