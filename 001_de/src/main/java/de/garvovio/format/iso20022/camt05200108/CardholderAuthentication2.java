/*
 * Records how and by whom a cardholder was authenticated, as two code children with no setters.
 * The two values come only from the two-argument constructor or from parsing. At element end the
 * parser checks the mandatory child at index 1.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <strong>CardholderAuthentication2</strong> - Method used by the entity to perform the cardholder authentication.
 * ISO20022 element name: CardholderAuthentication2
 */
public class CardholderAuthentication2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private AuthenticationMethod1Code authntcnMtd;
	private AuthenticationEntity1Code authntcnNtty;

	public AuthenticationMethod1Code getAuthntcnMtd() {
		return authntcnMtd;
	}

	public AuthenticationEntity1Code getAuthntcnNtty() {
		return authntcnNtty;
	}
	
    public CardholderAuthentication2(AuthenticationMethod1Code authntcnMtd, AuthenticationEntity1Code authntcnNtty) {
	    this.authntcnMtd = authntcnMtd;
	    this.authntcnNtty = authntcnNtty;
    }
	public CardholderAuthentication2() {super();}
	
	/**
	 * AuthntcnMtd is tested with allowChild(0) and AuthntcnNtty with allowChild(1). Each creates a
	 * fresh code object and stores it in its field.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("AuthntcnMtd".equals(localName) && parser.allowChild(0)) {
				return authntcnMtd = new AuthenticationMethod1Code();
			}
			if ("AuthntcnNtty".equals(localName) && parser.allowChild(1)) {
				return authntcnNtty = new AuthenticationEntity1Code();
			}
		}
		return null;
	}
	
	/**
	 * Index 1 refers to AuthntcnNtty, the last child in createChild. The base endElement is not
	 * called from this override.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	/**
	 * Writes method then entity, matching the parse order, with a null namespace for each.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AuthntcnMtd", authntcnMtd);
		writer.writeNamespacedElement(null, "AuthntcnNtty", authntcnNtty);
	}
}
