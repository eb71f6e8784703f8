/*
 * Root element of a payment status report, named by NAME and bound to the namespace held in URI.
 * It has one required CstmrPmtStsRpt child, which comes either from the constructor or from
 * createChild during parsing. printValue writes that child, and addNamespaceDecls registers URI
 * under the empty prefix when the document is printed.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * SEPA document for a payment status report, namespace
 * urn:iso:std:iso:20022:tech:xsd:pain.002.002.03
 */
public class Document extends NamespacedElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Both namespace() and addNamespaceDecls use this constant, so the namespace the element
	 * reports and the one it declares cannot drift apart.
	 */
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.002.002.03";

	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	@Override
	protected void addNamespaceDecls(final XmlWriter printer) {
		printer.addNamespace("", URI);
	}

	private CustomerPaymentStatusReportV03 cstmrPmtStsRpt; // REQUIRED

	public CustomerPaymentStatusReportV03 getCstmrPmtStsRpt() {
		return cstmrPmtStsRpt;
	}

	public Document(final CustomerPaymentStatusReportV03 cstmrPmtStsRpt) {
		this.cstmrPmtStsRpt = cstmrPmtStsRpt;
	}

	/**
	 * anfordernd, when from xml
	 */
	public Document() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The report is created empty and returned so the parser fills it; the field refers to
			// it from this point on.
			if ("CstmrPmtStsRpt".equals(localName) && parser.allowChild(0)) {
				return cstmrPmtStsRpt = new CustomerPaymentStatusReportV03();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is the only child, so this check covers the whole content.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter printer) {
		printer.writeChild(null, "CstmrPmtStsRpt", cstmrPmtStsRpt);
	}
}
