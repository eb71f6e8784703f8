/*
 * Holds the single CstmrDrctDbtInitn child of the document root. It is set by the constructor, or
 * created by createChild when the parser meets that element in the parent's namespace. endElement
 * checks it as required at position 0, and printValue writes it back.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * A type tio combine various elements of an xml document
 */
public class DocumentType extends BaseElement
{
	private static final long serialVersionUID = 1L;

	
	private CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn;
	
	public CustomerDirectDebitInitiationV02 getCstmrDrctDbtInitn() {
		return cstmrDrctDbtInitn;
	}

	public DocumentType(CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn)
	{
		super();
		this.cstmrDrctDbtInitn = cstmrDrctDbtInitn;
	}
	
	public DocumentType()
	{
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lname, String qname) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("CstmrDrctDbtInitn".equals(lname) &&  parser.allowChild( 0 ) )
			{
				return this.cstmrDrctDbtInitn = new CustomerDirectDebitInitiationV02();
			}
		}
			
		return null;
	}
	
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Position 0 is CstmrDrctDbtInitn, so the element is incomplete without it.
		parser.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter writer) 
	{
		writer.writeNamespacedElement(null, "CstmrDrctDbtInitn", this.cstmrDrctDbtInitn);
	}
}
