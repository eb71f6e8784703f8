/*
 * Pairs an account identification with a currency code. It is built either by the two-argument
 * constructor when composing a message, or by parsing Id then Ccy children, and printValue writes
 * the two back in that order.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountForAction1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private AccountIdentification4Choice id;
	public AccountIdentification4Choice getId() { return id; }
	private ActiveCurrencyCode ccy;
	public ActiveCurrencyCode getCcy() { return ccy; }
	public AccountForAction1(AccountIdentification4Choice id, ActiveCurrencyCode ccy)
	{
		this.id = id;
		this.ccy = ccy;
	}
	/**
	 * Used by the enclosing request's createChild; both fields stay null until their tags are
	 * parsed.
	 */
	public AccountForAction1() {}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Id".equals(localName))
			{
				if (parser.allowChild(0))
				{
					return id = new AccountIdentification4Choice();
				}
			}
			else if ("Ccy".equals(localName))
			{
				if (parser.allowChild(1))
				{
					return ccy = new ActiveCurrencyCode();
				}
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Runs once the closing tag is read; 1 is the position Ccy is accepted at, the last of the
		// two.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}
}
