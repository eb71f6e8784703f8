/*
 * Describes a party by name, postal address, identifier choice and country of residence. It is
 * filled through createChild and written back in the same order by printValue.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification8 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max70Text nm;
	private PostalAddress1 pstlAdr;
	private Party2Choice id;
	private CountryCode ctryOfRes;
	
	public Max70Text getNm()
	{
		return nm;
	}

	public void setNm(Max70Text nm)
	{
		this.nm = nm;
	}

	public PostalAddress1 getPstlAdr()
	{
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress1 pstlAdr)
	{
		this.pstlAdr = pstlAdr;
	}

	public Party2Choice getId()
	{
		return id;
	}

	public void setId(Party2Choice id)
	{
		this.id = id;
	}

	public CountryCode getCtryOfRes()
	{
		return ctryOfRes;
	}

	public void setCtryOfRes(CountryCode ctryOfRes)
	{
		this.ctryOfRes = ctryOfRes;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		if(parser.isParentUri(namespace))
		{
			// Nm is position 0 and uses the single-argument check. The other three children pass
			// -1 with positions 1 to 3. Unlike the classes here that call checkLastMandatory, this
			// class has no endElement override.
			if("Nm".equals(name) && parser.allowChild(0))
			{
				return nm = new Max70Text();
			}
			if("PstlAdr".equals(name) && parser.allowChild(-1, 1))
			{
				return pstlAdr = new PostalAddress1();
			}
			if("Id".equals(name) && parser.allowChild(-1, 2))
			{
				// Id holds a Party2Choice, and that object's choice must be set before this
				// element is printed.
				return id = new Party2Choice();
			}
			if("CtryOfRes".equals(name) && parser.allowChild(-1, 3))
			{
				return ctryOfRes = new CountryCode();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
	}

}
