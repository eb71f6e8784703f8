package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Describes an identification value with an optional suffix and a source type, and converts it
 * between XML and objects. createChild hands the parser a new Max35Text, Max16Text or
 * IdentificationSource3Choice for the Id, Sfx or Tp tags. endElement calls checkLastMandatory with
 * 2, not the 0 that the neighbouring types pass. printValue emits Id, Sfx and Tp in that order.
 */
public class OtherIdentification1 extends BaseElement {
    private static final long serialVersionUID = 1L;

	private Max35Text id;

	public Max35Text getId() {
		return id;
	}

	private Max16Text sfx;

	public Max16Text getSfx() {
		return sfx;
	}

	public void setSfx(Max16Text sfx) {
		this.sfx = sfx;
	}

	private IdentificationSource3Choice tp;

	public IdentificationSource3Choice getTp() {
		return tp;
	}

	/**
	 * Takes id and tp together because neither has a setter; sfx is set separately.
	 */
	public OtherIdentification1(Max35Text id, IdentificationSource3Choice tp) {
		this.id = id;
		this.tp = tp;
	}

	public OtherIdentification1() {
		// Default constructor for Parser
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(name) && parser.allowChild(0)) {
				return this.id = new Max35Text();
			}
			if ("Sfx".equals(name) && parser.allowChild(1)) {
				return this.sfx = new Max16Text();
			}
			if ("Tp".equals(name) && parser.allowChild(0, 2)) {
				return this.tp = new IdentificationSource3Choice();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "Sfx", this.sfx);
		writer.writeNamespacedElement(null, "Tp", this.tp);
	}
}
