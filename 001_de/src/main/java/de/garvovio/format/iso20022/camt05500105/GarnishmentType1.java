package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Type of Garnishment.
 */
public class GarnishmentType1 extends BaseElement {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 1..1 Code, welcher die Art der Eintreibung spezifiziert oder proprietär.
	 */
	private GarnishmentType1Choice cdOrPrtry;
	
	/**
	 * 0..1 Für den Eintreibungsfall zuständiges Amtsgericht oder ein sonstiger Emittent.
	 */
	private Max35Text issr;
	
	/**
	 * @return 1..1 Code, welcher die Art der Eintreibung spezifiziert oder proprietär.
	 */
	public GarnishmentType1Choice getCdOrPrtry() {
		return this.cdOrPrtry;
	}
	
	/**
	 * @return 0..1 Für den Eintreibungsfall zuständiges Amtsgericht oder ein sonstiger Emittent.
	 */
	public Max35Text getIssr() {
		return this.issr;
	}
	
	/**
	 * Für den Eintreibungsfall zuständiges Amtsgericht oder ein sonstiger Emittent.
	 * @param issr 0..1
	 */
	public void setIssr(final Max35Text issr) {
		this.issr = issr;
	}
	
	/**
	 * Konstruktor.
	 * @param cdOrPrtry Code, welcher die Art der Eintreibung spezifiziert oder proprietär (1..1).
	 */
	public GarnishmentType1(final GarnishmentType1Choice cdOrPrtry) {
		// No setter exists for cdOrPrtry, so this constructor is the only way to set it outside
		// parsing.
		super();
		this.cdOrPrtry = cdOrPrtry;
	}
	
	/**
	 * Konstruktor. 
	 */
	public GarnishmentType1() {
		super();
	}
	
	/**
	 * CdOrPrtry is the mandatory child at index 0 and Issr the optional one at index 1. Other
	 * names or namespaces give null.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			if ( "CdOrPrtry".equals(localName) && parser.allowChild(0) ) {
				return this.cdOrPrtry = new GarnishmentType1Choice();
			}
			if ( "Issr".equals(localName) && parser.allowChild(1) ) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0 is CdOrPrtry, the only 1..1 child.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// The output order, CdOrPrtry then Issr, follows the indices used in createChild.
		writer.writeNamespacedElement(null, "CdOrPrtry", this.cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
	
}
