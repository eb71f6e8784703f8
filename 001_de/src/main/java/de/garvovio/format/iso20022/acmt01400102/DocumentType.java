/*
 * Holds the single AcctRpt child of the root element, created while parsing or passed to the
 * constructor, and writes it back under the AcctRpt tag.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {

	private static final long serialVersionUID = 1L;
	private AccountReportV02 acctRpt;

	public AccountReportV02 getAcctRpt() {
		return acctRpt;
	}

	public DocumentType(AccountReportV02 acctRpt) {
		this.acctRpt = acctRpt;
	}
	
	public DocumentType() {
		super();
	}

	/**
	 * Only an AcctRpt tag in the parent's namespace, allowed at position 0, creates a child; any
	 * other tag returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String u, String n,
			String q) throws SAXException {
		if (p.isParentUri(u) && "AcctRpt".equals(n) && p.allowChild(0))
			return acctRpt = new AccountReportV02();
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "AcctRpt", acctRpt);
	}
}
