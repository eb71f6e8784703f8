/*
 * Wraps a choice between a Cd code and a Prtry text naming an identification scheme. The outer
 * createChild asks the nested C1 class whether an incoming name is Cd or Prtry; if so it creates
 * an empty C1, stores it in choice1 and hands it to the parser. C1 then creates the actual
 * ExternalOrganisationIdentification1Code or Max35Text and records it with setElement under the
 * element name. Printing delegates to choice1, so choice1 must be set before printing, either by
 * parsing or through the constructor with a C1 built by fromCd or fromPrtry.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

/**
 * Holds whichever alternative was chosen as one named element; getCd and getPrtry read it through
 * the inherited get, using the class and element name.
 */
public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement{
	private static final long serialVersionUID = 1L;

public ExternalOrganisationIdentification1Code getCd(){
return get(ExternalOrganisationIdentification1Code.class, "Cd");
} 
	public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code cd){
		return new OrganisationIdentificationSchemeName1Choice_C1("Cd", cd);
	}
public Max35Text getPrtry(){
return get(Max35Text.class, "Prtry");
} 
	public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry){
		return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", prtry);
	}
	protected OrganisationIdentificationSchemeName1Choice_C1(String elemName, BaseElement value){
		super(elemName, value);
	}

		public OrganisationIdentificationSchemeName1Choice_C1() {
	}

	/**
	 * A name counts only if it is in the parent's namespace and is Cd or Prtry; anything else
	 * returns false, so the outer createChild creates nothing and returns null.
	 */
	static boolean matches(ElementParser parser, String uri,
			String localName){ if(parser.isParentUri(uri)){
			if("Cd".equals(localName)) return true;
			if("Prtry".equals(localName)) return true;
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
		if(parser.isParentUri(uri)){ if("Cd".equals(localName)){
			if(parser.allowChild(0)){ return setElement(localName, new ExternalOrganisationIdentification1Code()); } }
if("Prtry".equals(localName)){
			if(parser.allowChild(0)){ return setElement(localName, new Max35Text()); } } 
} 
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
}private OrganisationIdentificationSchemeName1Choice_C1 choice1;
	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
	/**
	 * Takes a C1 built by fromCd or fromPrtry, giving printValue the non-null choice1 it
	 * dereferences.
	 */
	public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1=choice1;
	}

		public OrganisationIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localName)){
			if(parser.allowChild(0)){ choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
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
