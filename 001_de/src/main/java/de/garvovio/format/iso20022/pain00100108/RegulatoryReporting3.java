/*
 * Holds one regulatory-reporting entry as a tree node: a single indicator code, a single authority
 * and any number of detail entries. While parsing, createChild gets each child tag, matches its
 * local name, creates the typed object, stores it in a field or list and returns it for the parser
 * to fill. A tag with another name, or outside the parent namespace, yields null. printValue
 * writes the children back in the same fixed order, so parse order and output order stay aligned.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RegulatoryReporting3 extends BaseElement {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Filled by the setter or by createChild when a DbtCdtRptgInd tag is parsed; the code class
     * then checks the text when its element ends.
     */
    private RegulatoryReportingType1Code dbtCdtRptgInd;
    
    /**
     * This method returns the DbtCdtRptgInd element
     */
    public RegulatoryReportingType1Code getDbtCdtRptgInd() {
        return dbtCdtRptgInd;
    }
    
    /**
     * This method sets the DbtCdtRptgInd element.
     */
    public void setDbtCdtRptgInd(RegulatoryReportingType1Code dbtCdtRptgInd) {
        this.dbtCdtRptgInd = dbtCdtRptgInd;
    }
    
    
    private RegulatoryAuthority2 authrty;
    
    /**
     * This method returns the Authrty element
     */
    public RegulatoryAuthority2 getAuthrty() {
        return authrty;
    }
    
    /**
     * This method sets the Authrty element.
     */
    public void setAuthrty(RegulatoryAuthority2 authrty) {
        this.authrty = authrty;
    }
    
    
    /**
     * Starts empty and has no setter; getDtlss returns this field itself, so callers add entries
     * through it.
     */
    private List<StructuredRegulatoryReporting3> dtlss =
            new ArrayList<StructuredRegulatoryReporting3>(0);
    
    /**
     * This method returns the Dtlss elements
     */
    public List<StructuredRegulatoryReporting3> getDtlss() {
        return this.dtlss;
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName,
            String qName) throws SAXException {
        // The last number in each allow call matches the child's place in printValue's order: 0
        // for the indicator, 1 for the authority, 2 for the details. The single fields use
        // allowChild and the repeating list uses allowOrIsChild.
        if (p.isParentUri(uri)) {
            if ("DbtCdtRptgInd".equals(localName) && p.allowChild(0)) {
                // Assigning and returning in one expression makes the field and the object the
                // parser fills the same instance; if the parser admits a second DbtCdtRptgInd, the
                // field is overwritten.
                return this.dbtCdtRptgInd = new RegulatoryReportingType1Code();
            }
            if ("Authrty".equals(localName) && p.allowChild(-1, 1)) {
                return this.authrty = new RegulatoryAuthority2();
            }
            if ("Dtls".equals(localName) && p.allowOrIsChild(-1, 2)) {
                StructuredRegulatoryReporting3 child = new StructuredRegulatoryReporting3();
                this.dtlss.add(child);
                return child;
            }
        }
        return null;
    }
    
    @Override
    protected void printValue(XmlWriter p) {
        p.writeNamespacedElement(null, "DbtCdtRptgInd", this.dbtCdtRptgInd);
        p.writeNamespacedElement(null, "Authrty", this.authrty);
        p.writeElements(null, "Dtls", this.dtlss);
    }
    
}
