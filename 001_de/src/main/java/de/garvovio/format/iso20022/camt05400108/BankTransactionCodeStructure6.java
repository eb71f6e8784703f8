/*
 * Holds a bank transaction family code and a sub-family code, the inner level below
 * BankTransactionCodeStructure5. They have no setters and are set together through the
 * two-argument constructor or by parsing, where createChild builds each code object when its tag
 * opens. On close, endElement marks SubFmlyCd as the last required position, and printValue emits
 * Cd, then SubFmlyCd.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for BankTransactionCodeStructure6 complex type.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="BankTransactionCodeStructure6"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Cd"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}SubFmlyCd"/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public class BankTransactionCodeStructure6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ExternalBankTransactionFamily1Code cd;
	public ExternalBankTransactionFamily1Code getCd() {
		return this.cd;
	}

	private ExternalBankTransactionSubFamily1Code subFmlyCd;
	public ExternalBankTransactionSubFamily1Code getSubFmlyCd() {
		return this.subFmlyCd;
	}

	/**
	 * Use this constructor to build the structure in code; the no-argument form leaves both codes
	 * null until parsing assigns them.
	 */
	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd, ExternalBankTransactionSubFamily1Code subFmlyCd) {
		this.cd = cd;
		this.subFmlyCd = subFmlyCd;
	}

	public BankTransactionCodeStructure6() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The positions 0 and 1 passed to allowChild match the order Cd, SubFmlyCd in the
			// schema sequence.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return this.cd = new ExternalBankTransactionFamily1Code();
			} else if ("SubFmlyCd".equals(localName) && parser.allowChild(1)) {
				return this.subFmlyCd = new ExternalBankTransactionSubFamily1Code();
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is SubFmlyCd; both entries are required, and this is the later one.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order must stay Cd, then SubFmlyCd, to match the sequence.
		writer.writeElement(null, "Cd", this.cd);
		writer.writeElement(null, "SubFmlyCd", this.subFmlyCd);
	}

}
