/*
 * Holds remittance information as two repeatable lists, unstructured text lines and structured
 * blocks, each filled by appending one new element per matching tag during parsing, or through the
 * list getters.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

// Ustrd               [0..n] - Max140Text
// Strd                [0..n] - [StructuredRemittanceInformation13]

public class RemittanceInformation11 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// Ustrd               [0..n] - Max140Text
	private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);

	public List<Max140Text> getUstrds() {
		return ustrds;
	}

	// Strd                [0..n] - StructuredRemittanceInformation13
	private List<StructuredRemittanceInformation13> strds = new ArrayList<StructuredRemittanceInformation13>(0);

	public List<StructuredRemittanceInformation13> getStrds() {
		return strds;
	}

	/**
	 * Ustrd is checked at index 0 and Strd at index 1; both use allowOrIsChild, so each repeated
	 * tag adds an entry to its list.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if ("Ustrd".equals(localName) && parser.allowOrIsChild(0)) {
				final Max140Text e = new Max140Text();
				ustrds.add(e);
				return e;
			}

			if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				final StructuredRemittanceInformation13 e = new StructuredRemittanceInformation13();
				strds.add(e);
				return e;
			}

		}
		return null;
	}

	/**
	 * All Ustrd entries are written before any Strd entry, each group in list order.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeElements(null, "Ustrd", ustrds);

		writer.writeElements(null, "Strd", strds);
	}
}
