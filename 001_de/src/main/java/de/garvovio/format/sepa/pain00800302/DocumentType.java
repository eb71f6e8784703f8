/*
 * Holds the one CstmrDrctDbtInitn child of the document and routes parsing and writing to it.
 * createChild creates the CustomerDirectDebitInitiationV02 when that element appears in the
 * parent's namespace, endElement passes slot 0 as the last mandatory one, and printValue writes
 * the child back.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn;
	public CustomerDirectDebitInitiationV02 getCstmrDrctDbtInitn()
	{
		return cstmrDrctDbtInitn;
	}

	/**
	 * Document's one-argument constructor passes its content here via super.
	 */
	public DocumentType (CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn)
	{
		this.cstmrDrctDbtInitn = cstmrDrctDbtInitn;
	}
	public DocumentType()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException
	{
		if (!parser.isParentUri(uri))
		{
			return null;
		}
		if ("CstmrDrctDbtInitn".equals(localName) && parser.allowChild(0))
		{
			return cstmrDrctDbtInitn = new CustomerDirectDebitInitiationV02();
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
		writer.writeNamespacedElement(null, "CstmrDrctDbtInitn", cstmrDrctDbtInitn);
	}
}
