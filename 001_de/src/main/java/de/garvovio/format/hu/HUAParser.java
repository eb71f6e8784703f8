/*
 * Reads a payment file with a fixed grammar: optional blank lines, a header made of fields :01: to
 * :07:, then repeated item blocks, each opened by a {1:F01 line and closed by a trailer line. The
 * constructor registers handlers in grammar order, using the base parser's repeat and if/else
 * markers. Each inner handler claims lines through willHandle and writes the parsed values into
 * the shared header or item object. The finished header goes to the listener at :07:, and each
 * finished item goes to it at its trailer. The handlers depend on this order, because :01: and the
 * item header line create the objects that later handlers fill.
 */
package de.garvovio.format.hu;

import de.garvovio.format.swift.EmptyLineHandler;
import de.garvovio.format.swift.Field32AHandler;
import de.garvovio.format.swift.Field70Handler;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

public class HUAParser extends NewSwiftParser {

    private static final boolean LAZY_BUGZILLA6539 = true;

    /**
     * Receives the header from the :07: handler and each item from the trailer handler.
     */
    private final HUAListener listener;

    /**
     * Header being built. The :01: handler creates it, and the :02: to :07: handlers dereference
     * it without a null check.
     */
    private HUAHeader header;

    /**
     * Current item. Each {1:F01 line replaces it with a new instance, so no value from the
     * previous item carries over.
     */
    private HUAItem item;

    public HUAParser(final HUAListener listener) {
        // Charset handed to the base parser for reading the input.
        super(Charset.forName("IBM862"));

        this.listener = listener;

        // A repeated optional empty-line handler, placed ahead of the mandatory header fields.
        addBeginRepeat();
        addOptional(new EmptyLineHandler());
        addEndRepeat();
        addMandatory(new HUAField01Handler());
        addMandatory(new HUAField02Handler());
        addMandatory(new HUAField03Handler());
        addMandatory(new HUAField04Handler());
        addMandatory(new HUAField05Handler());
        addMandatory(new HUAField07Handler());
        // Each pass through this block is one item, from its {1:F01 header line up to its trailer.
        addBeginRepeat();
        addMandatory(new ItemHeaderHandler());
        addMandatory(new HUAField20Handler());
        addMandatory(new HUAField32AHandler());
        addMandatory(new HUAField50Handler());
        addMandatory(new HUAField52DHandler());
        // Field 57 takes one of two shapes: a :57A: line, optionally followed by :57D:, or a :57D:
        // line on its own.
        addIf();
        addMandatory(new HUAField57AHandler());
        addOptional(new HUAField57DHandler());
        addElse();
        addMandatory(new HUAField57DHandler());
        addEndIf();
        addMandatory(new HUAField59Handler());
        addOptional(new HUAField70Handler());
        addMandatory(new HUAField71AHandler());
        addMandatory(new HUAField72Handler());
        addMandatory(new TrailerHandler());
        addEndRepeat();
    }

    /**
     * Maps both null and "" to null, so absent text is stored as null. Whitespace-only text is
     * kept unchanged. For example, a bare ":01:" line gives substring(4) == "", which becomes
     * null.
     */
    private static String optionalString(final String field) {
        return (field==null || field.length()==0) ? null : field;
    }

    private class HUAField01Handler extends SwiftHandler {

