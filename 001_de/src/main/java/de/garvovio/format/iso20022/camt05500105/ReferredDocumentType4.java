/*
 * Pairs a document type choice with an issuer text, filled by SAX parsing or by constructor and
 * setter. printValue writes CdOrPrtry before Issr, the same order as the indexes 0 and 1 that
 * createChild uses.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Code or proprietary choice
	private ReferredDocumentType3Choice cdOrPrtry;

	/**
	 * There is no setter, so the choice is set only through the one-argument constructor or by
	 * createChild.
	 */
	public ReferredDocumentType3Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	// Document Issuer
	private Max35Text issr;

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public ReferredDocumentType4(final ReferredDocumentType3Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	public ReferredDocumentType4() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName)) {
				if (parser.allowChild(0)) {
					return cdOrPrtry = new ReferredDocumentType3Choice();
				}
			}

			if ("Issr".equals(localName)) {
				// Unlike the sequence types, this second element passes the single index 1 instead
				// of -1 and an index.
				if (parser.allowChild(1)) {
					return issr = new Max35Text();
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the index CdOrPrtry was given in createChild, whereas Issr used 1.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeElement(null, "Issr", issr);
	}

}
