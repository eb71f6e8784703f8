/*
 * Holds the group header of a direct-debit message and converts it both ways with XML. printValue
 * writes the children in the fixed order MsgId, CreDtTm, optional BtchBookg, NbOfTxs, optional
 * CtrlSum, Grpg, InitgPty. The nested Parser builds an instance from SAX events: it creates one
 * child parser per recognised element and stores each finished child in the slot that endChild
 * switches on. Code that builds a header by hand passes the mandatory parts to the constructor and
 * sets the two optional ones through their setters before printing.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.LongValue;
import de.garvovio.ebics.DateTime2;
import de.garvovio.format.sepa.pain00800201.PartyIdentificationSDD1;

import java.math.BigDecimal;
import java.util.Date;

import org.xml.sax.SAXException;

public class GroupHeaderSDD extends BaseElement {
    private static final long serialVersionUID = 1L;
    private RestrictedIdentification1 msgId;
    private Date creDtTm;
    private BatchBookingIndicator btchBookg;
    private BigDecimal ctrlSum;
    private long nbOfTxs;
    private Grouping1CodeSDD grpg;
    private PartyIdentificationSDD1 initgPty;

    /**
     * Leaves every field unset; only the Parser uses it, filling the fields one child at a time.
     */
    private GroupHeaderSDD() {
        super();
    }
    /**
     * Batch booking and control sum are not taken here, so they stay null and are left out of the
     * output until their setters are called.
     */
    public GroupHeaderSDD(
            RestrictedIdentification1 msgId,
            Date creDtTm,
            long nbOfTxs,
            PartyIdentificationSDD1 initgPty,
            Grouping1CodeSDD grouping) {

        this.msgId = msgId;
        this.creDtTm = creDtTm;
        this.nbOfTxs = nbOfTxs;
        this.initgPty = initgPty;
        this.grpg = grouping;
    }

    public Date getCreDtTm() {
        return creDtTm;
    }
    public BatchBookingIndicator getBtchBookg() {
        return btchBookg;
    }
    public void setBtchBookg(final BatchBookingIndicator btchBookg) {
        this.btchBookg = btchBookg;
    }
    public RestrictedIdentification1 getMsgId() {
        return msgId;
    }
    public BigDecimal getCtrlSum() {
        return ctrlSum;
    }
    public void setCtrlSum(final BigDecimal ctrlSum) {
        this.ctrlSum = ctrlSum;
    }
    public long getNbOfTxs() {
        return nbOfTxs;
    }
    public PartyIdentificationSDD1 getInitgPty() {
        return initgPty;
    }

    @Override
    public void printValue(XmlWriter writer) {
        msgId.printOut("MsgId", writer);
        DateTime2.printOut(creDtTm, "CreDtTm", writer);
        // BtchBookg and CtrlSum are written only when non-null; the other children are written
        // unconditionally, so msgId, creDtTm, grpg and initgPty must be set before printing.
        if(btchBookg != null) {
            btchBookg.printOut("BtchBookg", writer);
        }
        // The count is written as the plain decimal text of the long, e.g. 12 becomes "12".
        writer.writeTextElement("NbOfTxs", Long.toString(nbOfTxs));
        if(ctrlSum != null) {
            DecimalElement.printOut(ctrlSum, "CtrlSum", writer);
        }
        grpg.printOut("Grpg", writer);
        initgPty.printOut("InitgPty", writer);
    }

    public static class Parser extends ElementParser {
        public final GroupHeaderSDD toReturn = new GroupHeaderSDD();
        final String parentURI;

        public Parser(String parentURI) {
            super(0);
            this.parentURI = parentURI;
        }
        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            // Children from any other namespace, and names not listed here, fall through to null.
            if (parentURI.equals(uri)) {
                // The last number passed to allowChild matches the slot endChild later switches
                // on: MsgId 0, CreDtTm 1, BtchBookg 2, NbOfTxs 3, CtrlSum 4, Grpg 5, InitgPty 6.
                if ("MsgId".equals(localName) && allowChild(0)) {
                    return new RestrictedIdentification1.Parser();
                }
                if ("CreDtTm".equals(localName) && allowChild(1)) {
                    return new DateTime2(null).createParser();
                }
                if ("BtchBookg".equals(localName) && allowChild(2)) {
                    return new BatchBookingIndicator().createParser();
                }
                if ("NbOfTxs".equals(localName) && allowChild(1, 3)) {
                    return new LongValue().createParser();
                }
                if ("CtrlSum".equals(localName) && allowChild(4)) {
                    return new DecimalElement().createParser();
                }
                if ("Grpg".equals(localName) && allowChild(3, 5)) {
                    // MIXD is the only Grouping1CodeSDD constant and here just supplies the
                    // createParser call.
                    return Grouping1CodeSDD.MIXD.createParser();
                }
                if ("InitgPty".equals(localName) && allowChild(6)) {
                    // The party parser gets this element's namespace so its own children are
                    // matched against it.
                    return new PartyIdentificationSDD1.Parser(uri);
                }
            }
            return null;
        }
        @Override
        protected void endChild(BaseElement child) {
            switch (currentChild) {
            case 0:
                toReturn.msgId = ((RestrictedIdentification1)child);
                break;
            case 1:
                // Only the Date is kept, not the DateTime2 wrapper; printValue wraps it again
                // through DateTime2.printOut.
                toReturn.creDtTm = ((DateTime2)child).getDate();
                break;
            case 2:
                toReturn.btchBookg = ((BatchBookingIndicator)child);
                break;
            case 3:
                // The count is unwrapped from the LongValue child into the primitive field.
                toReturn.nbOfTxs = ((LongValue)child).asLong();
                break;
            case 4:
                toReturn.ctrlSum = ((DecimalElement)child).getValue();
                break;
            case 5:
                toReturn.grpg = ((Grouping1CodeSDD)child);
                break;
            case 6:
                toReturn.initgPty = ((PartyIdentificationSDD1)child);
                break;
            }
        }
        @Override
        protected BaseElement endElement() throws SAXException {
            // Slot 6, InitgPty, is given as the last mandatory child before the filled instance is
            // returned.
            checkLastMandatory(6);
            return toReturn;
        }
    }
}
