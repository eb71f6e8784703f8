/*
 * Holds a transaction family code and its sub-family code, which are parsed as children Cd at
 * position 0 and SubFmlyCd at position 1, and are printed in that same order. Values come either
 * from the two-argument constructor or from parsing into fresh instances created by createChild,
 * since no setters exist.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure6 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ExternalBankTransactionFamily1Code cd;
	private ExternalBankTransactionSubFamily1Code subFmlyCd;

	public ExternalBankTransactionFamily1Code getCd()
	{
		return cd;
	}

	public ExternalBankTransactionSubFamily1Code getSubFmlyCd()
	{
		return subFmlyCd;
	}

	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd,
			ExternalBankTransactionSubFamily1Code subFmlyCd)
	{
		this.cd = cd;
		this.subFmlyCd = subFmlyCd;
	}

	public BankTransactionCodeStructure6()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// A matching name replaces any earlier field value with a new empty child, and returns
			// that child so the parser fills its text.
			if ("Cd".equals(localName) && parser.allowChild(0))
			{
				return cd = new ExternalBankTransactionFamily1Code();
			}
			if ("SubFmlyCd".equals(localName) && parser.allowChild(1))
			{
				return subFmlyCd = new ExternalBankTransactionSubFamily1Code();
			}
		}
		// Null is returned for names or URIs that are not handled here.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 1 is SubFmlyCd, the last child in this sequence.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Matches the createChild order, so output reparses through the same position checks.
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "SubFmlyCd", subFmlyCd);
	}
}
