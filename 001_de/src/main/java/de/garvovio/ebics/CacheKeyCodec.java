/*
 * Converts an EBICS service description between a ServiceEntry element tree, this object's eight
 * string fields and a one-line key. The key starts with a three-character service name followed
 * directly by the message name, then optional parts, each led by one delimiter in a fixed order:
 * variant '(', version ',', format '*', option '+', scope '-', container ')'. formatFull and
 * toString build keys, parseBlock and parseFields read them back through Tokenizer, and loadFrom
 * and toBlock copy between fields and entry. equals and hashCode cover all eight fields, so
 * instances work as map keys.
 */
package de.garvovio.ebics;

import de.garvovio.util.StringUtils;

import java.io.Serializable;

/**
 * String form of an EBICS service description: prefix, message name and
 * optional parts, each led by its own delimiter character.
 */
public class CacheKeyCodec implements Serializable {
    /**
     * '(' leads the message variant and ')' the container type in the key.
     */
    private static final char CLOSING_VALUE_PLACEHOLDER = '(', CLOSE_PAREN = ')';

    /**
     * These four and the two above are the six consecutive ASCII characters from '(' to '-', which
     * lets Tokenizer detect every delimiter with one range check.
     */
    private static final char STAR_SEPARATOR = '*', PLUS_SEPARATOR = '+', COMMA_SEPARATOR = ',', MINUS_SEPARATOR = '-';

    private static final long serialVersionUID = 1L;

    /**
     * Container type, read and written through getClosingValue and setClosingValue and placed
     * after ')'.
     */
    private String commaValue;

    /**
     * Service scope, placed after '-'.
     */
    private String glbValue;

    /**
     * Service name; in parsed keys this is always the first three characters.
     */
    private String prefix;

    /**
     * Service option, placed after '+'.
     */
    private String plusValue;

    /**
     * Message name, placed straight after the prefix with no delimiter.
     */
    private String mainValue;

    /**
     * Message format, placed after '*'.
     */
    private String starValue;

    /**
     * Message version, read and written through getCommaValue and setCommaValue and placed after
     * ','.
     */
    private String closingValue;

    /**
     * Message variant, placed after '('.
     */
    private String openValue;

    public CacheKeyCodec() {
        super();
    }

    /**
     * Container type
     */
    public String getClosingValue() {
        return commaValue;
    }

    /**
     * Turns an empty string into null, as the other optional setters do, so toString skips the
     * part instead of writing a bare delimiter.
     */
    public void setClosingValue(String value) {
        if (value != null && value.length() == 0) {
            value = null;
        }

        this.commaValue = value;
    }

    /**
     * Prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Does no empty-to-null conversion; toString and toCompactOrDefault treat only a null prefix
     * or message name as missing.
     */
    public void setPrefix(String value) {
        this.prefix = value;
    }

    public String getPlusValue() {
        return plusValue;
    }

    public void setPlusValue(String value) {
        if (value != null && value.length() == 0) {
            value = null;
        }

        this.plusValue = value;
    }

    public String getMainValue() {
        return mainValue;
    }

    public void setMainValue(String value) {
        this.mainValue = value;
    }

    /**
     * Message format
     */
    public String getStarValue() {
        return starValue;
    }

    public void setStarValue(String value) {
        if (value != null && value.length() == 0) {
            value = null;
        }

        this.starValue = value;
    }

    /**
     * Message variant
     */
    public String getOpenValue() {
        return openValue;
    }

    public void setOpenValue(String value) {
        if (value != null && value.length() == 0) {
            value = null;
        }

        this.openValue = value;
    }

    /**
     * Message version
     */
    public String getCommaValue() {
        return closingValue;
    }

    public void setCommaValue(String value) {
        if (value != null && value.length() == 0) {
            value = null;
        }

        this.closingValue = value;
    }

    /**
     * Scope of the service
     */
    public String getGlbValue() {
        return glbValue;
    }

    public void setGlbValue(String value) {
        if (value != null && value.length() == 0) {
            value = null;
        }

        this.glbValue = value;
    }

