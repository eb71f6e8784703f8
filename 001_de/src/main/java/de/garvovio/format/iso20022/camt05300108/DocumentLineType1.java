/*
 * Pairs a DocumentLineType1Choice with an optional issuer text. The constructor takes the choice
 * and setIssr takes the issuer, or createChild fills either one from the CdOrPrtry and Issr
 * children. printValue writes them in that same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentLineType1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private DocumentLineType1Choice cdOrPrtry;  // CodeOrProprietary;

	public DocumentLineType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	private Max35Text issr;  // Issuer;

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Constructor with mandatory elements.
	 * 
	 * @param cdOrPrtry CodeOrProprietary
	 */
	public DocumentLineType1(DocumentLineType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}
	
	/**
	 * Parser constructor.
	 */
	public DocumentLineType1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				return cdOrPrtry = new DocumentLineType1Choice();
			}
			// Issr takes position 1 alone, right after CdOrPrtry at position 0.
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				return issr = new Max35Text();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is CdOrPrtry, the one value the constructor takes; Issr may stay null.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
