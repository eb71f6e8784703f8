/*
 * Models an identification that is either an organisation identification or a private
 * identification, for both parsing and writing XML. While parsing, the outer createChild tests
 * each incoming element name with the nested choice's static matches method. On OrgId or PrvtId it
 * creates the choice object, and the choice then builds the concrete child in its own createChild.
 * When writing, the outer element passes the writer straight to the choice's printValue, so the
 * choice adds no tag of its own between the parent and the OrgId or PrvtId element.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Party6Choice_GBIC_3 extends BaseElement
{
private static final long	serialVersionUID	= 1L;

/**
 * Holds whichever alternative was built. It stays null until the constructor or parsing sets it.
 */
private Party6Choice_GBIC_3_C1	choice1;

/**
 * Choice between an organisation identification (OrgId) and a private identification (PrvtId).
 */
public static class Party6Choice_GBIC_3_C1 extends SingleElement
	{
	private static final long	serialVersionUID	= 1L;
	
	protected Party6Choice_GBIC_3_C1(String n, BaseElement b)
		{
		super(n, b);
		}
	
	public OrganisationIdentification4_GBIC getOrgId()
		{
		return get(OrganisationIdentification4_GBIC.class, "OrgId");
		}
	
	/**
	 * Each factory wraps the given element under its alternative's element name, so the name
	 * stored in the SingleElement decides which alternative the choice holds.
	 */
	public static Party6Choice_GBIC_3_C1 fromOrgId(OrganisationIdentification4_GBIC b)
		{
		return new Party6Choice_GBIC_3_C1("OrgId", b);
		}
	
	public PersonIdentification5_GBIC getPrvtId()
		{
		return get(PersonIdentification5_GBIC.class, "PrvtId");
		}
	
	public static Party6Choice_GBIC_3_C1 fromPrvtId(PersonIdentification5_GBIC b)
		{
		return new Party6Choice_GBIC_3_C1("PrvtId", b);
		}
	
	public Party6Choice_GBIC_3_C1()
		{
		}
	
	/**
	 * The outer element runs this name test before it creates the choice. Only the two alternative
	 * names in the parent's namespace URI are accepted.
	 */
	static boolean matches(ElementParser p, String u, String n)
		{
		if (p.isParentUri(u))
			{
			if ("OrgId".equals(n)) {
				return true;
			}
			if ("PrvtId".equals(n)) {
				return true;
			}
			}
		return false;
		}
	
	@Override
	protected boolean isSubSequence()
		{
		return true;
		}
	
	@Override
	protected BaseElement createChild(ElementParser p, String u, String n, String qn) throws SAXException
		{
		if (p.isParentUri(u))
			{
			// Both alternatives pass the same index 0 to allowChild, as two alternatives for a
			// single position.
			if ("OrgId".equals(n) && p.allowChild(0)) {
				return setElement(n, new OrganisationIdentification4_GBIC());
			}
			if ("PrvtId".equals(n) && p.allowChild(0)) {
				return setElement(n, new PersonIdentification5_GBIC());
			}
			}
		return null;
		}

	@Override
	protected void endElement(ElementParser p) throws SAXException
	{
		p.checkLastMandatory(0);
	}

	}

public Party6Choice_GBIC_3_C1 getChoice1()
	{
	return choice1;
	}

public Party6Choice_GBIC_3(Party6Choice_GBIC_3_C1 choice1)
	{
	this.choice1 = choice1;
	}

public Party6Choice_GBIC_3()
	{
	}

@Override
protected BaseElement createChild(ElementParser p, String u, String n, String qn) throws SAXException
	{
	if (Party6Choice_GBIC_3_C1.matches(p, u, n) && p.allowChild(0))
		{
		// The assignment stores the new choice and returns it, so the parser continues into it
		// with the same OrgId or PrvtId element.
		return choice1 = new Party6Choice_GBIC_3_C1();
		}
	return null;
	}

@Override
protected void endElement(ElementParser p) throws SAXException
	{
	p.checkLastMandatory(0);
	}

@Override
protected void printValue(XmlWriter w)
	{
	// choice1 is dereferenced without a null check, so it must be set by the constructor or by
	// parsing before printing.
	choice1.printValue(w);
	}

}
