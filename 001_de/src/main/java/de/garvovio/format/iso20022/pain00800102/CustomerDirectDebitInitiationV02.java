/*
 * Builds or parses a direct debit initiation with one group header followed by payment
 * instructions kept in a list. Parsing appends each PmtInf to that list. printValue writes the
 * header, then every list entry in list order.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CustomerDirectDebitInitiationV02 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private GroupHeader39 grpHdr;
	public GroupHeader39 getGrpHdr() {
		return grpHdr;
	}

	/**
	 * The getter returns this live list, so callers add entries to it directly.
	 */
	private java.util.List<PaymentInstructionInformation4> pmtInfs = new java.util.ArrayList<PaymentInstructionInformation4>(1);
	public java.util.List<PaymentInstructionInformation4> getPmtInfs() {
		return pmtInfs;
	}

	public CustomerDirectDebitInitiationV02(GroupHeader39 grpHdr) {
		super();
		this.grpHdr = grpHdr;
	}

	public CustomerDirectDebitInitiationV02(GroupHeader39 grpHdr, java.util.List<PaymentInstructionInformation4> pmtInfs) {
		super();
		this.grpHdr = grpHdr;
		// Copies the given entries into this object's own list; a null list throws
		// NullPointerException.
		this.pmtInfs.addAll(pmtInfs);
	}

	public CustomerDirectDebitInitiationV02() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("GrpHdr".equals(localName) && parser.allowChild(0)) {
				return grpHdr = new GroupHeader39();
			} else if("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
				PaymentInstructionInformation4 result = new PaymentInstructionInformation4();
				pmtInfs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1, the PmtInf list, must have been reached by the end.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "PmtInf", pmtInfs);
	}
}
