package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Generic identification of an account.
 */
public class GenericAccountIdentification1 extends BaseElement {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 1..1 Name dieses Kontos.
	 */
	private Max34Text id;
	
	/**
	 * 0..1 Name der Kontenschemas.
	 */
	private AccountSchemeName1Choice schmeNm;
	
	/**
	 * 0..1 Name der Behörde, welche das Konto kreiiert hat, und für die Verwaltung verantwortlich ist.
	 */
	private Max35Text issr;
	
	/**
	 * @return 1..1 Name dieses Kontos.
	 */
	public Max34Text getId() {
		return this.id;
	}
	
	/**
	 * @return 0..1 Name der Kontenschemas.
	 */
	public AccountSchemeName1Choice getSchmeNm() {
		return this.schmeNm;
	}
	
	/**
	 * Name der Kontenschemas.
	 * @param schmeNm 0..1
	 */
	public void setSchmeNm(final AccountSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	
	/**
	 * @return 0..1 Name der Behörde, welche das Konto kreiiert hat, und für die Verwaltung verantwortlich ist.
	 */
	public Max35Text getIssr() {
		return this.issr;
	}
	
	/**
	 * Name der Behörde, welche das Konto kreiiert hat, und für die Verwaltung verantwortlich ist.
	 * @param issr 0..1
	 */
	public void setIssr(final Max35Text issr) {
		this.issr = issr;
	}
	
	/**
	 * Konstruktor.
	 * @param id Name dieses Kontos (1..1).
	 */
	public GenericAccountIdentification1(final Max34Text id) {
		// No setter exists for id, so outside parsing this constructor is the only way to supply
		// it.
		super();
		this.id = id;
	}
	
	/**
	 * Konstruktor. 
	 */
	public GenericAccountIdentification1() {
		super();
	}
	
	/**
	 * Id is the mandatory child at index 0, SchmeNm follows at 1 and Issr at 2. Any other name or
	 * namespace gives null.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			if ( "Id".equals(localName) && parser.allowChild(0) ) {
				// The new object is stored and returned so the parser fills the same instance the
				// getter later returns.
				return this.id = new Max34Text();
			}
			if ( "SchmeNm".equals(localName) && parser.allowChild(1) ) {
				return this.schmeNm = new AccountSchemeName1Choice();
			}
			if ( "Issr".equals(localName) && parser.allowChild(0, 2) ) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0 is Id, the only 1..1 child of an account identification.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// The write order Id, SchmeNm, Issr matches the indices in createChild.
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
	
}
