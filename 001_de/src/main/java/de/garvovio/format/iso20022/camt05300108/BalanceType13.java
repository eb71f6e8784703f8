/*
 * Models a balance type made of a required CdOrPrtry choice and an optional SubTp choice. It is
 * built either through the one-argument constructor plus setSubTp, or by parsing. createChild
 * creates a fresh child for each accepted tag, stores it in the matching field and returns it for
 * the parser to fill. printValue writes the two fields back in the same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BalanceType13 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private BalanceType10Choice cdOrPrtry;

	public BalanceType10Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	private BalanceSubType1Choice subTp;

	public BalanceSubType1Choice getSubTp() {
		return subTp;
	}

	public void setSubTp(BalanceSubType1Choice element) {
		this.subTp = element;
	}

	public BalanceType13(BalanceType10Choice cdOrPrtry) {
		super();
		this.cdOrPrtry = cdOrPrtry;
	}

	public BalanceType13() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		// The index given to allowChild is the child's position in the sequence, matching the
		// write order in printValue: CdOrPrtry is 0 and SubTp is 1.
		if (ep.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName)) {
				if (ep.allowChild(0)) {
					cdOrPrtry = new BalanceType10Choice();
					return cdOrPrtry;
				}
			}
			if ("SubTp".equals(localName)) {
				if (ep.allowChild(1)) {
					subTp = new BalanceSubType1Choice();
					return subTp;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// The index passed is that of CdOrPrtry, the only child the full constructor requires.
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		xw.writeNamespacedElement(null, "SubTp", subTp);
	}
}
