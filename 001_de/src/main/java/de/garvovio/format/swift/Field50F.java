/*
 * An ordering customer made of an account and address lines that are numbered by a leading digit
 * and a slash. The getters split the account around a slash at index 4 and group address lines by
 * their number.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Field 50F: Ordering Customer
 */
public class Field50F extends OrderingCustomer
{
	private static final long serialVersionUID = 1L;

  String[] address;
  
  public Field50F(String account, String[] address)
  {
    super(account);
    this.address = address;
  }

  public String[] getAddress()
  {
	  return address;
  }

  /**
   * The value must have a slash at index 4 once getAccount has stripped the leading slash. For
   * example, "ABCD/123" gives the code "ABCD" here and the value "123" below.
   */
  public String getPartyIdentifierCode()
  {
    String account = getAccount();
    if(account != null && account.length() >= 5 && account.charAt(4) == '/')
      return account.substring(0, 4);
    else
      return null;
  }
  
  public String getPartyIdentifierValue()
  {
    String account = getAccount();
    if(account != null && account.length() >= 5 && account.charAt(4) == '/')
      return account.substring(5);
    else
      return null;
  }

  @Override
  public String getAccount()
  {
    // Only a stored value with a leading slash counts as an account, so "/123" gives "123" and
    // "123" gives null.
    String s = super.getAccount();
    if(s == null || s.length() == 0 || s.charAt(0) != '/')
      return null;

    return s.substring(1);
  }

  @Override
  public void setAccount(String account)
  {
    // Adding the slash here pairs with getAccount: setAccount("123") stores "/123", which
    // getAccount returns as "123".
    super.setAccount(account == null ? null : '/' + account);
  }
  
  @Override
  public void writeTo(Writer s) throws IOException
  {
    s.write(":50F:");
    // Writes the inherited account field as it is, so any leading slash it holds is written too.
    s.write(account);
    s.write("\r\n");
    
    for(int i = 0; i < address.length; ++i)
    {
      s.write(address[i]);
      s.write("\r\n");
    }
  }
  

  public String[] getParsedName()
  {
    return getLines(1);
  }
  
  public String[] getParsedAddress()
  {
    return getLines(2);
  }
  
  public String getCountry()
  {
    // The first line numbered 3 carries the country. A bare two-character value is returned as is,
    // "DE/BERLIN" gives "DE", and anything else gives null.
    String[] lines = getLines(3);
    if(lines == null)
      return null;

    String s = lines[0];
    if(s.length() == 2)
      return s;

    if(s.length() <= 3 || s.charAt(2) != '/')
      return null;
    
    return s.substring(0, 2);
  }
  
  public String[] getTown()
  {
    // Only the first line loses its country prefix, so ["DE/BERLIN"] becomes ["BERLIN"]. getLines
    // builds a new array, so address is left unchanged.
    String[] lines = getLines(3);
    if(lines == null)
      return null;

    String s = lines[0];
    if(s.length() > 2 && s.charAt(2) == '/')
    {
    	s = s.substring(3);
    	lines[0] = s;
    }

    return lines;
  }
  
  /**
   * Returns the text after "n/" for lines from the first to the last numbered wanted, so for
   * ["1/A","2/B","3/DE/X"], getLines(2) gives ["B"]. It returns null when no such line exists, or
   * when a line without the "n/" form or a higher number is met first.
   */
  private String[] getLines(int wanted)
  {
    int start = 0;
    for(;;)
    {
      if(start >= address.length)
        return null;

      String s = address[start];
      if(s == null || s.length() < 2 || s.charAt(1) != '/')
        return null;

      int f = s.charAt(0) - '0';
      if(f > wanted)
        return null;

      if(f == wanted)
        break;

      ++start;
    }
    
    // The backward scan stops at or above start, because address[start] carries the wanted number.
    int end = address.length - 1;
    for(;;)
    {
      String s = address[end];
      if(s == null || s.length() < 2 || s.charAt(1) != '/')
        return null;

      int f = s.charAt(0) - '0';
      if(f == wanted)
        break;

      --end;
    }
    
    String[] lines = new String[end - start + 1];
    int index = 0;
    while(start <= end)
    {
      // Lines between start and end are copied whatever their number, since only the two ends are
      // checked.
      lines[index++] = address[start++].substring(2);
    }
    
    return lines;
  }
}
