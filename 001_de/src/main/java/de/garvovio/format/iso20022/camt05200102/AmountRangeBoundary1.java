/*
 * Describes one boundary of an amount range: a boundary amount and a yes/no flag. Both are
 * accepted through createChild at positions 0 and 1 and written back in that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountRangeBoundary1 extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	private ImpliedCurrencyAndAmount	bdryAmt;
	public ImpliedCurrencyAndAmount getBdryAmt() { return this.bdryAmt; }

	private YesNoIndicator	incl;
	public YesNoIndicator getIncl() { return this.incl; }

	/**
	 * Both fields lack setters and both lie within the index passed to checkLastMandatory, so this
	 * two-argument constructor is the only non-parsing way to fill them.
	 */
	public AmountRangeBoundary1(ImpliedCurrencyAndAmount bdryAmt, YesNoIndicator incl) {
		this.bdryAmt = bdryAmt;
		this.incl = incl;
	}

	public AmountRangeBoundary1() {}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		// BdryAmt takes position 0 and Incl position 1. An element with any other name returns
		// null.
		if (parser.isParentUri(namespaceURI) && "BdryAmt".equals(localName)
			&& parser.allowChild(0))
			return this.bdryAmt = new ImpliedCurrencyAndAmount();
		if (parser.isParentUri(namespaceURI) && "Incl".equals(localName)
			&& parser.allowChild(1))
			return this.incl = new YesNoIndicator();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Incl's position, so the check covers both BdryAmt and Incl.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// BdryAmt is printed first, then Incl, in the same order as their parse positions.
		xmlWriter.writeNamespacedElement(null, "BdryAmt", this.bdryAmt);
		xmlWriter.writeNamespacedElement(null, "Incl", this.incl);
	}
}
