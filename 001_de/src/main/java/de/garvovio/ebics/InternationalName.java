/*
 * Round-trips element text together with a flag that is read from, and written to, the XML
 * attribute named international.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * This is like TextValue but it adds the optional boolean attribute "international" (default false).
 */
public class InternationalName extends TextValue {
    private static final long serialVersionUID = 1L;

    private boolean international;

    public InternationalName() {
    }

    public InternationalName(String value, boolean international) {
        super(value);
        this.international = international;
    }

    public boolean isInternational() {
        return international;
    }

    public void setInternational(boolean international) {
        this.international = international;
    }

    @Override
    public void addAttributes(XmlWriter writer) {
        writer.addAttribute("international", Boolean.toString(this.international), this.international);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        // If the attribute is absent, the flag stays false, the same as the no-argument
        // constructor leaves it.
        this.international = attributes.getBooleanOrDefault("international", false);
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Takes the condensed text from the parser; the cast requires the parser to be a
        // TextParser.
        this.value = ((TextParser) parser).getCondensed();
    }
}
