/*
 * Holds the single AcctMndtMntncReq child of a document, both building it during parsing and
 * writing it out. While parsing, createChild creates the child object when that element name
 * arrives in the parent's namespace, endElement hands the mandatory check for position 0 to the
 * parser, and printValue writes the stored child back under the same name.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private AccountMandateMaintenanceRequestV02 acctMndtMntncReq;

	public AccountMandateMaintenanceRequestV02 getAcctMndtMntncReq()
	{
		return acctMndtMntncReq;
	}

	public DocumentType(AccountMandateMaintenanceRequestV02 acctMndtMntncReq)
	{
		this.acctMndtMntncReq = acctMndtMntncReq;
	}

	public DocumentType()
	{
	}

	@Override
	protected BaseElement createChild(	ElementParser parser,
										String uri,
										String localName,
										String name) throws SAXException
	{
		// Only names in the parent's namespace are looked at; any other name or namespace makes
		// createChild return null.
		if(parser.isParentUri(uri))
		{
			if("AcctMndtMntncReq".equals(localName) && parser.allowChild(0))
			{
				acctMndtMntncReq = new AccountMandateMaintenanceRequestV02();
				return acctMndtMntncReq;
			}
		}

		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// The element name written here must stay equal to the one matched in createChild so that
		// written output reads back into this field.
		writer.writeNamespacedElement(null, "AcctMndtMntncReq", this.acctMndtMntncReq);
	}
	
}
