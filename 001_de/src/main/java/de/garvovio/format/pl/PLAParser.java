/*
 * Parses a Polish MT100 payment file, read as UTF-8, into one PLAHeader and a series of PLAItem
 * objects, and hands each one to a PLAListener as it completes. The constructor registers line
 * handlers with the base parser in file order: leading empty lines, header fields 01 to 07, then a
 * repeated group of empty lines followed by item fields 20 to 77B. The handlers share two fields,
 * header and item. Field 01 creates the header and field 20 creates each item. Every later handler
 * writes into whichever object is current, so each one depends on that registration order.
 */
package de.garvovio.format.pl;

import de.garvovio.format.swift.EmptyLineHandler;
import de.garvovio.format.swift.Field20Handler;
import de.garvovio.format.swift.Field32AHandler;
import de.garvovio.format.swift.Field53AHandler;
import de.garvovio.format.swift.Field53DHandler;
import de.garvovio.format.swift.Field57AHandler;
import de.garvovio.format.swift.Field59Handler;
import de.garvovio.format.swift.Field70Handler;
import de.garvovio.format.swift.Field71AHandler;
import de.garvovio.format.swift.Field72Handler;
import de.garvovio.format.swift.Field77BHandler;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;
import de.garvovio.util.StringUtils;

import java.nio.charset.Charset;
import java.util.List;

public class PLAParser extends NewSwiftParser {
    
    /**
     * Upper bound on the transaction count declared in header field 03: a count of 500 passes,
     * while 501 makes that handler throw a ParseException.
     */
    private static final int MAX_TRANSACTIONS = 500;
    
    // header
    private PLAHeader header;
    
    // current item
    private PLAItem item;
    
    /**
     * Receives the header from the field 07 handler and each item from the field 71A handler,
     * while parsing is still running.
     */
    private final PLAListener listener;
    
    public PLAParser(PLAListener listener) {
        // The base parser is given UTF-8 as the charset for the input.
        super(Charset.forName("UTF-8"));
        this.listener = listener;
        
        // anything in front of header
        addBeginRepeat();
        // The empty-line handler between the repeat calls covers blank lines in front of field 01.
        addOptional(new EmptyLineHandler());
        addEndRepeat();
        
        // head
        addMandatory(new PLAField01Handler());
        // Header fields 02 to 05 are mandatory and 06 and 07 optional; each of their handlers
        // writes into the header that the field 01 handler created.
        addMandatory(new PLAField02Handler());
        addMandatory(new PLAField03Handler());
        addMandatory(new PLAField04Handler());
        addMandatory(new PLAField05Handler());
        addOptional(new PLAField06Handler());
        // The listener receives the header only from this field 07 handler, not from any other
        // header handler.
        addOptional(new PLAField07Handler());
        
        // Opens the item group that the final addEndRepeat closes. Each item follows one mandatory
        // empty line, with further optional empty lines in the nested repeat.
        addBeginRepeat();
        // anything in front of items
        addMandatory(new EmptyLineHandler());
        addBeginRepeat();
        addOptional(new EmptyLineHandler());
        addEndRepeat();
        
        // item
        addMandatory(new PLAField20Handler());
        addMandatory(new PLAField32AHandler());
        addMandatory(new PLAField50Handler());
        addMandatory(new PLAField52AHandler());
        // 53A and 53D are both optional, and each writes its own item field.
        addOptional(new PLAField53AHandler());
        addOptional(new PLAField53DHandler());
        addMandatory(new PLAField57AHandler());
        addMandatory(new PLAField59Handler());
        addMandatory(new PLAField70Handler());
        // Field 71A is the last mandatory item field, and its handler passes the item to the
        // listener.
        addMandatory(new PLAField71AHandler());
        addOptional(new PLAField72Handler());
        addOptional(new PLAField77BHandler());
        
        addEndRepeat();
    }
    
