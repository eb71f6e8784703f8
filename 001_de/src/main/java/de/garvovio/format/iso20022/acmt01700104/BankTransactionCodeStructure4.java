/*
 * Carries a bank transaction code either as a structured domain code or as a proprietary code,
 * both optional here. createChild fills domn at index 0 and prtry at index 1 when their tags
 * arrive from the parent's namespace, and printValue writes them in that same order.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Tag is optional. */
	private BankTransactionCodeStructure5 domn;

	public BankTransactionCodeStructure5 getDomn() {
		return domn;
	}

	public void setDomn(BankTransactionCodeStructure5 domn) {
		this.domn = domn;
	}

	/** Tag is optional. */
	private ProprietaryBankTransactionCodeStructure1 prtry;

	public ProprietaryBankTransactionCodeStructure1 getPrtry() {
		return prtry;
	}

	public void setPrtry(ProprietaryBankTransactionCodeStructure1 prtry) {
		this.prtry = prtry;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		// Tags from another namespace, or with any other name, yield null, leaving the parser to
		// decide what to do with them.
		if (parser.isParentUri(uri)) {
			if ("Domn".equals(elementName) && parser.allowChild(0)) {
				return domn = new BankTransactionCodeStructure5();
			}
			// The two-argument allowChild form appears here because the preceding child, Domn, is
			// optional.
			if ("Prtry".equals(elementName) && parser.allowChild(-1, 1)) {
				return prtry = new ProprietaryBankTransactionCodeStructure1();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Domn", domn);
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}
}
