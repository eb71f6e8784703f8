/*
 * Wraps an optional DateRange as the standard order parameters. It writes and parses that single
 * child, and defines equality and hashing from the date range alone.
 */
package de.garvovio.ebics;

import java.util.Objects;

import org.xml.sax.SAXException;

public class StandardOrderParams extends BaseElement {
    private static final long serialVersionUID = 1L;
    private DateRange dateRange;

    /** @deprecated Only for XML parser */
    @Deprecated
    public StandardOrderParams() {
    }

    public StandardOrderParams(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public DateRange getDateRange() {
        return this.dateRange;
    }

    public void printValue(XmlWriter xml) {
        // A null date range yields an element with no children.
        if (this.dateRange != null) {
            this.dateRange.printOut("DateRange", xml);
        }
    }

    protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(ns)) {
            if (localName.equals("DateRange") && parser.allowChild(0)) {
                return this.dateRange = new DateRange();
            }
        }
        return null;
    }

    public String name() {
        return "StandardOrderParams";
    }

    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Gives 31 + the date range hash, or 31 when the range is null, which keeps hashCode
        // consistent with equals.
        return 31 * result + (this.dateRange == null ? 0 : this.dateRange.hashCode());
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof StandardOrderParams)) {
            return false;
        }
        StandardOrderParams other = (StandardOrderParams) obj;
        // Objects.equals treats two null ranges as equal, so two empty instances compare equal.
        // The instanceof test lets subclasses compare equal to this type.
        return Objects.equals(this.dateRange, other.dateRange);
    }
}
