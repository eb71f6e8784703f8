/*
 * Party identification that is either an organisation id (OrgId) or a private id (PrvtId). The
 * nested _C1 holder keeps the single alternative under its element name, and the outer class keeps
 * only that holder. Parsing runs through the outer createChild, which opens an empty holder once
 * matches() accepts the name, and then through the holder's createChild, which builds the
 * alternative. printValue delegates to the holder.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party38Choice extends BaseElement {
private static final long serialVersionUID = 1L;

public static class Party38Choice_C1 extends SingleElement {
	private static final long serialVersionUID = 1L;
	protected Party38Choice_C1(String name, BaseElement element) { super(name, element); }

	/**
	 * Typed getters read the held element through get, with the expected class and name. fromOrgId
	 * and fromPrvtId build a filled holder in code, while the no-arg constructor serves the
	 * parser.
	 */
	public OrganisationIdentification29 getOrgId() { return get(OrganisationIdentification29.class, "OrgId"); }

	public static Party38Choice_C1 fromOrgId(OrganisationIdentification29 element) {
		return new Party38Choice_C1("OrgId", element);
		}

	public PersonIdentification13 getPrvtId() { return get(PersonIdentification13.class, "PrvtId"); }

	public static Party38Choice_C1 fromPrvtId(PersonIdentification13 element) {
		return new Party38Choice_C1("PrvtId", element);
		}

	public Party38Choice_C1() {} 

	/**
	 * Only the namespace and local name are checked here; the caller applies allowChild
	 * afterwards.
	 */
	static boolean matches(ElementParser parser, String nsUri, String localName) {
		if ((parser.isParentUri(nsUri))) {
			if ("OrgId".equals(localName)) return true;
			if ("PrvtId".equals(localName)) return true;
			}
		return false;
		}

	@Override protected boolean isSubSequence() { return true; }

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			// Both alternatives pass 0 because they take the same place. The new
			// OrganisationIdentification29 or PersonIdentification13 is stored through setElement
			// under its local name and also returned for the parser to fill.
			if (("OrgId".equals(localName)) && (parser.allowChild(0)))
				return setElement(localName, new OrganisationIdentification29());
			if (("PrvtId".equals(localName)) && (parser.allowChild(0)))
				return setElement(localName, new PersonIdentification13());
			}
		return null;
		}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
		}

	}

private Party38Choice_C1 choice1;

public Party38Choice_C1 getChoice1() {
	return choice1;
	}

public Party38Choice(Party38Choice_C1 element) {
	this.choice1 = element;
	}
public Party38Choice() {} 

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	// A holder is created only for OrgId or PrvtId in the parent's namespace. It starts empty and
	// is filled by its own createChild.
	if (Party38Choice_C1.matches(parser, nsUri, localName) && (parser.allowChild(0)))
		return choice1 = new Party38Choice_C1();
	return null;
	}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	parser.checkLastMandatory(0);
	}

@Override
protected void printValue(XmlWriter writer) {
	choice1.printValue(writer);
	}

}
