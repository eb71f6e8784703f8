/*
 * Wraps a choice between a BICOrBEI code and an Othr organisation identification. The outer
 * createChild asks the nested C1 class whether an incoming name is one of the two alternatives; if
 * so it creates an empty C1, stores it in choice1 and hands it to the parser. C1 then creates the
 * actual AnyBICIdentifier or GenericOrganisationIdentification1 and records it with setElement
 * under the element name. Printing delegates to choice1, so choice1 must be set before printing,
 * either by parsing or through the constructor with a C1 built by fromBICOrBEI or fromOthr.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

/**
 * Holds whichever alternative was chosen as one named element; getBICOrBEI and getOthr read it
 * through the inherited get, using the class and element name.
 */
public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement{
	private static final long serialVersionUID = 1L;

public AnyBICIdentifier getBICOrBEI(){
return get(AnyBICIdentifier.class, "BICOrBEI");
} 
	public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier bICOrBEI){
		return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", bICOrBEI);
	}
public GenericOrganisationIdentification1 getOthr(){
return get(GenericOrganisationIdentification1.class, "Othr");
} 
	public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 othr){
		return new OrganisationIdentificationSEPAChoice_C1("Othr", othr);
	}
	protected OrganisationIdentificationSEPAChoice_C1(String elemName, BaseElement value){
		super(elemName, value);
	}

		public OrganisationIdentificationSEPAChoice_C1() {
	}

	/**
	 * A name counts only if it is in the parent's namespace and is BICOrBEI or Othr; anything else
	 * returns false, so the outer createChild creates nothing and returns null.
	 */
	static boolean matches(ElementParser parser, String uri,
			String localName){ if(parser.isParentUri(uri)){
			if("BICOrBEI".equals(localName)) return true;
			if("Othr".equals(localName)) return true;
 } 
		return false;
	}

	@Override
	protected boolean isSubSequence() {
		return true;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){ if("BICOrBEI".equals(localName)){
			if(parser.allowChild(0)){ return setElement(localName, new AnyBICIdentifier()); } }
if("Othr".equals(localName)){
			if(parser.allowChild(0)){ return setElement(localName, new GenericOrganisationIdentification1()); } } 
} 
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
}private OrganisationIdentificationSEPAChoice_C1 choice1;
	public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
		return choice1;
	}
	public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 choice1) {
		this.choice1=choice1;
	}

		public OrganisationIdentificationSEPAChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, localName)){
			if(parser.allowChild(0)){ choice1 = new OrganisationIdentificationSEPAChoice_C1();
			return choice1;
			} };
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer){
		choice1.printValue(writer);
	}

}
