/*
 * Records a payment return: the original bank transaction code, the originator, the reason and any
 * number of additional-information texts. The single-valued children go into plain fields, and
 * AddtlInf entries collect in a list that starts empty. Parsing appends each AddtlInf in document
 * order, and printValue writes the three fields and then the list.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentReturnReason5 extends BaseElement {
    
    private static final long serialVersionUID = 1L;

    // Getters and Setters
    private BankTransactionCodeStructure4 orgnlBkTxCd;

    public BankTransactionCodeStructure4 getOrgnlBkTxCd() { return orgnlBkTxCd; }
    public void setOrgnlBkTxCd(BankTransactionCodeStructure4 orgnlBkTxCd) { this.orgnlBkTxCd = orgnlBkTxCd; }
    private PartyIdentification135 orgtr;

    public PartyIdentification135 getOrgtr() { return orgtr; }
    public void setOrgtr(PartyIdentification135 orgtr) { this.orgtr = orgtr; }
    private ReturnReason5Choice rsn;

    public ReturnReason5Choice getRsn() { return rsn; }
    public void setRsn(ReturnReason5Choice rsn) { this.rsn = rsn; }
    /**
     * Starts as an empty list and is never null. Callers add entries through the list returned by
     * getAddtlInfs, since there is no setter.
     */
    private List<Max105Text> addtlInfs = new ArrayList<Max105Text>(0);

    public List<Max105Text> getAddtlInfs() { return addtlInfs; }

    // Parsing
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            // The first three children use allowChild, with 0 for OrgnlBkTxCd and then -1 with
            // positions 1 and 2.
            if ("OrgnlBkTxCd".equals(localName) && parser.allowChild(0))
                return orgnlBkTxCd = new BankTransactionCodeStructure4();
            if ("Orgtr".equals(localName) && parser.allowChild(-1, 1))
                return orgtr = new PartyIdentification135();
            if ("Rsn".equals(localName) && parser.allowChild(-1, 2))
                return rsn = new ReturnReason5Choice();
            // AddtlInf uses allowOrIsChild with position 3. Each occurrence appends a new
            // Max105Text, so two AddtlInf elements give a list of size 2 in their original order.
            if ("AddtlInf".equals(localName) && parser.allowOrIsChild(-1, 3)) {
                Max105Text element = new Max105Text(); 
                addtlInfs.add(element);
                return element;
            }
        }
        return null;
    }

    // Generation
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "OrgnlBkTxCd", orgnlBkTxCd);
        writer.writeNamespacedElement(null, "Orgtr", orgtr);
        writer.writeNamespacedElement(null, "Rsn", rsn);
        // writeElements writes the whole list under the name AddtlInf. An empty list passes
        // nothing to repeat.
        writer.writeElements(null, "AddtlInf", addtlInfs);
    }
}
