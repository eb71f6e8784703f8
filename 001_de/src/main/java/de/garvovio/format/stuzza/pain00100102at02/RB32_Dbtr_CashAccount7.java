/*
 * Holds a debtor account: a mandatory account identification and an optional currency, parsed from
 * SAX events and written in the order Id, Ccy. createChild gives Id slot 0 and Ccy slot 1 for the
 * parser's order checks, and endElement checks slot 0 when the element closes. Only Ccy has a
 * setter; Id comes from the constructor or from parsing.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Cash account information.
 */
public class RB32_Dbtr_CashAccount7 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// Mandatory
	// Element: Account Identification
	private RB32_AccountIdentification3Choice id;

	// Optional
	// Element: Currency
	private CurrencyCode ccy;

	// ------------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------------
	public RB32_AccountIdentification3Choice getId() {
		return id;
	}

	public CurrencyCode getCcy() {
		return ccy;
	}

	public void setCcy(CurrencyCode ccy) {
		this.ccy = ccy;
	}

	// ------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------
	public RB32_Dbtr_CashAccount7(RB32_AccountIdentification3Choice id) {
		this.id = id;
	}

	// For SAX-Parser
	public RB32_Dbtr_CashAccount7() {
	}

	// ------------------------------------------------------------------
	// SAX-Parser
	// ------------------------------------------------------------------
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		// Elements outside the parent's namespace get null, so no field is set for them.
		if (!p.isParentUri(uri))
			return null;
		if ("Id".equals(localName) && p.allowChild(0))
			return id = new RB32_AccountIdentification3Choice();
		// Ccy is parsed as the plain CurrencyCode, so the EUR-only check in RB32_CurrencyCode does
		// not apply to this field.
		if ("Ccy".equals(localName) && p.allowChild(1))
			return ccy = new CurrencyCode();
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// 0 is Id's slot, the only mandatory child.
		p.checkLastMandatory(0);
	}

	// ------------------------------------------------------------------
	// XML-Writer
	// ------------------------------------------------------------------
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}
}
