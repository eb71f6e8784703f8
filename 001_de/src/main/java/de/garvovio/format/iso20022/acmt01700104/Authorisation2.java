/*
 * Holds the optional transaction and bulk-submission amount limits plus any number of period
 * limits, filled either through setters or by the parser calling createChild for each child tag.
 * createChild keeps the parsed objects in the fields, and printValue writes them back in the order
 * of the indices passed to allowChild: MaxAmtByTx, MaxAmtByPrd, MaxAmtByBlkSubmissn. There is no
 * endElement check, as none of the three children is mandatory.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Authorisation2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Tag is optional. */
	private FixedAmountOrUnlimited1Choice maxAmtByTx;

	public FixedAmountOrUnlimited1Choice getMaxAmtByTx() {
		return maxAmtByTx;
	}

	public void setMaxAmtByTx(FixedAmountOrUnlimited1Choice maxAmtByTx) {
		this.maxAmtByTx = maxAmtByTx;
	}

	/**
	 * Tag can occur more than once.
	 */
	private List<MaximumAmountByPeriod1> maxAmtByPrds = new ArrayList<>(0);

	/**
	 * Returns the live list rather than a copy, and there is no setter, so callers add period
	 * limits through this list.
	 */
	public List<MaximumAmountByPeriod1> getMaxAmtByPrds() {
		return maxAmtByPrds;
	}

	/** Tag is optional. */
	private FixedAmountOrUnlimited1Choice maxAmtByBlkSubmissn;

	public FixedAmountOrUnlimited1Choice getMaxAmtByBlkSubmissn() {
		return maxAmtByBlkSubmissn;
	}

	public void setMaxAmtByBlkSubmissn(FixedAmountOrUnlimited1Choice maxAmtByBlkSubmissn) {
		this.maxAmtByBlkSubmissn = maxAmtByBlkSubmissn;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MaxAmtByTx".equals(elementName) && parser.allowChild(0)) {
				return maxAmtByTx = new FixedAmountOrUnlimited1Choice();
			}
			// Unlike the single-valued tags, a repeated MaxAmtByPrd does not replace an earlier
			// one but adds a new entry.
			if ("MaxAmtByPrd".equals(elementName) && parser.allowOrIsChild(-1, 1)) {
				MaximumAmountByPeriod1 child = new MaximumAmountByPeriod1();
				maxAmtByPrds.add(child);
				return child;
			}
			if ("MaxAmtByBlkSubmissn".equals(elementName) && parser.allowChild(-1, 2)) {
				return maxAmtByBlkSubmissn = new FixedAmountOrUnlimited1Choice();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MaxAmtByTx", maxAmtByTx);
		writer.writeElements(null, "MaxAmtByPrd", maxAmtByPrds);
		writer.writeNamespacedElement(null, "MaxAmtByBlkSubmissn", maxAmtByBlkSubmissn);
	}
}
