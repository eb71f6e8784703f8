/*
 * Models a choice between a Cd code and a Prtry text, with the chosen one wrapped in a nested
 * single-element holder. During parsing, the outer createChild opens the holder when either name
 * appears, and the holder's own createChild builds the chosen value. To build one by hand, pass a
 * holder made with fromCd or fromPrtry to the constructor. printValue hands all output to that
 * holder.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keeps one named child: each factory passes its element name with the value, and the matching
	 * getter looks the value up under the same name and type, so fromCd pairs with getCd.
	 */
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}
		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code value) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", value);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", value);
		}
		
		protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		public OrganisationIdentificationSchemeName1Choice_C1() {
			super();
		}
		
		/**
		 * Accepts exactly the two names that this holder's createChild handles, so the outer
		 * element only opens a holder for an alternative the holder can build.
		 */
		static boolean matches(ElementParser parser, String namespace, String localName) {
			if (parser.isParentUri(namespace)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
					return true;
				}
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
	    protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespace)) {
				// Both alternatives claim position 0 because they exclude each other. The local
				// name is passed to setElement in the same way the factories pass it.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalOrganisationIdentification1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
	    }
	    
	    @Override
		protected void endElement(ElementParser parser) throws SAXException {
	    	parser.checkLastMandatory(0);
	    }
	}
	
	private OrganisationIdentificationSchemeName1Choice_C1 choice1;
	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
	public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	public OrganisationIdentificationSchemeName1Choice() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, namespace, localName) && parser.allowChild(0)) {
			return this.choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
    	parser.checkLastMandatory(0);
    }
	
    /**
     * printValue reads choice1 without a check, so it must have been set by the constructor or by
     * parsing before the element is written.
     */
    @Override
	protected void printValue(XmlWriter writer) {
    	choice1.printValue(writer);
	}
}
