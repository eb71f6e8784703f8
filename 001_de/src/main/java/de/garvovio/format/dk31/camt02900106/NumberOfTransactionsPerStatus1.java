package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class NumberOfTransactionsPerStatus1 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

    @Override
    public String name() {
        return "NumberOfTransactionsPerStatus1";
    }

    @Override
    protected void addNamespaceDecls(XmlWriter writer) {
    }

    // DtldNbOfTxs 1..1
    private Max15NumericText dtldNbOfTxs;

    /**
     * Detailed number of payment transactions that flow is the object of the
     * confirmation.
     */
    public Max15NumericText getDtldNbOfTxs() {
        return dtldNbOfTxs;
    }

    // DtldSts 1..1
    private TransactionIndividualStatus1Code dtldSts;

    /**
     * Validity status of the transactions that flow is the object of the confirmation.
     */
    public TransactionIndividualStatus1Code getDtldSts() {
        return dtldSts;
    }

    // DtldCtrlSum 0..1
    private DecimalNumber dtldCtrlSum;

    /**
     * Total amount of money reported by the Payment Status Report for the
     * details of the transactions that flow is the object of the confirmation.
     */
    public DecimalNumber getDtldCtrlSum() {
        return dtldCtrlSum;
    }

    /**
     * Only the optional DtldCtrlSum has a setter. The two mandatory children come from the
     * constructor or from parsing.
     */
    public void setDtldCtrlSum(DecimalNumber dtldCtrlSum) {
        this.dtldCtrlSum = dtldCtrlSum;
    }

    /**
     * Construct a new instance for serialization.
     *
     * @param dtldNbOfTxs
     * @param dtldSts
     */
    public NumberOfTransactionsPerStatus1(Max15NumericText dtldNbOfTxs,
            TransactionIndividualStatus1Code dtldSts) {
        this.dtldNbOfTxs = dtldNbOfTxs;
        this.dtldSts = dtldSts;
    }

    /**
     * Creates an uninitialized instance.
     *
     * For deserialization only!
     */
    public NumberOfTransactionsPerStatus1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException {
        // Indexes 0, 1 and 2 give the order DtldNbOfTxs, DtldSts, DtldCtrlSum. An element with
        // another name or in another namespace yields null.
        if (parser.isParentUri(namespaceUri)) {
            if ("DtldNbOfTxs".equals(localName) && parser.allowChild(0)) {
                return dtldNbOfTxs = new Max15NumericText();
                }
            if ("DtldSts".equals(localName) && parser.allowChild(1)) {
                return dtldSts = new TransactionIndividualStatus1Code();
                }
            if ("DtldCtrlSum".equals(localName) && parser.allowChild(2)) {
                return dtldCtrlSum = new DecimalNumber();
                }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1, DtldSts, is the last mandatory child; DtldCtrlSum at index 2 is optional.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // This order must stay in step with the parse indexes in createChild.
        writer.writeNamespacedElement(null, "DtldNbOfTxs", dtldNbOfTxs);
        writer.writeNamespacedElement(null, "DtldSts", dtldSts);
        writer.writeNamespacedElement(null, "DtldCtrlSum", dtldCtrlSum);
    }

}
