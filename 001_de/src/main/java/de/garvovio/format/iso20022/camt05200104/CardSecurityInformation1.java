/*
 * Models card security data as a management code and an optional numeric value, parsed child by
 * child and written back in the same order. The management code has no setter, so it comes only
 * from the one-argument constructor or from parsing, while the value can also be set afterwards.
 * When the element closes, the parser's mandatory check runs instead of the base end handling.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardSecurityInformation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CSCManagement1Code cSCMgmt;
	private Min3Max4NumericText cSCVal;

	public CSCManagement1Code getCSCMgmt() {
		return cSCMgmt;
	}
	public Min3Max4NumericText getCSCVal() {
		return cSCVal;
	}
	public void setCSCVal(Min3Max4NumericText cSCVal) {
		this.cSCVal = cSCVal;
	}

	/**
	 * Outside parsing, this constructor is the only way to supply the management code.
	 */
	public CardSecurityInformation1(CSCManagement1Code cSCMgmt) {
		this.cSCMgmt = cSCMgmt;
	}

	public CardSecurityInformation1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("CSCMgmt".equals(localName) && parser.allowChild(0)) {
				return cSCMgmt = new CSCManagement1Code();
			}
			else if("CSCVal".equals(localName) && parser.allowChild(1)) {
				return cSCVal = new Min3Max4NumericText();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// This overrides the base endElement without calling super, so only
		// parser.checkLastMandatory(0) runs when the element closes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CSCMgmt", cSCMgmt);
		writer.writeNamespacedElement(null, "CSCVal", cSCVal);
	}

}
