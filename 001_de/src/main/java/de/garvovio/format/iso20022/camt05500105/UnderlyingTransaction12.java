/*
 * Groups the cancellation data of an original message: one original group header
 * (OrgnlGrpInfAndCxl) and a list of original payment instructions (OrgnlPmtInfAndCxl). createChild
 * stores the header in its field and appends a new instruction for each OrgnlPmtInfAndCxl tag.
 * printValue writes the header first and then the list.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class UnderlyingTransaction12 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private OriginalGroupHeader4 orgnlGrpInfAndCxl;
	public OriginalGroupHeader4 getOrgnlGrpInfAndCxl() {
		return orgnlGrpInfAndCxl;
	}
	public void setOrgnlGrpInfAndCxl(OriginalGroupHeader4 orgnlGrpInfAndCxl) {
		this.orgnlGrpInfAndCxl = orgnlGrpInfAndCxl;
	}

	/**
	 * Has no setter, so callers add instructions to the returned list itself. The list starts
	 * empty.
	 */
	private java.util.List<OriginalPaymentInstruction15> orgnlPmtInfAndCxls = new java.util.ArrayList<OriginalPaymentInstruction15>(0);
	public java.util.List<OriginalPaymentInstruction15> getOrgnlPmtInfAndCxls() {
		return orgnlPmtInfAndCxls;
	}

	public UnderlyingTransaction12() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("OrgnlGrpInfAndCxl".equals(localName) && parser.allowChild(0)) {
				return orgnlGrpInfAndCxl = new OriginalGroupHeader4();
			} else if("OrgnlPmtInfAndCxl".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				OriginalPaymentInstruction15 result = new OriginalPaymentInstruction15();
				orgnlPmtInfAndCxls.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The header is written before the list, matching the positions 0 and 1 passed in
		// createChild.
		writer.writeNamespacedElement(null, "OrgnlGrpInfAndCxl", orgnlGrpInfAndCxl);
		writer.writeElements(null, "OrgnlPmtInfAndCxl", orgnlPmtInfAndCxls);
	}
}