    /**
     * Matches ':01:' and starts a fresh header, replacing any earlier one.
     */
    private class PLAField01Handler extends SwiftHandler {
        @Override
        public String willHandle(String line) {
            if (line.startsWith(":01:")) {
                return line;
            }
            return null;
        }

        @Override
        public void handle(List<String> lines) throws ParseException {
            header = new PLAHeader();
            // substring(4) drops the four-character tag ':01:', so ':01:ABC' yields the customer
            // reference 'ABC'.
            header.customerReference = lines.get(0).substring(4);
        }
    }
    
    private class PLAField02Handler extends SwiftHandler {
        @Override
        public String willHandle(String line) {
            if (line.startsWith(":02:")) {
                return line;
            }
            return null;
        }
        
        @Override
        public void handle(List<String> lines) throws ParseException {
            // The value after ':02:' is trimmed before parseDecimal, so spaces around the amount
            // do not reach the parser.
            String fieldValue = lines.get(0).substring(4).trim();
            header.totalAmount = parseDecimal(fieldValue);
        }
    }
    
    private class PLAField03Handler extends SwiftHandler {
        @Override
        public String willHandle(String line) {
            if (line.startsWith(":03:")) {
                return line;
            }
            return null;
        }

        @Override
        public void handle(List<String> lines) throws ParseException {
            header.totalCount = parseInteger(lines.get(0).substring(4));
            // The limit is checked as soon as the header is read, before any item is parsed.
            if (header.totalCount > MAX_TRANSACTIONS) {
                throw new ParseException("File (polish MT100) contains too many transactions ("
                        + header.totalCount + "). The maximum allowed is " + MAX_TRANSACTIONS + ".");
            }
        }
    }
    
    private class PLAField04Handler extends SwiftHandler {
        @Override
        public String willHandle(String line) {
            if (line.startsWith(":04:")) {
                return line;
            }
            return null;
        }

        @Override
        public void handle(List<String> lines) throws ParseException {
            // The BIC is stored as it follows the tag, without trimming.
            header.orderingBic = lines.get(0).substring(4);
        }
    }
    
    private class PLAField05Handler extends SwiftHandler {
        @Override
        public int getMaxBlockLength() {
            // Reports a maximum block length of 4 to the base parser for this field, and its
            // handler keeps every line it is given as one address line.
            return 4;
        }

        @Override
        public String willHandle(String line) {
            if (line.startsWith(":05:")) {
                return line;
            }
            return null;
        }

        @Override
        public void handle(List<String> lines) throws ParseException {
            header.address = new String[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                String s = lines.get(i);
                if (i == 0) {
                    // Only the first line carries the ':05:' tag, and continuation lines are
                    // stored whole. For ':05:Street 1' and 'Town', address becomes ['Street 1',
                    // 'Town'].
                    s = s.substring(4);
                }
                header.address[i] = s;
            }
        }
    }
    
    private class PLAField06Handler extends SwiftHandler {
        @Override
        public String willHandle(String line) {
            if (line.startsWith(":06:")) {
                return line;
            }
            return null;
        }

        @Override
        public void handle(List<String> lines) throws ParseException {
            String s = lines.get(0).substring(4);
            // An empty value after ':06:' leaves userNumber unset instead of storing it.
            if (!StringUtils.isEmpty(s)) {
                header.userNumber = s;
            }
        }
    }
    
    private class PLAField07Handler extends SwiftHandler {
        @Override
        public String willHandle(String line) {
            if (line.startsWith(":07:")) {
                return line;
            }
            return null;
        }

        @Override
        public void handle(List<String> lines) throws ParseException {
            String s = lines.get(0).substring(4);
            if (!StringUtils.isEmpty(s)) {
                // Same rule as field 06: an empty value leaves fileName unset.
                header.fileName = s;
            }
            // The header goes to the listener here and nowhere else in this parser.
            listener.handle(header);
        }
    }
    
