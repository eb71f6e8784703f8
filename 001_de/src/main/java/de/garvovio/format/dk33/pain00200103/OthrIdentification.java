/*
 * Wraps a single Id child whose text is restricted by OthrIdentificationCode. Parsing fills id
 * through createChild, endElement passes index 0 to the mandatory check, and printValue writes the
 * Id back.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OthrIdentification extends BaseElement {
	private static final long serialVersionUID = 1;
	private OthrIdentificationCode id;
	public OthrIdentificationCode getId() { return id; }

	/**
	 * There is no setter, so id is set only here or by parsing.
	 */
	public OthrIdentification(OthrIdentificationCode aId) { super(); id = aId; }
	public OthrIdentification() { super(); }
	@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
		if (aParser.isParentUri(aUri)) {
			if ("Id".equals(aName) && aParser.allowChild(0)) return id = new OthrIdentificationCode();
		}
		return null;
	}
	@Override protected void endElement(ElementParser aParser) throws SAXException {
		aParser.checkLastMandatory(0);
	}
	@Override protected void printValue(XmlWriter aWriter) {
		aWriter.writeNamespacedElement(null, "Id", id);
	}
}
