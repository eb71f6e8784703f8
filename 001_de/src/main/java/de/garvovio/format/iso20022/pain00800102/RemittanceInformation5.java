/*
 * Holds a remittance block as two lists: unstructured Ustrd entries and structured Strd entries.
 * While parsing, createChild makes a new entry for each accepted child tag, appends it to its list
 * and returns it so the parser can fill it. printValue then writes every Ustrd entry before any
 * Strd entry.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Remittance information in an unstructured form.
	 */
	private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);

	/**
	 * Returns the live list rather than a copy, so entries a caller adds here are written by
	 * printValue.
	 */
	public List<Max140Text> getUstrds() {
		return this.ustrds;
	}

	/**
	 * Remittance information included in a structured form.
	 */
	private List<StructuredRemittanceInformation7> strds = new ArrayList<StructuredRemittanceInformation7>(0);

	public List<StructuredRemittanceInformation7> getStrds() {
		return this.strds;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Each accepted Ustrd tag appends a new entry instead of replacing one, so three Ustrd
			// tags give a list of three in document order.
			if ("Ustrd".equals(localName) && parser.allowOrIsChild(0)) {
				Max140Text ustrd = new Max140Text();
				this.ustrds.add(ustrd);
				return ustrd;
			} else if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				StructuredRemittanceInformation7 strd = new StructuredRemittanceInformation7();
				this.strds.add(strd);
				return strd;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElements(null, "Ustrd", this.ustrds);
		writer.writeElements(null, "Strd", this.strds);
	}
}
