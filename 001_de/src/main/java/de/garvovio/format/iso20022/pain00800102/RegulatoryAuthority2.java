/*
 * Holds a regulatory authority's name (Nm) and country (Ctry), read from child elements by
 * createChild and written back in that same order by printValue.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Entity requiring the regulatory reporting information.
 */
public class RegulatoryAuthority2 extends BaseElement {
	private static final long serialVersionUID = 1L;
    
    /**
     * Name of the regulatory authority.
     */
    private Max140Text nm;
    
    /**
     * Country of the regulatory authority.
     */
    private CountryCode ctry;




	public Max140Text getNm() {
		return nm;
	}



	public void setNm(Max140Text nm) {
		this.nm = nm;
	}



	public CountryCode getCtry() {
		return ctry;
	}



	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}



	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			if( "Nm".equals(localName) && parser.allowChild(0)) {
				return nm = new Max140Text();
			}
			
			// Nm asks allowChild(0); Ctry asks allowChild(-1,1). The second number follows the
			// order printValue writes the children in.
			if (  "Ctry".equals(localName) && parser.allowChild(-1,1) ) {
				return ctry = new CountryCode();
			}
		}
		// Any other name, or a tag outside the parent's namespace, returns null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Ctry", ctry);
	}

	
}
