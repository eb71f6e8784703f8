/*
 * Carries return-reason details (original bank transaction code, originator, a reason choice and
 * additional text lines) for parsing and writing through the base element framework. createChild
 * fills the fields by position 0 to 3 as child elements arrive, and printValue writes them back in
 * that same order. There is only the implicit constructor, every single field has a setter, and
 * endElement is not overridden, so no field is required in code.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReturnReasonInformation10 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    /* Sequence */
    
    private BankTransactionCodeStructure4 orgnlBkTxCd;
    
    public BankTransactionCodeStructure4 getOrgnlBkTxCd() {
        return orgnlBkTxCd;
    }
    public void setOrgnlBkTxCd(final BankTransactionCodeStructure4 orgnlBkTxCd) {
        this.orgnlBkTxCd = orgnlBkTxCd;
    }
    
    private PartyIdentification32 orgtr;
    
    public PartyIdentification32 getOrgtr() {
        return orgtr;
    }
    public void setOrgtr(final PartyIdentification32 orgtr) {
        this.orgtr = orgtr;
    }
    
    private ReturnReason5Choice rsn;
    
    public ReturnReason5Choice getRsn() {
        return rsn;
    }
    public void setRsn(final ReturnReason5Choice rsn) {
        this.rsn = rsn;
    }
    
    /**
     * Each AddtlInf element read appends one Max105Text in document order. Callers add lines
     * through the list getAddtlInfs returns, since there is no setter.
     */
    private List<Max105Text> addtlInfs = new ArrayList<Max105Text>(0);
    
    public List<Max105Text> getAddtlInfs() {
        return addtlInfs;
    }
    /*
    
        Create elements
    */
    @Override
    protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // Positions run 0 to 3 in printValue's order. The later calls pass -1 as their first
            // number, and none of the fields here is constructor-required.
            if ("OrgnlBkTxCd".equals(localName) && parser.allowChild(0)) {
                return (this.orgnlBkTxCd = new BankTransactionCodeStructure4());
            }
            if ("Orgtr".equals(localName) && parser.allowChild(-1, 1)) {
                return (this.orgtr = new PartyIdentification32());
            }
            if ("Rsn".equals(localName) && parser.allowChild(-1, 2)) {
                return (this.rsn = new ReturnReason5Choice());
            }
            // AddtlInf may repeat, so it uses allowOrIsChild and creates a new item for each
            // occurrence.
            if ("AddtlInf".equals(localName) && parser.allowOrIsChild(-1, 3)) {
                final Max105Text addtlInf = new Max105Text();
                addtlInfs.add(addtlInf);
                return addtlInf;
            }
        }
        return null;
    }
    
    @Override
    protected void printValue(final XmlWriter writer) {
        
        writer.writeNamespacedElement(null, "OrgnlBkTxCd", orgnlBkTxCd);
        
        writer.writeNamespacedElement(null, "Orgtr", orgtr);
        
        writer.writeNamespacedElement(null, "Rsn", rsn);
        
        writer.writeElements(null, "AddtlInf", addtlInfs);
        
    }
    
}
