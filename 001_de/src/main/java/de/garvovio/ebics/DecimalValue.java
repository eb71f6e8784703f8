/*
 * Holds a decimal amount as a BigDecimal and checks it against digit and range limits, both when
 * built in code and when parsed from XML. The public constructor and DecimalParser.endElement both
 * call checkValue. Its limits come from overridable methods: by default at most 2 fraction digits
 * and 18 total digits, with no minimum or maximum. Subclasses change the rules by overriding those
 * methods.
 */
package de.garvovio.ebics;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalValue extends BaseElement {
    private static final long serialVersionUID = 1L;

    protected BigDecimal value;

    public DecimalValue() {
        super();
    }

    public DecimalValue(BigDecimal value) {
        super();
        this.value = value;
        // A failed check surfaces as an IllegalArgumentException with the same message, so a null,
        // out-of-range or over-precise value never produces an instance.
        try {
            checkValue();
        }
        catch (SAXException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }


    public BigDecimal getAmount() {
        return value;
    }


    /**
     * Writes a standalone element from a raw BigDecimal without running checkValue.
     */
    public static void printOut(BigDecimal value, String elementName, XmlWriter writer) {
        writer.startElement(elementName);
        writer.closeStartTag();

        writer.writeText(value.toString());

        writer.endElement();
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeText(value.toString());
    }


    @Override
    public ElementParser createParser() {
        return new DecimalParser(this);
    }

    private static class DecimalParser extends TextValue.TextParser {
        private final DecimalValue decimal;

        private DecimalParser(DecimalValue decimal) {
            super();
            this.decimal = decimal;
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException {
            decimal.setAttributes(attributes);
        }

        @Override
        protected BaseElement endElement() throws SAXException {

            try {
                // Wraps a NumberFormatException from unparsable text in a SAXException; a failed
                // checkValue already throws SAXException and passes through unchanged.
                decimal.value = new BigDecimal(getCondensed());
                decimal.checkValue();
            }
            catch (NumberFormatException e) {
                throw new SAXException(e);
            }
            return decimal;
        }
    }

    @Override
    protected final void endElement(ElementParser parser) {
    }

    protected void checkValue() throws SAXException {
        if (value == null) {
            throw new SAXException("No value set");
        }
        if (getMinimumValueConstraint() != null && value.compareTo(getMinimumValueConstraint()) < 0) {
            throw new SAXException("Value smaller than minumum (" + value + "<" + getMinimumValueConstraint());
        }
        if (getMaximumValueConstraint() != null && value.compareTo(getMaximumValueConstraint()) > 0) {
            throw new SAXException("Value larger than maximum (" + value + ">" + getMaximumValueConstraint());
        }
        // Scale counts digits after the point: 12.345 has scale 3 and is rejected, while 12.50 has
        // scale 2 and passes.
        if (isFractionDigitsChecking() && value.scale() > getFractionDigitsConstraint()) {
            throw new SAXException("Too many fraction digits. Value:" + value.toString()+" (Maximum fraction digits:" + getFractionDigitsConstraint()+", set:"+value.scale()+")");
        }
        // Precision counts significant digits, so a 19-digit integer fails the default limit of
        // 18, while 12.50 has precision 4.
        if (isTotalDigitsChecking() && value.precision() > getTotalDigitsConstraint()) {
            throw new SAXException("Invalid number of digits. Value:" + value.toString()+" (Maximum total digits:" + getTotalDigitsConstraint()+", set:"+value.precision()+")");
        }
    }

    protected boolean isFractionDigitsChecking() {
        return true;
    }

    protected boolean isTotalDigitsChecking() {
        return true;
    }

    protected int getFractionDigitsConstraint() {
        return 2;
    }

    protected int getTotalDigitsConstraint() {
        return 18;
    }

    protected BigDecimal getMinimumValueConstraint() {
        return null;
    }

    protected BigDecimal getMaximumValueConstraint() {
        return null;
    }

}
