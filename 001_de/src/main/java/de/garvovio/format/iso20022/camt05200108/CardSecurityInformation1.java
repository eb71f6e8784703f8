/*
 * Carries a card security code management code and an optional-looking numeric code value, parsed
 * from XML and written back. The management code has no setter, so it can only be set through the
 * one-argument constructor or by parsing a CSCMgmt child. At element end the parser is asked to
 * confirm the mandatory child.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <strong>CardSecurityInformation1</strong> - Specifies the card security code information.
 * ISO20022 element name: CardSecurityInformation1
 */
public class CardSecurityInformation1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private CSCManagement1Code cSCMgmt;
	private Min3Max4NumericText cSCVal;

	/**
	 * Only cSCVal can be replaced after construction. cSCMgmt stays as the constructor or the
	 * parser left it.
	 */
	public CSCManagement1Code getCSCMgmt() {
		return cSCMgmt;
	}
	public Min3Max4NumericText getCSCVal() {
		return cSCVal;
	}
	public void setCSCVal(Min3Max4NumericText value) {
		cSCVal = value;
	}
	
    public CardSecurityInformation1(CSCManagement1Code cSCMgmt) {
	    this.cSCMgmt = cSCMgmt;
    }
	public CardSecurityInformation1() {super();}
	
	/**
	 * CSCMgmt uses allowChild(0) and CSCVal uses allowChild(1). Neither uses the leading -1
	 * argument that other classes in this package pass.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CSCMgmt".equals(localName) && parser.allowChild(0)) {
				return cSCMgmt = new CSCManagement1Code();
			}
			if ("CSCVal".equals(localName) && parser.allowChild(1)) {
				return cSCVal = new Min3Max4NumericText();
			}
		}
		return null;
	}
	
	/**
	 * The only work done at element end is checkLastMandatory(0). This override does not call the
	 * base endElement.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CSCMgmt", cSCMgmt);
		writer.writeNamespacedElement(null, "CSCVal", cSCVal);
	}
}