    /**
     * A null entry clears every field. Otherwise the scope alone goes through its setter, so only
     * the scope has an empty string turned into null; the other parts are assigned directly.
     */
    public void loadFrom(ServiceEntry service) {
        if (service == null) {
            glbValue = null;
            openValue = null;
            closingValue = null;
            starValue = null;
            mainValue = null;
            plusValue = null;
            prefix = null;
            commaValue = null;
        }
        else {
            prefix = service.getServiceName().getValue();

            MsgName messageName = service.getMsgName();
            mainValue = messageName.getValue();
            starValue = TextValue.getValue(messageName.getFormat());
            closingValue = TextValue.getValue(messageName.getVersion());
            openValue = TextValue.getValue(messageName.getVariant());
            setGlbValue(TextValue.getValue(service.getScope())); // normalization (remove
            // empty strings)
            plusValue = TextValue.getValue(service.getServiceOption());
            // The container text is read two levels down and stays null when the entry has no
            // container.
            commaValue = (service.getContainer() != null) ? service.getContainer().getContainer().getValue() : null;
        }
    }

    /**
     * Returns null unless both prefix and message name are non-empty, and attaches each optional
     * part only when its field is non-empty.
     */
    public ServiceEntry toBlock() {
        if (!StringUtils.isEmpty(prefix) && !StringUtils.isEmpty(mainValue)) {
            MsgName msg = new MsgName(mainValue);
            ServiceEntry service = new ServiceEntry(new ServiceName(prefix), msg);
            if (!StringUtils.isEmpty(plusValue)) {
                service.setServiceOption(new ServiceOption(plusValue));
            }
            if (!StringUtils.isEmpty(glbValue)) {
                service.setScope(new Scope(glbValue));
            }
            if (!StringUtils.isEmpty(starValue)) {
                msg.setFormat(new MsgName.Format(starValue));
            }
            if (!StringUtils.isEmpty(closingValue)) {
                msg.setVersion(new NumericCode(closingValue));
            }
            if (!StringUtils.isEmpty(openValue)) {
                msg.setVariant(new NumericCode(openValue));
            }
            if (!StringUtils.isEmpty(commaValue)) {
                service.setContainer(new Container2(new ContainerType(commaValue)));
            }

            return service;
        }
        else {
            return null;
        }
    }

    /**
     * Skips an absent part entirely, so no delimiter is written for it.
     */
    private static void appendPart(StringBuilder sb, TextValue part, char delimiter) {
        if (part == null) {
            return;
        }
        sb.append(delimiter).append(part.getValue());
    }

    /**
     * Example: service name ABC, message XYZ, variant 1, version 2 and scope GLB give
     * "ABCXYZ(1,2-GLB". A null entry gives null.
     */
    public static String formatFull(ServiceEntry service) {
        if (service == null) {
            return null;
        }

        // Sets only the initial capacity; longer keys grow the builder.
        StringBuilder sb = new StringBuilder(45);

        sb.append(service.getServiceName().getValue());
        final MsgName msg = service.getMsgName();
        sb.append(msg.getValue());
        appendPart(sb, msg.getVariant(), CLOSING_VALUE_PLACEHOLDER);
        appendPart(sb, msg.getVersion(), COMMA_SEPARATOR);
        appendPart(sb, msg.getFormat(), STAR_SEPARATOR);
        appendPart(sb, service.getServiceOption(), PLUS_SEPARATOR);
        appendPart(sb, service.getScope(), MINUS_SEPARATOR);

        if (service.getContainer() != null) {
            appendPart(sb, service.getContainer().getContainer(), CLOSE_PAREN);
        }

        return sb.toString();
    }

    /**
     * Returns defaultResult for a null entry or for a scope other than GLB. An absent scope is
     * written as "-GLB", while a scope of GLB adds no scope part, so ABC and XYZ with no scope
     * give "ABCXYZ-GLB".
     */
    public static String formatCompactOrDefault(ServiceEntry service, String defaultResult) {
        if (service != null && (service.getScope() == null || "GLB".equals(service.getScope().getValue()))) {
            StringBuilder sb = new StringBuilder(45);

            sb.append(service.getServiceName().getValue());
            final MsgName msg = service.getMsgName();
            sb.append(msg.getValue());
            appendPart(sb, msg.getVariant(), CLOSING_VALUE_PLACEHOLDER);
            appendPart(sb, msg.getVersion(), COMMA_SEPARATOR);
            appendPart(sb, msg.getFormat(), STAR_SEPARATOR);
            appendPart(sb, service.getServiceOption(), PLUS_SEPARATOR);

            if (service.getScope() == null) {
                appendText(sb, "GLB", MINUS_SEPARATOR);
            }

            if (service.getContainer() != null) {
                appendPart(sb, service.getContainer().getContainer(), CLOSE_PAREN);
            }

            return sb.toString();
        }
        return defaultResult;
    }

