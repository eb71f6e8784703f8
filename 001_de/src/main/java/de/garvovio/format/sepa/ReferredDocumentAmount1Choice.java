/*
 * Amount that can appear under one of five element names and keeps the name it was read with, so
 * that printValue writes it back under the same name. Unlike its sibling types it has no nested
 * Parser and overrides the element hooks itself.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReferredDocumentAmount1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	private String choiceName;
	private CurrencyAndAmount choice;

	public ReferredDocumentAmount1Choice() {
	}

	public ReferredDocumentAmount1Choice(String choiceName, CurrencyAndAmount choice) {
		this.choiceName = choiceName;
		this.choice = choice;
	}

	@Override
	public void printValue(XmlWriter writer) {
		choice.printOut(choiceName, writer);
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String choiceName, String qName)
			throws SAXException {
		// The choiceName parameter hides the field. For an RmtdAmt element, for example, the field
		// becomes "RmtdAmt" and a fresh CurrencyAndAmount is returned as the child.
		if ("urn:sepade:xsd:pain.001.001.02".equals(uri)
				&& ("DuePyblAmt".equals(choiceName) || "DscntApldAmt".equals(choiceName) || "RmtdAmt".equals(choiceName)
						|| "CdtNoteAmt".equals(choiceName) || "TaxAmt".equals(choiceName))
				&& parser.allowChild(0)) {
			this.choiceName = choiceName;
			return choice = new CurrencyAndAmount();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the only choice slot, so this check covers the one amount.
		parser.checkLastMandatory(0);
	}
}
