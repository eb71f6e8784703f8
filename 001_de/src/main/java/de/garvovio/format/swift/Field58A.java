/*
 * Holds a :58A: institution as a BIC with an optional party identifier. writeTo emits the tag,
 * then the identifier line if one is set, then the BIC line, each ended by CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * BIC-Kode
 */
public class Field58A extends BeneficiaryInstitution {
	private static final long serialVersionUID = 1L;

	String bic;
	PartyIdentifier partyIdentifier;

	public Field58A(String bic) {
		this.bic = bic;
	}
	
	public String getBIC() {
		return bic;
	}
	
	public PartyIdentifier getPartyIdentifier() {
		return partyIdentifier;
	}
	
	public void setPartyIdentifier(PartyIdentifier partyIdentifier) {
		this.partyIdentifier = partyIdentifier;
	}

	@Override
	public void writeTo(Writer writer) throws IOException {
		writer.write(":58A:");
		if (partyIdentifier != null) {
			partyIdentifier.writeTo(writer);
			writer.write("\r\n");
		}
		writer.write(bic);
		writer.write("\r\n");
	}
	
}