    /**
     * The key needs at least three characters, since the service name is cut from positions 0 to
     * 3. Parts are read only in the order formatFull writes them: each check consumes a token only
     * when the previous token ended at that check's delimiter. For example, "ABCXYZ(1,2" yields
     * name ABC, message XYZ, variant 1 and version 2.
     */
    public static ServiceEntry parseBlock(String block) {
        if (StringUtils.isEmpty(block)) {
            return null;
        }

        Tokenizer tok = new Tokenizer(block);
        String value = tok.nextToken();
        MsgName msg = new MsgName(value);
        ServiceEntry service = new ServiceEntry(new ServiceName(block.substring(0, 3)), msg);
        if (tok.delimiter == CLOSING_VALUE_PLACEHOLDER) {
            msg.setVariant(new NumericCode(tok.nextToken()));
        }
        if (tok.delimiter == COMMA_SEPARATOR) {
            msg.setVersion(new NumericCode(tok.nextToken()));
        }
        if (tok.delimiter == STAR_SEPARATOR) {
            msg.setFormat(new MsgName.Format(tok.nextToken()));
        }
        if (tok.delimiter == PLUS_SEPARATOR) {
            service.setServiceOption(new ServiceOption(tok.nextToken()));
        }
        if (tok.delimiter == MINUS_SEPARATOR) {
            service.setScope(new Scope(tok.nextToken()));
        }
        if (tok.delimiter == CLOSE_PAREN) {
            service.setContainer(new Container2(new ContainerType(tok.nextToken())));
        }

        return service;
    }

    /**
     * Reads keys the same way as parseBlock but fills the fields directly, bypassing the setters,
     * so a key ending in a delimiter leaves an empty string in that last part.
     */
    public static CacheKeyCodec parseFields(String block) {
        if (StringUtils.isEmpty(block)) {
            return null;
        }

        Tokenizer tok = new Tokenizer(block);
        CacheKeyCodec codec = new CacheKeyCodec();
        codec.mainValue = tok.nextToken();
        codec.prefix = block.substring(0, 3);
        if (tok.delimiter == CLOSING_VALUE_PLACEHOLDER) {
            codec.openValue = tok.nextToken();
        }
        if (tok.delimiter == COMMA_SEPARATOR) {
            codec.closingValue = tok.nextToken();
        }
        if (tok.delimiter == STAR_SEPARATOR) {
            codec.starValue = tok.nextToken();
        }
        if (tok.delimiter == PLUS_SEPARATOR) {
            codec.plusValue = tok.nextToken();
        }
        if (tok.delimiter == MINUS_SEPARATOR) {
            codec.glbValue = tok.nextToken();
        }
        if (tok.delimiter == CLOSE_PAREN) {
            codec.commaValue = tok.nextToken();
        }

        return codec;
    }

    /**
     * Works like appendPart for plain strings: null means the part is left out.
     */
    private static void appendText(StringBuilder sb, String part, char delimiter) {
        if (part == null) {
            return;
        }
        sb.append(delimiter).append(part);
    }

