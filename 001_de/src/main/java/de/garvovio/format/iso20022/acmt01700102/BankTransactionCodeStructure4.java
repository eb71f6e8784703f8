/*
 * Holds a bank transaction code as a Domn structure, a Prtry structure or both. createChild fills
 * each from its child element, and printValue writes them back as Domn then Prtry.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure4 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private BankTransactionCodeStructure5 domn;
	public BankTransactionCodeStructure5 getDomn() { return domn; }
	public void setDomn(BankTransactionCodeStructure5 value) { this.domn = value; }
	private ProprietaryBankTransactionCodeStructure1 prtry;
	public ProprietaryBankTransactionCodeStructure1 getPrtry() { return prtry; }
	public void setPrtry(ProprietaryBankTransactionCodeStructure1 value) { this.prtry = value; }
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Domn".equals(localName))
			{
				if (parser.allowChild(0))
				{
					return domn = new BankTransactionCodeStructure5();
				}
			}
			else if ("Prtry".equals(localName))
			{
				// Prtry sits at position 1, after Domn at 0, matching the write order in
				// printValue.
				if (parser.allowChild(-1, 1))
				{
					return prtry = new ProprietaryBankTransactionCodeStructure1();
				}
			}
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Both fields are passed to the writer even if only one was ever set.
		writer.writeNamespacedElement(null, "Domn", domn);
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}
}
