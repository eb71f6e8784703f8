/*
 * Family level of a bank transaction code: a family code and a sub-family code, read by
 * createChild at positions 0 and 1. endElement passes 1 to checkLastMandatory, and printValue
 * writes Cd and then SubFmlyCd. BankTransactionCodeStructure5 creates an instance of this class
 * for its Fmly child.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure6 extends BaseElement {
	private ExternalBankTransactionFamily1Code cd;

	public ExternalBankTransactionFamily1Code getCd() {
		return cd;
	}

	private ExternalBankTransactionSubFamily1Code subFmlyCd;

	public ExternalBankTransactionSubFamily1Code getSubFmlyCd() {
		return subFmlyCd;
	}

	/**
	 * Both children come from this constructor or from parsing; neither has a setter.
	 */
	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd,
			ExternalBankTransactionSubFamily1Code subFmlyCd) {
		super();
		this.cd = cd;
		this.subFmlyCd = subFmlyCd;
	}

	public BankTransactionCodeStructure6() {
		super();
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Names are compared only when the element is in the parent's namespace; other
			// elements return null.
			if ("Cd".equals(localName) && parser.allowChild(0))
				return cd = new ExternalBankTransactionFamily1Code();
			if ("SubFmlyCd".equals(localName) && parser.allowChild(1))
				return subFmlyCd = new ExternalBankTransactionSubFamily1Code();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of SubFmlyCd, the last child accepted.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", this.cd);
		writer.writeNamespacedElement(null, "SubFmlyCd", this.subFmlyCd);
	}
}
