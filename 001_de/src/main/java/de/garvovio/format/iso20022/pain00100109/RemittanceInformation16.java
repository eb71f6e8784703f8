/*
 * Collects unstructured text lines and structured remittance blocks, both held as lists.
 * createChild appends a new entry for each Ustrd or Strd child, with Ustrd at position 0 and Strd
 * at position 1. printValue writes the Ustrd list before the Strd list, and the getters return the
 * lists themselves, which is how callers add entries when building a message.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceInformation16 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);
	public List<Max140Text> getUstrds() { return ustrds; }
	private List<StructuredRemittanceInformation16> strds = new ArrayList<StructuredRemittanceInformation16>(0);
	public List<StructuredRemittanceInformation16> getStrds() { return strds; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
	{
		if (!parser.isParentUri(uri)) return null;
		// Each Ustrd child becomes its own Max140Text entry, so four text lines in the input give
		// a list of four.
		if ("Ustrd".equals(name) && parser.allowOrIsChild(0)) { Max140Text n = new Max140Text(); ustrds.add(n); return n; }
		if ("Strd".equals(name) && parser.allowOrIsChild(-1, 1)) { StructuredRemittanceInformation16 n = new StructuredRemittanceInformation16(); strds.add(n); return n; }
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Entries are written from the lists, so they keep the order in which they were parsed or
		// added.
		writer.writeElements(null, "Ustrd", ustrds);
		writer.writeElements(null, "Strd", strds);
	}
}
