/*
 * Holds a garnishment type as a CdOrPrtry choice plus an issuer text. Parsing fills both fields
 * through createChild, and printValue writes them back in that order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1 extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Reachable only through the one-argument constructor or parsing, because, unlike issr, it has
	 * no setter.
	 */
	private GarnishmentType1Choice cdOrPrtry;
	private Max35Text issr;

	public GarnishmentType1Choice getCdOrPrtry() {
		return this.cdOrPrtry;
	}

	public Max35Text getIssr() {
		return this.issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GarnishmentType1(GarnishmentType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	public GarnishmentType1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			// A tag is accepted only in the parent namespace. CdOrPrtry is checked with
			// allowChild(0) and Issr with allowChild(1), and any other name yields null.
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0))
				return this.cdOrPrtry = new GarnishmentType1Choice();
			if ("Issr".equals(localName) && parser.allowChild(1))
				return this.issr = new Max35Text();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", this.cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
