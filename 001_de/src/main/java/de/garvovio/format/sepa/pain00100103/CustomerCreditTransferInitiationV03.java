/*
 * Root content of a credit transfer initiation: one group header followed by a list of payment
 * instruction blocks. Parsing fills grpHdr at slot 0 and appends a new
 * PaymentInstructionInformationSCT to pmtInfs for each PmtInf tag accepted at slot 1. printValue
 * writes the header, then every list entry under the name PmtInf.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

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
	 * Starts empty with room for one entry. getPmtInfs returns this live list, so code building a
	 * message adds blocks to it directly.
	 */
	private List<PaymentInstructionInformationSCT> pmtInfs = new ArrayList<>(1);

    public List<PaymentInstructionInformationSCT> getPmtInfs() {
        return pmtInfs;
    }

	public CustomerCreditTransferInitiationV03(GroupHeaderSCT grpHdr) {
		this.grpHdr = grpHdr;
	}

	public CustomerCreditTransferInitiationV03() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName,
			String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(namespaceURI)) {
			if ("GrpHdr".equals(localName)) {
				if (parser.allowChild(0)) {
					child = grpHdr = new GroupHeaderSCT();
				}
			} else if ("PmtInf".equals(localName)) {
				// PmtInf may repeat, so this calls allowOrIsChild instead of allowChild; each
				// accepted tag is appended, which keeps the list in document order.
				if (parser.allowOrIsChild(1)) {
					PaymentInstructionInformationSCT sct = new PaymentInstructionInformationSCT();
					pmtInfs.add(sct);
					child = sct;
				}
			}
		}
		
		return child;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Checks through slot 1, the PmtInf list, whereas the single-child elements here check
		// slot 0.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "PmtInf", pmtInfs);
	}

}
