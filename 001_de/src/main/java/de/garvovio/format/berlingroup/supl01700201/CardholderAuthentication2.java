package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the authentication details for card payment transaction.
 */
public class CardholderAuthentication2 extends BaseElement {
	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	// ---------- geter/seter AuthntcnMtd ----------

	/**
	 * Returns the authentication method.
	 *
	 * @return Authentication Method
	 */
	public AuthenticationMethod1Code getAuthntcnMtd() {
		return authntcnMtd;
	}

	// ---------geter/seter AuthntcnNtty ----------

	/**
	 * Returns the authentication entity.
	 *
	 * @return Authentication Entity
	 */
	public AuthenticationEntity1Code getAuthntcnNtty() {
		return authntcnNtty;
	}

	// ---------- constructor ----------

	private AuthenticationMethod1Code authntcnMtd;
	private AuthenticationEntity1Code authntcnNtty;

	/**
	 * Creates an instance of configuration details for authentication.
	 *
	 * @param authntcnMtd authentication method
	 * @param authntcnNtty authentication entity
	 */
	public CardholderAuthentication2(AuthenticationMethod1Code authntcnMtd, AuthenticationEntity1Code authntcnNtty) {
		// There are no setters, so both values come only from this constructor or from parsing.
		this.authntcnMtd = authntcnMtd;
		this.authntcnNtty = authntcnNtty;
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public CardholderAuthentication2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String qName, String localName) throws SAXException {
		if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri)) { // Attribute Namespace Tag Name/qName (nicht localName!!!!!)
			// The indices follow the write order: AuthntcnMtd 0, AuthntcnNtty 1.
			if ("AuthntcnMtd".equals(qName) && parser.allowChild(0)) {
				return authntcnMtd = new AuthenticationMethod1Code();
			} else if ("AuthntcnNtty".equals(qName) && parser.allowChild(1)) {
				return authntcnNtty = new AuthenticationEntity1Code();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is AuthntcnNtty, the last of the two children.
		parser.checkLastMandatory(1);
	}

	// ---------- writer ----------

	@Override
	protected void printValue(XmlWriter writer) {
		// Keep this output order in step with the indices used in createChild.
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "AuthntcnMtd", authntcnMtd);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "AuthntcnNtty", authntcnNtty);
	}
}
