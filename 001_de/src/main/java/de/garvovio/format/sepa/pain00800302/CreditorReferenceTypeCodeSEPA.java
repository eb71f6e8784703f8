/*
 * Holds the single code child Cd of a creditor reference type, building a DocumentType3CodeSEPA
 * for it during parsing and writing it back as Cd. The code object runs its own value check when
 * its element closes.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeCodeSEPA extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private DocumentType3CodeSEPA cd;
	public DocumentType3CodeSEPA getCd()
	{
		return cd;
	}

	public CreditorReferenceTypeCodeSEPA(DocumentType3CodeSEPA cd)
	{
		this.cd = cd;
	}
	public CreditorReferenceTypeCodeSEPA()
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
		if ("Cd".equals(localName) && parser.allowChild(0))
		{
			return cd = new DocumentType3CodeSEPA();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Slot 0, Cd, is both the only child and the last mandatory one.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Cd", cd);
	}
}
