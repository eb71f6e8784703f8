/*
 * Pairs a required balance type choice with an optional sub-type choice. Both are parsed through
 * createChild at positions 0 and 1 and written back in that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BalanceType12 extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	private BalanceType5Choice	cdOrPrtry;
	public BalanceType5Choice getCdOrPrtry() { return this.cdOrPrtry; }

	private BalanceSubType1Choice	subTp;
	public BalanceSubType1Choice getSubTp() { return this.subTp; }
	public void setSubTp(BalanceSubType1Choice subTp) { this.subTp = subTp; }

	/**
	 * Only CdOrPrtry is taken here, because index 0 is the last mandatory position. SubTp stays
	 * optional and is set through setSubTp.
	 */
	public BalanceType12(BalanceType5Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	public BalanceType12() {}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		// CdOrPrtry is position 0 and SubTp is position 1. Each one creates a choice element that
		// reads its own Cd or Prtry child.
		if (parser.isParentUri(namespaceURI) && "CdOrPrtry".equals(localName)
			&& parser.allowChild(0))
			return this.cdOrPrtry = new BalanceType5Choice();
		if (parser.isParentUri(namespaceURI) && "SubTp".equals(localName)
			&& parser.allowChild(1))
			return this.subTp = new BalanceSubType1Choice();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passing 0 makes CdOrPrtry the only required child. A missing SubTp is left to this check
		// and is not treated as an error here.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// Output follows the parse order, CdOrPrtry first.
		xmlWriter.writeNamespacedElement(null, "CdOrPrtry", this.cdOrPrtry);
		xmlWriter.writeNamespacedElement(null, "SubTp", this.subTp);
	}
}
