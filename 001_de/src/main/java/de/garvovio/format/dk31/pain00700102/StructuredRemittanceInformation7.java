package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides the means to include the remittance advice in structured form.
 */
public class StructuredRemittanceInformation7 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Information supplied to enable the matching/reconciliation of an entry with the items that the payment
	 * is intended to settle, such as commercial invoices in an accounts' receivable system, in a structured
	 * remittance advice.
	 */
	private CreditorReferenceInformation2 cdtrRefInf;

	public StructuredRemittanceInformation7() { }

	/**
	 * Only CdtrRefInf in the parent's namespace is accepted, into child slot 0. Any other element
	 * returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri) && "CdtrRefInf".equals(localName) && parser.allowChild(0))
			return this.cdtrRefInf = new CreditorReferenceInformation2();
		return null;
	}

	/**
	 * There is no endElement override, so a missing CdtrRefInf is not reported when this element
	 * closes.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
	}

	public CreditorReferenceInformation2 getCdtrRefInf() {
		return cdtrRefInf;
	}
	public void setCdtrRefInf(CreditorReferenceInformation2 value) {
		this.cdtrRefInf = value;
	}

}
