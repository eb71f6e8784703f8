/*
 * Pairs an account identification with a currency, both required, as an XML element that can be
 * parsed and printed. createChild fills id and then ccy, endElement has the parser run its
 * mandatory-child check, and printValue writes Id before Ccy.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountForAction1
		extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private AccountIdentification4Choice id;

	public AccountIdentification4Choice getId()
	{
		return id;
	}

	/* getId */

	private ActiveCurrencyCode ccy;

	public ActiveCurrencyCode getCcy()
	{
		return ccy;
	}

	/* getCcy */

	public AccountForAction1(AccountIdentification4Choice id, ActiveCurrencyCode ccy)
	{
		this.id = id;
		this.ccy = ccy;
	}

	public AccountForAction1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String name,
			String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Id".equals(name) && parser.allowChild(0))
			{
				id = new AccountIdentification4Choice();
				return id;
			}

			if ("Ccy".equals(name) && parser.allowChild(1))
			{
				ccy = new ActiveCurrencyCode();
				return ccy;
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// 1 is the position of Ccy, the last of the two children that the argument constructor
		// sets.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}
}
