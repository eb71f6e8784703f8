/*
 * Carries a bank transaction code as an optional domain structure and/or an optional proprietary
 * structure. Both are filled through createChild or the setters, and printValue writes Domn before
 * Prtry.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure4 extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	/**
	 * No constructor takes either field, and there is no endElement override. Neither child is
	 * checked as mandatory here.
	 */
	private BankTransactionCodeStructure5	domn;
	public BankTransactionCodeStructure5 getDomn() { return this.domn; }
	public void setDomn(BankTransactionCodeStructure5 domn) { this.domn = domn; }

	private ProprietaryBankTransactionCodeStructure1	prtry;
	public ProprietaryBankTransactionCodeStructure1 getPrtry() { return this.prtry; }
	public void setPrtry(ProprietaryBankTransactionCodeStructure1 prtry) { this.prtry = prtry; }

	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		if (parser.isParentUri(namespaceURI) && "Domn".equals(localName)
			&& parser.allowChild(0))
			return this.domn = new BankTransactionCodeStructure5();
		// Prtry passes -1 together with its position 1, while Domn passes only 0. This is the same
		// two-argument form BatchInformation2 uses for its optional children.
		if (parser.isParentUri(namespaceURI) && "Prtry".equals(localName)
			&& parser.allowChild(-1, 1))
			return this.prtry = new ProprietaryBankTransactionCodeStructure1();
		return null;
	}

	/**
	 * The write order matches the parse positions, Domn first.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Domn", this.domn);
		xmlWriter.writeNamespacedElement(null, "Prtry", this.prtry);
	}
}
