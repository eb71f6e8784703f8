/*
 * Holds a :57D: bank reference given as free-text name and address lines, optionally preceded by a
 * party identifier, and writes it back in the tag layout that Field57DHandler reads.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Freitext-Hinweis auf eine Bank
 */
public class Field57D extends AccountWithInstitution {
    private static final long serialVersionUID = 1L;

    String[] address;
    PartyIdentifier partyIdentifier;

    public Field57D(String[] address) {
        this.address = address;
    }

    public String[] getAddress() {
        return address;
    }

    public PartyIdentifier getPartyIdentifier() {
        return partyIdentifier;
    }

    public void setPartyIdentifier(PartyIdentifier partyIdentifier) {
        this.partyIdentifier = partyIdentifier;
    }

    @Override
    public void writeTo(Writer writer) throws IOException {
        writer.write(":57D:");
        // When an identifier is set, it takes the first line after the tag and the address lines
        // follow; every written line ends with CRLF.
        if (partyIdentifier != null) {
            partyIdentifier.writeTo(writer);
            writer.write("\r\n");
        }
        for (int i = 0; i < address.length; i++) {
            writer.write(address[i]);
            writer.write("\r\n");
        }
    }

}
