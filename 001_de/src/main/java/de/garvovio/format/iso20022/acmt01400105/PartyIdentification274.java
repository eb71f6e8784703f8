/*
 * Holds party details (name, postal address, person identification, country of residence and
 * contact details) as one XML element. The element is filled either through the setters or by the
 * parser calling createChild once per child start tag. createChild stores the new child object in
 * its field and returns it so the parser can fill it. printValue writes the fields back out in the
 * order of the indices 0 to 4 that createChild passes to the parser.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentification274 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private Max140Text nm;
	public Max140Text getNm() { return nm; }
	public void setNm(Max140Text nm) { this.nm = nm; }
	

	private PostalAddress27 pstlAdr;
	public PostalAddress27 getPstlAdr() { return pstlAdr; }
	public void setPstlAdr(PostalAddress27 pstlAdr) { this.pstlAdr = pstlAdr; }
	

	private PersonIdentification18 id;
	public PersonIdentification18 getId() { return id; }
	public void setId(PersonIdentification18 id) { this.id = id; }
	

	private CountryCode ctryOfRes;
	public CountryCode getCtryOfRes() { return ctryOfRes; }
	public void setCtryOfRes(CountryCode ctryOfRes) { this.ctryOfRes = ctryOfRes; }
	

	private Contact13 ctctDtls;
	public Contact13 getCtctDtls() { return ctctDtls; }
	public void setCtctDtls(Contact13 ctctDtls) { this.ctctDtls = ctctDtls; }
	

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String tag, String ln) throws SAXException {
		// Only children in the parent's namespace are considered; an unknown tag, another
		// namespace or a refusal from allowChild all fall through to null.
		if (parser.isParentUri(ns)) {

			if ("Nm".equals(tag) && parser.allowChild(0)) {
				// If allowChild accepts a second Nm, the new object replaces the stored one,
				// because each field holds a single child.
				nm = new Max140Text();
				return nm;
			}

			// Nm passes only its index 0, while every later child passes -1 with its position,
			// from 1 for PstlAdr up to 4 for CtctDtls.
			if ("PstlAdr".equals(tag) && parser.allowChild(-1, 1)) {
				pstlAdr = new PostalAddress27();
				return pstlAdr;
			}

			if ("Id".equals(tag) && parser.allowChild(-1, 2)) {
				id = new PersonIdentification18();
				return id;
			}

			if ("CtryOfRes".equals(tag) && parser.allowChild(-1, 3)) {
				ctryOfRes = new CountryCode();
				return ctryOfRes;
			}

			if ("CtctDtls".equals(tag) && parser.allowChild(-1, 4)) {
				ctctDtls = new Contact13();
				return ctctDtls;
			}

		}
	
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// The write order here is the same order as the parse indices, so a parsed element prints
		// back with its children in sequence.
		xw.writeNamespacedElement(null, "Nm", nm);
		xw.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		xw.writeNamespacedElement(null, "Id", id);
		xw.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
		xw.writeNamespacedElement(null, "CtctDtls", ctctDtls);

	}

}
