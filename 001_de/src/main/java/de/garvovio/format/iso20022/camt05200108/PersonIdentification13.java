/*
 * Identifies a private person through an optional-looking date and place of birth plus a list of
 * other identifications. The list starts empty and gets one entry per Othr child, in document
 * order. printValue writes the birth details first and then every list entry.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification13 extends BaseElement {
    
    private static final long serialVersionUID = 1L;

    // Getters and Setters
    private DateAndPlaceOfBirth1 dtAndPlcOfBirth;

    public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() { return dtAndPlcOfBirth; }
    public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth) { this.dtAndPlcOfBirth = dtAndPlcOfBirth; }
    /**
     * Never null. Entries are added through getOthrs, since no setter exists.
     */
    private List<GenericPersonIdentification1> othrs = new ArrayList<GenericPersonIdentification1>(0);

    public List<GenericPersonIdentification1> getOthrs() { return othrs; }
    
    // Parsing
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            // DtAndPlcOfBirth checks allowChild(0). Othr uses allowOrIsChild(-1, 1), so each
            // further Othr appends another entry.
            if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0))
                return dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
            if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1)) {
                GenericPersonIdentification1 element = new GenericPersonIdentification1(); 
                othrs.add(element);
                return element;
            }
        }
        return null;
    }

    // Generation
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
        // Writes every entry of othrs under the name Othr, after the birth details.
        writer.writeElements(null, "Othr", othrs);
    }
}
