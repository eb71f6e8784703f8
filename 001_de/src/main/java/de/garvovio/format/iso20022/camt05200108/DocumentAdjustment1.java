/*
 * Models an adjustment to a document amount: an amount with a credit or debit indicator, a reason
 * and additional information. Parsing creates each field from the matching element name. Writing
 * emits them in the order Amt, CdtDbtInd, Rsn, AddtlInf. Amt is fixed by the constructor or by
 * parsing because it has no setter, while the other three fields have setters.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    private ActiveOrHistoricCurrencyAndAmount amt;
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }



    private CreditDebitCode cdtDbtInd;
    public CreditDebitCode getCdtDbtInd() {
        return cdtDbtInd;
    }
    public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
        this.cdtDbtInd = cdtDbtInd;
    }


    private Max4Text rsn;
    public Max4Text getRsn() {
        return rsn;
    }
    public void setRsn(Max4Text rsn) {
        this.rsn = rsn;
    }


    private Max140Text addtlInf;
    public Max140Text getAddtlInf() {
        return addtlInf;
    }
    public void setAddtlInf(Max140Text addtlInf) {
        this.addtlInf = addtlInf;
    }




    public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt)
    {
        this.amt = amt;
    }


    public DocumentAdjustment1()
    {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String local) throws SAXException {
        if(parser.isParentUri(uri))
        {
            if("Amt".equals(name) && parser.allowChild(0))
                return amt = new ActiveOrHistoricCurrencyAndAmount();
            if("CdtDbtInd".equals(name) && parser.allowChild(1))
                return cdtDbtInd = new CreditDebitCode();
            // Rsn and AddtlInf pass two indices to allowChild, index 0 plus their own positions 2
            // and 3. Amt and CdtDbtInd pass only their position.
            if("Rsn".equals(name) && parser.allowChild(0, 2))
                return rsn = new Max4Text();
            if("AddtlInf".equals(name) && parser.allowChild(0, 3))
                return addtlInf = new Max140Text();
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the position of Amt, so Amt is the child this end-of-element check is given.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {


        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
        writer.writeNamespacedElement(null, "Rsn", rsn);
        writer.writeNamespacedElement(null, "AddtlInf", addtlInf);
    }
    

    

    
}
