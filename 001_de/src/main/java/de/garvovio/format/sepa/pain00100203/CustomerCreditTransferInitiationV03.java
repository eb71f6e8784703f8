/*
 * Models a credit transfer initiation as one group header followed by a list of payment
 * instruction blocks. Parsing fills grpHdr and appends a new entry to pmtInfs for each PmtInf
 * element, in document order; printing writes the header first and then every list entry under the
 * PmtInf name.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerCreditTransferInitiationV03 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    private GroupHeaderSCT grpHdr;

    public GroupHeaderSCT getGrpHdr() {
        return grpHdr;
    }
    
    /**
     * Starts empty with room for one entry; the constructor does not fill it, and the getter hands
     * out this same list, so callers add blocks to it directly.
     */
    private List<PaymentInstructionInformationSCT> pmtInfs = new ArrayList<PaymentInstructionInformationSCT>(1);

    public List<PaymentInstructionInformationSCT> getPmtInfs() {
        return pmtInfs;
    }

    public CustomerCreditTransferInitiationV03(GroupHeaderSCT grpHdr) {
        this.grpHdr = grpHdr;
    }

    public CustomerCreditTransferInitiationV03() {
        
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(parentUri)) {
            if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
                return grpHdr = new GroupHeaderSCT();
            } else if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
                PaymentInstructionInformationSCT pmtInf = new PaymentInstructionInformationSCT();
                pmtInfs .add(pmtInf);
                return pmtInf;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(1);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
        writer.writeElements(null, "PmtInf", pmtInfs);
    }
}
