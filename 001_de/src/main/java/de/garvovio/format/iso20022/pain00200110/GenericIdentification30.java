/*
 * Parses and writes an element of Id, Issr and SchmeNm at positions 0 to 2. Unlike the similar
 * types, both Id and Issr are set by the constructor and have no setters. endElement passes 1, the
 * position of Issr, to checkLastMandatory. Id is an Exact4AlphaNumericText; the other two are
 * Max35Text.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification30 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Exact4AlphaNumericText id;
	private Max35Text issr;
	private Max35Text schmeNm;
	public Exact4AlphaNumericText getId() {return id;}

	public Max35Text getIssr() {return issr;}

	public Max35Text getSchmeNm() {return schmeNm;}
	public void setSchmeNm(Max35Text value) {this.schmeNm=value;}

	public GenericIdentification30(Exact4AlphaNumericText id, Max35Text issr) {this.id=id; this.issr=issr;}
	public GenericIdentification30() {}

	/**
	 * All three children pass a single index to allowChild; anything else yields null.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Id".equals(localName) && parser.allowChild(0)) return this.id=new Exact4AlphaNumericText();
			if("Issr".equals(localName) && parser.allowChild(1)) return this.issr=new Max35Text();
			if("SchmeNm".equals(localName) && parser.allowChild(2)) return this.schmeNm=new Max35Text();
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Issr", issr);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
	}
}
