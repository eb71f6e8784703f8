/*
 * Pairs a document-type choice (CdOrPrtry) with an issuer text (Issr). The choice has no setter,
 * so it is set only through the constructor or by parsing, while Issr can also be set later.
 * Parsing creates each child in the parent's namespace. printValue writes CdOrPrtry first, then
 * Issr.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information about type of document.
 */
public class ReferredDocumentType2 extends BaseElement {
	private static final long serialVersionUID = 1L;
    
    /**
     * Identification of the type of document.
     */
    private ReferredDocumentType1Choice cdOrPrtry;
    
    /**
     * Identification of the issuer of the document type.
     */
    private Max35Text issr;

	public ReferredDocumentType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	public Max35Text getIssr() {
		return issr;
	}
	
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

    public ReferredDocumentType2(ReferredDocumentType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }
    
    public ReferredDocumentType2() {
	}
    

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			if( "CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				return cdOrPrtry = new ReferredDocumentType1Choice();
			}
			// Issr uses the one-argument allowChild(1), not the (-1, n) form used for later
			// children elsewhere in this package.
			if( "Issr".equals(localName) && parser.allowChild(1)) {
				return issr = new Max35Text();
			}
		}
		return null;
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only index 0, the CdOrPrtry slot, is passed to checkLastMandatory when the element
		// closes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

	
}
