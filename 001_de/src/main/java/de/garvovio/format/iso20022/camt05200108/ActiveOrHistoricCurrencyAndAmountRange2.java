/*
 * Describes a range of amounts together with its currency as a child element, plus an optional
 * credit/debit indicator, and maps these three children to and from XML. createChild places Amt in
 * slot 0, CdtDbtInd in slot 1 and Ccy in slot 2, the same order in which printValue writes them.
 * When the element closes, endElement passes slot 2 to the parser's check.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Range of amounts in a given currency, with an optional credit/debit indicator.
 */
public class ActiveOrHistoricCurrencyAndAmountRange2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Amount of money.
     */
    private ImpliedCurrencyAmountRange1Choice amt;

    public ImpliedCurrencyAmountRange1Choice getAmt() { return amt; }

    /**
     * Indicates whether the range applies to credits or debits.
     */
    private CreditDebitCode cdtDbtInd;

    public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
    public void setCdtDbtInd(CreditDebitCode value) { cdtDbtInd = value; }

    /**
     * Currency of the amount.
     */
    private ActiveOrHistoricCurrencyCode ccy;

    public ActiveOrHistoricCurrencyCode getCcy() { return ccy; }

    /**
     * Takes only amt and ccy, which have no setters; cdtDbtInd is set separately through
     * setCdtDbtInd.
     */
    public ActiveOrHistoricCurrencyAndAmountRange2(ImpliedCurrencyAmountRange1Choice amt, ActiveOrHistoricCurrencyCode ccy) {
        this.amt = amt;
        this.ccy = ccy;
    }
    public ActiveOrHistoricCurrencyAndAmountRange2() { super(); }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("Amt".equals(localName) && parser.allowChild(0)) {
                return (amt = new ImpliedCurrencyAmountRange1Choice());
            }
            if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
                return (cdtDbtInd = new CreditDebitCode());
            }
            // Unlike the CdtDbtInd check, this one also passes 0, the slot of Amt.
            if ("Ccy".equals(localName) && parser.allowChild(0, 2)) {
                return (ccy = new ActiveOrHistoricCurrencyCode());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(2);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Children are written as Amt, CdtDbtInd, Ccy, matching the slots used in createChild.
        writer.writeElement(null, "Amt", amt);
        writer.writeElement(null, "CdtDbtInd", cdtDbtInd);
        writer.writeElement(null, "Ccy", ccy);
    }
}
