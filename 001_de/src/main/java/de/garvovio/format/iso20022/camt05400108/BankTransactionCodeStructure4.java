/*
 * Holds a bank transaction code as a domain structure, a proprietary structure, or both. Parsing
 * fills whichever child elements appear, and printValue writes Domn before Prtry.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private BankTransactionCodeStructure5 domn;
	public BankTransactionCodeStructure5 getDomn() {
		return this.domn;
	}
	public void setDomn(BankTransactionCodeStructure5 domn) {
		this.domn = domn;
	}

	private ProprietaryBankTransactionCodeStructure1 prtry;
	public ProprietaryBankTransactionCodeStructure1 getPrtry() {
		return this.prtry;
	}
	public void setPrtry(ProprietaryBankTransactionCodeStructure1 prtry) {
		this.prtry = prtry;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Positions 0 and 1 given to the parser follow the same Domn-then-Prtry order that
			// printValue uses.
			if ("Domn".equals(localName) && parser.allowChild(0)) {
				return (this.domn = new BankTransactionCodeStructure5());
			} else if ("Prtry".equals(localName) && parser.allowChild(-1, 1)) {
				return (this.prtry = new ProprietaryBankTransactionCodeStructure1());
			}
		}
		// Any other element name, or an element outside the parent's namespace, yields null and
		// sets no field.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Domn", this.domn);
		writer.writeElement(null, "Prtry", this.prtry);
	}

}
