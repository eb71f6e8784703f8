/*
 * An ordering customer given by a BIC, with an optional account inherited from OrderingCustomer.
 * writeTo emits the tag, then a slash-prefixed account line only when an account is set, then the
 * BIC line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 50A: Ordering Customer
 */
public class Field50A extends OrderingCustomer
{
	private static final long serialVersionUID = 1L;

	String bic;

	public Field50A(String bic)
	{
		// Starts with no account; a handler can set one afterwards through setAccount.
		super(null);
		this.bic = bic;
	}

	public String getBic()
	{
		return bic;
	}
	
	@Override
	public void writeTo(Writer s) throws IOException
	{
		s.write(":50A:");

		if(account != null)
		{
			s.write('/');
			s.write(account);
			s.write("\r\n");
		}

		s.write(bic);
		s.write("\r\n");
	}
}
