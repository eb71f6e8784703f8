/*
 * Holds a :59A: beneficiary identified by a BIC with an optional account. writeTo emits the tag,
 * then '/' plus the account on its own line if set, then the BIC, each line ended by CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * BIC-Kode für einen Beneficiary
 */
public class Field59A extends Beneficiary {
    private static final long serialVersionUID = 1L;

    String bic;
    String account;

    public Field59A(String bic) {
        this.bic = bic;
    }

    public String getBic() {
        return bic;
    }

    @Override
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void writeTo(Writer writer) throws IOException {
        writer.write(":59A:");
        if (account != null) {
            writer.write('/');
            writer.write(account);
            writer.write("\r\n");
        }
        writer.write(bic);
        writer.write("\r\n");
    }

}
