/*
 * Reads and writes a party description with five optional parts: name, postal address,
 * identification choice, country of residence and contact details. Only a no-argument constructor
 * exists, so callers fill fields through the setters and any field may stay null. createChild
 * passes each tag's position, 0 to 4, to allowChild, in the same order printValue writes the tags.
 * Unlike the sibling types in this set, it does not override endElement, so no checkLastMandatory
 * call is made on close.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * 
 *                 Set of elements used to identify a person or an organisation.
 *             
 */
public class PartyIdentification272 extends BaseElement {

	private static final long serialVersionUID = 1L;

	public Max140Text getNm() {
		return nm;
	}
	
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	public PostalAddress27 getPstlAdr() {
		return pstlAdr;
	}
	
	public void setPstlAdr(PostalAddress27 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	public Party52Choice getId() {
		return id;
	}
	
	public void setId(Party52Choice id) {
		this.id = id;
	}

	public CountryCode getCtryOfRes() {
		return ctryOfRes;
	}
	
	public void setCtryOfRes(CountryCode ctryOfRes) {
		this.ctryOfRes = ctryOfRes;
	}

	public Contact13 getCtctDtls() {
		return ctctDtls;
	}
	
	public void setCtctDtls(Contact13 ctctDtls) {
		this.ctctDtls = ctctDtls;
	}

	private Max140Text nm;
	private PostalAddress27 pstlAdr;
	private Party52Choice id;
	private CountryCode ctryOfRes;
	private Contact13 ctctDtls;

	/** Constructor used by parser */
	public PartyIdentification272() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Nm is checked with the single-argument allowChild(0), while every later field passes
			// -1 together with its position number.
			if ("Nm".equals(localName) && parser.allowChild(0)) {
				nm = new Max140Text();
				return nm;
			}
			// The second argument counts positions in the same sequence printValue uses. For
			// example, PstlAdr is 1 and CtctDtls is 4, so a new field needs its own number and the
			// numbers after it shifted.
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 1)) {
				pstlAdr = new PostalAddress27();
				return pstlAdr;
			}
			// Id takes a Party52Choice, so the identification itself is either an organisation or
			// a person, as that class decides.
			if ("Id".equals(localName) && parser.allowChild(-1, 2)) {
				id = new Party52Choice();
				return id;
			}
			if ("CtryOfRes".equals(localName) && parser.allowChild(-1, 3)) {
				ctryOfRes = new CountryCode();
				return ctryOfRes;
			}
			if ("CtctDtls".equals(localName) && parser.allowChild(-1, 4)) {
				ctctDtls = new Contact13();
				return ctctDtls;
			}
		}
		return null;
	}

	@Override
    protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Nm", nm);
		xmlWriter.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		xmlWriter.writeNamespacedElement(null, "Id", id);
		xmlWriter.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
		xmlWriter.writeNamespacedElement(null, "CtctDtls", ctctDtls);
	}

}
