/*
 * Holds a text value together with its format attribute. The two-argument constructor sets both
 * for writing. When parsing, setAttributes fills the format and endElement fills the text.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * A national account number (NationalAccountNumber): the text with the mandatory attribute "format" that names its national format.
 */
public class FormattedText extends TextValue {
    private static final long serialVersionUID = 1L;

    private String format;

    public FormattedText() {
    }

    public FormattedText(String value, String format) {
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
        // A missing format attribute in the document is reported by getMandatoryValue, so a parsed
        // element never silently lacks it.
        this.format = attributes.getMandatoryValue("format");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Stores the condensed content; unlike the id elements, no pattern is checked here, so any
        // text is accepted.
        this.value = ((TextParser) parser).getCondensed();
    }
}
