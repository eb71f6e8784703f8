package de.garvovio.format.swift;

/**
 * Field 50a: Ordering Customer. Common type of its field options.
 */
public abstract class OrderingCustomer extends SwiftElement
{
	private static final long serialVersionUID = 1L;

	protected String account;

	protected OrderingCustomer(String account)
	{
		this.account = account;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}
}
