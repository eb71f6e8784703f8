/*
 * Organisation identifier with an optional BIC, an optional LEI and any number of other
 * identifications. createChild stores single children in fields and appends each Othr to a list.
 * printValue writes them back in the same order, using writeElements for the list.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OrganisationIdentification29 extends BaseElement {
private static final long serialVersionUID = 1L;

public OrganisationIdentification29() {} 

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
 * Starts empty rather than null. There is no setter: the getter returns this same list, so callers
 * add entries to it directly.
 */
private List<GenericOrganisationIdentification1> othrs = new ArrayList<GenericOrganisationIdentification1>(0);
public List<GenericOrganisationIdentification1> getOthrs() {
	return this.othrs; 
	}

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	if (parser.isParentUri(nsUri)) {
		if (("AnyBIC".equals(localName)) && (parser.allowChild(0)))
			return anyBIC = new AnyBICDec2014Identifier();
		if (("LEI".equals(localName)) && (parser.allowChild(-1, 1)))
			return lEI = new LEIIdentifier();
		// Othr uses allowOrIsChild instead of allowChild. Each occurrence makes a new object and
		// appends it in document order, so three Othr elements give a list of size three.
		if (("Othr".equals(localName)) && (parser.allowOrIsChild(-1, 2))) {
			GenericOrganisationIdentification1 child = new GenericOrganisationIdentification1();
			othrs.add(child);
			return child;
			}
		}
	return null;
	}

@Override
protected void printValue(XmlWriter writer) {
	writer.writeNamespacedElement(null, "AnyBIC", anyBIC);
	writer.writeNamespacedElement(null, "LEI", lEI);
	writer.writeElements(null, "Othr", othrs);
	}

}
