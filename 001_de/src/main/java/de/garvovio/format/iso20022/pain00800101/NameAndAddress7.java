/*
 * Two-part element made of a name of at most 70 characters and a postal address under the name
 * PstlAdr. It is read child by child through createChild, checked on close by endElement, and
 * written back in the same order by printValue.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NameAndAddress7 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max70Text nm;

	/**
	 * @return the nm
	 */
	public Max70Text getNm()
	{
		return nm;
	}

	private PostalAddress1 pstlAdr;

	/**
	 * @return the pstlAdr
	 */
	public PostalAddress1 getPstlAdr()
	{
		return pstlAdr;
	}

	/**
	 * @param nm
	 * @param pstlAdr
	 */
	public NameAndAddress7(Max70Text nm, PostalAddress1 pstlAdr)
	{
		this.nm = nm;
		this.pstlAdr = pstlAdr;
	}

	public NameAndAddress7()
	{
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Nm goes to allowChild as position 0 and PstlAdr as position 1, matching the order
			// printValue writes, and each accepted child is stored and returned for the parser to
			// fill, while an unknown or refused name yields null.
			if ("Nm".equals(localName) && parser.allowChild(0))
				return nm = new Max70Text();
			if ("PstlAdr".equals(localName) && parser.allowChild(1))
				return pstlAdr = new PostalAddress1();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Passes 1, the position of the last child, PstlAdr, in createChild.
		parser.checkLastMandatory(1);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