    private class PLAField20Handler extends Field20Handler {
        @Override
        public void handle(List<String> lines) {
            super.handle(lines);
            // super.handle runs first and parses the line into the inherited field20, which is
            // then copied into the new PLAItem.
            item = new PLAItem();
            item.field20 = field20;
        }
    }
    
    private class PLAField32AHandler extends Field32AHandler {
        @Override
        public void handle(List<String> lines) throws ParseException {
            super.handle(lines);
            // Copies the value that the base handler parsed into the item from the field 20
            // handler; the other standard-field handlers below follow the same pattern.
            item.field32A = field32A;
        }
    }
    
    private class PLAField50Handler extends SwiftHandler {
        @Override
        public int getMaxBlockLength() {
            return 4;
        }

        @Override
        public String willHandle(String line) {
            // A bare ':50:' with nothing after the tag is not claimed.
            if (line.startsWith(":50:") && line.length() > 4) {
                return line;
            }
            return null;
        }

        @Override
        public void handle(List<String> lines) throws ParseException {
            // Built like the header address: the tag is stripped from the first line only, and all
            // lines are kept in order.
            item.orderingPartyAddress = new String[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                String s = lines.get(i);
                if (i == 0) {
                    s = s.substring(4);
                }
                item.orderingPartyAddress[i] = s;
            }
        }
    }
    
    private class PLAField52AHandler extends SwiftHandler {
        @Override
        public int getMaxBlockLength() {
            // Two lines: the account line and the bank identifier line after it.
            return 2;
        }

        @Override
        public String willHandle(String line) {
            // Requires text after ':52A:/D/', so the prefix alone is not claimed.
            if (line.startsWith(":52A:/D/") && line.length() > 8) {
                return line;
            }
            return null;
        }

        @Override
        public void handle(List<String> lines) throws ParseException {
            // Index 8 skips ':52A:/D/', so ':52A:/D/12345' gives account '12345'. The second line
            // is taken whole as the BIC.
            item.orderingPartyAccount = lines.get(0).substring(8);
            item.orderingPartyBic = lines.get(1);
        }
    }
    
    private class PLAField53AHandler extends Field53AHandler {
        @Override
        public void handle(List<String> lines) throws ParseException {
            super.handle(lines);
            item.field53A = field53A;
        }
    }
    
    private class PLAField53DHandler extends Field53DHandler {
        @Override
        public void handle(List<String> lines) throws ParseException {
            super.handle(lines);
            item.field53D = field53D;
        }
    }
    
    private class PLAField57AHandler extends Field57AHandler {
        @Override
        public void handle(List<String> lines) throws ParseException {
            super.handle(lines);
            item.field57A = field57A;
        }
    }
    
    private class PLAField59Handler extends Field59Handler {
        @Override
        public void handle(List<String> lines) throws ParseException {
            super.handle(lines);
            item.field59 = field59;
        }
    }
    
    private class PLAField70Handler extends Field70Handler {
        @Override
        public void handle(List<String> lines) throws ParseException {
            super.handle(lines);
            item.field70 = field70;
        }
    }
    
    private class PLAField71AHandler extends Field71AHandler {
        @Override
        public void handle(List<String> lines) throws ParseException {
            super.handle(lines);
            item.field71A = field71A;
            // listener.handle runs before any optional 72 or 77B value is copied into this same
            // item object.
            listener.handle(item);
        }
    }
    
    private class PLAField72Handler extends Field72Handler {
        @Override
        public int getMaxBlockLength() {
            // Field 72 is limited to a block length of 3 here.
            return 3;
        }

        @Override
        public void handle(List<String> lines) throws ParseException {
            super.handle(lines);
            item.field72 = field72;
        }
    }
    
    private class PLAField77BHandler extends Field77BHandler {
        @Override
        public void handle(List<String> lines) throws ParseException {
            super.handle(lines);
            // Written into the current item, which the listener has already received from the
            // field 71A handler.
            item.field77B = field77B;
        }
    }
}
