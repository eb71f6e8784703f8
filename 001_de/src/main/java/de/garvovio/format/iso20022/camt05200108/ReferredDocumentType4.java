/*
 * Pairs a mandatory-position CdOrPrtry choice with an Issr text. CdOrPrtry is supplied through the
 * constructor or by parsing and has no setter; Issr has one. Parsing assigns them at child indices
 * 0 and 1, the end check is given index 0, and printValue writes CdOrPrtry before Issr.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType4 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    private ReferredDocumentType3Choice cdOrPrtry;
    public ReferredDocumentType3Choice getCdOrPrtry() { return cdOrPrtry; }
    
    private Max35Text issr;
    public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text value) { issr = value; }
    
    public ReferredDocumentType4(ReferredDocumentType3Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }
    public ReferredDocumentType4() { }
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName, String qName)
            throws SAXException {
        if (!p.isParentUri(namespaceURI)) return null;
        // CdOrPrtry uses index 0 and Issr index 1, which sets the order in which they may appear.
        if ("CdOrPrtry".equals(localName) && p.allowChild(0))
            return (cdOrPrtry = new ReferredDocumentType3Choice());
        if ("Issr".equals(localName) && p.allowChild(1))
            return (issr = new Max35Text());
        return null;
    }
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        // Hands index 0, the CdOrPrtry slot, to the parser's end-of-element check.
        p.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter w) {
        w.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        w.writeNamespacedElement(null, "Issr", issr);
    }
}
