/*
 * Models the credit-transfer initiation message body, which holds one group header and a list of
 * payment instruction blocks. The constructors can build it, or createChild can during SAX
 * parsing, creating and storing a child object for each recognised element name in the parent
 * namespace. printValue writes the same children back in a fixed order, header first.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerCreditTransferInitiationV03 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private GroupHeader32 grpHdr;
	
	public GroupHeader32 getGrpHdr() {
		return grpHdr;
	}
	
	/**
	 * Starts as an empty list with room for one entry. The two-argument constructor replaces it
	 * with the caller's own list object, so parsing or getter-based edits change that list.
	 */
	private List<PaymentInstructionInformation3> pmtInfs = new ArrayList<PaymentInstructionInformation3>(1);
	
	public List<PaymentInstructionInformation3> getPmtInfs() {
		return pmtInfs;
	}
	
	public CustomerCreditTransferInitiationV03(GroupHeader32 grpHdr) {
		this.grpHdr = grpHdr;
	}
	
	public CustomerCreditTransferInitiationV03(
			GroupHeader32 grpHdr, List<PaymentInstructionInformation3> pmtInfs) {
		this.grpHdr = grpHdr;
		this.pmtInfs = pmtInfs;
	}
	
	public CustomerCreditTransferInitiationV03() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
				return grpHdr = new GroupHeader32();
			} else if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
				// Each PmtInf element appends a fresh instance, so repeated elements collect in
				// document order. It is the only child accepted through allowOrIsChild.
				PaymentInstructionInformation3 element = new PaymentInstructionInformation3();
				pmtInfs.add(element);
				return element;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the same index createChild uses for PmtInf.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "PmtInf", pmtInfs);
	}
	
}
