/*
 * Reads and writes a referred-document entry: Tp, Nb and RltdDt single values followed by any
 * number of LineDtls entries. createChild admits the four children at indices 0 to 3 in that
 * order, and printValue writes them in the same order. Each LineDtls element appends a new
 * DocumentLineInformation1 to the list, so document order is kept.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation7 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    private ReferredDocumentType4 tp;
    public ReferredDocumentType4 getTp() { return tp; }
	public void setTp(ReferredDocumentType4 value) { tp = value; }
    
    private Max35Text nb;
    public Max35Text getNb() { return nb; }
	public void setNb(Max35Text value) { nb = value; }
    
    private ISODate rltdDt;
    public ISODate getRltdDt() { return rltdDt; }
	public void setRltdDt(ISODate value) { rltdDt = value; }
    
    /**
     * Starts empty, and getLineDtlss returns this list itself, so code that builds an entry adds
     * line details by adding to the returned list.
     */
    private List<DocumentLineInformation1> lineDtlss = new ArrayList<DocumentLineInformation1>(0);
    public List<DocumentLineInformation1> getLineDtlss() { return lineDtlss; }
    
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName, String qName)
            throws SAXException {
        if (!p.isParentUri(namespaceURI)) return null;
        if ("Tp".equals(localName) && p.allowChild(0))
            return (tp = new ReferredDocumentType4());
        // From Nb onward the two-argument allowChild form is used with -1 as its first argument
        // and the slot index as its second.
        if ("Nb".equals(localName) && p.allowChild(-1, 1))
            return (nb = new Max35Text());
        if ("RltdDt".equals(localName) && p.allowChild(-1, 2))
            return (rltdDt = new ISODate());
        // LineDtls is the only child checked with allowOrIsChild, and each accepted element
        // appends a new item instead of overwriting a field.
        if ("LineDtls".equals(localName) && p.allowOrIsChild(-1, 3)) {
            DocumentLineInformation1 i = new DocumentLineInformation1();
            lineDtlss.add(i);
            return i;
        }
        return null;
    }
    @Override
    protected void printValue(XmlWriter w) {
        w.writeNamespacedElement(null, "Tp", tp);
        w.writeNamespacedElement(null, "Nb", nb);
        w.writeNamespacedElement(null, "RltdDt", rltdDt);
        w.writeElements(null, "LineDtls", lineDtlss);
    }
}
