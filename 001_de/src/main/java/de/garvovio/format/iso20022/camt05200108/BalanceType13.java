/*
 * Holds a balance type as a mandatory CdOrPrtry choice followed by an optional SubTp. Both are
 * read in that order during parsing and written back in the same order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceType13 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Specifies a coded or a proprietary balance type.
	 * <p><?###'CdOrPrtry'###?> is a mandatory element.</p>
	 */
	private BalanceType10Choice cdOrPrtry;

	public BalanceType10Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Specifies the sub-type of the balance.
	 * <p><?###'SubTp'###?> is an optional element.</p>
	 */
	private BalanceSubType1Choice subTp;

	public BalanceSubType1Choice getSubTp() {
		return subTp;
	}

	public void setSubTp(BalanceSubType1Choice subTp) {
		this.subTp = subTp;
	}

	/**
	 * Takes only the mandatory choice; SubTp is added through setSubTp.
	 */
	public BalanceType13(BalanceType10Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}
	
	public BalanceType13() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName)) {
				// Slot indexes follow field order: CdOrPrtry is slot 0 and SubTp is slot 1.
				if (parser.allowChild(0)) {
					return cdOrPrtry = new BalanceType10Choice();
				}
			} else if ("SubTp".equals(localName)) {
				if (parser.allowChild(1)) {
					return subTp = new BalanceSubType1Choice();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the index of CdOrPrtry, which is the last mandatory child; SubTp is optional
		// and is not counted.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The write order matches the slot order in createChild, so output parsed again fills the
		// same slots.
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "SubTp", subTp);
	}
}
