/*
 * Collects repeated Inf text entries in a list, one new Max256Text per Inf child. When the element
 * closes, it asks the parser to check the mandatory child, and printValue writes every entry back
 * as an Inf element.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.AdditionalInformation5.
 */
public class AdditionalInformation5 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public List<Max256Text> getInfs() {
		return infs;
	}

	private List<Max256Text> infs=new ArrayList<Max256Text>(1);

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if(parser.isParentUri(uri)){
			// Each Inf is tested with index 0 and appends a new entry, so infs keeps the order of
			// the document.
			if("Inf".equals(localName)	&&	parser.allowOrIsChild(0)){
				Max256Text result=new Max256Text();
				infs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElements(null, "Inf", infs);
	}

}
