/*
 * Holds two Max35Text children, EvtTp and EvtId. createChild builds each child, stores it in its
 * field and returns it for the parser to fill, and printValue writes them back in the same order.
 * Neither field has a setter, so values come only from the two-argument constructor or from
 * parsing.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CorporateAction9 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text evtTp;
	public Max35Text getEvtTp() {
		return evtTp;
	}

	private Max35Text evtId;
	public Max35Text getEvtId() {
		return evtId;
	}

	public CorporateAction9(Max35Text evtTp, Max35Text evtId) {
		super();
		this.evtTp = evtTp;
		this.evtId = evtId;
	}

	public CorporateAction9() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Elements from another namespace, or with any other name, return null.
		if(parser.isParentUri(uri)) {
			if("EvtTp".equals(localName) && parser.allowChild(0)) {
				return evtTp = new Max35Text();
			} else if("EvtId".equals(localName) && parser.allowChild(1)) {
				return evtId = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument 1 is the index that EvtId is checked under in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "EvtTp", evtTp);
		writer.writeNamespacedElement(null, "EvtId", evtId);
	}
}
