/*
 * Wraps a single mandatory Cd child of type ExternalLocalInstrument1Code. It is created by
 * createChild while parsing, required in endElement, and written by printValue under the tag Cd.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrumentSEPA extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set only by the one-argument constructor or by createChild; there is no setter.
	 */
	private ExternalLocalInstrument1Code cd;
	
	
	public ExternalLocalInstrument1Code getCd() {
		return cd;
	}	
	public LocalInstrumentSEPA(final ExternalLocalInstrument1Code cd) {
		this.cd = cd;
	}
	public LocalInstrumentSEPA() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException
	{
		if (parser.isParentUri(parentUri))
		{
			// Child: Cd
			if ("Cd".equals(localName) && parser.allowChild(0))
			{
				// Index 0 is the only position. The field and the returned element are the same
				// instance, so the parsed content ends up in cd.
				return cd = new ExternalLocalInstrument1Code();
			}
		}

		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Mandatory?
		parser.checkLastMandatory(0 /*Cd*/);
	}
	
	
	@Override
	protected void printValue(final XmlWriter xml)
	{
		xml.writeElement(null, "Cd", cd);
	}
}
