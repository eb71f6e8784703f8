/*
 * Identifies a financial institution and, optionally, one of its branches. The institution part is
 * required and has no setter, so it comes from the one-argument constructor or from parsing; the
 * branch can be set at any time. createChild creates either child when its tag opens, endElement
 * marks FinInstnId as the last required position, and printValue writes the institution, then the
 * branch.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for BranchAndFinancialInstitutionIdentification6 complex type.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="BranchAndFinancialInstitutionIdentification6"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}FinInstnId"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BrnchId" minOccurs="0"/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public class BranchAndFinancialInstitutionIdentification6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentification18 finInstnId;
	public FinancialInstitutionIdentification18 getFinInstnId() {
		return this.finInstnId;
	}

	/**
	 * This is the optional part, which is why it has a setter while finInstnId does not.
	 */
	private BranchData3 brnchId;
	public BranchData3 getBrnchId() {
		return this.brnchId;
	}
	public void setBrnchId(BranchData3 brnchId) {
		this.brnchId = brnchId;
	}

	/**
	 * This is the way to supply the required institution in code; the no-argument constructor
	 * leaves it null until parsing fills it.
	 */
	public BranchAndFinancialInstitutionIdentification6(FinancialInstitutionIdentification18 finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification6() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Positions 0 and 1 follow the order FinInstnId, BrnchId; each match stores a fresh
			// child and returns it for the nested content.
			if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
				return this.finInstnId = new FinancialInstitutionIdentification18();
			} else if ("BrnchId".equals(localName) && parser.allowChild(1)) {
				return this.brnchId = new BranchData3();
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is FinInstnId. BrnchId at index 1 is optional and comes after it, so the last
		// required position is 0.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Institution first, then branch, as the sequence demands.
		writer.writeElement(null, "FinInstnId", this.finInstnId);
		writer.writeElement(null, "BrnchId", this.brnchId);
	}

}
