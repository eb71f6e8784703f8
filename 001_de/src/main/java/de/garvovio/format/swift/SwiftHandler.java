package de.garvovio.format.swift;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Skeleton handler class, that allows more modular implementations of
 * a SWIFTParser.
 *
 */
public abstract class SwiftHandler {

    /* static values and methods ------------------------------------------- */
    
    protected static final Pattern BIC_PATTERN = Pattern.compile("[A-Z]{6,6}[A-Z2-9][A-NP-Z0-9]([A-Z0-9]{3,3}){0,1}");
    /**
     * Only the digit range at each position is checked, so months up to 19 and days up to 39 pass;
     * calendar validity is not checked here.
     */
    protected static final Pattern YYMMDD_PATTERN = Pattern.compile("[0-9]{2,2}[0-1][0-9][0-3][0-9]");

    
    /* crate values and methods -------------------------------------------- */

    boolean mandatory;

    /* skeleton methods -------------------------------------------- */
    
    /**
     * @return the maximum count of block elements it will handle.
     */
    public int getMaxBlockLength() {
        // By default a handler takes one element per block.
        return 1;
    }

    /**
     * Checks, if the handler is able to handle the first element
     * of the block.
     * 
     * @param element the first element of the block.
     * @return if the SwiftHandler can handle the block, this field must be not
     *         <code>null</code>.
     * @see #getMaxBlockLength()
     */
    public abstract String willHandle(String element);

    /**
     * Will be called to handle the block element.
     *
     * @param list the lines to handle.
     * @throws ParseException if parsing failed.
     */
    public abstract void handle(List<String> list) throws ParseException;
    
    /**
     * Gets, if the handler is mandatory.
     * 
     * @return true, if the handler is mandatory. 
     */
    public final boolean isMandatory() {
        return this.mandatory;
    }

    /* other methods: ------------------------------------------------------ */

    /**
     * Gets a currency from a string representation.
     *
     * @param currencyString the string to parse.
     * @return a new currency.
     */
    protected Currency parseCurrency(String currencyString) {
        return Currency.getInstance(currencyString);
    }

    /**
     * Skips all numbers in the string starting at start. After that, the
     * start pointer is on a non numeric value or the end of the string.
     *
     * @param string the string to analyse.
     * @param start the start pointer.
     * @return a new start pointer, that may be the length of the string.
     */
    protected int skipInteger(String string, int start) {
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9. A start at or
        // past the end is returned unchanged.
        while ((start < string.length()) && Character.isDigit(string.charAt(start))) {
            start++;
        }
        return start;
    }

    /**
     * Skips all non numbers in the string starting at start. After that, the
     * start pointer is on a numeric value or the end of the string.
     *
     * @param string the string to analyse.
     * @param start the start pointer.
     * @return a new start pointer, that may be the length of the string.
     */
    protected int skipNonInteger(String string, int start) {
        while ((start < string.length()) && !Character.isDigit(string.charAt(start))) {
            start++;
        }
        return start;
    }

    /**
     * Returns the value of the string. It should accept any integer value
     * accepted by String.trim(String).
     *
     * @param string the string to analyse.
     * @return the integer value of the string.
     * @throws ParseException when the string is not numeric.
     */
    protected int parseInteger(String string) throws ParseException {
        try {
            // Surrounding whitespace and a leading sign are accepted. Values outside the int
            // range, and empty or blank strings, raise ParseException. A null string throws
            // NullPointerException from trim.
            return Integer.parseInt(string.trim());
        } catch (NumberFormatException e) {
            throw new ParseException(string + " is not a number");
        }
    }

    /**
     * Returns the value of the string. It should accept any integer value
     * accepted by String.trim(String).
     *
     * @param string the string to analyse.
     * @return the integer value of the string.
     * @throws ParseException when the string is not numeric.
     */
    protected long parseLong(String string) throws ParseException {
        try {
            // The same rules as parseInteger apply, with the long range.
            return Long.parseLong(string.trim());
        } catch (NumberFormatException e) {
            throw new ParseException(string + " is not a number");
        }
    }

    /**
     * Returns the value of the string. The decimal separator may be a comma
     * or a point.
     *
     * @param string the string to analyse.
     * @return the decimal value of the string.
     * @throws ParseException when the string is not numeric.
     */
    protected BigDecimal parseDecimal(String string) throws ParseException {
        try {
            // Every comma becomes a point, so "12,50" parses to 12.50 with scale 2, while
            // "1.000,50" becomes "1.000.50" and is rejected.
            string = string.trim();
            return new BigDecimal(string.replace(',', '.'));
        } catch (NumberFormatException e) {
            throw new ParseException(string + " is not a number");
        }
    }

    /**
     * Trim the end of the list. Empty lines at the end are not counted, but
     * the size never drops below minLength.
     *
     * @param list the list to trim
     * @param minLength the minimum length of the list.
     * @return the new list.size() that is not less than minLength.
     */
    protected int trimBlockSize(List<String> list, int minLength) {
        // The list is not changed; only the effective size is returned. Example: five lines with
        // the last two blank and minLength 4 gives 4.
        int len = list.size();
        while ((len > minLength) && (list.get(len - 1).trim().length() == 0)) {
            len--;
        }
        return len;
    }
}
