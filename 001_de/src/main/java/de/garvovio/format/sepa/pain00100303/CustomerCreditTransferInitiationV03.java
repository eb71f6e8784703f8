/*
 * Root content of a credit transfer initiation: a GrpHdr followed by any number of PmtInf blocks.
 * createChild fills grpHdr and appends one new PaymentInstructionInformationSCT for each PmtInf
 * element. endElement has the parser check with index 1, the PmtInf index, and printValue writes
 * the header and then every list entry.
 */
package de.garvovio.format.sepa.pain00100303;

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
	 * getPmtInfs hands out this list itself, so callers add payment blocks by adding to it; it
	 * starts empty.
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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
				grpHdr = new GroupHeaderSCT();
				return grpHdr;
			}
			else if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
				PaymentInstructionInformationSCT ret = new PaymentInstructionInformationSCT();
				pmtInfs.add(ret);
				return ret;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
		throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "GrpHdr", grpHdr);
		out.writeElements(null, "PmtInf", pmtInfs);
	}

}
