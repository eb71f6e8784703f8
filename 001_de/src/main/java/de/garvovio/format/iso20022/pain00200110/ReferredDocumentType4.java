package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**Details of the type of document to which the remittance advice refers.
 *
 */
public class ReferredDocumentType4 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**Specifies the type of referred document.
     */
    private ReferredDocumentType3Choice cdOrPrtry;
    /**Entity that assigns the identification of a document to a referenced document.
     */
    private Max35Text issr;
    /**Specifies the type of referred document.
     */
    public ReferredDocumentType3Choice getCdOrPrtry() {
    	return cdOrPrtry;
    }

	/**Entity that assigns the identification of a document to a referenced document.
     */
	public Max35Text getIssr() {
		return issr;
	}
	/**Entity that assigns the identification of a document to a referenced document.
     */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	/**
	 * Sets only the type. The issuer stays null until setIssr is called.
	 */
	public ReferredDocumentType4(ReferredDocumentType3Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}
	public ReferredDocumentType4() {
	}
	/**
	 * CdOrPrtry is position 0 and Issr is position 1, the same order printValue writes them.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
		if ( parser.isParentUri(uri)) {
			if ( "CdOrPrtry".equals(lName) && parser.allowChild(0)) {
				cdOrPrtry = new ReferredDocumentType3Choice();
				return cdOrPrtry;
			} else if ( "Issr".equals(lName) && parser.allowChild(1)) {
				issr = new Max35Text();
				return issr;
			}
		}
		return null;
	}
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is CdOrPrtry, checked when the element closes.
		parser.checkLastMandatory(0);
	}
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
