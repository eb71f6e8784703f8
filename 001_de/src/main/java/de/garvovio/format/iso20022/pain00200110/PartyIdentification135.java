package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds a party's name, address, identification, country of residence and contact details. There
 * is no endElement override, so none of the five children is checked as mandatory here.
 */
public class PartyIdentification135
  extends de.garvovio.ebics.BaseElement
{

	private static final long serialVersionUID = 1L;

	// Name by which a party is known and which is usually used to identify that party.
	private Max140Text nm;

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	// Information that locates and identifies a specific address, as defined by postal services or in free format text.
	private PostalAddress24 pstlAdr;

	public PostalAddress24 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress24 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	// Unique and unambiguous identification of a party.
	private Party38Choice id;

	public Party38Choice getId() {
		return id;
	}

	public void setId(Party38Choice id) {
		this.id = id;
	}

	// Country of residence of the party.
	private CountryCode ctryOfRes;

	public CountryCode getCtryOfRes() {
		return ctryOfRes;
	}

	public void setCtryOfRes(CountryCode ctryOfRes) {
		this.ctryOfRes = ctryOfRes;
	}

	// Set of elements used to indicate how to contact the party.
	private Contact4 ctctDtls;

	public Contact4 getCtctDtls() {
		return ctctDtls;
	}

	public void setCtctDtls(Contact4 ctctDtls) {
		this.ctctDtls = ctctDtls;
	}

	/**
	 * Nm takes position 0 with the one-argument allowChild. The others pass -1 and positions 1 to
	 * 4, in the order printValue writes them. Any other name or a foreign namespace returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Nm".equals(localName) && parser.allowChild(0))
			{
				nm = new Max140Text();
				return nm;
			}
			else if ("PstlAdr".equals(localName) && parser.allowChild(-1, 1))
			{
				pstlAdr = new PostalAddress24();
				return pstlAdr;
			}
			else if ("Id".equals(localName) && parser.allowChild(-1, 2))
			{
				// Id is a Party38Choice, so the organisation or private identification sits one
				// level further down.
				id = new Party38Choice();
				return id;
			}
			else if ("CtryOfRes".equals(localName) && parser.allowChild(-1, 3))
			{
				ctryOfRes = new CountryCode();
				return ctryOfRes;
			}
			else if ("CtctDtls".equals(localName) && parser.allowChild(-1, 4))
			{
				ctctDtls = new Contact4();
				return ctctDtls;
			}
		}
		return null;
	}

	@Override
	protected void printValue(de.garvovio.ebics.XmlWriter writer)
	{
		writer.writeElement(null, "Nm", nm);
		writer.writeElement(null, "PstlAdr", pstlAdr);
		writer.writeElement(null, "Id", id);
		writer.writeElement(null, "CtryOfRes", ctryOfRes);
		writer.writeElement(null, "CtctDtls", ctctDtls);
	}

}
