/*
 * Holds the group header of a credit-transfer message and converts it between XML and objects.
 * During SAX parsing, createChild builds one empty child object for each recognised tag and stores
 * it in its field. endElement then checks the required positions, and printValue writes the fields
 * back out in the same fixed order. Message id, creation time, transaction count and initiating
 * party come through the full constructor; the control sum is optional and only has a setter.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeaderSCT extends BaseElement {
    private static final long serialVersionUID = 1L;

    private RestrictedIdentificationSEPA1 msgId;
    private ISODateTime creDtTm;
    private Max15NumericText nbOfTxs;
    private DecimalNumber ctrlSum;
    private PartyIdentificationSEPA1 initgPty;

    public RestrictedIdentificationSEPA1 getMsgId() {
        return msgId;
    }

    public ISODateTime getCreDtTm() {
        return creDtTm;
    }

    public Max15NumericText getNbOfTxs() {
        return nbOfTxs;
    }

    public DecimalNumber getCtrlSum() {
        return ctrlSum;
    }

    public void setCtrlSum(DecimalNumber ctrlSum) {
        this.ctrlSum = ctrlSum;
    }

    public PartyIdentificationSEPA1 getInitgPty() {
        return initgPty;
    }

    public GroupHeaderSCT(
        RestrictedIdentificationSEPA1 msgId,
        ISODateTime creDtTm,
        Max15NumericText nbOfTxs,
        PartyIdentificationSEPA1 initgPty
    ) {
        this.msgId = msgId;
        this.creDtTm = creDtTm;
        this.nbOfTxs = nbOfTxs;
        this.initgPty = initgPty;
    }

    public GroupHeaderSCT() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException {

        // A tag is accepted only in this namespace and only when allowChild approves its position
        // (0 to 4, in the order printValue writes). Returning the assignment keeps the parsed
        // instance in the field that the getter later reads.
        if (parser.isParentUri(uri)) {
            if ("MsgId".equals(localName) && parser.allowChild(0)) {
                return msgId = new RestrictedIdentificationSEPA1();
            }
            if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
                return creDtTm = new ISODateTime();
            }
            if ("NbOfTxs".equals(localName) && parser.allowChild(2)) {
                return nbOfTxs = new Max15NumericText();
            }
            if ("CtrlSum".equals(localName) && parser.allowChild(3)) {
                return ctrlSum = new DecimalNumber();
            }
            // InitgPty passes 2 as well as its own position 4, because NbOfTxs at 2 is the last
            // required tag before it and the optional CtrlSum at 3 may be absent.
            if ("InitgPty".equals(localName) && parser.allowChild(2, 4)) {
                return initgPty = new PartyIdentificationSEPA1();
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 4, InitgPty, is the last required child.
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
