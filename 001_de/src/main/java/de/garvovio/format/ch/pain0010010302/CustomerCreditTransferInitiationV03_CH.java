/*
 * Holds the root credit transfer initiation: one group header and a list of payment instruction
 * blocks. During parsing, createChild builds a child object for a matching GrpHdr or PmtInf
 * element, stores or appends it, and returns it so the parser can fill it. endElement then passes
 * checkLastMandatory the index of PmtInf. printValue writes GrpHdr first and then each PmtInf in
 * list order. That order matches the indexes 0 and 1 used while parsing.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerCreditTransferInitiationV03_CH extends BaseElement {

	private static final long serialVersionUID = 1L;

	/* (1..1) */
	private GroupHeader32_CH grpHdr;

	public GroupHeader32_CH getGrpHdr() {
		return grpHdr;
	}

	/* (1..*) */
	private List<PaymentInstructionInformation3_CH> pmtInfs = new ArrayList<PaymentInstructionInformation3_CH>(1);

	/**
	 * Returns the live list, so callers add payment blocks through it; the two-argument
	 * constructor replaces it with the caller's list.
	 */
	public List<PaymentInstructionInformation3_CH> getPmtInfs() {
		return pmtInfs;
	}

	/**
	 * Leaves the payment list empty; because PmtInf is marked (1..*), at least one block has to be
	 * added through getPmtInfs before writing.
	 */
	public CustomerCreditTransferInitiationV03_CH(GroupHeader32_CH grpHdr) {
		this.grpHdr = grpHdr;
	}

	public CustomerCreditTransferInitiationV03_CH(GroupHeader32_CH grpHdr, List<PaymentInstructionInformation3_CH> pmtInfs) {
		this.grpHdr = grpHdr;
		this.pmtInfs = pmtInfs;
	}

	public CustomerCreditTransferInitiationV03_CH() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {

			if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
				return grpHdr = new GroupHeader32_CH();
			} else

			if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
				PaymentInstructionInformation3_CH child = new PaymentInstructionInformation3_CH();
				// Each PmtInf occurrence is appended, so repeated elements keep their document
				// order in the list and again when written.
				pmtInfs.add(child);
				return child;
			}
		}
		// Null is returned for any other local name or namespace, or when the parser's position
		// check rejects the child.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is PmtInf, the last child marked mandatory.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "PmtInf", pmtInfs);
	}

}
