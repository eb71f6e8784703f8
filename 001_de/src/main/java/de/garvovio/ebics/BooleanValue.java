/*
 * Wraps an XML boolean element and holds one primitive flag, which printValue writes as "true" or
 * "false". There are two parse paths: createParser hands the text to a delegating parser so that
 * endElement sets this instance's value, while BooleanParser maps the text to the shared TRUE or
 * FALSE constants. Both accept exactly "true", "1", "false" and "0" after condensing, and reject
 * anything else with a SAXException.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class BooleanValue extends BaseElement {
    private static final long serialVersionUID = 1L;

    protected boolean value;

    /**
     * Shared instances handed out by getInstance and BooleanParser, so two equal values may be the
     * same object.
     */
    public static final BooleanValue TRUE = new BooleanValue(true);
    public static final BooleanValue FALSE = new BooleanValue(false);

    /**
     * Leaves value false until endElement sets it from parsed text.
     */
    public BooleanValue() {
    }

    protected BooleanValue(boolean value) {
        this.value = value;
    }

    public static BooleanValue getInstance(boolean value) {
        return value ? TRUE : FALSE;
    }

    public boolean booleanValue() {
        return value;
    }


    @Override
    public String toString() {
        return Boolean.toString(value);
    }

    @Override
    public void printValue(XmlWriter writer) {
        writer.writeText(Boolean.toString(value));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same constants as Boolean.hashCode, giving 31 + 1231 = 1262 for true and 31 +
        // 1237 = 1268 for false.
        result = prime * result + (value ? 1231 : 1237);
        return result;
    }

    @Override
    public ElementParser createParser() {
        return new TextValue.DelegatingParser(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof rather than a class check, so subclasses compare equal whenever their
        // flags match.
        if (!(obj instanceof BooleanValue)) {
            return false;
        } else {
            BooleanValue other = (BooleanValue) obj;
            return other.value == value;
        }
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The cast holds only for the parser that createParser returns.
        String value = ((TextValue.DelegatingParser) parser).getCondensed();

        if (value.equals("true") || value.equals("1")) {
            this.value = true;
        } else if (value.equals("false") || value.equals("0")) {
            this.value = false;
        } else {
            throw new SAXException(value + " is no boolean value");
        }

    }

    public static class BooleanParser extends TextValue.TextParser {
        protected BooleanParser() {
            super();
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            String boolValue = getCondensed();

            if (boolValue.equals("true") || boolValue.equals("1")) {
                return TRUE;
            } else if (boolValue.equals("false") || boolValue.equals("0")) {
                return FALSE;
            } else {
                throw new SAXException(boolValue + " is no boolean value");
            }
        }
    }
}
