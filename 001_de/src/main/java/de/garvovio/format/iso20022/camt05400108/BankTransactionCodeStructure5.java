/*
 * Holds a transaction domain code together with its family structure, which in turn carries the
 * family and sub-family codes. Neither part has a setter, so both come from the two-argument
 * constructor or from parsing, where createChild creates each child as its tag opens. endElement
 * names Fmly as the last required position, and printValue writes Cd, then Fmly.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for BankTransactionCodeStructure5 complex type.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="BankTransactionCodeStructure5"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Cd"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Fmly"/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public class BankTransactionCodeStructure5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ExternalBankTransactionDomain1Code cd;
	public ExternalBankTransactionDomain1Code getCd() {
		return this.cd;
	}

	private BankTransactionCodeStructure6 fmly;
	public BankTransactionCodeStructure6 getFmly() {
		return this.fmly;
	}

	/**
	 * This is the only way to fill both fields in code; the no-argument constructor leaves them
	 * null until parsing sets them.
	 */
	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd, BankTransactionCodeStructure6 fmly) {
		this.cd = cd;
		this.fmly = fmly;
	}

	public BankTransactionCodeStructure5() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Both branches sit under the same namespace test, so an element named Cd from another
			// namespace is not taken.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return this.cd = new ExternalBankTransactionDomain1Code();
			} else if ("Fmly".equals(localName) && parser.allowChild(1)) {
				return this.fmly = new BankTransactionCodeStructure6();
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Fmly; both sequence entries are required, and Fmly is the later of the two.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Cd is written before Fmly, matching the sequence in the class Javadoc.
		writer.writeElement(null, "Cd", this.cd);
		writer.writeElement(null, "Fmly", this.fmly);
	}

}
