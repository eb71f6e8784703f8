package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceLocationDetails1 extends BaseElement {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Mtd has no setter, so it is set only by the one-argument constructor or by parsing.
     */
    private RemittanceLocationMethod2Code mtd;
    
    /**
     * This method returns the Mtd element
     */
    public RemittanceLocationMethod2Code getMtd() {
        return mtd;
    }
    
    
    private Max2048Text elctrncAdr;
    
    /**
     * This method returns the ElctrncAdr element
     */
    public Max2048Text getElctrncAdr() {
        return elctrncAdr;
    }
    
    /**
     * This method sets the ElctrncAdr element.
     */
    public void setElctrncAdr(Max2048Text elctrncAdr) {
        this.elctrncAdr = elctrncAdr;
    }
    
    
    private NameAndAddress10 pstlAdr;
    
    /**
     * This method returns the PstlAdr element
     */
    public NameAndAddress10 getPstlAdr() {
        return pstlAdr;
    }
    
    /**
     * This method sets the PstlAdr element.
     */
    public void setPstlAdr(NameAndAddress10 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }
    
    
    /**
     * When building a document to write, this constructor is the only way to supply Mtd.
     */
    public RemittanceLocationDetails1(RemittanceLocationMethod2Code mtd) {
        super();
        this.mtd = mtd;
    }
    
    public RemittanceLocationDetails1() {
        super();
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName,
            String qName) throws SAXException {
        if (p.isParentUri(uri)) {
            if ("Mtd".equals(localName) && p.allowChild(0)) {
                return this.mtd = new RemittanceLocationMethod2Code();
            }
            // ElctrncAdr and PstlAdr take slots 1 and 2, after Mtd at slot 0, which matches the
            // write order.
            if ("ElctrncAdr".equals(localName) && p.allowChild(1)) {
                return this.elctrncAdr = new Max2048Text();
            }
            if ("PstlAdr".equals(localName) && p.allowChild(0, 2)) {
                return this.pstlAdr = new NameAndAddress10();
            }
        }
        return null;
    }
    
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        // When the element closes, this checks slot 0, which is Mtd.
        p.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter p) {
        p.writeNamespacedElement(null, "Mtd", this.mtd);
        p.writeNamespacedElement(null, "ElctrncAdr", this.elctrncAdr);
        p.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);
    }
    
}
