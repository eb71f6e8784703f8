/*
 * Holds the group header: message id, creation time, number of transactions, an optional control
 * sum, the initiating party and an optional forwarding agent. The four children passed to the
 * four-argument constructor have no setters and are set only there or by parsing. CtrlSum and
 * FwdgAgt have setters. Parsing stores each child as createChild builds it, endElement calls
 * checkLastMandatory with InitgPty's index 4, and printValue writes the six children in the order
 * of their indices.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader32_CH extends BaseElement{
    private static final long serialVersionUID = 1L;

    private Max35Text_Swift msgId;
    public Max35Text_Swift getMsgId(){
        return msgId;
    }
    private ISODateTime creDtTm;
    public ISODateTime getCreDtTm(){
        return creDtTm;
    }
    private Max15NumericText nbOfTxs;
    public Max15NumericText getNbOfTxs(){
        return nbOfTxs;
    }
    private DecimalNumber ctrlSum;
    public DecimalNumber getCtrlSum(){
        return ctrlSum;
    }
    public void setCtrlSum(DecimalNumber ctrlSum){
        this.ctrlSum=ctrlSum;
    }
    private PartyIdentification32_CH_NameAndId initgPty;
    public PartyIdentification32_CH_NameAndId getInitgPty(){
        return initgPty;
    }
    private BranchAndFinancialInstitutionIdentification4 fwdgAgt;
    public BranchAndFinancialInstitutionIdentification4 getFwdgAgt(){
        return fwdgAgt;
    }
    public void setFwdgAgt(BranchAndFinancialInstitutionIdentification4 fwdgAgt){
        this.fwdgAgt=fwdgAgt;
    }
    /**
     * Takes the four children that have no setters. CtrlSum and FwdgAgt stay null until their
     * setters are called.
     */
    public GroupHeader32_CH(Max35Text_Swift msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, PartyIdentification32_CH_NameAndId initgPty){
        this.msgId=msgId;
        this.creDtTm=creDtTm;
        this.nbOfTxs=nbOfTxs;
        this.initgPty=initgPty;
    }
    public GroupHeader32_CH(){
        super();
    }

    /**
     * Indices follow the child order, 0 for MsgId through 5 for FwdgAgt. InitgPty is the only
     * child here that uses the two-argument form, with 2 and 4. CtrlSum at 3 sits between NbOfTxs
     * at 2 and InitgPty at 4.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(nsUri)) {
            if ("MsgId".equals(localName)) {
                if(parser.allowChild(0)) return msgId = new Max35Text_Swift();
            }if ("CreDtTm".equals(localName)) {
                if(parser.allowChild(1)) return creDtTm = new ISODateTime();
            }if ("NbOfTxs".equals(localName)) {
                if(parser.allowChild(2)) return nbOfTxs = new Max15NumericText();
            }if ("CtrlSum".equals(localName)) {
                if(parser.allowChild(3)) return ctrlSum = new DecimalNumber();
            }if ("InitgPty".equals(localName)) {
                if(parser.allowChild(2,4)) return initgPty = new PartyIdentification32_CH_NameAndId();
            }if ("FwdgAgt".equals(localName)) {
                if(parser.allowChild(5)) return fwdgAgt = new BranchAndFinancialInstitutionIdentification4();
            }
        }
        return null;
    }
    /**
     * 4 is InitgPty's index in createChild, the last child that the four-argument constructor
     * takes.
     */
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(4);
    }
    /**
     * Writes the children in index order 0 to 5, matching createChild: MsgId, CreDtTm, NbOfTxs,
     * CtrlSum, InitgPty, FwdgAgt.
     */
    protected void printValue(XmlWriter writer){
        writer.writeNamespacedElement(null, "MsgId", msgId);
        writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
        writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
        writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
        writer.writeNamespacedElement(null, "InitgPty", initgPty);
        writer.writeNamespacedElement(null, "FwdgAgt", fwdgAgt);
    }
}
