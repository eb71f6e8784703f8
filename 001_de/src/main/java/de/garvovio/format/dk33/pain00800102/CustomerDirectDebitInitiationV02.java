package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <pre>
 * Definition
 * Customer direct debit initiation message composed of one group header plus payment information and transaction details.  This message is used to request movement of funds from the debtor account to the creditor account.
 *
 * SEPA Extensions
 *
 * CustomerDirectDebitInitiationV02 must be composed of only one group header (DOM:GrpHdr) followed by one or more of a block PmtInf.
 *
 *
 * XSD Type
 * CustomerDirectDebitInitiationV02
 * </pre>
 */
public class CustomerDirectDebitInitiationV02 extends BaseElement {
    private static final long serialVersionUID = 1L;
    private GroupHeaderSDD grpHdr;

    /**
     * <pre>
     * Definition
     * Set of characteristics shared by all individual transactions included in the message.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: GroupHeaderSDD
     * </pre>
     *
     */
    public GroupHeaderSDD getGrpHdr() {
        return grpHdr;
    }

    /**
     * Starts empty and the parser appends each PmtInf to it. getPmtInfs returns this same list, so
     * callers add payment blocks through the getter.
     */
    private List<PaymentInstructionInformationSDD> pmtInfs = new ArrayList<PaymentInstructionInformationSDD>(1);

    /**
     * <pre>
     * Definition
     * Set of elements used to provide information on the individual transaction(s) included in the message.
     *
     *
     * Occurrence: [1..unbounded]
     *
     * Type: PaymentInstructionInformationSDD
     * </pre>
     *
     */
    public List<PaymentInstructionInformationSDD> getPmtInfs() {
        return pmtInfs;
    }

    /**
     * Takes only the group header. At least one PmtInf must still be added through getPmtInfs to
     * meet the [1..unbounded] rule.
     */
    public CustomerDirectDebitInitiationV02(GroupHeaderSDD grpHdr) {
        this.grpHdr = grpHdr;
    }

    public CustomerDirectDebitInitiationV02() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("GrpHdr".equals(localName) && parser.allowChild(0)) { return (grpHdr = new GroupHeaderSDD()); }
            // PmtInf is the one repeating child and the only one checked with allowOrIsChild. Each
            // occurrence is appended, so list order is document order.
            if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
                PaymentInstructionInformationSDD sdd = new PaymentInstructionInformationSDD();
                pmtInfs.add(sdd);
                return sdd;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 1 is PmtInf, so the mandatory check reaches past GrpHdr to the payment blocks.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
        // The header is written before the list, matching positions 0 and 1.
        writer.writeElements(null, "PmtInf", pmtInfs);
    }
}
