/*
 * Identifies an organisation by an optional AnyBIC, an optional LEI and any number of Othr
 * entries. createChild sets the two single fields, and for each Othr element it appends a fresh
 * entry to othrs and returns it, so the parser fills that list item. printValue writes the two
 * singles, then the whole list.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OrganisationIdentification29 extends BaseElement {
    private static final long serialVersionUID = 1L;

	private AnyBICDec2014Identifier anyBIC;

	public AnyBICDec2014Identifier getAnyBIC() {
		return anyBIC;
	}

	public void setAnyBIC(AnyBICDec2014Identifier anyBIC) {
		this.anyBIC = anyBIC;
	}

	private LEIIdentifier lEI;

	public LEIIdentifier getLEI() {
		return lEI;
	}

	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}

	/**
	 * getOthrs hands out this same list rather than a copy, so callers add entries through it. The
	 * list starts empty and is never null.
	 */
	private List<GenericOrganisationIdentification1> othrs = new ArrayList<GenericOrganisationIdentification1>(0);

	public List<GenericOrganisationIdentification1> getOthrs() {
		return othrs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("AnyBIC".equals(name) && parser.allowChild(0)) {
				return this.anyBIC = new AnyBICDec2014Identifier();
			}
			if ("LEI".equals(name) && parser.allowChild(-1, 1)) {
				return this.lEI = new LEIIdentifier();
			}
			// Uses allowOrIsChild where the single fields use allowChild. Each match adds a new
			// list entry rather than replacing one, so two Othr elements give a list of two.
			if ("Othr".equals(name) && parser.allowOrIsChild(-1, 2)) {
				GenericOrganisationIdentification1 identification = new GenericOrganisationIdentification1();
				this.othrs.add(identification);
				return identification;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AnyBIC", this.anyBIC);
		writer.writeNamespacedElement(null, "LEI", this.lEI);
		writer.writeElements(null, "Othr", this.othrs);
	}
}
