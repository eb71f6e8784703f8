/*
 * Identifies a document line by type, number and related date. Each value is read from its own XML
 * child and written back in the order Tp, Nb, RltdDt. All three fields are filled through setters
 * or by parsing, and this class adds no end-of-element check of its own.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentLineIdentification1 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    
    private DocumentLineType1 tp;
    public DocumentLineType1 getTp() {
        return tp;
    }
    public void setTp(DocumentLineType1 tp) {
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
    protected BaseElement createChild(ElementParser parser, String uri, String name, String local) throws SAXException {

        if(parser.isParentUri(uri))
        {
            if("Tp".equals(name) && parser.allowChild(0))
                return tp = new DocumentLineType1();
            // Nb and RltdDt pass -1 together with their positions 1 and 2 to allowChild, while Tp
            // passes only index 0.
            if("Nb".equals(name) && parser.allowChild(-1, 1))
                return nb = new Max35Text();
            if("RltdDt".equals(name) && parser.allowChild(-1, 2))
                return rltdDt = new ISODate();
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Writes the children in the same order in which createChild accepts them.
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Nb", nb);
        writer.writeNamespacedElement(null, "RltdDt", rltdDt);
    }
    
    
    
    
    
}
