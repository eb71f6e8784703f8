/*
 * Reads and writes a party identifier that is either an organisation identification (OrgId) or a
 * person identification (PrvtId), keeping the chosen one in a nested C1. The outer createChild
 * uses C1.matches to recognise either name and returns an empty C1. C1's own createChild then
 * builds an OrganisationIdentification39 or a PersonIdentification18 and records it under its
 * element name with setElement. printValue delegates to that C1, so the outer element writes no
 * tag of its own for the choice.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Party52Choice extends BaseElement {
	
    /**
	 * Generated UID
	 */
	private static final long serialVersionUID = 1L;

	public static class C1 extends SingleElement {
			protected C1(String eName, BaseElement value) {
				super(eName, value);			}
			
		    /**
			 * Generated UID
			 */
			private static final long serialVersionUID = 1L;

			/**
	         * Set of elements to identify an organisation.
	         */
	        public OrganisationIdentification39 getOrgId() {
	        	return get(OrganisationIdentification39.class, "OrgId");
	        }
	        /**
	         * Wraps an existing OrganisationIdentification39 as the "OrgId" alternative; getOrgId
	         * reads it back by class and name.
	         */
	        public static C1 fromOrgId(OrganisationIdentification39 val) {
	        	return new C1("OrgId", val);
	        }

		    /**
	         * Set of elements to identify a person.
	         */
	        public PersonIdentification18 getPrvtId() {
	        	return get(PersonIdentification18.class, "PrvtId");
	        }
	        public static C1 fromPrvtId(PersonIdentification18 val) {
	        	return new C1("PrvtId", val);
	        }

		
		    public C1(){
		    	super();
		    }
		    
		    /**
		     * Checks only the namespace and the two names, not their order, so it can run before
		     * any C1 exists.
		     */
		    static boolean matches(ElementParser p, String nsUri, String eName) {
		    	if(p.isParentUri(nsUri)) {
		    		if("OrgId".equals(eName)) {
		    			return true;
		    		}
		    		else if("PrvtId".equals(eName)) {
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
			protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
					throws SAXException {
		    	if(p.isParentUri(nsUri)) {
		    		// Both alternatives pass position 0 to allowChild; elements in another
		    		// namespace or with other names return null.
		    		if("OrgId".equals(eName)
		    		&& p.allowChild(0)) {
		    			OrganisationIdentification39 nv = new OrganisationIdentification39();
		    			return setElement(eName, nv);
		    		}
		    		else if("PrvtId".equals(eName)
		    		&& p.allowChild(0)) {
		    			PersonIdentification18 nv = new PersonIdentification18();
		    			return setElement(eName, nv);
		    		}

		    	}
		    	return null;
			}
		    
		    
		    @Override
		    protected void endElement(ElementParser p)  throws SAXException {
		    	p.checkLastMandatory(0);
		    }
		    
	}
	


	private C1 choice1;

    public C1 getChoice1() {
    	return choice1;
    }
	
	public Party52Choice(C1 choice1) {
		
		this.choice1 = choice1;
	}
    
    public Party52Choice(){
    	super();
    }
    
    @Override
	protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
			throws SAXException {
    	// Admitted at position 0 only when the name is OrgId or PrvtId; the fresh C1 replaces any
    	// earlier choice1.
    	if(C1.matches(p, nsUri, eName)
    	&& p.allowChild(0)) {
    		choice1 = new C1();
    		return choice1;
    	}
		return null;
	}
    
    
    @Override
    protected void endElement(ElementParser p)  throws SAXException {
    	p.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter w) {
		
	    // Throws NullPointerException when choice1 is null, so choice1 must be set, by parsing or
	    // by the one-argument constructor, before writing.
	    choice1.printValue(w);
	}
}
