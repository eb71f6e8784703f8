/*
 * Pairs a code-or-proprietary choice with an issuer text. The choice has no setter and is set only
 * by the constructor or by parsing, while issr has a setter. createChild picks the field by child
 * name, and printValue writes CdOrPrtry then Issr.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentLineType1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private DocumentLineType1Choice cdOrPrtry;
	private Max35Text issr;
	
	public DocumentLineType1Choice getCdOrPrtry() { return cdOrPrtry; }
	public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text value) { this.issr = value; }
	
	public DocumentLineType1(DocumentLineType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}
	
	public DocumentLineType1() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)){
			// CdOrPrtry goes with allowChild(0) and Issr with allowChild(1); other names or
			// namespaces return null.
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0))
				return this.cdOrPrtry = new DocumentLineType1Choice();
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
