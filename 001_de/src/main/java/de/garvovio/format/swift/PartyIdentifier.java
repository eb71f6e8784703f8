/*
 * Holds an optional one-character party flag, where blank means none, and an optional account
 * number, and converts between them and the text form /F/account.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

public class PartyIdentifier extends SwiftElement
{
	private static final long serialVersionUID = 1L;

	char partyFlag;
	String accountNumber;

	public PartyIdentifier(final char partyFlag, final String accountNumber)
	{
		super();
		this.partyFlag = partyFlag;
		this.accountNumber = accountNumber;
	}

	public char getPartyFlag()
	{
		return this.partyFlag;
	}

	/**
	 * @return the accountNumber
	 */
	public String getAccountNumber()
	{
		return this.accountNumber;
	}

	/** {@inheritDoc} */
	@Override
	public void writeTo(final Writer writer) throws IOException
	{
		if (this.partyFlag != ' ')
		{
			writer.write('/');
			writer.write(this.partyFlag);
		}
		if (this.accountNumber != null)
		{
			writer.write('/');
			writer.write(this.accountNumber);
		}
	}

	/**
	 * The first character is skipped as the leading slash, and at least two characters are needed;
	 * "/D/12345" gives flag D and account 12345, "/D" gives flag D alone, and "/12345" gives a
	 * blank flag with account 12345 because its third character is not a slash.
	 */
	public static PartyIdentifier fromString(final String text)
	{
		if (text.length() < 3)
		{
			return new PartyIdentifier(text.charAt(1), null);
		}
		if (text.charAt(2) == '/')
		{
			return new PartyIdentifier(text.charAt(1), text.substring(3));
		}
		return new PartyIdentifier(' ', text.substring(1));
	}
}
