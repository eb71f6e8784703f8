/*
 * Identifies a financial institution through an Id of type Max35Text, which is set only by the
 * constructor or by parsing. It can also carry a scheme name, here of type
 * FinancialIdentificationSchemeName1Choice, and an issuer, both with setters. The parse and write
 * paths use the same three names in the same order, so a parsed instance is written back in that
 * order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Max35Text id;
	private FinancialIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;
	
	public Max35Text getId() { return id; }
	public FinancialIdentificationSchemeName1Choice getSchmeNm() { return schmeNm; }
	public void setSchmeNm(FinancialIdentificationSchemeName1Choice value) { this.schmeNm = value; }
	public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text value) { this.issr = value; }
	
	public GenericFinancialIdentification1(Max35Text id) {
		this.id = id;
	}
	public GenericFinancialIdentification1() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Positions run 0 for Id, 1 for SchmeNm, and 0 with 2 for Issr.
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new Max35Text();
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return schmeNm = new FinancialIdentificationSchemeName1Choice();
			if ("Issr".equals(localName) && parser.allowChild(0, 2))
				return issr = new Max35Text();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	
	@Override
	protected void printValue(XmlWriter xmlOut) {
		// An unset SchmeNm or Issr is passed on as null, and XmlWriter decides what that writes.
		xmlOut.writeNamespacedElement(null, "Id", id);
		xmlOut.writeNamespacedElement(null, "SchmeNm", schmeNm);
		xmlOut.writeNamespacedElement(null, "Issr", issr);
	}
	}
