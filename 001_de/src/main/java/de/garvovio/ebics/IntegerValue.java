/*
 * Holds an XML integer of any size as a BigInteger. IntegerParser builds the number digit by digit
 * from character chunks straight into the element's own field. It tracks the sign and whether any
 * digit was seen, then negates the result at the end if a minus sign came first.
 */
package de.garvovio.ebics;

import java.math.BigInteger;

import org.xml.sax.SAXException;

public class IntegerValue extends BaseElement {
    private static final long serialVersionUID = 1L;

    private BigInteger number;

    public IntegerValue() {
        super();
        // Starts at zero because the parser accumulates digits onto the existing value.
        this.number = BigInteger.ZERO;
    }

    public IntegerValue(BigInteger number) {
        super();
        this.number = number;
    }

    public BigInteger getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return number.toString();
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeText(number.toString());
    }

    @Override
    public ElementParser createParser() {
        return new IntegerParser(this);
    }

    private static class IntegerParser extends BaseElement.BaseElementParser {
        private char sign = ' ';
        private boolean digitSeen = false;

        @Override
        protected void characters(char[] ch, int start, int length) throws SAXException {
            IntegerValue integer = (IntegerValue) element;
            int end = (length + start);
            for (int i = start; i < end; i++) {
                char c = ch[i];
                // Skips whitespace anywhere, so "4 2" parses as 42.
                if (!Character.isWhitespace(c)) {
                    // Accepts a sign only before the first digit, because a digit sets sign to
                    // '+'; a second sign or any other character throws.
                    if (c == '+' && sign == ' ') {
                        sign = '+';
                    }
                    else if (c == '-' && sign == ' ') {
                        sign = '-';
                    }
                    else if (c >= '0' && c <= '9') {
                        // Example: "-42" goes 0, then 0*10+4 = 4, then 4*10+2 = 42, and endElement
                        // negates it to -42.
                        integer.number = integer.number.multiply(BigInteger.TEN);
                        integer.number = integer.number.add(BigInteger.valueOf(c - '0'));
                        digitSeen = true;
                        if (sign == ' ') {
                            sign = '+';
                        }
                    }
                    else {
                        throw new SAXException("Unexpected character " + c);
                    }
                }
            }
        }

        @Override
        public BaseElement endElement() throws SAXException {
            // Text that is empty, only whitespace or only a sign yields no digit and fails here.
            if (!digitSeen) {
                throw new SAXException("No number found");
            }
            if (sign == '-') {
                IntegerValue integer = (IntegerValue) element;
                integer.number = integer.number.negate();
            }
            return super.endElement();
        }

        public IntegerParser(IntegerValue integer) {
            super(integer);
        }
    }
}
