/*
 * Wraps the single account report element, BkToCstmrAcctRpt. Parsing creates it when that child
 * appears in the parent namespace, and writing emits it as the only child.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {
	private static final long serialVersionUID = 1L;
	
    /**
     * Set by the one-argument constructor or by parsing; there is no setter.
     */
    private BankToCustomerAccountReportV08 bkToCstmrAcctRpt;
	public BankToCustomerAccountReportV08 getBkToCstmrAcctRpt() {
		return bkToCstmrAcctRpt;
	}


	public DocumentType(BankToCustomerAccountReportV08 bkToCstmrAcctRpt)
	{
		this.bkToCstmrAcctRpt = bkToCstmrAcctRpt;
	}


	public DocumentType()
	{
	}
	


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String local) throws SAXException {
		if(parser.isParentUri(uri))
		{
			if("BkToCstmrAcctRpt".equals(name) && parser.allowChild(0))
				return bkToCstmrAcctRpt = new BankToCustomerAccountReportV08();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the only child position, the one held by BkToCstmrAcctRpt.
        parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "BkToCstmrAcctRpt", bkToCstmrAcctRpt);
	}
	
	
	
	

}
