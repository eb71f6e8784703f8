/*
 * Holds a NonNegativeDecimalNumber amount and a credit/debit indicator. Both are set by the
 * constructor or by parsing, and neither has a setter. createChild maps Amt to position 0 and
 * CdtDbtInd to position 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountAndDirection35 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private NonNegativeDecimalNumber amt;
    public NonNegativeDecimalNumber getAmt() { return amt;}

    private CreditDebitCode cdtDbtInd;
    public CreditDebitCode getCdtDbtInd() { return cdtDbtInd;}

    public AmountAndDirection35(NonNegativeDecimalNumber amt, CreditDebitCode cdtDbtInd) {

        this.amt = amt;

        this.cdtDbtInd = cdtDbtInd;

    }

    public AmountAndDirection35() {

    }

    @Override
    protected BaseElement createChild(
            final ElementParser parser, final String uri,
            final String localName, final String qName) throws SAXException {

        if(!parser.isParentUri(uri)) {
            return null;
        }

        if("Amt".equals(localName) && parser.allowChild(0)) {

            return amt = new NonNegativeDecimalNumber();
        }

        if("CdtDbtInd".equals(localName) && parser.allowChild(1)) {

            // The simple name CreditDebitCode refers to the same class that
            // ActiveOrHistoricCurrencyAndAmountRange2 writes with its fully qualified name.
            return cdtDbtInd = new CreditDebitCode();
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // Position 1 is CdtDbtInd, the last of the two children, both of which the constructor
        // takes.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
    }
}
