/*
 * Represents the body of a payment status report: one group header, one original group information
 * block and any number of original payment information blocks. Parsing fills the two single fields
 * and appends each repeated block to a list in document order. printValue writes the three parts
 * in that fixed order.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerPaymentStatusReportV03 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private GroupHeader36 grpHdr; // 1..1
	private OriginalGroupInformation20 orgnlGrpInfAndSts; // 1..1
	private List<OriginalPaymentInformation1> orgnlPmtInfAndStss; // 0..N

	// Getter
	public GroupHeader36 getGrpHdr() {
		return grpHdr;
	}

	// Getter
	public OriginalGroupInformation20 getOrgnlGrpInfAndSts() {
		return orgnlGrpInfAndSts;
	}

	// Getter
	public List<OriginalPaymentInformation1> getOrgnlPmtInfAndStss() {
		return orgnlPmtInfAndStss;
	}

	//
	// Constructor
	//

	/**
	 * Constructor for mandatory fields
	 * 
	 * @param grpHdr
	 * @param orgnlGrpInfAndSts
	 */
	public CustomerPaymentStatusReportV03(GroupHeader36 grpHdr,
			OriginalGroupInformation20 orgnlGrpInfAndSts) {
		// Both constructors create the list and no setter replaces it, so the getter never returns
		// null and the parser can append without a check.
		this.orgnlPmtInfAndStss = new ArrayList<OriginalPaymentInformation1>(0);
		this.grpHdr = grpHdr;
		this.orgnlGrpInfAndSts = orgnlGrpInfAndSts;
	}

	/*
	 * Default Constructor for reader
	 */
	public CustomerPaymentStatusReportV03() {
		super();
		this.orgnlPmtInfAndStss = new ArrayList<OriginalPaymentInformation1>(0);
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceURI,
			String localName, String qName) throws SAXException {
		if (ep.isParentUri(namespaceURI)) {
			if ("GrpHdr".equals(localName) && ep.allowChild(0)) {
				grpHdr = new GroupHeader36();
				return grpHdr;
			} else if ("OrgnlGrpInfAndSts".equals(localName) && ep.allowChild(1)) {
				orgnlGrpInfAndSts = new OriginalGroupInformation20();
				return orgnlGrpInfAndSts;
			} else if ("OrgnlPmtInfAndSts".equals(localName)
					&& ep.allowOrIsChild(2)) {
				OriginalPaymentInformation1 orgnlPmtInfAndSts = new OriginalPaymentInformation1();
				orgnlPmtInfAndStss.add(orgnlPmtInfAndSts);
				return orgnlPmtInfAndSts;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// 1 is the position of OrgnlGrpInfAndSts, the last field marked 1..1; the repeated list
		// after it may be empty.
		ep.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// NS_URI = null -> namespace of parent
		out.writeNamespacedElement(null, "GrpHdr", grpHdr);
		out.writeNamespacedElement(null, "OrgnlGrpInfAndSts", orgnlGrpInfAndSts);
		// writeElements takes the whole list under the repeated element name.
		out.writeElements(null, "OrgnlPmtInfAndSts", orgnlPmtInfAndStss);
	}

}
