package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ContentParser;
import de.garvovio.ebics.XmlElement;
import de.garvovio.ebics.XmlPrinter;

import org.xml.sax.SAXException;

/**
 * XmlElement class
 *
 * "DocumentType" 
 * valued by "" 
 * with 		1..1 element
 */
public class DocumentType extends XmlElement {
	/**
	 * Wrapper with a single required child, CstmrPmtStsRpt, at position 0.
	 */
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
	 * @see de.garvovio.ebics.XmlElement#createChild(de.garvovio.ebics.ContentParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected XmlElement createChild(ContentParser parser, String uri,
			String localName, String name) throws SAXException {
		XmlElement child = null;
		if (parser.isParentUri(uri)) {
			// Any other element name, or a URI the parser does not accept as the parent's, yields
			// null here.
			if("CstmrPmtStsRpt".equals(localName) && parser.allowChild(0)) {
				child = new CustomerPaymentStatusReportV03();
				// A repeated CstmrPmtStsRpt that the parser lets through replaces the earlier one.
				this.cstmrPmtStsRpt = (CustomerPaymentStatusReportV03) child;
			}
		}
		return child;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.XmlElement#endElement(de.garvovio.ebics.ContentParser)
	 */
	@Override
	protected void endElement(ContentParser parser) throws SAXException {
		// Position 0, the only child, is the last required one.
		parser.checkLastMandatory(0);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.XmlElement#printValue(de.garvovio.ebics.XmlPrinter)
	 */
	@Override
	protected void printValue(XmlPrinter printer) {
		printer.printElement(null, "CstmrPmtStsRpt", cstmrPmtStsRpt);
	}
}
