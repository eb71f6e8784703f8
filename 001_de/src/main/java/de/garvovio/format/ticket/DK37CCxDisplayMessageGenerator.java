/*
 * pain.001.001.09 parser whose schema depends on the mode. MODE_NORMAL selects the GBIC_4 cct
 * schema, MODE_URGENT the CCU schema, and any other value the ccx schema. The mode is read only in
 * addNamespace, so it must be set before that runs. Instructed amounts must be in EUR.
 */
package de.garvovio.format.ticket;

import org.xml.sax.SAXParseException;

public class DK37CCxDisplayMessageGenerator extends Pain119DisplayMessageGenerator {

    public static final int MODE_NORMAL = 1;
    public static final int MODE_URGENT = 2;

    private int mode = MODE_NORMAL;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void addNamespace(final StringBuilder builder) {
        // Any mode other than 1 or 2 falls through to the ccx schema instead of being rejected.
        switch (mode) {
        case MODE_NORMAL:
            appendNamespaceSchemaLocation(builder, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09",
                    "/de/garvovio/format/dk37/pain.001.001.09_GBIC_4_cct.xsd");
            break;
        case MODE_URGENT:
            appendNamespaceSchemaLocation(builder, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09",
                    "/de/garvovio/format/dk37/pain.001.001.09_CCU_GBIC_4.xsd");
            break;
        default:
            appendNamespaceSchemaLocation(builder, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09",
                    "/de/garvovio/format/dk37/pain.001.001.09_GBIC_4_ccx.xsd");
            break;
        }
    }

    @Override
    public void setInstdAmt() throws SAXParseException {

        // The check runs before super.setInstdAmt, so it relies on ccy already being filled when
        // the amount value is handled.
        if (!"EUR".equals(ccy)) {
            error(new CcyException("Instructed Amount Currency must be 'EUR'.", locator));
        }

        super.setInstdAmt();
    }
}
