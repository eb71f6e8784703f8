/*
 * An ordering customer with an account and free address lines. writeTo emits the 50H tag, a slash
 * and the account, then each address line ending in CRLF.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 50H: Ordering Customer
 */
public class Field50H extends OrderingCustomer
{
	private static final long serialVersionUID = 1L;

  String[] address;

  public Field50H(String account, String[] address)
  {
    super(account);
    this.address = address;
  }

  public String[] getAddress()
  {
	  return address;
  }

  @Override
  public void writeTo(Writer s) throws IOException
  {
    s.write(":50H:/");
    s.write(account);
    s.write("\r\n");

    for(int i = 0; i < address.length; ++i)
    {
      s.write(address[i]);
      s.write("\r\n");
    }
  }
}
