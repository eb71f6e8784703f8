/*
 * Adds an optional Prefix attribute to the inherited bank-name element, read and written after the
 * inherited attributes.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * A bank code (BankCode): like InternationalName, with the optional attribute "Prefix".
 */
public class NameWithPrefix extends InternationalName {
    private static final long serialVersionUID = 1L;

    private String prefix;

    public NameWithPrefix() {
    }

    public NameWithPrefix(String value) {
        super(value, false);
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    public void addAttributes(XmlWriter writer) {
        super.addAttributes(writer);
        // Prefix is written only when set; values made by the constructor never set it, so they
        // carry no Prefix.
        if (prefix != null) {
            writer.writeAttribute("Prefix", prefix);
        }
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        super.setAttributes(attributes);
        // The plain lookup is used because Prefix may be absent; the inherited attributes are read
        // first.
        prefix = attributes.getValue("Prefix");
    }
}
