package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Customer credit transfer initiation: requests movement of funds from the debtor account to a creditor.
 * The message consists of a group header, one or more payment instructions and optional supplementary data.
 */
public class CustomerCreditTransferInitiationV08 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Set of characteristics shared by all individual transactions included in the message. */
	private GroupHeader48 grpHdr;
	
	public GroupHeader48 getGrpHdr() {
		return grpHdr;
	}

	/** Set of characteristics that apply to the debit side of the payment transaction(s) included in the credit transfer initiation. */
	private List<PaymentInstruction22> pmtInfs = new ArrayList<PaymentInstruction22>(1);
	
	/**
	 * Returns the live list. There is no setter, so payment instructions are added through this
	 * getter.
	 */
	public List<PaymentInstruction22> getPmtInfs() {
		return pmtInfs;
	}

	/** Additional information that cannot be captured in the structured elements and/or any other specific block. */
	private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);
	
	public List<SupplementaryData1> getSplmtryDatas() {
		return splmtryDatas;
	}

	public CustomerCreditTransferInitiationV08(GroupHeader48 grpHdr) {
		this.grpHdr = grpHdr;
	}

	/**
	 * Stores the given list itself, not a copy. Parsed PmtInf elements are appended to it, and
	 * later changes by the caller show up in the output.
	 */
	public CustomerCreditTransferInitiationV08(GroupHeader48 grpHdr, List<PaymentInstruction22> pmtInfs) {
		this.grpHdr = grpHdr;
		this.pmtInfs = pmtInfs;
	}

	public CustomerCreditTransferInitiationV08() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
				grpHdr = new GroupHeader48();
				return grpHdr;
			} else if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
				// PmtInf repeats, so it uses allowOrIsChild rather than allowChild. Each accepted
				// occurrence is appended, so list order follows document order.
				PaymentInstruction22 elem = new PaymentInstruction22();
				pmtInfs.add(elem);
				return elem;
			} else if ("SplmtryData".equals(localName) && parser.allowOrIsChild(2)) {
				SupplementaryData1 elem = new SupplementaryData1();
				splmtryDatas.add(elem);
				return elem;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of PmtInf, the last element the constructors take.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "PmtInf", pmtInfs);
		writer.writeElements(null, "SplmtryData", splmtryDatas);
	}
}
