package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Content of the account report message: one group header, one or more reports, then any
 * supplementary data, in that order.
 */
public class BankToCustomerAccountReportV08 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Set of characteristics that apply to the message as a whole.
	 * <p><?###'GrpHdr'###?> is a mandatory element.</p>
	 */
	private GroupHeader81 grpHdr;

	public GroupHeader81 getGrpHdr() {
		return grpHdr;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Set of elements used to provide information on the account and the entries booked to the account.
	 * <p><?###'Rpt'###?> is an one or more occurrence element.</p>
	 */
	private List<AccountReport25> rpts =  new ArrayList<AccountReport25>(1);

	/**
	 * Returns the list itself rather than a copy, and callers add reports through it. The
	 * constructor only sets GrpHdr, so at least one report must be added this way.
	 */
	public List<AccountReport25> getRpts() {
		return rpts;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Additional information that cannot be captured in the structured elements and/or any other specific block.
	 * <p><?###'SplmtryData'###?> is an optional element.</p>
	 */
	private List<SupplementaryData1> splmtryDatas =  new ArrayList<SupplementaryData1>(0);
	
	public List<SupplementaryData1> getSplmtryDatas() {
		return splmtryDatas;
	}
	
	public BankToCustomerAccountReportV08(GroupHeader81 grpHdr) {
		this.grpHdr = grpHdr;
	}
	
	public BankToCustomerAccountReportV08() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName)) {
				if (parser.allowChild(0)) {
					return grpHdr = new GroupHeader81();
				}
			} else if ("Rpt".equals(localName)) {
				// Rpt can repeat, so each occurrence is appended to rpts in document order instead
				// of replacing a field.
				if (parser.allowOrIsChild(1)) {
					AccountReport25 rpt = new AccountReport25();
					rpts.add(rpt);
					return rpt;
				}
			} else if ("SplmtryData".equals(localName)) {
				if (parser.allowOrIsChild(2)) {
					SupplementaryData1 splmtryData = new SupplementaryData1();
					splmtryDatas.add(splmtryData);
					return splmtryData;
				}
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of Rpt, the last mandatory child.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Order must match positions 0, 1 and 2 used in createChild.
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "Rpt", rpts);
		writer.writeElements(null, "SplmtryData", splmtryDatas);
	}
}
