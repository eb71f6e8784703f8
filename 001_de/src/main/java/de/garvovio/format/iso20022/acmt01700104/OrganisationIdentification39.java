package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
* Set of elements identifying a unique party.
*/
public class OrganisationIdentification39 extends BaseElement {
	
    /**
	 * Generated UID
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Code allocated to an organisation by the Society for Worldwide Interbank Financial Telecommunication S.W.I.F.T. scy.
     * 
     */
    private AnyBICDec2014Identifier anyBIC;

	/**
     * Legal entity identifier of the organisation.
     * 
     */
    private LEIIdentifier lEI;

	/**
     * Unique and unambiguous identification of the organisation.
     * 
     */
    private List<GenericOrganisationIdentification3> othrs = new ArrayList<GenericOrganisationIdentification3>(0);

	/**
     * Code allocated to an organisation by the Society for Worldwide Interbank Financial Telecommunication S.W.I.F.T. scy.
     * 
     */
    public AnyBICDec2014Identifier getAnyBIC() {
    	return anyBIC;
    }
	
	/**
     * Code allocated to an organisation by the Society for Worldwide Interbank Financial Telecommunication S.W.I.F.T. scy.
     * 
     * @param val new value
     */
    public void setAnyBIC(AnyBICDec2014Identifier val) {
    	anyBIC = val;
    }
	
	/**
     * Legal entity identifier of the organisation.
     * 
     */
    public LEIIdentifier getLEI() {
    	return lEI;
    }
	
	/**
     * Legal entity identifier of the organisation.
     * 
     * @param val new value
     */
    public void setLEI(LEIIdentifier val) {
    	lEI = val;
    }
	
	/**
     * Unique and unambiguous identification of the organisation.
     * 
     */
    public List<GenericOrganisationIdentification3> getOthrs() {
    	// Returns the list itself. Entries added by callers are written out by printValue.
    	return othrs;
    }
	
		
	
	
    
    /**
     * All three elements are optional. There is no required-fields constructor and no endElement
     * check.
     */
    public OrganisationIdentification39(){
    	super();
    }
    
    @Override
	protected BaseElement createChild(ElementParser p, String nsUri, String eName, String qName)
			throws SAXException {
    	if(p.isParentUri(nsUri)) {
    		// AnyBIC is position 0. LEI and Othr pass -1 as their earlier mandatory position
    		// because none exists, so either may come first.
    		if("AnyBIC".equals(eName)
    		&& p.allowChild(0)) {
    			anyBIC = new AnyBICDec2014Identifier();
    			return anyBIC;
    		}
    		else if("LEI".equals(eName)
    		&& p.allowChild(-1, 1)) {
    			lEI = new LEIIdentifier();
    			return lEI;
    		}
    		else if("Othr".equals(eName)
    		&& p.allowOrIsChild(-1, 2)) {
    			// Othr repeats. Each occurrence appends a new entry in document order.
    			GenericOrganisationIdentification3 nv = new GenericOrganisationIdentification3();
    			othrs.add(nv);
    			return nv;
    		}

    	}
    	return null;
	}
    
    
    @Override
    protected void printValue(XmlWriter w) {
		
	    // The order AnyBIC, LEI, Othr must match positions 0 to 2 in createChild.
	    w.writeNamespacedElement(null, "AnyBIC", anyBIC);
	    w.writeNamespacedElement(null, "LEI", lEI);
	    w.writeElements(null, "Othr", othrs);
	}
}
