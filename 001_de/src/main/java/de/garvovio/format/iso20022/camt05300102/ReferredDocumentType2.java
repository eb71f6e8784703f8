/*
 * Describes a referred document type as a code-or-proprietary choice plus an issuer text.
 * createChild fills the fields while parsing, and printValue writes them back in the order
 * CdOrPrtry, Issr. The choice can only be supplied through the constructor, since it has no
 * setter; the issuer can be set at any time.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ReferredDocumentType1Choice cdOrPrtry;
	public ReferredDocumentType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}


	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text value) {
		this.issr = value;
	}


	public ReferredDocumentType2(ReferredDocumentType1Choice cdOrPrtry) {
		super();
		this.cdOrPrtry = cdOrPrtry;
	}

	public ReferredDocumentType2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String name) throws SAXException {
		if (parser.isParentUri(namespace)) {
			// CdOrPrtry takes index 0 and Issr index 1. endElement later calls
			// checkLastMandatory(0), which concerns the CdOrPrtry slot.
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) return cdOrPrtry = new ReferredDocumentType1Choice();
			if ("Issr".equals(localName) && parser.allowChild(1)) return issr = new Max35Text();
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
