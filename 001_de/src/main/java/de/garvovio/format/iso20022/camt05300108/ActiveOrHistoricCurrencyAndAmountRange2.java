/*
 * Models a range element with three children, Amt, CdtDbtInd and Ccy, which are filled through the
 * constructors and setter or during SAX parsing. While parsing, createChild builds the child
 * object for a recognized name, stores it in the matching field and returns it, so the parser
 * fills that same instance. endElement runs a closing check, and printValue writes the three
 * children back in the fixed order Amt, CdtDbtInd, Ccy.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmountRange2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ImpliedCurrencyAmountRange1Choice amt;
    public ImpliedCurrencyAmountRange1Choice getAmt() { return amt;}

    private CreditDebitCode cdtDbtInd;
    public CreditDebitCode getCdtDbtInd() { return cdtDbtInd;}
    public void setCdtDbtInd(de.garvovio.format.iso20022.camt05300108.CreditDebitCode cdtDbtInd) {
        this.cdtDbtInd = cdtDbtInd;
    }

    private ActiveOrHistoricCurrencyCode ccy;
    public ActiveOrHistoricCurrencyCode getCcy() { return ccy;}

    /**
     * Only amt and ccy are taken here; cdtDbtInd stays null until setCdtDbtInd is called or
     * parsing fills it.
     */
    public ActiveOrHistoricCurrencyAndAmountRange2(ImpliedCurrencyAmountRange1Choice amt, ActiveOrHistoricCurrencyCode ccy) {

        this.amt = amt;

        this.ccy = ccy;

    }

    public ActiveOrHistoricCurrencyAndAmountRange2() {

    }

    @Override
    protected BaseElement createChild(
            final ElementParser parser, final String uri,
            final String localName, final String qName) throws SAXException {

        // Children in a namespace other than the parent's are not matched and get null, the same
        // as unknown names.
        if(!parser.isParentUri(uri)) {
            return null;
        }

        if("Amt".equals(localName) && parser.allowChild(0)) {

            return amt = new ImpliedCurrencyAmountRange1Choice();
        }

        if("CdtDbtInd".equals(localName) && parser.allowChild(1)) {

            return cdtDbtInd = new de.garvovio.format.iso20022.camt05300108.CreditDebitCode();
        }

        // Unlike the other two names, Ccy passes two positions, 0 and 2, to allowChild.
        if("Ccy".equals(localName) && parser.allowChild(0, 2)) {

            return ccy = new ActiveOrHistoricCurrencyCode();
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // The argument 2 is the position of Ccy, the last of the children that the two-argument
        // constructor requires.
        parser.checkLastMandatory(2);
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
        writer.writeNamespacedElement(null, "Ccy", ccy);
    }
}
