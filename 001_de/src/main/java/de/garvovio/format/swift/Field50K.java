/*
 * An ordering customer given by address lines plus an optional account set through setAccount.
 * writeTo emits the 50K tag, a slash-prefixed account line only when an account is set, then each
 * address line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 50K: Ordering Customer
 */
public class Field50K extends OrderingCustomer
{
	private static final long serialVersionUID = 1L;

  String[] address;

  public Field50K(String[] address)
  {
    // Starts with no account, so writeTo skips the account line unless setAccount fills it.
    super(null);
    this.address = address;
  }

  public String[] getAddress()
  {
	  return address;
  }

  @Override
  public void writeTo(Writer s) throws IOException
  {
    s.write(":50K:");

    if(account != null)
    {
      s.write('/');
      s.write(account);
      s.write("\r\n");
    }

    for(int i = 0; i < address.length; ++i)
    {
        s.write(address[i]);
        s.write("\r\n");
    }
  }
  
}
