package de.garvovio.banking.dta;

import de.garvovio.format.dta.FieldC7;

/**
 * Singleton class that offers the text keys for debiting and provides access to selected default ones.
 */
public class DebitTextKeyProvider extends TextKeyProvider
{

  /**
   * Created on the first getInstance call and reused after that.
   */
  private static DebitTextKeyProvider myInstance;

  /**
   * @return the instance
   */
  public static DebitTextKeyProvider getInstance()
  {
    if (myInstance == null)
    {
      myInstance = new DebitTextKeyProvider();
      // load() runs once, when the instance is created; later calls return the same loaded
      // instance.
      myInstance.load();
    }
    return myInstance;
  }

  /**
   * @see de.garvovio.banking.dta.TextKeyProvider#getDefaultTypes()
   */
  @Override
  protected String[] getDefaultTypes()
  {
    return FieldC7.DEBIT_TEXT_KEYS;
  }

  /**
   * @see de.garvovio.banking.dta.TextKeyProvider#getDefaultType()
   */
  @Override
  protected String getDefaultType()
  {
    return "05000";
  }
  
  /**
   * @see de.garvovio.banking.dta.TextKeyProvider#getFileName()
   */
  @Override
  protected String getFileName()
  {
    return "debitTextKey.properties";
  }

}
