/*
 * Models a document type as a required code-or-proprietary choice plus an optional issuer. Each
 * child tag creates its field during parsing, and printValue writes CdOrPrtry before Issr.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReferredDocumentType4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ReferredDocumentType3Choice cdOrPrtry;

	public ReferredDocumentType3Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	private Max35Text issr;

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Only cdOrPrtry is a constructor argument, matching the index 0 that endElement passes to
	 * checkLastMandatory; the issuer is set separately.
	 */
	public ReferredDocumentType4(ReferredDocumentType3Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	public ReferredDocumentType4() {

	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Index 0 for CdOrPrtry and 1 for Issr mirror their output order.
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				return cdOrPrtry = new ReferredDocumentType3Choice();
			}
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				return issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
