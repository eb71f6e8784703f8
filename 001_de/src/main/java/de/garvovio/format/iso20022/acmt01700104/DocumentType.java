/*
 * Wraps a single AcctMndtMntncReq child. createChild accepts it only under the parent namespace
 * and at index 0, endElement hands that same index to the parser's mandatory check, and printValue
 * writes the child back. The field has no setter, so it is set only by the constructor or by
 * parsing.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private AccountMandateMaintenanceRequestV04 acctMndtMntncReq;

	public AccountMandateMaintenanceRequestV04 getAcctMndtMntncReq() {
		return acctMndtMntncReq;
	}

	public DocumentType(AccountMandateMaintenanceRequestV04 acctMndtMntncReq) {
		this.acctMndtMntncReq = acctMndtMntncReq;
	}
	
	public DocumentType() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri) && "AcctMndtMntncReq".equals(localName) && parser.allowChild(0)) {
			return acctMndtMntncReq = new AccountMandateMaintenanceRequestV04();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AcctMndtMntncReq", acctMndtMntncReq);
	}
}
