/*
 * Pairs a mandatory document-type choice with an optional issuer text. The choice has no setter
 * and comes only from the constructor or from parsing, while the issuer also has a setter.
 * createChild fills the two fields and printValue writes CdOrPrtry before Issr.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

// CdOrPrtry           [1..1] - [ReferredDocumentType3Choice]
// Issr                [0..1] - Issuer

public class ReferredDocumentType4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// CdOrPrtry           [1..1] - ReferredDocumentType3Choice
	private ReferredDocumentType3Choice cdOrPrtry; // mandatory

	public ReferredDocumentType3Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	// Issr                [0..1] - Max35Text
	private Max35Text issr; // optional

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

	/**
	 * Unlike the optional-field classes nearby, both checks pass a single argument: 0 for
	 * CdOrPrtry and 1 for Issr.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				cdOrPrtry = new ReferredDocumentType3Choice();
				return cdOrPrtry;
			}

			if ("Issr".equals(localName) && parser.allowChild(1)) {
				issr = new Max35Text();
				return issr;
			}

		}
		return null;
	}

	/**
	 * Checks index 0, the mandatory CdOrPrtry, once the element closes.
	 */
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);

		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
