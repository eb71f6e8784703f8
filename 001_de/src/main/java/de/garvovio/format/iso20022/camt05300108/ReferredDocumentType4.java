/*
 * Combines a CdOrPrtry choice of document type, required by the constructor, with an Issr text set
 * later or parsed. Parsing matches the two tag names, and printing writes CdOrPrtry before Issr.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType4 extends BaseElement {
	
private static final long serialVersionUID = 1L;
	
	// Type Document Type And Issuer
	private ReferredDocumentType3Choice cdOrPrtry;
	

	/**  Type Document Type And Issuer
	 *
	 */
	public ReferredDocumentType3Choice getCdOrPrtry() {
		return cdOrPrtry;
	}
	
	// Issuer
	private Max35Text issr;
	

	/**  Issuer */
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	/** Type Document Type And Issuer
	 *
	 */
	public ReferredDocumentType4(ReferredDocumentType3Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}
	
	public ReferredDocumentType4() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
		if(parser.isParentUri(xmlns)) {
			// Here the choice has its own CdOrPrtry tag, and the returned
			// ReferredDocumentType3Choice is the object for that tag. printValue likewise writes
			// it under CdOrPrtry.
			if("CdOrPrtry".equals(localName) && parser.allowChild(0))
				return cdOrPrtry = new ReferredDocumentType3Choice();
			if("Issr".equals(localName) && parser.allowChild(1))
				return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is CdOrPrtry, the field the constructor requires; Issr follows at position 1.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeElement(null, "Issr", issr);
	}

}
