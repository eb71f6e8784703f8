/*
 * Holds a proxy account's type and identification. For each recognised Tp or Id child, the parser
 * gets a fresh object from createChild, which is stored in its field and returned to be filled.
 * printValue writes the children back in the same Tp, Id order. endElement hands index 1, the one
 * passed for Id, to checkLastMandatory.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**Proxy account to which a cash entry is routed.
 *
 */
public class ProxyAccountIdentification1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**Proxy account type.
     */
    private ProxyAccountType1Choice tp;
    /**Proxy identification used to identify an account.
     */
    private Max2048Text id;
    /**Proxy identification used to identify an account.
     */
    public Max2048Text getId() {
    	return id;
    }

	public ProxyAccountIdentification1(Max2048Text id) {
		this.id = id;
	}
	public ProxyAccountIdentification1() {
	}
	/**
	 * Unknown names, and names outside the parent's namespace, yield null. A second Tp or Id, if
	 * the parser allows it, replaces the earlier object.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
		if ( parser.isParentUri(uri)) {
			if ( "Tp".equals(lName) && parser.allowChild(0)) {
				tp = new ProxyAccountType1Choice();
				return tp;
			} else if ( "Id".equals(lName) && parser.allowChild(-1,1)) {
				id = new Max2048Text();
				return id;
			}
		}
		return null;
	}
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Id", id);
	}
	public ProxyAccountType1Choice getTp() {
		return tp;
	}

	public void setTp(ProxyAccountType1Choice tp) {
		this.tp = tp;
	}

}
