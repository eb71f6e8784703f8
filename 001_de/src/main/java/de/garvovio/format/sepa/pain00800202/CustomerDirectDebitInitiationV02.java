/*
 * Holds a direct-debit initiation: one group header followed by payment-information blocks.
 * Parsing stores the header in its field and appends each PmtInf to the list in document order. At
 * close, the parser is told that index 1 is the last required child. printValue writes the header
 * and then every list entry.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerDirectDebitInitiationV02 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private GroupHeaderSDD grpHdr;
	public GroupHeaderSDD getGrpHdr() {
		return grpHdr;
	}

	/**
	 * Starts empty and the constructor sets only the header, so callers add payment blocks through
	 * the list that getPmtInfs returns, which is this same field.
	 */
	private List<PaymentInstructionInformationSDD> pmtInfs = new ArrayList<PaymentInstructionInformationSDD>(1);
	public List<PaymentInstructionInformationSDD> getPmtInfs() {
		return pmtInfs;
	}
	public CustomerDirectDebitInitiationV02(GroupHeaderSDD grpHdr) {
		super();
		this.grpHdr = grpHdr;
	}
	public CustomerDirectDebitInitiationV02() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) return this.grpHdr = new GroupHeaderSDD();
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
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "PmtInf", pmtInfs);
	}



}
