/*
 * Content of the message root: one AccountRequestRejectionV04 child under the tag AcctReqRjctn.
 * createChild accepts it only in the parent namespace at index 0. endElement checks that index 0
 * was seen, so a root without this child fails the parse. printValue writes the child back under
 * the same tag.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {
	private static final long serialVersionUID = 1L;
	private AccountRequestRejectionV04 acctReqRjctn;
	
	public AccountRequestRejectionV04 getAcctReqRjctn() {
		return acctReqRjctn;
	}

	public DocumentType(AccountRequestRejectionV04 acctReqRjctn) {
		this.acctReqRjctn = acctReqRjctn;
	}
	
	public DocumentType() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName)
			throws SAXException {
		if(parser.isParentUri(uri) && "AcctReqRjctn".equals(local) && parser.allowChild(0)) 
			return acctReqRjctn = new AccountRequestRejectionV04();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AcctReqRjctn", acctReqRjctn);
	}
}
