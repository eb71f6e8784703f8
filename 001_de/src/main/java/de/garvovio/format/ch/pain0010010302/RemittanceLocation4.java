package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * One RmtId followed by any number of RmtLctnDtls. Slots 0 and 1 match the write order in
 * printValue.
 */
public class RemittanceLocation4 extends BaseElement {
    
    private static final long serialVersionUID = 1L;
    
    private Max35Text rmtId;
    
    /**
     * This method returns the RmtId element
     */
    public Max35Text getRmtId() {
        return rmtId;
    }
    
    /**
     * This method sets the RmtId element.
     */
    public void setRmtId(Max35Text rmtId) {
        this.rmtId = rmtId;
    }
    
    
    /**
     * getRmtLctnDtls() returns this live list and there is no setter, so entries are added to it
     * directly.
     */
    private List<RemittanceLocationDetails1> rmtLctnDtlss =
            new ArrayList<RemittanceLocationDetails1>(0);
    
    /**
     * This method returns the RmtLctnDtlss elements
     */
    public List<RemittanceLocationDetails1> getRmtLctnDtlss() {
        return this.rmtLctnDtlss;
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName,
            String qName) throws SAXException {
        if (p.isParentUri(uri)) {
            if ("RmtId".equals(localName) && p.allowChild(0)) {
                return this.rmtId = new Max35Text();
            }
            // Repeated RmtLctnDtls are appended in document order. Any other name or namespace
            // returns null.
            if ("RmtLctnDtls".equals(localName) && p.allowOrIsChild(-1, 1)) {
                RemittanceLocationDetails1 child = new RemittanceLocationDetails1();
                this.rmtLctnDtlss.add(child);
                return child;
            }
        }
        return null;
    }
    
    @Override
    protected void printValue(XmlWriter p) {
        p.writeNamespacedElement(null, "RmtId", this.rmtId);
        p.writeElements(null, "RmtLctnDtls", this.rmtLctnDtlss);
    }
    
}
