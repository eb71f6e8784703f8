/*
 * Holds a bank transaction code as an optional domain structure and an optional proprietary
 * structure, both settable through setters. Parsing fills the field matching the element name, and
 * printValue writes Domn before Prtry. No endElement override is declared, so no mandatory check
 * runs when the element closes.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private BankTransactionCodeStructure5 domn;

	public BankTransactionCodeStructure5 getDomn() {
		return domn;
	}

	public void setDomn(BankTransactionCodeStructure5 domn) {
		this.domn = domn;
	}

	private ProprietaryBankTransactionCodeStructure1 prtry;

	public ProprietaryBankTransactionCodeStructure1 getPrtry() {
		return prtry;
	}

	public void setPrtry(ProprietaryBankTransactionCodeStructure1 prtry) {
		this.prtry = prtry;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("Domn".equals(localName) && parser.allowChild(0)) {
				domn = new BankTransactionCodeStructure5();
				return domn;
			}
			else if ("Prtry".equals(localName) && parser.allowChild(-1, 1)) {
				prtry = new ProprietaryBankTransactionCodeStructure1();
				return prtry;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writes in the same order as the slot indices used when parsing.
		writer.writeNamespacedElement(null, "Domn", domn);
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}

}
