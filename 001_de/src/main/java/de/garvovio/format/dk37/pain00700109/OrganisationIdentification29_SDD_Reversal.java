/*
 * Models an organisation identification with three optional parts: a BIC, a legal entity
 * identifier and a generic identification, each filled either through its setter or by the parser.
 * During parsing, createChild creates the matching field object for each child element and returns
 * it for the parser to fill. printValue writes the fields back in the same order as the positions
 * passed to allowChild, so the two methods must be changed together.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentification29_SDD_Reversal extends BaseElement {
private static final long serialVersionUID = 1L;

    private AnyBICDec2014Identifier anyBIC;
    /**
	   Business Identifier Code.
	   Format: AnyBICDec2014Identifier
	   Optional
	 */
	public AnyBICDec2014Identifier getAnyBIC() {
		return anyBIC;
	}
	public void setAnyBIC(AnyBICDec2014Identifier anyBIC) {
		this.anyBIC = anyBIC;
	}

    private LEIIdentifier lEI;
	 /**
		   Legal Entity Identifier.
		   Format: LEIIdentifier
		   Optional
		 */
	public LEIIdentifier getLEI() {
		return lEI;
	}
	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}

    private GenericOrganisationIdentification1 othr;
	 /**
		   Unique and unambiguous identification of a party.
		   Format: GenericOrganisationIdentification1
		   Optional
		 */
	public GenericOrganisationIdentification1 getOthr() {
		return othr;
	}
	public void setOthr(GenericOrganisationIdentification1 othr) {
		this.othr = othr;
	}
	
	/**
	 * A child counts only when it is in the parent's namespace, its local name matches and
	 * allowChild accepts the given position; any other element yields null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if( parser.isParentUri(namespace) ) {
			if( "AnyBIC".equals(localName) && parser.allowChild(0) ) {
				anyBIC = new AnyBICDec2014Identifier();
				return anyBIC;				
			}
			if( "LEI".equals(localName) && parser.allowChild(-1,1) ) {
				lEI = new LEIIdentifier();
				return lEI;				
			}
			if( "Othr".equals(localName) && parser.allowChild(-1,2) ) {
				othr = new GenericOrganisationIdentification1();
				return othr;				
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter xsw) {
		xsw.writeNamespacedElement(null, "AnyBIC", anyBIC);
		xsw.writeNamespacedElement(null, "LEI", lEI);
		xsw.writeNamespacedElement(null, "Othr", othr);
	}
}
