/*
 * Holds the first and last transaction identifiers of a card transaction series as two Max35Text
 * children. It parses them by name in createChild and writes them back in the order FrstTx,
 * LastTx.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <strong>CardSequenceNumberRange1</strong> - Information specifies the first and the last card transaction in a series.
 * ISO20022 element name: CardSequenceNumberRange1
 */
public class CardSequenceNumberRange1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max35Text frstTx;
	private Max35Text lastTx;

	public Max35Text getFrstTx() {
		return frstTx;
	}
	public void setFrstTx(Max35Text value) {
		frstTx = value;
	}
	public Max35Text getLastTx() {
		return lastTx;
	}
	public void setLastTx(Max35Text value) {
		lastTx = value;
	}
	
	/**
	 * FrstTx is checked with allowChild(0) and LastTx with allowChild(-1, 1). Both create a
	 * Max35Text, so the element name alone decides which field is filled. Any other name, or a
	 * refused child, returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FrstTx".equals(localName) && parser.allowChild(0)) {
				return frstTx = new Max35Text();
			}
			if ("LastTx".equals(localName) && parser.allowChild(-1, 1)) {
				return lastTx = new Max35Text();
			}
		}
		return null;
	}
	
	/**
	 * The order here matches the parse indexes. A null namespace argument is passed for both.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrstTx", frstTx);
		writer.writeNamespacedElement(null, "LastTx", lastTx);
	}
}
