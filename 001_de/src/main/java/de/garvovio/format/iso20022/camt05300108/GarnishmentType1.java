/*
 * Pairs a required code-or-proprietary choice, fixed through the constructor or by parsing, with
 * an Issr text that has a setter. createChild fills both from XML, and printValue writes them in
 * the same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private GarnishmentType1Choice cdOrPrtry;
	private Max35Text issr;
	
	public GarnishmentType1Choice getCdOrPrtry() { return cdOrPrtry; }
	public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text value) { this.issr = value; }
	
	public GarnishmentType1(GarnishmentType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}
	public GarnishmentType1() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0))
				return cdOrPrtry = new GarnishmentType1Choice();
			// Issr follows CdOrPrtry as position 1.
			if ("Issr".equals(localName) && parser.allowChild(1))
				return issr = new Max35Text();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	
	@Override
	protected void printValue(XmlWriter xmlOut) {
		xmlOut.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		xmlOut.writeNamespacedElement(null, "Issr", issr);
	}
	}
