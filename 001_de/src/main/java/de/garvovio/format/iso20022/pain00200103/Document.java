/*
 * Serves as the root element of a pain.002.001.03 status report. Its name and namespace identify
 * it, addNamespaceDecls declares that namespace when writing, and its single mandatory child
 * CstmrPmtStsRpt carries the report. Reading builds a plain CustomerPaymentStatusReportV03, while
 * for writing any subclass, such as the streaming variant, may be passed to the constructor.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Document extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.002.001.03";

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
	protected void addNamespaceDecls(XmlWriter out) {
		// The empty prefix makes URI the default namespace, which the children share because they
		// are written with a null namespace.
		out.addNamespace("", URI);
	}

	private CustomerPaymentStatusReportV03 cstmrPmtStsRpt; // 1..1

	// Getter
	public CustomerPaymentStatusReportV03 getCstmrPmtStsRpt() {
		return cstmrPmtStsRpt;
	}

	//
	// Constructor
	//

	/**
	 * Constructor for mandatory fields
	 * 
	 * @param cstmrPmtStsRpt
	 */
	public Document(CustomerPaymentStatusReportV03 cstmrPmtStsRpt) {
		this.cstmrPmtStsRpt = cstmrPmtStsRpt;
	}

	/*
	 * Default Constructor for reader
	 */
	public Document() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceURI,
			String localName, String qName) throws SAXException {
		if (ep.isParentUri(namespaceURI)) {
			if ("CstmrPmtStsRpt".equals(localName) && ep.allowChild(0)) {
				cstmrPmtStsRpt = new CustomerPaymentStatusReportV03();
				return cstmrPmtStsRpt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// 0 is the position of CstmrPmtStsRpt, the only child.
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// NS_URI = null -> namespace of parent
		out.writeNamespacedElement(null, "CstmrPmtStsRpt", cstmrPmtStsRpt);
	}

}
