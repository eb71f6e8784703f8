/*
 * Parses and writes a referred document type as a code-or-proprietary choice (CdOrPrtry) plus an
 * issuer text (Issr). cdOrPrtry has no setter and is fixed through the constructor or a parse,
 * while issr can be set at any time. createChild gives the two children indices 0 and 1,
 * endElement hands index 0 to checkLastMandatory, and printValue writes CdOrPrtry before Issr.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * ISO20022 Element
 * type: ReferredDocumentType2
 */
public class ReferredDocumentType2 extends BaseElement {

	/**
	 * Serialization support
	 * UID: 1L
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Holds the whole ReferredDocumentType1Choice, whose own C1 picks Cd or Prtry inside the
     * CdOrPrtry tag.
     */
    private ReferredDocumentType1Choice cdOrPrtry;
    public ReferredDocumentType1Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    private Max35Text issr;
    public Max35Text getIssr() {
        return issr;
    }
    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    /**
     * Constructor
     * @param cdOrPrtry subchild 1
     */
    public ReferredDocumentType2(ReferredDocumentType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }

    /**
     * Standard Constructor
     */
    public ReferredDocumentType2() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qualifiedName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("CdOrPrtry".equals(localName)) {
                if (parser.allowChild(0))
                    return cdOrPrtry = new ReferredDocumentType1Choice();
            }
            if ("Issr".equals(localName)) {
                if (parser.allowChild(1))
                    return issr = new Max35Text();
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
