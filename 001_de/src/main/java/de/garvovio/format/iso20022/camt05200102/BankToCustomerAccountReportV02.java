/*
 * Top level of the account report: one group header followed by a list of reports. createChild
 * fills grpHdr and appends a new AccountReport11 for each Rpt element in document order.
 * printValue writes the header and then every report.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class BankToCustomerAccountReportV02 extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	private GroupHeader42	grpHdr;
	public GroupHeader42 getGrpHdr() { return this.grpHdr; }

	/**
	 * Starts empty with room for one entry. The list is returned directly, so callers add reports
	 * through getRpts rather than a setter.
	 */
	private List<AccountReport11>	rpts	= new ArrayList<AccountReport11>(1);
	public List<AccountReport11> getRpts() { return this.rpts; }

	public BankToCustomerAccountReportV02(GroupHeader42 grpHdr) {
		this.grpHdr = grpHdr;
	}

	public BankToCustomerAccountReportV02() {}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		if (parser.isParentUri(namespaceURI) && "GrpHdr".equals(localName)
			&& parser.allowChild(0))
			return this.grpHdr = new GroupHeader42();
		// Unlike the single-valued children, Rpt uses allowOrIsChild, which lets position 1 recur.
		// Each occurrence creates a new report, appends it, and returns it for filling. Three Rpt
		// elements give a list of size three.
		if (parser.isParentUri(namespaceURI) && "Rpt".equals(localName)
			&& parser.allowOrIsChild(1)) {
			AccountReport11 child = new AccountReport11();
			this.rpts.add(child);
			return child;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is the Rpt position, so the check reaches the repeated reports as well as
		// GrpHdr.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "GrpHdr", this.grpHdr);
		// writeElements emits one Rpt element per list entry, in list order.
		xmlWriter.writeElements(null, "Rpt", this.rpts);
	}
}
