/*
 * Identifies a member of a clearing system through an optional clearing system choice and a member
 * identifier. The identifier comes from the constructor and the clearing system from setClrSysId
 * or parsing, and both are written in the order ClrSysId then MmbId.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ClearingSystemMemberIdentification2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ClearingSystemIdentification2Choice clrSysId;
	private Max35Text mmbId;

	public ClearingSystemIdentification2Choice getClrSysId()
	{
		return clrSysId;
	}

	public void setClrSysId(ClearingSystemIdentification2Choice clrSysId)
	{
		this.clrSysId = clrSysId;
	}

	public Max35Text getMmbId()
	{
		return mmbId;
	}

	public ClearingSystemMemberIdentification2(Max35Text mmbId)
	{
		this.mmbId = mmbId;
	}

	public ClearingSystemMemberIdentification2()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// ClrSysId uses allowChild(0), and MmbId uses the two-argument form with -1 and its
			// position 1.
			if ("ClrSysId".equals(localName) && parser.allowChild(0))
			{
				return clrSysId = new ClearingSystemIdentification2Choice();
			}
			if ("MmbId".equals(localName) && parser.allowChild(-1, 1))
			{
				return mmbId = new Max35Text();
			}
		}
		// Unmatched names or URIs give null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Passes 1, the position of MmbId, the value the constructor requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Order matches the positions 0 and 1 checked while parsing.
		writer.writeNamespacedElement(null, "ClrSysId", clrSysId);
		writer.writeNamespacedElement(null, "MmbId", mmbId);
	}
}
