/*
 * An institution given by a bank code alone, written as the 52C tag followed directly by the code
 * on one line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 52C: Account Servicing Financial Institution
 */
public class Field52C extends AccountServicingInstitution
{
	private static final long serialVersionUID = 1L;

	String bankcode;

	public Field52C(String bankcode)
	{
		this.bankcode = bankcode;
	}

	public String getBankcode()
	{
		return bankcode;
	}
	
	@Override
	public void writeTo(Writer s) throws IOException
	{
		s.write(":52C:");
		s.write(bankcode);
		s.write("\r\n");
	}
}
