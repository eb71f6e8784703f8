/*
 * Models a transaction code that may carry a Domn structure, a Prtry structure, or both. Neither
 * is a constructor argument, and each has a setter. Parsing fills the two fields from their tags,
 * and printValue writes Domn before Prtry.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure4 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private BankTransactionCodeStructure5 domn;

	public BankTransactionCodeStructure5 getDomn() {
		return domn;
	}

	public void setDomn(BankTransactionCodeStructure5 element) {
		this.domn = element;
	}

	private ProprietaryBankTransactionCodeStructure1 prtry;

	public ProprietaryBankTransactionCodeStructure1 getPrtry() {
		return prtry;
	}

	public void setPrtry(ProprietaryBankTransactionCodeStructure1 element) {
		this.prtry = element;
	}

	public BankTransactionCodeStructure4() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		if (ep.isParentUri(uri)) {
			if ("Domn".equals(localName)) {
				if (ep.allowChild(0)) {
					domn = new BankTransactionCodeStructure5();
					return domn;
				}
			}
			if ("Prtry".equals(localName)) {
				// Prtry is at position 1 but uses the two-argument allowChild with -1 first, while
				// Domn at position 0 uses the one-argument form.
				if (ep.allowChild(-1, 1)) {
					prtry = new ProprietaryBankTransactionCodeStructure1();
					return prtry;
				}
			}
		}
		return null;
	}

	/**
	 * The class has no endElement override, unlike the classes here that take a required
	 * constructor argument, so the inherited one runs.
	 */
	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Domn", domn);
		xw.writeNamespacedElement(null, "Prtry", prtry);
	}
}
