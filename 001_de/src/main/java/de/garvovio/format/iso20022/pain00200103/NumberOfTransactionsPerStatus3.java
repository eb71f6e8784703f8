package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Number of transactions per status.
 */
public class NumberOfTransactionsPerStatus3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max15NumericText dtldNbOfTxs;
    private TransactionIndividualStatus3Code dtldSts;
    private DecimalNumber dtldCtrlSum;

    /**
     * Gets the value of the dtldNbOfTxs property.
     * @return the value
     */
    public Max15NumericText getDtldNbOfTxs() {
        return dtldNbOfTxs;
    }

    /**
     * Gets the value of the dtldSts property.
     * @return the value
     */
    public TransactionIndividualStatus3Code getDtldSts() {
        return dtldSts;
    }

    /**
     * Gets the value of the dtldCtrlSum property.
     * @return the value
     */
    public DecimalNumber getDtldCtrlSum() {
        return dtldCtrlSum;
    }

    /**
     * Sets the value of the dtldCtrlSum property.
     * @param dtldCtrlSum the dtldCtrlSum to set
     */
    public void setDtldCtrlSum(DecimalNumber dtldCtrlSum) {
        this.dtldCtrlSum = dtldCtrlSum;
    }

    /**
     * Creates a new NumberOfTransactionsPerStatus3 with the specified values.
     * @param dtldNbOfTxs the dtldNbOfTxs value to set
     * @param dtldSts the dtldSts value to set
     */
    public NumberOfTransactionsPerStatus3(
            Max15NumericText dtldNbOfTxs,
            TransactionIndividualStatus3Code dtldSts
            ) {
        this.dtldNbOfTxs = dtldNbOfTxs;
        this.dtldSts = dtldSts;
    }

    /**
     * Creates a new empty NumberOfTransactionsPerStatus3.
     */
    public NumberOfTransactionsPerStatus3() {}

    /**
     * Indices 0 to 2 follow the order printValue writes the children, so a new child must take the
     * next index in both places. Elements from another namespace, or with an unknown name, get
     * null.
     */
    @Override
    protected BaseElement createChild(
            ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("DtldNbOfTxs".equals(localName) && parser.allowChild(0)) {
                return this.dtldNbOfTxs = new Max15NumericText();
            } else if ("DtldSts".equals(localName) && parser.allowChild(1)) {
                return this.dtldSts = new TransactionIndividualStatus3Code();
            } else if ("DtldCtrlSum".equals(localName) && parser.allowChild(2)) {
                return this.dtldCtrlSum = new DecimalNumber();
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 1 is the index of DtldSts, the later of the two values the constructor takes.
        // DtldCtrlSum at index 2 is not part of this check.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {

        // Write order mirrors the createChild indices. Moving a line changes the element order in
        // the output.
        writer.writeNamespacedElement(null, "DtldNbOfTxs", this.dtldNbOfTxs);
        writer.writeNamespacedElement(null, "DtldSts", this.dtldSts);
        writer.writeNamespacedElement(null, "DtldCtrlSum", this.dtldCtrlSum);
    }


}
