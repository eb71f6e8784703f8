/*
 * Models a domain code paired with its family structure. Both are required by the full
 * constructor, and neither has a setter. createChild creates Cd at position 0 and Fmly at position
 * 1 as their tags are accepted. printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure5 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private ExternalBankTransactionDomain1Code cd;

	public ExternalBankTransactionDomain1Code getCd() {
		return cd;
	}

	/**
	 * Fmly nests BankTransactionCodeStructure6, so a full code reads Domn, then Cd and Fmly here,
	 * then Cd and SubFmlyCd one level down.
	 */
	private BankTransactionCodeStructure6 fmly;

	public BankTransactionCodeStructure6 getFmly() {
		return fmly;
	}

	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd, BankTransactionCodeStructure6 fmly) {
		super();
		this.cd = cd;
		this.fmly = fmly;
	}

	public BankTransactionCodeStructure5() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		if (ep.isParentUri(uri)) {
			if ("Cd".equals(localName)) {
				if (ep.allowChild(0)) {
					cd = new ExternalBankTransactionDomain1Code();
					return cd;
				}
			}
			if ("Fmly".equals(localName)) {
				if (ep.allowChild(1)) {
					fmly = new BankTransactionCodeStructure6();
					return fmly;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// Index 1 is Fmly, the last of the two children the constructor requires.
		ep.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Cd", cd);
		xw.writeNamespacedElement(null, "Fmly", fmly);
	}
}
