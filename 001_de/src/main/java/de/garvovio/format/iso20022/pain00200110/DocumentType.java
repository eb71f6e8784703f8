/*
 * Binds the document root of a customer payment status report, which holds a single report child.
 * createChild creates that child when a CstmrPmtStsRpt element in the parent namespace arrives and
 * the parser allows it, and printValue writes it back under the same name.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information relating to a payment status report.
 *
 */
public class DocumentType extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CustomerPaymentStatusReportV10 cstmrPmtStsRpt;

	public CustomerPaymentStatusReportV10 getCstmrPmtStsRpt() { return cstmrPmtStsRpt; }

	public DocumentType(CustomerPaymentStatusReportV10 cstmrPmtStsRpt) {
		super();
		this.cstmrPmtStsRpt = cstmrPmtStsRpt;
	}

	public DocumentType() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		// All three conditions must hold. Any other element, including CstmrPmtStsRpt in a
		// different namespace, yields null.
		if(parser.isParentUri(namespaceURI) && "CstmrPmtStsRpt".equals(localName) && parser.allowChild(0)) {
			return cstmrPmtStsRpt = new CustomerPaymentStatusReportV10();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "CstmrPmtStsRpt", cstmrPmtStsRpt);
	}


}
