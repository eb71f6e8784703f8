/*
 * Holds a text value plus the format attribute that names its scheme. For output, both are set by
 * the constructor. On input, setAttributes reads the format and endElement reads the text.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * A national bank code (NationalBankCode): the text with the mandatory attribute "format" that names its national format.
 */
public class FormattedValue extends TextValue {
    private static final long serialVersionUID = 1L;

    private String format;

    public FormattedValue() {
    }

    public FormattedValue(String value, String format) {
        super(value);
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public void addAttributes(XmlWriter writer) {
        writer.writeAttribute("format", format);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        // The attribute is required on input; getMandatoryValue handles its absence.
        this.format = attributes.getMandatoryValue("format");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Keeps the condensed text as is, with no check of its content.
        this.value = ((TextParser) parser).getCondensed();
    }
}
