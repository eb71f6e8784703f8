/*
 * Nests a domain code with its family structure. Both are read through createChild at positions 0
 * and 1, and the index passed to checkLastMandatory covers both.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure5 extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	private ExternalBankTransactionDomain1Code	cd;
	public ExternalBankTransactionDomain1Code getCd() { return this.cd; }

	private BankTransactionCodeStructure6	fmly;
	public BankTransactionCodeStructure6 getFmly() { return this.fmly; }

	/**
	 * Both parts lack setters and fall within the mandatory index, so this constructor is the only
	 * non-parsing way to fill them.
	 */
	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd, BankTransactionCodeStructure6 fmly) {
		this.cd = cd;
		this.fmly = fmly;
	}

	public BankTransactionCodeStructure5() {}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		// Cd is position 0 and Fmly is position 1. Fmly creates a BankTransactionCodeStructure6,
		// which in turn holds the family and sub-family codes.
		if (parser.isParentUri(namespaceURI) && "Cd".equals(localName)
			&& parser.allowChild(0))
			return this.cd = new ExternalBankTransactionDomain1Code();
		if (parser.isParentUri(namespaceURI) && "Fmly".equals(localName)
			&& parser.allowChild(1))
			return this.fmly = new BankTransactionCodeStructure6();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Fmly, so both Cd and Fmly are part of the required span.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Cd", this.cd);
		xmlWriter.writeNamespacedElement(null, "Fmly", this.fmly);
	}
}
