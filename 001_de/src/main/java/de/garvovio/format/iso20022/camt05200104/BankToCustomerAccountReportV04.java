/*
 * Holds a bank-to-customer account report: one group header, a list of Rpt reports and a list of
 * supplementary data entries. createChild fills these fields in the order GrpHdr, Rpt,
 * SplmtryData, and printValue writes them in the same order. The two lists are created empty and
 * are returned live by their getters, so callers add entries through getRpts and getSplmtryDatas.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class BankToCustomerAccountReportV04 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private GroupHeader58 grpHdr;

	public GroupHeader58 getGrpHdr() {
		return grpHdr;
	}

	/**
	 * The initial capacity of 1 only sizes the backing array; the list grows as Rpt elements
	 * arrive.
	 */
	private List<AccountReport16> rpts = new ArrayList<AccountReport16>(1);

	public List<AccountReport16> getRpts() {
		return rpts;
	}

	private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);

	public List<SupplementaryData1> getSplmtryDatas() {
		return splmtryDatas;
	}

	public BankToCustomerAccountReportV04(GroupHeader58 grpHdr) {
		this.grpHdr = grpHdr;
	}
	
	public BankToCustomerAccountReportV04() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
				grpHdr = new GroupHeader58();
				return grpHdr;
			}
			else if ("Rpt".equals(localName) && parser.allowOrIsChild(1)) {
				AccountReport16 child = new AccountReport16();
				rpts.add(child);
				return child;
			}
			else if ("SplmtryData".equals(localName) && parser.allowOrIsChild(2)) {
				SupplementaryData1 child = new SupplementaryData1();
				splmtryDatas.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the slot of Rpt, as the last mandatory child.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The order of these writes must match the slot indices 0, 1 and 2 used in createChild.
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "Rpt", rpts);
		writer.writeElements(null, "SplmtryData", splmtryDatas);
	}
}
