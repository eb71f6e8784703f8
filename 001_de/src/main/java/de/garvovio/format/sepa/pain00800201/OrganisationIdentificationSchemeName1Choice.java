/*
 * An XML choice element for an organisation identification scheme name, given either as a Cd code
 * or as a Prtry text. The outer class holds one nested C1 object. While parsing, its createChild
 * uses C1.matches to accept a Cd or Prtry name and creates the C1, whose own createChild stores
 * the actual child under its element name through setElement. Printing delegates straight to the
 * C1.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
 
	private static final long serialVersionUID = 1;

    /**
     * Holds the chosen child together with its element name; get and setElement of SingleElement
     * store and fetch it by that name.
     */
    public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1;

    	protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
    		super(name, element);
    	}
    	
		/**
		 * DE: ExternalOrganisationIdentification1Code in XML
		 * @see ExternalOrganisationIdentification1Code
		 */
    	public ExternalOrganisationIdentification1Code getCd() {
    		return get(ExternalOrganisationIdentification1Code.class, "Cd");
    	}
    	
    	/**
    	 * Builds a choice that already holds a code under Cd, for writing; fromPrtry does the same
    	 * for a text under Prtry.
    	 */
    	public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code value) {
    		return new OrganisationIdentificationSchemeName1Choice_C1("Cd", value);
    	}

		/**
		 * DE: Max35Text in XML
		 * @see Max35Text
		 */
    	public Max35Text getPrtry() {
    		return get(Max35Text.class, "Prtry");
    	}
    	
    	public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
    		return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", value);
    	}
    	
    	// OneOf Content
    	public OrganisationIdentificationSchemeName1Choice_C1() {
    		super();
    	}
    	
		/**
		 * Checks only the namespace and the name, not the order, so the outer class can decide
		 * whether to create the choice before any child of it exists.
		 */
		static boolean matches(ElementParser p, String uri, String localName) {
			if (p.isParentUri(uri)) {				
    			if ("Cd".equals(localName))
    				return true;
    			if ("Prtry".equals(localName))
    				return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
			// Cd and Prtry both use position 0 because they are alternatives for the same place.
			if (p.isParentUri(uri)) {
    			if ("Cd".equals(localName) && p.allowChild(0))
					return setElement(localName, new ExternalOrganisationIdentification1Code());
    			if ("Prtry".equals(localName) && p.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
    }
    
	private OrganisationIdentificationSchemeName1Choice_C1	choice1;
    
    public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
    
    public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
    
    public OrganisationIdentificationSchemeName1Choice() {
    }
        
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
    	if (OrganisationIdentificationSchemeName1Choice_C1.matches(p, uri, localName) && p.allowChild(0))
    		return choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
    	return null;
	}
	
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		// choice1 must be set, by the constructor or by parsing, before printing, or a
		// NullPointerException follows.
		choice1.printValue(w);
	}
    
}
