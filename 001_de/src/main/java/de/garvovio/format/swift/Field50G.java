/*
 * An ordering customer given by an account and a BIC. It is written as the 50G tag with a slash
 * before the account, then the BIC on its own line.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 50G: Ordering Customer
 */
public class Field50G extends OrderingCustomer
{
	private static final long serialVersionUID = 1L;
	
  String bic;

  public Field50G(String account, String bic)
  {
    super(account);
    this.bic = bic;
  }

  public String getBIC()
  {
	  return bic;
  }
  
  @Override
  public void writeTo(Writer s) throws IOException
  {
    s.write(":50G:/");
    s.write(account);
    s.write("\r\n");
    s.write(bic);
    s.write("\r\n");
  }
}
