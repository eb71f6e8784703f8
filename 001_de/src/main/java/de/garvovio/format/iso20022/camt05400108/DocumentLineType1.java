/*
 * Maps an element with a CdOrPrtry child and an Issr child onto two fields. Parsing fills them
 * through createChild, and printValue writes them back in the same order. The one-argument
 * constructor lets code build the object without parsing, with Issr set afterwards through
 * setIssr.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentLineType1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * There is no setter, so this is set only by the one-argument constructor or while parsing.
	 */
	private DocumentLineType1Choice cdOrPrtry;
	private Max35Text issr;
	public DocumentLineType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {this.issr=issr;}
	public DocumentLineType1(DocumentLineType1Choice cdOrPrtry) {
		super();
		this.cdOrPrtry=cdOrPrtry;
	}
	public DocumentLineType1() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A tag outside the parent's namespace is ignored and gives null, whatever its name.
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				return cdOrPrtry=new DocumentLineType1Choice();
			} else if ("Issr".equals(localName) && parser.allowChild(1)) {
				return issr=new Max35Text();
			}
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
