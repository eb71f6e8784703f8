package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.XmlElement;
import de.garvovio.ebics.XmlPrinter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ContentParser;

import org.xml.sax.SAXException;

/**
 * Root element of a camt.052.001.02 message. It holds the single required BkToCstmrAcctRpt.
 */
public class Document extends NamespacedElement
{
	private static final long serialVersionUID = 1L;
	
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:camt.052.001.02";
	public static final String NAME = "Document";

	@Override
	public String name()
	{
		return NAME;
	}

	@Override
	public String namespace()
	{
		return URI;
	}

	/**
	 * Declares URI as the default namespace with an empty prefix, so children written with a null
	 * namespace fall under it.
	 */
	@Override
	protected void addNamespaceDecls(XmlPrinter printer)
	{
		printer.addNamespace("", URI);
	}
	
	private BankToCustomerAccountReportV02 bkToCstmrAcctRpt;

	public BankToCustomerAccountReportV02 getBkToCstmrAcctRpt() 
	{
		return bkToCstmrAcctRpt;
	}

	public Document(BankToCustomerAccountReportV02 bkToCstmrAcctRpt) 
	{
		this.bkToCstmrAcctRpt = bkToCstmrAcctRpt;
	}

	public Document() 
	{
	}

	@Override
	protected XmlElement createChild(ContentParser state, String uri, String localName, String name) throws SAXException
	{
		if (state.isParentUri(uri)) {
			if ("BkToCstmrAcctRpt".equals(localName) && state.allowChild(0)) 
			{
				bkToCstmrAcctRpt = new BankToCustomerAccountReportV02();
				return bkToCstmrAcctRpt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ContentParser state) throws SAXException 
	{
		// 0 is BkToCstmrAcctRpt, the only child and a required one.
		state.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlPrinter printer) 
	{
		printer.writeNamespacedElement(null, "BkToCstmrAcctRpt", bkToCstmrAcctRpt);
	}
}
