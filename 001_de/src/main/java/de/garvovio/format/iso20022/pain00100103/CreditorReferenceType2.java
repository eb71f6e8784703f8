/*
 * Combines a CdOrPrtry choice, checked as mandatory when the element ends, with an optional issuer
 * text (Issr). createChild fills both from parsed elements, and printValue writes CdOrPrtry before
 * Issr.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * No setter exists for cdOrPrtry, so only the one-argument constructor or createChild during
	 * parsing can set it.
	 */
	private CreditorReferenceType1Choice cdOrPrtry;
	private Max35Text issr;

	public CreditorReferenceType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(final Max35Text issr) {
		this.issr = issr;
	}

	public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry) {
		super();
		this.cdOrPrtry = cdOrPrtry;
	}

	public CreditorReferenceType2() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				return cdOrPrtry = new CreditorReferenceType1Choice();
			}
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				return issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// The argument 0 is the CdOrPrtry position used in createChild, so the check concerns that
		// child and not Issr at position 1.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
