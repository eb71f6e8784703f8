/*
 * Holds one boundary of an amount range: the boundary amount and a yes/no flag in Incl, both
 * required by the constructor and read-only afterwards. Parsing maps BdryAmt and Incl to indexes 0
 * and 1, and printing writes them in that order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountRangeBoundary1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ImpliedCurrencyAndAmount bdryAmt;
	private YesNoIndicator incl;

	public ImpliedCurrencyAndAmount getBdryAmt() {
		return bdryAmt;
	}

	public YesNoIndicator getIncl() {
		return incl;
	}

	public AmountRangeBoundary1(ImpliedCurrencyAndAmount bdryAmt, YesNoIndicator incl) {
		this.bdryAmt = bdryAmt;
		this.incl = incl;
	}

	public AmountRangeBoundary1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("BdryAmt".equals(localName) && parser.allowChild(0)) {
				return bdryAmt = new ImpliedCurrencyAndAmount();
			}
			if ("Incl".equals(localName) && parser.allowChild(1)) {
				return incl = new YesNoIndicator();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, Incl's index, the last of the two children the constructor supplies.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BdryAmt", bdryAmt);
		writer.writeNamespacedElement(null, "Incl", incl);
	}

}