    /**
     * Returns null when prefix or message name is null; otherwise it builds the key in the same
     * part order as formatFull.
     */
    @Override
    public String toString() {
        if (prefix == null || mainValue == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(45);

        sb.append(prefix);
        sb.append(mainValue);
        appendText(sb, openValue, CLOSING_VALUE_PLACEHOLDER);
        appendText(sb, closingValue, COMMA_SEPARATOR);
        appendText(sb, starValue, STAR_SEPARATOR);
        appendText(sb, plusValue, PLUS_SEPARATOR);
        appendText(sb, glbValue, MINUS_SEPARATOR);
        appendText(sb, commaValue, CLOSE_PAREN);

        return sb.toString();
    }

    /**
     * Mirrors formatCompactOrDefault on the fields. It returns defaultResult when prefix or
     * message name is null, or when the scope is neither null nor GLB.
     */
    public String toCompactOrDefault(String defaultResult) {
        if (prefix == null || mainValue == null || !(glbValue == null || "GLB".equals(glbValue))) {
            return defaultResult;
        }

        StringBuilder sb = new StringBuilder(45);

        sb.append(prefix);
        sb.append(mainValue);
        appendText(sb, openValue, CLOSING_VALUE_PLACEHOLDER);
        appendText(sb, closingValue, COMMA_SEPARATOR);
        appendText(sb, starValue, STAR_SEPARATOR);
        appendText(sb, plusValue, PLUS_SEPARATOR);
        if (glbValue == null) {
            appendText(sb, "GLB", MINUS_SEPARATOR);
        }
        appendText(sb, commaValue, CLOSE_PAREN);

        return sb.toString();
    }

    /**
     * Covers the same eight fields as equals, so equal instances get equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((commaValue == null) ? 0 : commaValue.hashCode());
        result = prime * result + ((starValue == null) ? 0 : starValue.hashCode());
        result = prime * result + ((mainValue == null) ? 0 : mainValue.hashCode());
        result = prime * result + ((openValue == null) ? 0 : openValue.hashCode());
        result = prime * result + ((closingValue == null) ? 0 : closingValue.hashCode());
        result = prime * result + ((glbValue == null) ? 0 : glbValue.hashCode());
        result = prime * result + ((prefix == null) ? 0 : prefix.hashCode());
        result = prime * result + ((plusValue == null) ? 0 : plusValue.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CacheKeyCodec other = (CacheKeyCodec) obj;
        if (commaValue == null) {
            if (other.commaValue != null) {
                return false;
            }
        }
        else if (!commaValue.equals(other.commaValue)) {
            return false;
        }
        if (starValue == null) {
            if (other.starValue != null) {
                return false;
            }
        }
        else if (!starValue.equals(other.starValue)) {
            return false;
        }
        if (mainValue == null) {
            if (other.mainValue != null) {
                return false;
            }
        }
        else if (!mainValue.equals(other.mainValue)) {
            return false;
        }
        if (openValue == null) {
            if (other.openValue != null) {
                return false;
            }
        }
        else if (!openValue.equals(other.openValue)) {
            return false;
        }
        if (closingValue == null) {
            if (other.closingValue != null) {
                return false;
            }
        }
        else if (!closingValue.equals(other.closingValue)) {
            return false;
        }
        if (glbValue == null) {
            if (other.glbValue != null) {
                return false;
            }
        }
        else if (!glbValue.equals(other.glbValue)) {
            return false;
        }
        if (prefix == null) {
            if (other.prefix != null) {
                return false;
            }
        }
        else if (!prefix.equals(other.prefix)) {
            return false;
        }
        if (plusValue == null) {
            if (other.plusValue != null) {
                return false;
            }
        }
        else if (!plusValue.equals(other.plusValue)) {
            return false;
        }
        return true;
    }

    /**
     * Cuts a key into tokens, starting after the three-character service name; delimiter holds the
     * character that ended the last token.
     */
    private static class Tokenizer {
        private char delimiter;

        private final String str;

        private int pos;

        private Tokenizer(String str) {
            this.str = str;
            // Starts at 3 to skip the service name, which callers take with substring(0, 3).
            this.pos = 3;
        }

        // Returns the text up to the next delimiter and remembers that delimiter
        public String nextToken() {
            // Starts one past pos, so a token's first character is never taken as a delimiter. For
            // "ABCXYZ(1,2" the calls return "XYZ" with '(', then "1" with ',', then "2" with a
            // space.
            for (int i = pos + 1; i < str.length(); i++) {
                char ch = str.charAt(i);
                // Matches exactly the six delimiters, because they are contiguous from '(' to '-'.
                if (ch >= CLOSING_VALUE_PLACEHOLDER && ch <= MINUS_SEPARATOR) {
                    delimiter = ch;
                    String part = str.substring(pos, i);
                    pos = i + 1;
                    return part;
                }
            }
            // A space matches none of the delimiter checks, which ends the part chain in the
            // callers.
            delimiter = ' ';
            return str.substring(pos);
        }

    }
}
