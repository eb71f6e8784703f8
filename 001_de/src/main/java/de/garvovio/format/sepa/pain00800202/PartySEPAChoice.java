/*
 * Holds exactly one of two party identifications: an organisation choice under OrgId or a
 * private-person choice under PrvtId. The outer object owns a single wrapper, choice1. During
 * parsing, an empty wrapper is created once matches accepts the tag, and the wrapper's createChild
 * then stores the chosen child under its own tag name. Code that builds a message picks the
 * alternative through fromOrgId or fromPrvtId and passes the wrapper to the constructor.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement {
 
	private static final long serialVersionUID = 1;

    /**
     * The name string passed to the SingleElement constructor marks which alternative is held.
     * Each getter asks the base lookup for its value by that name together with the expected type.
     */
    public static class PartySEPAChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1;

    	protected PartySEPAChoice_C1(String name, BaseElement element) {
    		super(name, element);
    	}
    	
		/**
		 * DE: OrganisationIdentificationSEPAChoice in XML
		 * @see OrganisationIdentificationSEPAChoice
		 */
    	public OrganisationIdentificationSEPAChoice getOrgId() {
    		return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
    	}
    	
    	public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice value) {
    		return new PartySEPAChoice_C1("OrgId", value);
    	}

		/**
		 * DE: PersonIdentificationSEPA1Choice in XML
		 * @see PersonIdentificationSEPA1Choice
		 */
    	public PersonIdentificationSEPA1Choice getPrvtId() {
    		return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
    	}
    	
    	public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice value) {
    		return new PartySEPAChoice_C1("PrvtId", value);
    	}
    	
    	// OneOf Content
    	public PartySEPAChoice_C1() {
    		super();
    	}
    	
		/**
		 * Static, so it can be asked before choice1 exists. It accepts either name in the parent's
		 * namespace and leaves the slot check to the caller.
		 */
		static boolean matches(ElementParser p, String uri, String localName) {
			if (p.isParentUri(uri)) {				
    			if ("OrgId".equals(localName))
    				return true;
    			if ("PrvtId".equals(localName))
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
			if (p.isParentUri(uri)) {
    			// Both branches use slot 0, because the two alternatives fill the same single
    			// position.
    			if ("OrgId".equals(localName) && p.allowChild(0))
					return setElement(localName, new OrganisationIdentificationSEPAChoice());
    			if ("PrvtId".equals(localName) && p.allowChild(0))
					return setElement(localName, new PersonIdentificationSEPA1Choice());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
    }
    
	private PartySEPAChoice_C1	choice1;
    
    public PartySEPAChoice_C1 getChoice1() {
		return choice1;
	}
    
    public PartySEPAChoice(PartySEPAChoice_C1 choice1) {
		this.choice1 = choice1;
	}
    
    public PartySEPAChoice() {
    }
        
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
    	// A tag outside the two names returns null at once. On a match, choice1 is assigned a
    	// fresh wrapper, which is returned for the parser to continue with.
    	if (PartySEPAChoice_C1.matches(p, uri, localName) && p.allowChild(0))
    		return choice1 = new PartySEPAChoice_C1();
    	return null;
	}
	
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Slot 0, the single choice position, is named as the last required one.
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		// Emits no tag at this level; the wrapper's printValue writes whichever alternative it
		// holds.
		choice1.printValue(w);
	}
    
}
