/*
 * Models an element with an Id child and a SchmeNm child, which can be built directly or filled in
 * by an ElementParser. During parsing, createChild makes each child object and stores it in its
 * field. endElement then checks the mandatory children, and printValue writes both children back
 * out in schema order.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID=1;

	private RestrictedPersonIdentifierSEPA id;
	private RestrictedPersonIdentificationSchemeNameSEPA schmeNm;

	public RestrictedPersonIdentifierSEPA getId() {
		return id;
	}
	public RestrictedPersonIdentificationSchemeNameSEPA getSchmeNm() {
		return schmeNm;
	}

	public RestrictedPersonIdentificationSEPA(
			RestrictedPersonIdentifierSEPA id,
			RestrictedPersonIdentificationSchemeNameSEPA schmeNm) {
		this.id=id;
		this.schmeNm=schmeNm;
	}

	public RestrictedPersonIdentificationSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException {
		// Only children in the parent's namespace are accepted. Id is checked against child slot 0
		// and SchmeNm against slot 1, and allowChild decides whether that slot may be used at this
		// point. Any other name or namespace returns null.
		if(parser.isParentUri(uri)) {
			if("Id".equals(localName) && parser.allowChild(0)) {
				return id=new RestrictedPersonIdentifierSEPA();
			} else if("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return schmeNm=new RestrictedPersonIdentificationSchemeNameSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes index 1, the SchmeNm slot, as the last mandatory child.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writes Id before SchmeNm with a null namespace argument, the same order as slots 0 and 1
		// in createChild.
		writer.writeNamespacedElement(null,"Id",id);
		writer.writeNamespacedElement(null,"SchmeNm",schmeNm);
	}
}
