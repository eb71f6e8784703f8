/*
 * Collects remittance details as any number of unstructured text lines (Ustrd) and structured
 * blocks (Strd). Each tag read appends a new entry to its list, and printValue writes all Ustrd
 * entries before all Strd ones.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation16 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns this list itself, so lines added through it are printed.
	 */
	private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);

	public List<Max140Text> getUstrds() {
		return ustrds;
	}

	private List<StructuredRemittanceInformation16> strds = new ArrayList<StructuredRemittanceInformation16>(0);

	public List<StructuredRemittanceInformation16> getStrds() {
		return strds;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Ustrd comes first and is checked with index 0 alone; Strd passes -1 together with
			// position 1.
			if ("Ustrd".equals(localName) && parser.allowOrIsChild(0)) {
				Max140Text roe = new Max140Text();
				ustrds.add(roe);
				return roe;
			}
			if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				StructuredRemittanceInformation16 roe = new StructuredRemittanceInformation16();
				strds.add(roe);
				return roe;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeElements(null, "Ustrd", ustrds);
		out.writeElements(null, "Strd", strds);
	}
}
