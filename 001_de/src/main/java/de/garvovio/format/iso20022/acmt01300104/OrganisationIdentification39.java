/*
 * Identifies an organisation through an optional BIC, an optional LEI and any number of other
 * identifications, built by setters or filled by parsing. createChild turns each recognised child
 * tag into a value object. Each Othr tag adds one entry to a list, which printValue writes back
 * after AnyBIC and LEI.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Class for XML type `OrganisationIdentification39`.
 */
public class OrganisationIdentification39 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/** Gets the value of child element `AnyBIC`. */
	private AnyBICDec2014Identifier anyBIC;
	public AnyBICDec2014Identifier getAnyBIC() {
		return anyBIC;
	}
	/** Sets the value of child element `AnyBIC`. */
	public void setAnyBIC(AnyBICDec2014Identifier anyBIC) {
		this.anyBIC = anyBIC;
	}

	/** Gets the value of child element `LEI`. */
	private LEIIdentifier lEI;
	public LEIIdentifier getLEI() {
		return lEI;
	}
	/** Sets the value of child element `LEI`. */
	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}

	/**
	 * Starts empty, and the getter returns this same list, so callers add Othr entries by changing
	 * it.
	 */
	private List<GenericOrganisationIdentification3> othrs = new ArrayList<GenericOrganisationIdentification3>(0);
	public List<GenericOrganisationIdentification3> getOthrs() {
		return othrs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("AnyBIC".equals(localName) && parser.allowChild(0)) {
				return this.anyBIC = new AnyBICDec2014Identifier();
			}
			if ("LEI".equals(localName) && parser.allowChild(-1, 1)) {
				return this.lEI = new LEIIdentifier();
			}
			// Each Othr tag creates a new element and appends it in document order, so three tags
			// give three entries.
			if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 2)) {
				GenericOrganisationIdentification3 identification = new GenericOrganisationIdentification3();
				othrs.add(identification);
				return identification;
			}
		}
		return null;
	}

	/**
	 * There is no endElement override, so this class adds no mandatory-child check after parsing.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AnyBIC", this.anyBIC);
		writer.writeNamespacedElement(null, "LEI", this.lEI);
		writer.writeElements(null, "Othr", othrs);
	}
}
