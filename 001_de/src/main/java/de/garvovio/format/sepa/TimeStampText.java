package de.garvovio.format.sepa;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Timestamp value of exactly nine digits.
 * <p/>
 * Java-class:TimeStampText
 */
public class TimeStampText extends TextValue {

    private static final long serialVersionUID = 1L;

    public TimeStampText(String value) throws IllegalArgumentException {
        super(value);
    }

    /**
     * Parser for TimeStampText.
     * Must only be used as a nested parser.
     */
    public static class Parser extends TextValue.TextParser {
        /**
         * A timestamp consists of exactly nine digits.
         */
        private final static Pattern PATTERN = Pattern.compile("[0-9]{9,9}");

        @Override
        protected BaseElement endElement() throws SAXException {
            // The collected text is checked before building the value. {9,9} means exactly nine
            // digits, so "12345678" or "1234567890" do not match.
            checkPattern(PATTERN);
            return new TimeStampText(sb.toString());
        }
    }
}
