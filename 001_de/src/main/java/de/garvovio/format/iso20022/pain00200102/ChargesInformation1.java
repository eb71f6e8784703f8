/*
 * Pairs a charge amount with the party that bears it, both held as typed child elements. Parsing
 * fills the two fields through createChild, which passes index 0 for ChrgsAmt and 1 for ChrgsPty
 * to the parser's allowChild check. endElement then asks the parser for a final check with index
 * 1, and printing writes ChrgsAmt before ChrgsPty.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class ChargesInformation1 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "ChargesInformation1";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
	}

	private CurrencyAndAmount chrgsAmt;

	private BranchAndFinancialInstitutionIdentification3 chrgsPty;

	public CurrencyAndAmount getChrgsAmt() {
		return chrgsAmt;
	}

	public BranchAndFinancialInstitutionIdentification3 getChrgsPty() {
		return chrgsPty;
	}

	/**
	 * Neither field has a setter, so this constructor or parsing is the only way to fill them.
	 */
	public ChargesInformation1(CurrencyAndAmount chrgsAmt, BranchAndFinancialInstitutionIdentification3 chrgsPty) {
		this.chrgsAmt = chrgsAmt;
		this.chrgsPty = chrgsPty;
	}

	public ChargesInformation1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (!parser.isParentUri(uri))
			return null;
		if ("ChrgsAmt".equals(localName) && parser.allowChild(0))
			return chrgsAmt = new CurrencyAndAmount();
		if ("ChrgsPty".equals(localName) && parser.allowChild(1))
			return chrgsPty = new BranchAndFinancialInstitutionIdentification3();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ChrgsAmt", chrgsAmt);
		writer.writeNamespacedElement(null, "ChrgsPty", chrgsPty);
	}
}
