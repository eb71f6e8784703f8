/*
 * Carries one purpose code under Cd. The constructor sets it, createChild creates it at slot 0
 * during parsing, endElement checks that slot, and printValue writes it back.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PurposeSEPA extends BaseElement
{
	private static final long serialVersionUID=1L;

	private ExternalPurpose1Code cd;

	public ExternalPurpose1Code getCd() { return cd; }

	public PurposeSEPA(ExternalPurpose1Code cd)
	{
		super();
		this.cd=cd;
	}

	public PurposeSEPA() {}

	@Override protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
	{
		// Any name other than Cd, or any element in another namespace, gives null. So does Cd when
		// the parser refuses slot 0.
		if (parser.isParentUri(uri))
		{
		if ("Cd".equals(localName) && parser.allowChild(0))
		{
			cd=new ExternalPurpose1Code();
			return cd;
		}
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null,"Cd",cd);
	}
}
