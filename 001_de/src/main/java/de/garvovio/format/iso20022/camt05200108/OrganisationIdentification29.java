/*
 * Identifies an organisation by an AnyBIC, an LEI and any number of Othr entries. createChild
 * fills the two single fields and appends each Othr to a list. printValue writes AnyBIC, then LEI,
 * then every list entry under the name Othr.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OrganisationIdentification29 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Optional
	 */
	private AnyBICDec2014Identifier anyBIC;
	
	public AnyBICDec2014Identifier getAnyBIC() {
		return anyBIC;
	}
	public void setAnyBIC(AnyBICDec2014Identifier value) {
		this.anyBIC = value;
	}
	
	/**
	 * Optional
	 */
	private LEIIdentifier lEI;
	
	public LEIIdentifier getLEI() {
		return lEI;
	}
	public void setLEI(LEIIdentifier value) {
		this.lEI = value;
	}
	
	/**
	 * Starts as an empty list rather than null, and getOthrs returns this same list, so callers
	 * add entries through it; there is no setter.
	 */
	private List<GenericOrganisationIdentification1> othrs = new ArrayList<GenericOrganisationIdentification1>(0);
	
	public List<GenericOrganisationIdentification1> getOthrs() {
		return othrs;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(namespaceURI)) {
		
			if ("AnyBIC".equals(localName)) {
				if (parser.allowChild(0)) {
					return anyBIC = new AnyBICDec2014Identifier();
				}
			} else if ("LEI".equals(localName)) {
				if (parser.allowChild(-1, 1)) {
					return lEI = new LEIIdentifier();
				}
			} else if ("Othr".equals(localName)) {
				// Othr uses allowOrIsChild instead of allowChild. Each accepted Othr appends a
				// fresh object to the list instead of replacing a field, so three Othr elements
				// yield three entries.
				if (parser.allowOrIsChild(-1, 2)) {
					GenericOrganisationIdentification1 child = new GenericOrganisationIdentification1();
					othrs.add(child);
					return child;
				}
			}
		
		}
		
		return null;
	}
	
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "AnyBIC", anyBIC);
		out.writeNamespacedElement(null, "LEI", lEI);
		out.writeElements(null, "Othr", othrs);
	}
	
}
