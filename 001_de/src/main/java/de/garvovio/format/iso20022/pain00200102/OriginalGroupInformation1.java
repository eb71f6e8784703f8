package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalGroupInformation1 extends NamespacedElement {
	private static final long serialVersionUID = 1L;


    /**
     * Holds exactly one of OrgnlMsgId or NtwkFileNm, selected by elementName. Build one for output
     * with fromOrgnlMsgId or fromNtwkFileNm.
     */
    public static class OriginalGroupInformation1_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;


        protected OriginalGroupInformation1_C1(String elementName, BaseElement element)  {
            super(elementName, element);
        }

        /**
         * Unique identification, as assigned by an instructing party for an
         * instructed party, to unambiguously identify the original message.
         *
         * Usage: This is either the original Message Identification as defined in the original pain.001 message or the original Transaction Identification as defined in
         * the original pain.002 message.
         */
        public Max35Text getOrgnlMsgId (){
            return get(Max35Text.class, "OrgnlMsgId");
            }

        public static OriginalGroupInformation1_C1 fromOrgnlMsgId(Max35Text element) {
            return new OriginalGroupInformation1_C1("OrgnlMsgId", element);
            }

        /**
         * Original message is received via a network file.
         *
         * Usage: this is when the original message is received via a network file.
         */
        public Max35Text getNtwkFileNm (){
            return get(Max35Text.class, "NtwkFileNm");
            }

        public static OriginalGroupInformation1_C1 fromNtwkFileNm(Max35Text element) {
            return new OriginalGroupInformation1_C1("NtwkFileNm", element);
            }

        /**
         * Creates an uninitialized instance.
         *
         * For deserialization only!
         */
        public OriginalGroupInformation1_C1() {}

        /**
         * The outer createChild calls this to decide whether a child element starts the choice. It
         * accepts either alternative name, but only in the parent's namespace.
         */
        static boolean matches(ElementParser parser, String namespace, String name) {
            if (parser.isParentUri(namespace)) {
                if ("OrgnlMsgId".equals(name))
                    return true;
                if ("NtwkFileNm".equals(name))
                    return true;
            }
            return false;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(namespaceUri)) {
                // Both alternatives take index 0 because they fill the same single slot.
                if ("OrgnlMsgId".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
                if ("NtwkFileNm".equals(localName) && parser.allowChild(0))
                    return setElement(localName, new Max35Text());
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            // Index 0, the chosen alternative, is mandatory, so the choice cannot be empty.
            parser.checkLastMandatory(0);
        }


    }

    @Override
    public String name() { return "OriginalGroupInformation1"; }

    @Override
    protected void addNamespaceDecls(XmlWriter writer) {
    }

    // Choice1 1..1
    private OriginalGroupInformation1_C1 choice1;

    /**
     * Specifies the choice between the unique identification, as assigned by the
     * instructing party for the instructed party, to unambiguously identify the
     * original message and the original message being received via a network
     * file.
     */
    public OriginalGroupInformation1_C1 getChoice1() { return choice1; }

    // OrgnlMsgNmId 1..1
    private Max35Text orgnlMsgNmId;

    /**
     * Usage: this is either the original Message Name Identification as defined in
     * the original pain.001 message or the original Message Name Identification
     * as defined in the original pain.002 message.
     */
    public Max35Text getOrgnlMsgNmId() { return orgnlMsgNmId; }

    // OrgnlCreDtTm 0..1
    private ISODateTime orgnlCreDtTm;

    /**
     * Date and time at which the original message was created.
     */
    public ISODateTime getOrgnlCreDtTm() { return orgnlCreDtTm; }
    public void setOrgnlCreDtTm(ISODateTime value) { orgnlCreDtTm = value; }

    // FileOrgtr 0..1
    private Max35Text fileOrgtr;

    /**
     * File originator, when the file transferred over network was not sent
     * directly from the original instructing party.
     */
    public Max35Text getFileOrgtr() { return fileOrgtr; }
    public void setFileOrgtr(Max35Text value) { fileOrgtr = value; }

    // OrgnlNbOfTxs 0..1
    private Max15NumericText orgnlNbOfTxs;

    /**
     * Number of individual transactions contained in the original message.
     */
    public Max15NumericText getOrgnlNbOfTxs() { return orgnlNbOfTxs; }
    public void setOrgnlNbOfTxs(Max15NumericText value) { orgnlNbOfTxs = value; }

    // OrgnlCtrlSum 0..1
    private DecimalNumber orgnlCtrlSum;

    /**
     * Total of all individual amounts included in the original message, irrespective of currencies.
     */
    public DecimalNumber getOrgnlCtrlSum() { return orgnlCtrlSum; }
    public void setOrgnlCtrlSum(DecimalNumber value) { orgnlCtrlSum = value; }

    // GrpSts 0..1
    private TransactionGroupStatus1Code grpSts;

    /**
     * Specifies the status of a group of transactions, pre-agreed between the
     * instructing and the instructed party.
     */
    public TransactionGroupStatus1Code getGrpSts() { return grpSts; }
    public void setGrpSts(TransactionGroupStatus1Code value) { grpSts = value; }

    // StsRsnInf 0..n
    private List<StatusReasonInformation1> stsRsnInfs = new ArrayList<StatusReasonInformation1>(0);

    /**
     * Range: 0..n
     *
     * Specifies the reason for the status report status.
     */
    public List<StatusReasonInformation1> getStsRsnInfs() { return stsRsnInfs; }

    // NbOfTxsPerSts 0..n
    private List<NumberOfTransactionsPerStatus1> nbOfTxsPerStss = new ArrayList<NumberOfTransactionsPerStatus1>(0);

    /**
     * Range: 0..n
     *
     * Set of elements used to indicate the number of transactions that have a
     * particular status.
     */
    public List<NumberOfTransactionsPerStatus1> getNbOfTxsPerStss() { return nbOfTxsPerStss; }

    /**
     * Construct a new instance for serialization.
     * @param choice1
     * @param orgnlMsgNmId
     */
    public OriginalGroupInformation1(OriginalGroupInformation1_C1 choice1, Max35Text orgnlMsgNmId) {
        // Only the mandatory values are taken here. Optional values have setters, and the two
        // lists are filled through their getters, which return the backing lists themselves.
        this.choice1 = choice1;
        this.orgnlMsgNmId = orgnlMsgNmId;
    }

    /**
     * Creates an uninitialized instance.
     * For deserialization only!
     */
    public OriginalGroupInformation1(){}

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            // OrgnlMsgNmId is index 1 and comes after the choice at index 0.
            if ("OrgnlMsgNmId".equals(localName) && parser.allowChild(1))
                return orgnlMsgNmId = new Max35Text();
            // OrgnlCreDtTm uses the one-argument form. Optional children from FileOrgtr onward
            // pass 1 first, the same index given to checkLastMandatory.
            if ("OrgnlCreDtTm".equals(localName) && parser.allowChild(2))
                return orgnlCreDtTm = new ISODateTime();
            if ("FileOrgtr".equals(localName) && parser.allowChild(1, 3))
                return fileOrgtr = new Max35Text();
            if ("OrgnlNbOfTxs".equals(localName) && parser.allowChild(1, 4))
                return orgnlNbOfTxs = new Max15NumericText();
            if ("OrgnlCtrlSum".equals(localName) && parser.allowChild(1, 5))
                return orgnlCtrlSum = new DecimalNumber();
            if ("GrpSts".equals(localName) && parser.allowChild(1, 6))
                return grpSts = new TransactionGroupStatus1Code();
            // allowOrIsChild lets index 7 repeat. Each StsRsnInf appends a new entry, so the list
            // keeps document order.
            if ("StsRsnInf".equals(localName) && parser.allowOrIsChild(1, 7)) {
                StatusReasonInformation1 temp = new StatusReasonInformation1();
                stsRsnInfs.add(temp);
                return temp;
                }
            // Same as StsRsnInf: every NbOfTxsPerSts occurrence adds a new entry at index 8.
            if ("NbOfTxsPerSts".equals(localName) && parser.allowOrIsChild(1, 8)) {
                NumberOfTransactionsPerStatus1 temp = new NumberOfTransactionsPerStatus1();
                nbOfTxsPerStss.add(temp);
                return temp;
                }
        }

        // The choice is tested outside the namespace block, but matches checks the namespace
        // itself. It runs after all named fields, and its two names clash with none of them.
        if (OriginalGroupInformation1_C1.matches(parser, namespaceUri, localName)
                && parser.allowChild(0))
            return choice1 = new OriginalGroupInformation1_C1();

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // OrgnlMsgNmId at index 1 is the last mandatory child; everything after it is optional.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The choice prints itself with no element name passed, unlike the fields below. choice1
        // must be non-null here, or this throws NullPointerException.
        choice1.printValue(writer);
        writer.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
        writer.writeNamespacedElement(null, "OrgnlCreDtTm", orgnlCreDtTm);
        writer.writeNamespacedElement(null, "FileOrgtr", fileOrgtr);
        writer.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
        writer.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
        writer.writeNamespacedElement(null, "GrpSts", grpSts);
        // The lists come last, matching indexes 7 and 8 in createChild.
        writer.writeElements(null, "StsRsnInf", stsRsnInfs);
        writer.writeElements(null, "NbOfTxsPerSts", nbOfTxsPerStss);
    }
}
