/*
 * Parses and writes details of a referred document: a type (Tp), a number (Nb) and a related date
 * (RltdDt), each with a getter and a setter. createChild creates the matching object as its tag
 * arrives and stores it in the field, and printValue writes the three in the same order. The class
 * defines no endElement, so no checkLastMandatory call runs when the element closes.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * ISO20022 Element
 * type: ReferredDocumentInformation3
 */
public class ReferredDocumentInformation3 extends BaseElement {

	/**
	 * Serialization support
	 * UID: 1L
	 */
	private static final long serialVersionUID = 1L;

    private ReferredDocumentType2 tp;
    public ReferredDocumentType2 getTp() {
        return tp;
    }
    public void setTp(ReferredDocumentType2 tp) {
        this.tp = tp;
    }

    private Max35Text nb;
    public Max35Text getNb() {
        return nb;
    }
    public void setNb(Max35Text nb) {
        this.nb = nb;
    }

    private ISODate rltdDt;
    public ISODate getRltdDt() {
        return rltdDt;
    }
    public void setRltdDt(ISODate rltdDt) {
        this.rltdDt = rltdDt;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qualifiedName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("Tp".equals(localName)) {
                if (parser.allowChild(0))
                    return tp = new ReferredDocumentType2();
            }
            if ("Nb".equals(localName)) {
                // Nb and RltdDt use the two-argument allowChild, with -1 first and their positions
                // 1 and 2, while Tp uses index 0 alone.
                if (parser.allowChild(-1,1))
                    return nb = new Max35Text();
            }
            if ("RltdDt".equals(localName)) {
                if (parser.allowChild(-1,2))
                    return rltdDt = new ISODate();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Nb", nb);
        writer.writeNamespacedElement(null, "RltdDt", rltdDt);
    }
}
