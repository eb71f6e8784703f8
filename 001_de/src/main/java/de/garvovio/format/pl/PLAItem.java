/*
 * Holds one transaction as SWIFT field objects plus raw strings for the ordering party, and writes
 * it in a fixed field order. writeTo delegates most fields to their own writeTo but writes fields
 * 50 and 52A itself. Only field72 and field77B may be null; every other field is used without a
 * null check.
 */
package de.garvovio.format.pl;

import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field53A;
import de.garvovio.format.swift.Field53D;
import de.garvovio.format.swift.Field57A;
import de.garvovio.format.swift.Field59;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.Field72;
import de.garvovio.format.swift.Field77BUnstructured;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;

public class PLAItem extends SwiftElement {

    Field20 field20;
    Field32A field32A;
    /**
     * Field 50: Ordering party name and address
     */
    String[] orderingPartyAddress;
    /**
     * Written after the /D/ marker on the :52A: line.
     */
    String orderingPartyAccount;
    /**
     * Written on the line after the ordering account.
     */
    String orderingPartyBic;
    Field53A field53A;
    Field53D field53D;
    Field57A field57A;
    Field59 field59;
    Field70 field70;
    Field71A field71A;
    Field72 field72;
    Field77BUnstructured field77B;
    
    public Field20 getField20() {
        return field20;
    }

    public Field32A getField32A() {
        return field32A;
    }

    public String[] getOrderingPartyAddress() {
        return orderingPartyAddress;
    }

    public String getOrderingPartyAccount() {
        return orderingPartyAccount;
    }
    
    public String getOrderingPartyBic() {
        return orderingPartyBic;
    }

    public Field53A getField53A() {
        return field53A;
    }

    public Field53D getField53D() {
        return field53D;
    }

    public Field57A getField57A() {
        return field57A;
    }

    public Field59 getField59() {
        return field59;
    }

    public Field70 getField70() {
        return field70;
    }

    public Field71A getField71A() {
        return field71A;
    }

    public Field72 getField72() {
        return field72;
    }

    public Field77BUnstructured getField77B() {
        return field77B;
    }

    /* (non-Javadoc)
     * @see de.garvovio.format.swift.SwiftElement#writeTo(java.io.Writer)
     */
    @Override
    public void writeTo(Writer w) throws IOException {
        // Writes a line break before field 20, ahead of everything else this item writes.
        w.write("\r\n");
        field20.writeTo(w);
        field32A.writeTo(w);
        // The :50: tag comes only before the first address line, and each line ends in CRLF; an
        // empty array writes no :50: at all.
        for (int i = 0; i < orderingPartyAddress.length; i++) {
            if (i == 0) {
                w.write(":50:");
            }
            w.write(orderingPartyAddress[i]);
            w.write("\r\n");
        }
        // The account goes on the tag line after /D/, and the BIC is written after the CRLF that
        // ends that line.
        w.write(":52A:/D/");
        w.write(orderingPartyAccount);
        w.write("\r\n");
        w.write(orderingPartyBic);
        field53A.writeTo(w);
        field53D.writeTo(w);
        field57A.writeTo(w);
        field59.writeTo(w);
        field70.writeTo(w);
        field71A.writeTo(w);
        // Optional: when null, nothing is written for field 72.
        if (field72 != null) {
            field72.writeTo(w);
        }
        if (field77B != null) {
            field77B.writeTo(w);
        }
    }
    
}
