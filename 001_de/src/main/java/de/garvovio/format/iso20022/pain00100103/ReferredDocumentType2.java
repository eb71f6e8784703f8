/*
 * Describes a referred document's kind as a code-or-proprietary choice in CdOrPrtry, plus an
 * optional issuer. createChild fills the two fields in the order CdOrPrtry then Issr, which the
 * parser checks at positions 0 and 1. endElement then passes position 0 to checkLastMandatory, and
 * printValue writes the fields back in that order. cdOrPrtry has a getter but no setter, so apart
 * from parsing it is set only through the one-argument constructor.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Merkmale des referenzierten Dokuments.
 *
 */

public class ReferredDocumentType2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Art des referenzierten Dokuments, ausgedrückt als Code oder proprietäre Information.
	 */
	private ReferredDocumentType1Choice cdOrPrtry;

	@SuppressWarnings("unused")
	public ReferredDocumentType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	/**
	 * Partei, die das referenzierte Dokument ausgibt.
	 */
	private Max35Text issr;

	@SuppressWarnings("unused")
	public Max35Text getIssr() {
		return issr;
	}

	@SuppressWarnings("unused")
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public ReferredDocumentType2(final ReferredDocumentType1Choice cdOrPrtry) {
		super();
		this.cdOrPrtry = cdOrPrtry;
	}

	public ReferredDocumentType2() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localname, final String qName) throws SAXException {

		if (!parser.isParentUri(namespaceUri)) {
			return null;
		}

		if ("CdOrPrtry".equals(localname)) {
			if (parser.allowChild(0)) {
				cdOrPrtry = new ReferredDocumentType1Choice();
				return cdOrPrtry;
			}
			return null;
		}

		if ("Issr".equals(localname)) {
			// Issr uses the one-argument allowChild, like CdOrPrtry, unlike the -1 pairs used for
			// later children in the other classes here.
			if (parser.allowChild(1)) {
				issr = new Max35Text();
				return issr;
			}
			return null;
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);

	}

}
