/*
 * Models the body of a status report: a required group header, a required original group
 * information block and any number of original payment information blocks. createChild creates
 * each child as its element name arrives, storing it in a field or appending it to the list, and
 * endElement then checks the required part. printValue writes the three parts in the same order,
 * with the repeated block written once per list entry.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerPaymentStatusReportV03 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private GroupHeaderSEPA grpHdr; // REQUIRED

	private OriginalGroupInformationSEPA orgnlGrpInfAndSts; // REQUIRED

	/**
	 * Starts empty with capacity 0 and is never reassigned, so it is never null. The getter
	 * returns this list itself, so callers add entries to it directly.
	 */
	private List<OriginalPaymentInformationSEPA> orgnlPmtInfAndStss = new ArrayList<OriginalPaymentInformationSEPA>(0); // OPTIONAL

	public GroupHeaderSEPA getGrpHdr() {
		return this.grpHdr;
	}

	public OriginalGroupInformationSEPA getOrgnlGrpInfAndSts() {
		return this.orgnlGrpInfAndSts;
	}

	public List<OriginalPaymentInformationSEPA> getOrgnlPmtInfAndStss() {
		return this.orgnlPmtInfAndStss;
	}

	/**
	 * alternative
	 * 
	 * @param grpHdr
	 * @param orgnlGrpInfAndSts
	 */
	public CustomerPaymentStatusReportV03(final GroupHeaderSEPA grpHdr, final OriginalGroupInformationSEPA orgnlGrpInfAndSts) {
		this.grpHdr = grpHdr;
		this.orgnlGrpInfAndSts = orgnlGrpInfAndSts;
	}

	/**
	 * anfordernd, when from xml
	 */
	public CustomerPaymentStatusReportV03() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
				return grpHdr = new GroupHeaderSEPA();
			}
			if ("OrgnlGrpInfAndSts".equals(localName) && parser.allowChild(1)) {
				return orgnlGrpInfAndSts = new OriginalGroupInformationSEPA();
			}
			// Position 2 goes through allowOrIsChild instead of allowChild. Each accepted element
			// is appended, so repeated OrgnlPmtInfAndSts elements build up the list in document
			// order.
			if ("OrgnlPmtInfAndSts".equals(localName) && parser.allowOrIsChild(2)) {
				final OriginalPaymentInformationSEPA originalPaymentInfo = new OriginalPaymentInformationSEPA();
				orgnlPmtInfAndStss.add(originalPaymentInfo);
				return originalPaymentInfo;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is OrgnlGrpInfAndSts, the last child marked REQUIRED, so the list at position 2
		// may stay empty.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter printer) {
		printer.writeChild(null, "GrpHdr", grpHdr);
		printer.writeChild(null, "OrgnlGrpInfAndSts", orgnlGrpInfAndSts);
		// The whole list is handed over for the repeated element name, including when it is empty.
		printer.writeElements(null, "OrgnlPmtInfAndSts", orgnlPmtInfAndStss);
	}
}
