/*
 * Holds a BigDecimal that is printed as XML text and filled in by a text parser. When parsing
 * ends, the parser turns the condensed text content into the value and then calls the element's
 * endElement hook, so subclass checks there already see the parsed value. Range checks live on the
 * element and are skipped when DISABLE_CHECKS is set. Digit limits live on the parser and are not
 * affected by that flag.
 */
package de.garvovio.ebics;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

import de.garvovio.ebics.TextValue.TextParser;

public class DecimalElement extends BaseElement {
    private static final long serialVersionUID = 1L;
    /**
     * set by system property to disable checks during parsing.
     */
    public static boolean DISABLE_CHECKS =
        Boolean.getBoolean("de.garvovio.ebics.schema.DecimalElement.DISABLE_CHECKS");

    protected BigDecimal value;

    public DecimalElement() {
    }

    public DecimalElement(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal getValue() {
        return value;
    }

    /**
     * Writes the tag with no attributes. A null value throws NullPointerException from toString.
     */
    public static void printOut(BigDecimal value, String name, XmlWriter out) {
        out.startElement(name);
        out.closeStartTag();

        out.writeText(value.toString());

        out.endElement();
    }

    protected void printValue(XmlWriter out) {
        out.writeText(value.toString());
    }

    /**
     * Equal values pass. compareTo ignores scale, so a minimum of 1.0 accepts 1.00. With a minimum
     * of 0, the value -0.01 throws. This needs value to be set first; a null value throws
     * NullPointerException.
     */
    protected void checkMinInclusive(BigDecimal min) throws SAXException {
        if (DISABLE_CHECKS) {
            return;
        }
        // min <= value
        if (min.compareTo(value) > 0) {
            throw new SAXException(value + " is less than minimum value " + min);
        }
    }

    /**
     * Same rules as the minimum check, mirrored: a maximum of 100 accepts 100.00 and rejects
     * 100.01.
     */
    protected void checkMaxInclusive(BigDecimal max) throws SAXException {
        if (DISABLE_CHECKS) {
            return;
        }
        // max >= value
        if (max.compareTo(value) < 0) {
            throw new SAXException(value + " is greater than maximum value " + max);
        }
    }

    @Override
    public ElementParser createParser() {
        return new DecimalElementParser(this);
    }

    public static class DecimalElementParser extends TextParser {
        private final DecimalElement decimal;

        private DecimalElementParser(DecimalElement decimal) {
            this.decimal = decimal;
        }

        protected void setAttributes(ElementAttributes atts) throws SAXException {
            decimal.setAttributes(atts);
        }

        protected BaseElement endElement() throws SAXException {
            try {
                // A malformed number is rethrown as a SAXException so it reports like any other
                // parse error. The value is assigned before the hook on the next line runs.
                decimal.value = new BigDecimal(getCondensed());
            } catch (NumberFormatException e) {
                throw new SAXException(e);
            }
            decimal.endElement(this);
            return decimal;
        }

        public void limitFractionDigits(int digits) throws SAXException {
            // Removes trailing zero fraction digits only. With digits 2, the value 1.500 becomes
            // 1.50, while 1.505 throws because ROUND_UNNECESSARY refuses to round. A scale already
            // at or below the limit is left as is.
            if (decimal.value.scale() > digits) {
                try {
                    decimal.value = decimal.value.setScale(digits, BigDecimal.ROUND_UNNECESSARY);
                } catch (ArithmeticException e) {
                    throw new SAXException(decimal.value + " has more than " + digits
                            + " fraction digits");
                }
            }
        }

        public void limitTotalDigits(int digits) throws SAXException {
            // Precision counts the digits of the unscaled value. 123.45 has 5 digits and fails a
            // limit of 4, while 0.001 has 1 digit.
            if (decimal.value.precision() > digits) {
                throw new SAXException(decimal.value + " has more than " + digits
                        + " total digits.");
            }
        }
    }
}
