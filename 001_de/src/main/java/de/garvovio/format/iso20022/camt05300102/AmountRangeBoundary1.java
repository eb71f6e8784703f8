/*
 * Holds one boundary of an amount range: a BdryAmt amount plus an Incl indicator. It is read from
 * SAX events and written back as XML in the order BdryAmt, then Incl.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountRangeBoundary1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ImpliedCurrencyAndAmount bdryAmt;

	public ImpliedCurrencyAndAmount getBdryAmt() {
		return bdryAmt;
	}

	private YesNoIndicator incl;

	public YesNoIndicator getIncl() {
		return incl;
	}

	public AmountRangeBoundary1(final ImpliedCurrencyAndAmount pBdryAmt,
		final YesNoIndicator pIncl) {
		bdryAmt = pBdryAmt;
		incl = pIncl;
	}

	public AmountRangeBoundary1() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;

		// Each name is paired with its fixed slot, 0 for BdryAmt and 1 for Incl, so allowChild is
		// told which position of the sequence the arriving child fills.
		if (parser.isParentUri(uri)) {
			if ("BdryAmt".equals(localName) && parser.allowChild(0)) {
				result = bdryAmt = new ImpliedCurrencyAndAmount();
			}

			if ("Incl".equals(localName) && parser.allowChild(1)) {
				result = incl = new YesNoIndicator();
			}
		}

		return result;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Position 1 is Incl, the second of the two values the full constructor takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "BdryAmt", bdryAmt);
		writer.writeNamespacedElement(null, "Incl", incl);
	}

}
