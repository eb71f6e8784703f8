/*
 * Root content with exactly one child, CstmrPmtStsRpt, of type CustomerPaymentStatusReportV03; the
 * Document subclass adds the element name and namespace URI on top of it. createChild accepts only
 * that child, in the parent's namespace and at position 0, and keeps the new instance in its
 * field. endElement then requires it, and printValue writes it back under the same name.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * BaseElement class
 *
 * "DocumentType" 
 * valued by "" 
 * with 		1..1 element
 */
public class DocumentType extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CustomerPaymentStatusReportV03 cstmrPmtStsRpt;
	public CustomerPaymentStatusReportV03 getCstmrPmtStsRpt() {
		return cstmrPmtStsRpt;
	}
	
	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param cstmrPmtStsRpt
	 */
	public DocumentType(CustomerPaymentStatusReportV03 cstmrPmtStsRpt) {
		this.cstmrPmtStsRpt = cstmrPmtStsRpt;
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public DocumentType() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(uri)) {
			// Any other local name, namespace or position yields null and leaves cstmrPmtStsRpt as
			// it was.
			if("CstmrPmtStsRpt".equals(localName) && parser.allowChild(0)) {
				child = new CustomerPaymentStatusReportV03();
				this.cstmrPmtStsRpt = (CustomerPaymentStatusReportV03) child;
			}
		}
		return child;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is both the only child and the last mandatory one.
		parser.checkLastMandatory(0);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter printer) {
		printer.printElement(null, "CstmrPmtStsRpt", cstmrPmtStsRpt);
	}
}
