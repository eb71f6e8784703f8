/*
 * Group header of a credit transfer file: message id, creation time, number of transactions,
 * optional control sum and initiating party. The constructor takes the four required parts and
 * only the control sum has a setter. Parsing creates one value object per recognised element name
 * and stores it, endElement passes index 4 of the initiating party to checkLastMandatory, and
 * printValue writes the five children in index order.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Kopf einer Überweisungsdatei.
 * 
 */
public class GroupHeaderSCT extends BaseElement {

    private static final long serialVersionUID = 1L;

    /** Arbitraty identification, provided by sender.*/
    private RestrictedIdentificationSEPA1 msgId;

    public RestrictedIdentificationSEPA1 getMsgId() {
        return msgId;
    }
    
    private ISODateTime creDtTm;

    public ISODateTime getCreDtTm() {
        return creDtTm;
    }

    /**
     * Held as digit text rather than a number; Max15NumericText checks it against a pattern of 1
     * to 15 digits when parsed.
     */
    private Max15NumericText nbOfTxs;

    public Max15NumericText getNbOfTxs() {
        return nbOfTxs;
    }
    
    /**
     * Optional decimal total, limited by DecimalNumber to 18 digits with at most 17 after the
     * point; this class does not compute it from the payment blocks.
     */
    private DecimalNumber ctrlSum;

    public DecimalNumber getCtrlSum() {
        return ctrlSum;
    }

    public void setCtrlSum(DecimalNumber ctrlSum) {
        this.ctrlSum = ctrlSum;
    }

    private PartyIdentificationSEPA1 initgPty;
    
    public PartyIdentificationSEPA1 getInitgPty() {
        return initgPty;
    }

    public GroupHeaderSCT(RestrictedIdentificationSEPA1 msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs,
            PartyIdentificationSEPA1 initgPty) {
        this.msgId = msgId;
        this.creDtTm = creDtTm;
        this.nbOfTxs = nbOfTxs;
        this.initgPty = initgPty;
    }

    public GroupHeaderSCT() {
        // Nothing.
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(parentUri)) {
            if ("MsgId".equals(localName) && parser.allowChild(0)) {
                return msgId = new RestrictedIdentificationSEPA1();
            } else if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
                return creDtTm = new ISODateTime();
            } else if ("NbOfTxs".equals(localName) && parser.allowChild(2)) {
                return nbOfTxs = new Max15NumericText();
            } else if ("CtrlSum".equals(localName) && parser.allowChild(3)) {
                return ctrlSum = new DecimalNumber();
            } else if ("InitgPty".equals(localName) && parser.allowChild(2, 4)) {
                return initgPty = new PartyIdentificationSEPA1();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(4);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "MsgId", msgId);
        writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
        writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
        writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
        writer.writeNamespacedElement(null, "InitgPty", initgPty);
    }
}
