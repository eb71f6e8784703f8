/*
 * Holds remittance information as two lists: unstructured texts and structured blocks. During
 * parsing, each matching child tag appends one new object to its list. Output writes all Ustrd
 * entries first, then all Strd entries.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);
	public List<Max140Text> getUstrds() {
		return ustrds;
	}


	private List<StructuredRemittanceInformation7> strds = new ArrayList<StructuredRemittanceInformation7>(0);
	public List<StructuredRemittanceInformation7> getStrds() {
		return strds;
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String name) throws SAXException {
		if (parser.isParentUri(namespace)) {
			// Both tags go through allowOrIsChild, Ustrd at index 0 and Strd at index 1. Each
			// accepted tag adds an entry instead of overwriting one, and unmatched tags return
			// null.
			if ("Ustrd".equals(localName) && parser.allowOrIsChild(0)) {
				Max140Text value = new Max140Text();
				ustrds.add(value);
				return value;
			}
			if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				StructuredRemittanceInformation7 value = new StructuredRemittanceInformation7();
				strds.add(value);
				return value;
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
