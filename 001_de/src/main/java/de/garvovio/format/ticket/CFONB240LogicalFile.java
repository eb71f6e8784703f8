package de.garvovio.format.ticket;

import java.io.Serializable;

/** DTO to hold the information of a CFONB240 logical file. */
public class CFONB240LogicalFile implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String originator;
	/**
	 * In cents: 12345 means 123.45.
	 */
	private final long totalAmount;
	private final int totalCount;
	private final String bankCode;
	private final String agencyCode;
	private final String accountNumber;

	/**
	 * Immutable. The account fields may come from the first 06 block of an earlier logical file.
	 */
	CFONB240LogicalFile(String originator, String bankCode, String agencyCode,
			String accountNumber, long totalAmount, int totalCount)
	{
		this.originator = originator;
		this.bankCode = bankCode;
		this.agencyCode = agencyCode;
		this.accountNumber = accountNumber;
		this.totalAmount = totalAmount;
		this.totalCount = totalCount;
	}

	/** Issuer named in the header of this logical file. */
	public String getOriginator()
	{
		return originator;
	}

	/** Total amount in the currency in cents. */
	public long getTotalAmount()
	{
		return totalAmount;
	}

	/** The bank code of the first transaction read so far or null if there
	 * was none. */
	public String getBankCode()
	{
		return bankCode;
	}

	/** The agency code of the first transaction read so far or null if there
	 * was none. */
	public String getAgencyCode()
	{
		return agencyCode;
	}

	/** The account number of the first transaction read so far or null if
	 * there was none. */
	public String getAccountNumber()
	{
		return accountNumber;
	}

	/** The number of sent transactions */
	public int getTotalCount()
	{
		return totalCount;
	}
}
