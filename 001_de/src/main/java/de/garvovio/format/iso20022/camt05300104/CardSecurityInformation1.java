/*
 * Parses and writes a card security block made of one mandatory management code and an optional
 * numeric value. createChild fills the two fields in schema order, and endElement hands the
 * mandatory position to the parser's check. printValue writes both fields back in that same order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * <ComplexType name="CardSecurityInformation1">
 */
public class CardSecurityInformation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * This field has no setter, so outside parsing it can only be supplied through the
	 * one-argument constructor.
	 */
	private CSCManagement1Code cSCMgmt;
	private Min3Max4NumericText cSCVal; // XmlType Min3Max4NumericText
	
	public CSCManagement1Code getCSCMgmt() {
		return cSCMgmt;
	}
	
	public Min3Max4NumericText getCSCVal() {
		return cSCVal;
	}

	public void setCSCVal(Min3Max4NumericText cSCVal) {
		this.cSCVal = cSCVal;
	}

	public CardSecurityInformation1(final CSCManagement1Code cSCMgmt) {
		this.cSCMgmt = cSCMgmt;
	}
	public CardSecurityInformation1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CSCMgmt".equals(localName) && parser.allowChild(0))
				return cSCMgmt = new CSCManagement1Code(); // minOccurs=1
			if ("CSCVal".equals(localName) && parser.allowChild(1))
				return cSCVal = new Min3Max4NumericText(); // minOccurs=0
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is CSCMgmt, the only child marked minOccurs=1, so that is the index passed to
		// the parser's mandatory check.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CSCMgmt", cSCMgmt);
		writer.writeNamespacedElement(null, "CSCVal", cSCVal);
	}

}
