package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Customer Direct Debit Initiation
 */
public class CustomerDirectDebitInitiationV08 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Set of characteristics shared by all individual transactions included in the message
     */
    private GroupHeader83 grpHdr;
    public GroupHeader83 getGrpHdr() {
        return grpHdr;
    }

    /**
     * Payment instructions included in the message.
     */
    private List<PaymentInstruction29> pmtInfs = new ArrayList<PaymentInstruction29>(1);
    /**
     * Returns the list itself; entries added by callers are written by printValue. At least one
     * entry is needed, because endElement requires position 1.
     */
    public List<PaymentInstruction29> getPmtInfs() {
        return pmtInfs;
    }

    /**
     * Additional information that cannot be captured in the structured elements and/or any other specific block.
     */
    private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);
    public List<SupplementaryData1> getSplmtryDatas() {
        return splmtryDatas;
    }

    /**
     * Customer Direct Debit Initiation
     * @param grpHdr  Set of characteristics shared by all individual transactions included in the message
     */
    public CustomerDirectDebitInitiationV08(GroupHeader83 grpHdr) {
        this.grpHdr = grpHdr;
    }

    /**
     * Default constructor.
     */
    public CustomerDirectDebitInitiationV08() {
    }

    /**
     * The order is GrpHdr (0), then any number of PmtInf (1), then any number of SplmtryData (2).
     * printValue uses the same order.
     */
    @Override
    protected BaseElement createChild(ElementParser parser,
            String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
                return this.grpHdr = new GroupHeader83();
            }
            // allowOrIsChild lets PmtInf repeat; each occurrence adds a new entry to the list.
            if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
                PaymentInstruction29 item = new PaymentInstruction29();
                this.pmtInfs.add(item);
                return item;
            }
            if ("SplmtryData".equals(localName)
                    && parser.allowOrIsChild(2)) {
                SupplementaryData1 item = new SupplementaryData1();
                this.splmtryDatas.add(item);
                return item;
            }
        }
        return null;
    }

    /**
     * Position 1 is the last required child. A GrpHdr without any PmtInf therefore fails here.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
        writer.writeElements(null, "PmtInf", pmtInfs);
        // This list may stay empty; nothing checks its size.
        writer.writeElements(null, "SplmtryData", splmtryDatas);
    }

}
