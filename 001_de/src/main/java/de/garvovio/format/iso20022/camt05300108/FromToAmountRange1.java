/*
 * Holds a lower and an upper amount boundary as FrAmt and ToAmt. Both are fixed by the
 * two-argument constructor or filled in by parsing, since there are no setters. printValue writes
 * them in that same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FromToAmountRange1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private AmountRangeBoundary1 frAmt;
	private AmountRangeBoundary1 toAmt;
	
	public AmountRangeBoundary1 getFrAmt() { return frAmt; }
	public AmountRangeBoundary1 getToAmt() { return toAmt; }
	
	public FromToAmountRange1(AmountRangeBoundary1 frAmt, AmountRangeBoundary1 toAmt) {
		this.frAmt = frAmt;
		this.toAmt = toAmt;
	}
	public FromToAmountRange1() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("FrAmt".equals(localName) && parser.allowChild(0))
				return frAmt = new AmountRangeBoundary1();
			// ToAmt takes position 1, after FrAmt at 0.
			if ("ToAmt".equals(localName) && parser.allowChild(1))
				return toAmt = new AmountRangeBoundary1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(1); }
	
	@Override
	protected void printValue(XmlWriter xmlOut) {
		xmlOut.writeNamespacedElement(null, "FrAmt", frAmt);
		xmlOut.writeNamespacedElement(null, "ToAmt", toAmt);
	}
	}
