/*
 * Describes a balance type as a CdOrPrtry choice, which the constructor takes, plus a SubTp choice
 * set through setSubTp. Both are parsed from SAX events by position and written back in that
 * order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceType12 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private BalanceType5Choice cdOrPrtry;

	public BalanceType5Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	private BalanceSubType1Choice subTp;

	public BalanceSubType1Choice getSubTp() {
		return subTp;
	}

	public void setSubTp(final BalanceSubType1Choice pSubTp) {
		subTp = pSubTp;
	}

	public BalanceType12(final BalanceType5Choice pCdOrPrtry) {
		cdOrPrtry = pCdOrPrtry;
	}

	public BalanceType12() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;

		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				// The new choice object is both stored and returned, so the parser fills the same
				// choice that getCdOrPrtry later hands out.
				result = cdOrPrtry = new BalanceType5Choice();
			}

			if ("SubTp".equals(localName) && parser.allowChild(1)) {
				result = subTp = new BalanceSubType1Choice();
			}
		}

		return result;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Position 0 is CdOrPrtry, the value the one-argument constructor takes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "SubTp", subTp);
	}

}
