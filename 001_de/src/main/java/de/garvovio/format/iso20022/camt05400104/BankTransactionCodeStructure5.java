/*
 * Domain level of a bank transaction code: a domain code and a family structure. createChild
 * builds them at positions 0 and 1, and printValue writes them back in that order. endElement
 * passes 1, the position of Fmly, to checkLastMandatory.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure5 extends BaseElement {
	private ExternalBankTransactionDomain1Code cd;

	public ExternalBankTransactionDomain1Code getCd() {
		return cd;
	}

	private BankTransactionCodeStructure6 fmly;

	public BankTransactionCodeStructure6 getFmly() {
		return fmly;
	}

	/**
	 * Sets both children, which have no setters; the no-argument constructor leaves them null for
	 * parsing to fill.
	 */
	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd, BankTransactionCodeStructure6 fmly) {
		super();
		this.cd = cd;
		this.fmly = fmly;
	}

	public BankTransactionCodeStructure5() {
		super();
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Cd here is a domain code, unlike the family code also named Cd in
			// BankTransactionCodeStructure6. Which class is created depends on the element being
			// parsed.
			if ("Cd".equals(localName) && parser.allowChild(0))
				return cd = new ExternalBankTransactionDomain1Code();
			if ("Fmly".equals(localName) && parser.allowChild(1))
				return fmly = new BankTransactionCodeStructure6();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", this.cd);
		writer.writeNamespacedElement(null, "Fmly", this.fmly);
	}
}
