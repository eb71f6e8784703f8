package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Identifies the information about the original group
 * to which the message refers.
 */
public class OriginalGroupInformation20 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * orgnlMsgId and orgnlMsgNmId have no setters. They are set only through the constructor or
     * while parsing.
     */
    private Max35Text orgnlMsgId;
    private Max35Text orgnlMsgNmId;
    private ISODateTime orgnlCreDtTm;
    private Max15NumericText orgnlNbOfTxs;
    private DecimalNumber orgnlCtrlSum;
    private TransactionGroupStatus3Code grpSts;

    /**
     * Gets the value of the orgnlMsgId property.
     * @return the value
     */
    public Max35Text getOrgnlMsgId() {
        return orgnlMsgId;
    }

    /**
     * Gets the value of the orgnlMsgNmId property.
     * @return the value
     */
    public Max35Text getOrgnlMsgNmId() {
        return orgnlMsgNmId;
    }

    /**
     * Gets the value of the orgnlCreDtTm property.
     * @return the value
     */
    public ISODateTime getOrgnlCreDtTm() {
        return orgnlCreDtTm;
    }

    /**
     * Sets the value of the orgnlCreDtTm property.
     * @param orgnlCreDtTm the orgnlCreDtTm to set
     */
    public void setOrgnlCreDtTm(ISODateTime orgnlCreDtTm) {
        this.orgnlCreDtTm = orgnlCreDtTm;
    }

    /**
     * Gets the value of the orgnlNbOfTxs property.
     * @return the value
     */
    public Max15NumericText getOrgnlNbOfTxs() {
        return orgnlNbOfTxs;
    }

    /**
     * Sets the value of the orgnlNbOfTxs property.
     * @param orgnlNbOfTxs the orgnlNbOfTxs to set
     */
    public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs) {
        this.orgnlNbOfTxs = orgnlNbOfTxs;
    }

    /**
     * Gets the value of the orgnlCtrlSum property.
     * @return the value
     */
    public DecimalNumber getOrgnlCtrlSum() {
        return orgnlCtrlSum;
    }

    /**
     * Sets the value of the orgnlCtrlSum property.
     * @param orgnlCtrlSum the orgnlCtrlSum to set
     */
    public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum) {
        this.orgnlCtrlSum = orgnlCtrlSum;
    }

    /**
     * Gets the value of the grpSts property.
     * @return the value
     */
    public TransactionGroupStatus3Code getGrpSts() {
        return grpSts;
    }

    /**
     * Sets the value of the grpSts property.
     * @param grpSts the grpSts to set
     */
    public void setGrpSts(TransactionGroupStatus3Code grpSts) {
        this.grpSts = grpSts;
    }

    /**
     * Repeating children start as empty lists, never null. Parsing appends to them, and callers
     * add entries through the getters.
     */
    private List<StatusReasonInformation8> stsRsnInfs = new ArrayList<StatusReasonInformation8>(0);

    /**
     * Gets the value of the stsRsnInfs property.
     * @return the value
     */
    public List<StatusReasonInformation8> getStsRsnInfs() {
        return this.stsRsnInfs;
    }

    private List<NumberOfTransactionsPerStatus3> nbOfTxsPerStss =
            new ArrayList<NumberOfTransactionsPerStatus3>(0);

    /**
     * Gets the value of the nbOfTxsPerStss property.
     * @return the value
     */
    public List<NumberOfTransactionsPerStatus3> getNbOfTxsPerStss() {
        return this.nbOfTxsPerStss;
    }

    /**
     * Creates a new OriginalGroupInformation20 with the specified values.
     * @param orgnlMsgId the orgnlMsgId value to set
     * @param orgnlMsgNmId the orgnlMsgNmId value to set
     */
    public OriginalGroupInformation20(
            Max35Text orgnlMsgId,
            Max35Text orgnlMsgNmId
            ) {
        this.orgnlMsgId = orgnlMsgId;
        this.orgnlMsgNmId = orgnlMsgNmId;
    }

    /**
     * Creates a new empty OriginalGroupInformation20.
     */
    public OriginalGroupInformation20() {
    }

    /**
     * Indices 0 to 7 follow the order printValue writes. From OrgnlNbOfTxs on, the calls pass 1 as
     * a first argument. This is the same value given to checkLastMandatory, and it is the index of
     * OrgnlMsgNmId, the later of the two constructor fields.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("OrgnlMsgId".equals(localName) && parser.allowChild(0)) {
                return this.orgnlMsgId = new Max35Text();
            } else if ("OrgnlMsgNmId".equals(localName) && parser.allowChild(1)) {
                return this.orgnlMsgNmId = new Max35Text();
            } else if ("OrgnlCreDtTm".equals(localName) && parser.allowChild(2)) {
                return this.orgnlCreDtTm = new ISODateTime();
            } else if ("OrgnlNbOfTxs".equals(localName) && parser.allowChild(1, 3)) {
                return this.orgnlNbOfTxs = new Max15NumericText();
            } else if ("OrgnlCtrlSum".equals(localName) && parser.allowChild(1, 4)) {
                return this.orgnlCtrlSum = new DecimalNumber();
            } else if ("GrpSts".equals(localName) && parser.allowChild(1, 5)) {
                return this.grpSts = new TransactionGroupStatus3Code();
            } else if ("StsRsnInf".equals(localName) && parser.allowOrIsChild(1, 6)) {
                StatusReasonInformation8 stsRsnInf = new StatusReasonInformation8();
                this.stsRsnInfs.add(stsRsnInf);
                return stsRsnInf;
            } else if ("NbOfTxsPerSts".equals(localName) && parser.allowOrIsChild(1, 7)) {
                NumberOfTransactionsPerStatus3 nbOfTxsPerSts = new NumberOfTransactionsPerStatus3();
                this.nbOfTxsPerStss.add(nbOfTxsPerSts);
                return nbOfTxsPerSts;
            }
        }

        // Unknown names, or elements from another namespace, yield null.
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Only indices 0 and 1 are covered. Everything from OrgnlCreDtTm on may be absent.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {

        // Write order must stay in step with the createChild indices 0 to 7. Moving a line changes
        // the element order in the output.
        writer.writeNamespacedElement(null, "OrgnlMsgId", this.orgnlMsgId);
        writer.writeNamespacedElement(null, "OrgnlMsgNmId", this.orgnlMsgNmId);
        writer.writeNamespacedElement(null, "OrgnlCreDtTm", this.orgnlCreDtTm);
        writer.writeNamespacedElement(null, "OrgnlNbOfTxs", this.orgnlNbOfTxs);
        writer.writeNamespacedElement(null, "OrgnlCtrlSum", this.orgnlCtrlSum);
        writer.writeNamespacedElement(null, "GrpSts", this.grpSts);
        writer.writeElements(null, "StsRsnInf", this.stsRsnInfs);
        writer.writeElements(null, "NbOfTxsPerSts", this.nbOfTxsPerStss);

    }


}
