/*
 * Binds a document line type: a code-or-proprietary choice plus an optional issuer text. The
 * parser fills the two fields through createChild, and printValue writes them in the order
 * CdOrPrtry, Issr.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Type of the document.
 *
 */
public class DocumentLineType1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private DocumentLineType1Choice cdOrPrtry;

	public DocumentLineType1Choice getCdOrPrtry() { return cdOrPrtry; }

	private Max35Text issr;

	public Max35Text getIssr() { return issr; }

	public void setIssr(Max35Text v) { issr = v; }

	/**
	 * Sets only the choice. The issuer stays null until setIssr is called, and no setter exists
	 * for the choice itself.
	 */
	public DocumentLineType1(DocumentLineType1Choice cdOrPrtry) {
		super();
		this.cdOrPrtry = cdOrPrtry;
	}

	public DocumentLineType1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if(parser.isParentUri(namespaceURI)) {
			if("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				return cdOrPrtry = new DocumentLineType1Choice();
			} else if("Issr".equals(localName) && parser.allowChild(1)) {
				return issr = new Max35Text();
			}
		}
		// A name outside the parent namespace, or one the parser's allowChild check rejects,
		// yields null instead of a new object.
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
