/*
 * Content of the debit/credit notification message: one group header, a list of account
 * notifications and a list of supplementary data. createChild stores the header in its field and
 * appends each Ntfctn or SplmtryData to its list. endElement passes position 1 (Ntfctn) to
 * checkLastMandatory, and printValue writes the header, the notifications and the supplementary
 * data in that order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class BankToCustomerDebitCreditNotificationV04 extends BaseElement {
	private GroupHeader58 grpHdr;

	public GroupHeader58 getGrpHdr() {
		return grpHdr;
	}

	/**
	 * The two lists start with capacities 1 and 0. Their getters return these live lists, which
	 * callers fill directly since there are no setters.
	 */
	private List<AccountNotification7> ntfctns = new ArrayList<>(1);

	public List<AccountNotification7> getNtfctns() {
		return ntfctns;
	}

	private List<SupplementaryData1> splmtryDatas = new ArrayList<>(0);

	public List<SupplementaryData1> getSplmtryDatas() {
		return splmtryDatas;
	}

	public BankToCustomerDebitCreditNotificationV04(GroupHeader58 grpHdr) {
		super();
		this.grpHdr = grpHdr;
	}

	public BankToCustomerDebitCreditNotificationV04() {
		super();
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0))
				return grpHdr = new GroupHeader58();
			// Repeating children use allowOrIsChild and append a new object for each occurrence;
			// the header uses allowChild and is kept in a single field.
			if ("Ntfctn".equals(localName) && parser.allowOrIsChild(1)) {
				AccountNotification7 child = new AccountNotification7();
				this.ntfctns.add(child);
				return child;
			}
			if ("SplmtryData".equals(localName) && parser.allowOrIsChild(2)) {
				SupplementaryData1 child = new SupplementaryData1();
				this.splmtryDatas.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the position of Ntfctn; SplmtryData at position 2 lies beyond it.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", this.grpHdr);
		writer.writeElements(null, "Ntfctn", this.ntfctns);
		writer.writeElements(null, "SplmtryData", this.splmtryDatas);
	}
}
