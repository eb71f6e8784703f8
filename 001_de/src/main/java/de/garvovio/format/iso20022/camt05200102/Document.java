/*
 * Root element of the message, named Document in the camt.052.001.02 namespace. Its single
 * required child is the account report, which is parsed from the BkToCstmrAcctRpt tag and written
 * back under that name.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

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

	@Override
	protected void addNamespaceDecls(XmlWriter printer)
	{
		// Declares URI as the default namespace with an empty prefix. Children written by
		// printValue with a null namespace then carry no prefix and fall inside it.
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
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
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
	protected void endElement(ElementParser state) throws SAXException 
	{
		// 0 is the position of the only child, which is required.
		state.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		printer.writeNamespacedElement(null, "BkToCstmrAcctRpt", bkToCstmrAcctRpt);
	}
}
