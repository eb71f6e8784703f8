/*
 * Identifies a clearing-system member through a clearing system choice (ClrSysId) and a member id
 * (MmbId). The constructor takes only the member id, and the setter adds the system. Parsing fills
 * both fields through createChild, and printValue writes ClrSysId before MmbId.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ClearingSystemMemberIdentification2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ClearingSystemIdentification2Choice clrSysId;
	public ClearingSystemIdentification2Choice getClrSysId()
	{
		return clrSysId;
	}
	public void setClrSysId(ClearingSystemIdentification2Choice value)
	{
		clrSysId = value;
	}
	
	
	private Max35Text mmbId;
	public Max35Text getMmbId()
	{
		return mmbId;
	}
	public ClearingSystemMemberIdentification2(Max35Text mmbId)
	{
		this.mmbId = mmbId;
	}
	
	public ClearingSystemMemberIdentification2() {}	

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(nsUri))
		{
			// ClrSysId is checked at index 0 and MmbId at (-1, 1), the same order printValue
			// follows. Any other name, or a foreign namespace, returns null.
			if ("ClrSysId".equals(localName) && parser.allowChild(0)) return clrSysId = new ClearingSystemIdentification2Choice();
			if ("MmbId".equals(localName) && parser.allowChild(-1, 1)) return mmbId = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Checks index 1, the MmbId position, rather than index 0.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out)
	{
		out.writeNamespacedElement(null, "ClrSysId", clrSysId);
		out.writeNamespacedElement(null, "MmbId", mmbId);
	}

}