        @Override
        public void handle(final List<String> text) {
            HUAParser.this.header = new HUAHeader();
            HUAParser.this.header.customerReference = optionalString(text.get(0).substring(4));
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":01:") ? line : null;
        }

    }

    private class HUAField02Handler extends SwiftHandler {

        @Override
        public void handle(final List<String> text) throws ParseException {
            final String field = text.get(0).substring(4).trim();
            // Padding is trimmed before parsing. willHandle only requires at least one character
            // after the 4-character tag.
            HUAParser.this.header.ctrlSum = parseDecimal(field);
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":02:") && (line.length()>=5) ? line : null;
        }

    }

    private class HUAField03Handler extends SwiftHandler {

        @Override
        public void handle(final List<String> text) throws ParseException {
            final String line = text.get(0);
            // Unlike :02:, the text after the tag is parsed untrimmed. willHandle guarantees it is
            // at least one character long.
            HUAParser.this.header.paymentCnt = parseInteger(line.substring(4));
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":03:") && (line.length()>4) ? line : null;
        }

    }

    private class HUAField04Handler extends SwiftHandler {

        @Override
        public void handle(final List<String> text) {
            HUAParser.this.header.bic = optionalString(text.get(0).substring(4));
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":04:") ? line : null;
        }

    }

    private class HUAField05Handler extends SwiftHandler {

        /**
         * The block may span up to four lines: the tag line plus continuation lines.
         */
        @Override
        public int getMaxBlockLength() {
            return 4;
        }

        @Override
        public void handle(final List<String> text) {
            // The array is sized to the count that trimBlockSize returns for this block, called
            // with 1 as its second argument.
            int max = trimBlockSize(text, 1);

            HUAParser.this.header.address = new String[max];
            // Only the first line carries the ':05:' tag, so only that line is cut at index 4.
            // Continuation lines are just trimmed.
            HUAParser.this.header.address[0] = text.get(0).substring(4).trim();
            for (int i=1; i<max; ++i) {
                HUAParser.this.header.address[i] = text.get(i).trim();
            }
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":05:") && (line.length()>4) ? line : null;
        }

    }

    private class HUAField07Handler extends SwiftHandler {

        @Override
        public void handle(final List<String> text) {
            HUAParser.this.header.filename = optionalString(text.get(0).substring(4));
            // The header is complete once :07: is read, so it goes to the listener here, before
            // any item block is parsed.
            HUAParser.this.listener.handle(HUAParser.this.header);
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":07:") ? line : null;
        }

    }

    private class ItemHeaderHandler extends SwiftHandler {

        @Override
        public String willHandle(final String line) {
            // A minimum length of 53 keeps the fixed-column reads in handle inside the string. The
            // highest index read there is 47.
            return (line.length()>=53) && line.startsWith("{1:F01") ? line : null;
        }

        @Override
        public void handle(final List<String> text) throws ParseException {
            final String line = text.get(0);
            HUAParser.this.item = new HUAItem();
            // Columns 6 to 13, right after '{1:F01', hold the bank code.
            HUAParser.this.item.bankCode = line.substring(6, 14);

            // Columns 35 to 45 hold an 11-character BIC field.
            String bic = line.substring(35, 46);
            // A BIC padded with three spaces or ending in 'XXX' is cut to its first 8 characters.
            // For example, 'ABCDEFGHXXX' becomes 'ABCDEFGH', and 'XXXXXXXXXXX' becomes 'XXXXXXXX'.
            if (bic.endsWith("   ") || bic.endsWith("XXX")) {
                bic = bic.substring(0, 8);
            }
            // An all-X or all-blank value leaves beneficiaryBic null. A null here later makes
            // :57A: reject any non-empty BIC.
            if (!"XXXXXXXX".equals(bic) && !"        ".equals(bic)) {
                HUAParser.this.item.beneficiaryBic = bic;
            }

            // Column 47 holds the one-character payment type. Column 46 is skipped.
            HUAParser.this.item.paymentType = line.charAt(47);
        }

    }

    private class HUAField20Handler extends SwiftHandler {

        @Override
        public void handle(final List<String> text) {
            HUAParser.this.item.customerReference = optionalString(text.get(0).substring(4));
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":20:") ? line : null;
        }

    }

    private class HUAField32AHandler extends Field32AHandler {

        @Override
        public void handle(final List<String> text) throws ParseException {
            super.handle(text);
            // Moves the value parsed by the base Field32AHandler onto the current item.
            HUAParser.this.item.field32A = this.field32A;
        }

    }

    private class HUAField50Handler extends SwiftHandler {

        @Override
        public int getMaxBlockLength() {
            return 4;
        }

        @Override
        public void handle(final List<String> text) {
            int max = trimBlockSize(text, 1);

            HUAParser.this.item.orderingPartyAddress = new String[max];
            HUAParser.this.item.orderingPartyAddress[0] = text.get(0).substring(4).trim();

            for (int i=1; i<max; ++i) {
                HUAParser.this.item.orderingPartyAddress[i] = text.get(i).trim();
            }
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":50:") && (line.length()>4) ? line: null;
        }

    }

    private class HUAField52DHandler extends SwiftHandler {

        @Override
        public int getMaxBlockLength() {
            return 4;
        }

        @Override
        public void handle(List<String> text) throws ParseException {
            // Exactly four lines are required: account, fees account, currency with amount, and
            // statistic data.
            if (text.size() != 4) {
                throw new ParseException("Need four lines");
            }
            // ':52D:' is five characters long, hence substring(5).
            HUAParser.this.item.orderingPartyAccount = text.get(0).substring(5).trim();
            HUAParser.this.item.feesAccount = text.get(1).trim();

            String field = text.get(2).trim();
            // In the trimmed third line, the first three characters are the currency and the rest
            // is parsed as the amount. For example, 'EUR100' splits into 'EUR' and '100'.
            HUAParser.this.item.contraCurrency = field.substring(0, 3);
            HUAParser.this.item.contraAmount = parseDecimal(field.substring(3));

            field = text.get(3).trim();
            // Fixed columns in the trimmed fourth line: 0-5 statistic code, 7-8 beneficiary
            // country, 10-11 bank country, with one skipped character between each. A line shorter
            // than 12 characters makes substring throw StringIndexOutOfBoundsException.
            HUAParser.this.item.statisticCode = field.substring(0, 6);
            HUAParser.this.item.beneficiaryCountry = field.substring(7, 9);
            HUAParser.this.item.beneficiaryBankCountry = field.substring(10, 12);
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":52D:") ? line: null;
        }

    }

    private class HUAField57AHandler extends SwiftHandler {

        @Override
        public void handle(List<String> text) throws ParseException {
            // Text after the 5-character ':57A:' tag, checked against the BIC taken from the item
            // header line.
            final String bic = text.get(0).substring(5).trim();
            // If the BICs are equal, nothing changes. An 11-character BIC ending in XXX whose
            // first 8 characters match the shortened header BIC replaces it: header 'ABCDEFGH'
            // plus :57A: 'ABCDEFGHXXX' stores 'ABCDEFGHXXX'. Any other mismatch fails the parse.
            if (HUAParser.this.item.beneficiaryBic != null) {
                if (!bic.equals(HUAParser.this.item.beneficiaryBic)) {
                    // valid, if 11-character bic ends with XXX, and the first 8 characters are equal

                    if (!((bic.length() == 11) &&
                         bic.endsWith("XXX") &&
                         bic.substring(0, 8).equals(HUAParser.this.item.beneficiaryBic))) {
                        throw new ParseException("Beneficiary BIC differs from header.");
                    }
                    HUAParser.this.item.beneficiaryBic = bic;
                }
            } else if (bic.length()>0) {
                // Reached when the header gave no usable BIC but :57A: names one. An empty :57A:
                // value passes.
                throw new ParseException("Beneficiary BIC missing in header");
            }

        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":57A:") ? line : null;
        }

    }

    private class HUAField57DHandler extends SwiftHandler {

        @Override
        public int getMaxBlockLength() {
            return 4;
        }

        @Override
        public void handle(final List<String> text) {
            int max = trimBlockSize(text, 1);
            HUAParser.this.item.beneficiaryBankAddress = new String[max];
            // ':57D:' is five characters long. willHandle's length check allows a bare tag, which
            // gives an empty first entry.
            HUAParser.this.item.beneficiaryBankAddress[0] = text.get(0).substring(5).trim();
            for (int i=1; i<max; ++i) {
                HUAParser.this.item.beneficiaryBankAddress[i] = text.get(i).trim();
            }
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":57D:") && (line.length()>4) ? line : null;
        }

    }

    private class HUAField59Handler extends SwiftHandler {

        @Override
        public int getMaxBlockLength() {
            // Up to five lines: the account line plus the address lines.
            return 5;
        }

        @Override
        public void handle(final List<String> text) {
            // The ':59:' tag plus the required '/' make five characters, so the account starts
            // right after the slash.
            HUAParser.this.item.beneficiaryAccount = text.get(0).substring(5).trim();
            int size = trimBlockSize(text, 1);

            // The account line is not part of the address, so the array is one shorter than the
            // kept line count. For example, 3 kept lines give a 2-element address.
            HUAParser.this.item.beneficiaryAddress = new String[size - 1];

            for (int i=1; i<size; ++i) {
                HUAParser.this.item.beneficiaryAddress[i-1] = text.get(i).trim();
            }
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":59:/") ? line : null;
        }

    }

    private class HUAField70Handler extends Field70Handler {

        @Override
        public void handle(final List<String> text) throws ParseException {
            super.handle(text);
            // Moves the text parsed by the base Field70Handler onto the current item.
            HUAParser.this.item.field70 = this.field70;
        }

    }

    private class HUAField71AHandler extends SwiftHandler {

        @Override
        public void handle(final List<String> text) throws ParseException {
            HUAParser.this.item.chargesCode = text.get(0).substring(5).trim();
            // Only OUR, BN1 and BN2 are accepted. Any other value, including an empty one, fails
            // the parse.
            if (!"OUR".equals(HUAParser.this.item.chargesCode) &&
                !"BN1".equals(HUAParser.this.item.chargesCode) &&
                !"BN2".equals(HUAParser.this.item.chargesCode)) {
                throw new ParseException("Invalid charges code");
            }
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":71A:") ? line : null;
        }

    }

    private class HUAField72Handler extends SwiftHandler {

        @Override
        public int getMaxBlockLength() {
            // Up to six lines. Text on the tag line itself is never stored.
            return 6;
        }

        @Override
        public void handle(final List<String> text) throws ParseException {
            if (text.size()>1) {
                // The second line is the contact person, kept untrimmed.
                HUAParser.this.item.contactPerson = text.get(1);
            }

            if (text.size()>2) {
                final int size = trimBlockSize(text, 2);
                HUAParser.this.item.bankInformation = new String[size-2];
                for (int i=2; i<size; ++i) {
                    HUAParser.this.item.bankInformation[i-2] = text.get(i);
                }
            }
        }

        @Override
        public String willHandle(final String line) {
            return line.startsWith(":72:") ? line : null;
        }

    }

    private class TrailerHandler extends SwiftHandler {

        @Override
        public String willHandle(final String line) {
            // The whole line is returned only when it is exactly '}' or '-}'. Otherwise only the
            // trailer is returned, with '$' appended when '$' follows it. For example, '-}$X' sets
            // endsWithDollar and returns '-}$', while '}abc' returns '}'.
            String trailer;
            if (line.startsWith("}")) {
                trailer = "}";
            } else if (line.startsWith("-}")) {
                trailer = "-}";
            } else {
                return null;
            }

            if (line.length() == trailer.length()) {
                HUAParser.this.endsWithDollar = false;
                return line;
            }

            HUAParser.this.endsWithDollar = line.charAt(trailer.length())=='$';
            if (HUAParser.this.endsWithDollar) {
                trailer += "$";
            }

            return trailer;
        }

        @Override
        public void handle(final List<String> ml) {
            // This is the only place a completed item reaches the listener, after every field
            // handler for it has run.
            HUAParser.this.listener.handle(HUAParser.this.item);
        }

    }

    /**
     * Written by each matched trailer line, recording whether a '$' directly followed that
     * trailer.
     */
    private boolean endsWithDollar;

    @Override
    public void parse(final InputStream in) throws IOException, ParseException {
        super.parse(in);

        if (this.endsWithDollar) {
            // a trailing '$' after the last trailer is not processed further
        }
    }

}
