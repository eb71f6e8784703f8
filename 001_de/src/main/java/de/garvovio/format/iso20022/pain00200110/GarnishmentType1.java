/*
 * Parses and writes an element with two children, CdOrPrtry at position 0 and Issr at position 1,
 * and printValue writes them in that order. CdOrPrtry has no setter, so only the constructor or
 * parsing sets it. endElement passes its position 0 to checkLastMandatory.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private GarnishmentType1Choice cdOrPrtry;
	private Max35Text issr;
	public GarnishmentType1Choice getCdOrPrtry() {return cdOrPrtry;}

	public Max35Text getIssr() {return issr;}
	public void setIssr(Max35Text value) {this.issr=value;}

	public GarnishmentType1(GarnishmentType1Choice cdOrPrtry) {this.cdOrPrtry=cdOrPrtry;}
	public GarnishmentType1() {}

	/**
	 * A name from another namespace, or one that allowChild rejects, yields null.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("CdOrPrtry".equals(localName) && parser.allowChild(0)) return this.cdOrPrtry=new GarnishmentType1Choice();
			if("Issr".equals(localName) && parser.allowChild(1)) return this.issr=new Max35Text();
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
