/*
 * Holds one contact entry made of a channel type and an identifier, filled while parsing and
 * written back in the same order. createChild maps the ChanlTp and Id tags to fresh Max4Text and
 * Max128Text values, endElement passes index 0 to checkLastMandatory, and printValue writes
 * ChanlTp and then Id.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OtherContact1
  extends de.garvovio.ebics.BaseElement
{

	private static final long serialVersionUID = 1L;

	// Type of communication channel
	private Max4Text chanlTp;

	public Max4Text getChanlTp() {
		return chanlTp;
	}

  //Identifier within the communication channel
	private Max128Text id;

	public Max128Text getId() {
		return id;
	}

	public void setId(Max128Text id) {
		this.id = id;
	}

	/**
	 * chanlTp has no setter, so outside parsing this constructor is the only way to give it a
	 * value.
	 */
	public OtherContact1(Max4Text chanlTp)
	{
		this.chanlTp = chanlTp;
	}

	public OtherContact1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("ChanlTp".equals(localName) && parser.allowChild(0))
			{
				chanlTp = new Max4Text();
				return chanlTp;
			}
			else if ("Id".equals(localName) && parser.allowChild(1))
			{
				id = new Max128Text();
				return id;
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
	protected void printValue(de.garvovio.ebics.XmlWriter writer)
	{
		writer.writeElement(null, "ChanlTp", chanlTp);
		writer.writeElement(null, "Id", id);
	}

}
