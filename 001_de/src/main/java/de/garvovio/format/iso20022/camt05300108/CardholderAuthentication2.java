package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Information related to the cardholder's authentication.<br>
 * java class for type: CardholderAuthentication2
 * </p>
 * <p>
 * Class CardholderAuthentication2<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardholderAuthentication2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

// AuthntcnMtd
	/**
	 * Method used by the cardholder to authenticate.
	 *
	 */
	private AuthenticationMethod1Code authntcnMtd;
	/**
	 * used by the cardholder to authenticate.
	 *
	 */
	public AuthenticationMethod1Code getAuthntcnMtd()
	{
		return authntcnMtd;
	}
// AuthntcnNtty
	/**
	 * Identifies the authenticating entity.
	 *
	 */
	private AuthenticationEntity1Code authntcnNtty;
	/**
	 * the authenticating entity.
	 *
	 */
	public AuthenticationEntity1Code getAuthntcnNtty()
	{
		return authntcnNtty;
	}


	/**
	 * AuthntcnMtd and AuthntcnNtty have no setters, so only this constructor or parsing sets them.
	 */
	public CardholderAuthentication2 (AuthenticationMethod1Code authntcnMtd, AuthenticationEntity1Code authntcnNtty)
	{
		this.authntcnMtd = authntcnMtd;
		this.authntcnNtty = authntcnNtty;
	}
	public CardholderAuthentication2(){}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Both required elements use the single-argument allowChild form: AuthntcnMtd at 0 and
			// AuthntcnNtty at 1. The field is stored before it is returned, so the getter sees the
			// parsed object.
			if ("AuthntcnMtd".equals(localName) && parser.allowChild(0))
				return authntcnMtd = new AuthenticationMethod1Code();

			if ("AuthntcnNtty".equals(localName) && parser.allowChild(1))
				return authntcnNtty = new AuthenticationEntity1Code();

		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The argument 1 is AuthntcnNtty's position, the last of the two elements the constructor
		// requires.
		parser.checkLastMandatory(1);
	}

	/**
	 * AuthntcnMtd is written before AuthntcnNtty, the same order createChild expects.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "AuthntcnMtd", authntcnMtd);
		xmlWriter.writeNamespacedElement(null, "AuthntcnNtty", authntcnNtty);
	}

}
