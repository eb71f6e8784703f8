/*
 * Text value limited to a fixed set of codes, which here holds only DD. The value is checked when
 * a parsed element ends, after the base class has handled the close.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class PaymentMethod2Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public PaymentMethod2Code(final String value) {
        super(value);
    }

    public PaymentMethod2Code() {
        // nothing to initialize
    }

    /**
     * Filled once by the static block, before any instance can be parsed.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
    static {
        ALLOWED_VALUES.add("DD");
    }

    @Override
    protected void endElement(final ElementParser ctx)
            throws SAXException {
        // The base class's end handling runs before the check. Any value outside ALLOWED_VALUES,
        // including null, since null is never added, stops parsing with a SAXException that quotes
        // the value.
        super.endElement(ctx);
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXException("Value '" + value + "' not allowed");
        }
    }

}
