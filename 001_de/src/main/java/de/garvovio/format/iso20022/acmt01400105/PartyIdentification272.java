/*
 * Parses and writes a party built from a name, a postal address, a Party52Choice identifier, a
 * country of residence and contact details. Each field is optional in this class and has its own
 * setter. createChild builds the matching field when the element is in the parent namespace and
 * the parser allows it, and returns it for the parser to fill. printValue writes the fields back
 * in the same order.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
* Set of elements used to identify a person or an organisation.
*/
public class PartyIdentification272 extends BaseElement {
	
    /**
	 * Generated UID
	 */
	private static final long serialVersionUID = 1L;

    private Max140Text nm;

    private PostalAddress27 pstlAdr;

    private Party52Choice id;

    private CountryCode ctryOfRes;

    private Contact13 ctctDtls;

    public Max140Text getNm() {
    	return nm;
    }
	
    public void setNm(Max140Text val) {
    	nm = val;
    }
	
    public PostalAddress27 getPstlAdr() {
    	return pstlAdr;
    }
	
    public void setPstlAdr(PostalAddress27 val) {
    	pstlAdr = val;
    }
	
    public Party52Choice getId() {
    	return id;
    }
	
    public void setId(Party52Choice val) {
    	id = val;
    }
	
    public CountryCode getCtryOfRes() {
    	return ctryOfRes;
    }
	
    public void setCtryOfRes(CountryCode val) {
    	ctryOfRes = val;
    }
	
    public Contact13 getCtctDtls() {
    	return ctctDtls;
    }
	
    public void setCtctDtls(Contact13 val) {
    	ctctDtls = val;
    }
	
		
	
	
    
    public PartyIdentification272(){
    	super();
    }
    
    @Override
	protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
			throws SAXException {
    	if(p.isParentUri(nsUri)) {
    		// Nm passes 0 alone to allowChild, while PstlAdr, Id, CtryOfRes and CtctDtls pass -1
    		// together with 1 to 4, numbers that rise in the order printValue writes them.
    		if("Nm".equals(eName)
    		&& p.allowChild(0)) {
    			nm = new Max140Text();
    			return nm;
    		}
    		else if("PstlAdr".equals(eName)
    		&& p.allowChild(-1, 1)) {
    			pstlAdr = new PostalAddress27();
    			return pstlAdr;
    		}
    		else if("Id".equals(eName)
    		&& p.allowChild(-1, 2)) {
    			id = new Party52Choice();
    			return id;
    		}
    		else if("CtryOfRes".equals(eName)
    		&& p.allowChild(-1, 3)) {
    			ctryOfRes = new CountryCode();
    			return ctryOfRes;
    		}
    		else if("CtctDtls".equals(eName)
    		&& p.allowChild(-1, 4)) {
    			ctctDtls = new Contact13();
    			return ctctDtls;
    		}

    	}
    	// Unknown names, or elements outside the parent namespace, yield null.
    	return null;
	}
    
    
    
    /**
     * No endElement override exists here, so unlike the other classes no checkLastMandatory call
     * is made when this element closes.
     */
    @Override
    protected void printValue(XmlWriter w) {
		
	    w.writeNamespacedElement(null, "Nm", nm);
	    w.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	    w.writeNamespacedElement(null, "Id", id);
	    w.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
	    w.writeNamespacedElement(null, "CtctDtls", ctctDtls);
	}
}
