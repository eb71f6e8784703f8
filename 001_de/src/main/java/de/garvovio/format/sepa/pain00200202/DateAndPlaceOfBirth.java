/*
 * Holds four children, BirthDt, PrvcOfBirth, CityOfBirth and CtryOfBirth, and maps them to and
 * from XML. The constructor takes BirthDt, CityOfBirth and CtryOfBirth, and only PrvcOfBirth has a
 * setter. createChild builds the named child into its field and returns it for the parser to fill.
 * endElement checks index 3, and printValue writes the four children in the same order as their
 * createChild indices.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends NamespacedElement {

private static final long serialVersionUID = 1L;

@Override
public String name() { return "DateAndPlaceOfBirth"; }

@Override
protected void addNamespaceDecls(XmlWriter writer) {}

private ISODate birthDt;

public ISODate getBirthDt() { return birthDt; }

private Max35Text prvcOfBirth;

public Max35Text getPrvcOfBirth() { return prvcOfBirth; }

public void setPrvcOfBirth(Max35Text prvcOfBirth) {
    this.prvcOfBirth = prvcOfBirth;
}

private Max35Text cityOfBirth;

public Max35Text getCityOfBirth() { return cityOfBirth; }

private CountryCode ctryOfBirth;

public CountryCode getCtryOfBirth() { return ctryOfBirth; }

/**
 * Builds the element for writing; PrvcOfBirth stays null until setPrvcOfBirth is called.
 */
public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
    this.birthDt = birthDt;
    this.cityOfBirth = cityOfBirth;
    this.ctryOfBirth = ctryOfBirth;
}

public DateAndPlaceOfBirth() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Indices follow write order: BirthDt 0, PrvcOfBirth 1, CityOfBirth 2, CtryOfBirth 3.
    if (parser.isParentUri(uri)) {
        if ("BirthDt".equals(localName)) {
            if (parser.allowChild(0)) {
                return birthDt = new ISODate();
            }
        } else
        if ("PrvcOfBirth".equals(localName)) {
            if (parser.allowChild(1)) {
                return prvcOfBirth = new Max35Text();
            }
        } else
        if ("CityOfBirth".equals(localName)) {
            // Unlike its siblings, CityOfBirth passes two numbers, 0 and its own index 2, to
            // allowChild.
            if (parser.allowChild(0, 2)) {
                return cityOfBirth = new Max35Text();
            }
        } else
        if ("CtryOfBirth".equals(localName)) {
            if (parser.allowChild(3)) {
                return ctryOfBirth = new CountryCode();
            }
        }
    }
    // Unknown names, URIs that fail isParentUri, and refusals by allowChild all end here with
    // null.
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Index 3 is the CtryOfBirth position, the last child.
    parser.checkLastMandatory(3);
}

@Override
protected void printValue(XmlWriter writer) {
    // Keep this order and the createChild indices in step when changing the children.
    writer.writeNamespacedElement(null, "BirthDt", birthDt);
    writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
    writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
    writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
}

}
