/*
 * Represents the whole direct-debit message: one group header followed by a list of payment
 * instruction blocks, written as GrpHdr and repeated PmtInf elements. Parser works in two modes.
 * Without a Pain00800201Listener it collects every payment block into pmtInf of the returned
 * instance. With a listener it reports the group header and each block to the listener as they
 * finish, and leaves pmtInf empty. In both modes the child parser's instance is linked into the
 * result before the child is parsed, so it is filled in place.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.GroupHeaderSDD;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain00800101 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private GroupHeaderSDD grpHdr;
    private List<PaymentInstructionInformationSDD> pmtInf = new ArrayList<PaymentInstructionInformationSDD>();

    private Pain00800101() { }

    /**
     * The list reference is stored as passed, so later changes the caller makes to it show in
     * getPmtInf and in printed output.
     */
    public Pain00800101(GroupHeaderSDD grpHdr, List<PaymentInstructionInformationSDD> pmtInf) {
        this.grpHdr = grpHdr;
        this.pmtInf = pmtInf;
    }

    public GroupHeaderSDD getGrpHdr() {
        return grpHdr;
    }

    public List<PaymentInstructionInformationSDD> getPmtInf() {
        return pmtInf;
    }

    @Override
    public void printValue(XmlWriter writer) {
        grpHdr.printOut("GrpHdr", writer);
        writer.writeChildren("PmtInf", pmtInf);
    }

    static class Parser extends ElementParser {
        final Pain00800101 toReturn = new Pain00800101();
        final Pain00800201Listener listener;

        Parser(Pain00800201Listener listener) {
            super(0);
            this.listener = listener;
        }

        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            // Only children in this one fixed namespace are handled; all others get no parser.
            if (!"urn:swift:xsd:$pain.008.002.01".equals(uri))
                return null;
            if ("GrpHdr".equals(localName) && allowChild(0)) {
                GroupHeaderSDD.Parser parser = new GroupHeaderSDD.Parser(uri);
                // The header object is attached before its content is parsed, so toReturn.grpHdr
                // is already set while its parsing is still going on.
                toReturn.grpHdr = parser.toReturn;
                return parser;
            }
            // The currentChild check lets PmtInf repeat: once slot 1 is reached, further PmtInf
            // elements are accepted without asking allowChild again.
            if ("PmtInf".equals(localName) && (currentChild == 1 || allowChild(1))) {
                PaymentInstructionInformationSDD.Parser parser = new PaymentInstructionInformationSDD.Parser(uri, listener);
                // With a listener, payment blocks are streamed instead of collected
                if (listener != null) {
                    // startPaymentInstructionInformation receives the block while it is still
                    // empty; its content is complete only when endChild calls
                    // endPaymentInstructionInformation.
                    listener.startPaymentInstructionInformation(parser.toReturn);
                } else {
                    toReturn.pmtInf.add(parser.toReturn);
                }
                return parser;
            }
            return null;
        }

        @Override
        protected void endChild(BaseElement element) {
            if (currentChild == 0 && listener != null) {
                listener.endGroupHeaderSDD((GroupHeaderSDD) element);
            }
            if (currentChild == 1 && listener != null) {
                listener.endPaymentInstructionInformation((PaymentInstructionInformationSDD) element);
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            checkLastMandatory(1);
            return toReturn;
        }
    }
}
