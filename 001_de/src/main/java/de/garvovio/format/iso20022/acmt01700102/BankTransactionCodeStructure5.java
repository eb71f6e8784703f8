/*
 * Holds a bank transaction domain code together with its family structure, read from XML by
 * createChild and written back by printValue in the fixed order Cd then Fmly. Both children are
 * set only together, through the two-argument constructor or by parsing, because there are no
 * setters.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure5 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ExternalBankTransactionDomain1Code cd;
	private BankTransactionCodeStructure6 fmly;

	public ExternalBankTransactionDomain1Code getCd()
	{
		return cd;
	}

	public BankTransactionCodeStructure6 getFmly()
	{
		return fmly;
	}

	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd,
			BankTransactionCodeStructure6 fmly)
	{
		this.cd = cd;
		this.fmly = fmly;
	}

	public BankTransactionCodeStructure5()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Each recognised name creates a fresh child, stores it in its field and returns it
			// for the parser to fill. The number passed to allowChild is the child's position: Cd
			// is 0 and Fmly is 1.
			if ("Cd".equals(localName) && parser.allowChild(0))
			{
				return cd = new ExternalBankTransactionDomain1Code();
			}
			if ("Fmly".equals(localName) && parser.allowChild(1))
			{
				return fmly = new BankTransactionCodeStructure6();
			}
		}
		// Unknown names, or a URI that isParentUri rejects, give null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Passes 1, Fmly's position, to the parser's closing check.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Same order as the positions used in createChild.
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Fmly", fmly);
	}
}
