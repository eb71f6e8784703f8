package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.InvalidNumberOfPaymentsException;
import de.garvovio.format.dta.InvalidSumAccountException;
import de.garvovio.format.dta.InvalidSumAmountException;
import de.garvovio.format.dta.InvalidSumBankcodeException;

import java.text.ParseException;
import java.util.Date;

/**
 * Access to a logical file of a Bundesbank transmission
 */
public interface BundesbankLogicalFile {

    /**
     * sets the block, which is valid for the actual file
     *
     * @param block
     */
    public void setEBlock(byte[] block);

    /**
     * @return number of exchange part of this file
     */
    public int getNumberOfExchangeParts() throws InvalidNumberOfPaymentsException;

    /**
     * returns the account number of bank doing the transaction (important to know who is Originator and who is Beneficiary)
     * @return the originator account
     */ 

    public long getOrigAccount();

    /**
     * returns the bank code number of the originating bank
     */
    public int getOrigBankcode();

    /**
     * @return The name of the Originator of this file.
     */
    public String getOriginator();


    
    /**
     *
     * @return sum in cent
     */
    public long getSumAmount() throws InvalidSumAmountException;

    /**
     *
     * @return sum of accounts found in exchange blocks
     */
    public long getSumAccount() throws InvalidSumAccountException;

    
    /**
     *
     * @return sum of Bankcodes found in exchangeblocks
     */
    public long getSumBankcode() throws InvalidSumBankcodeException;

    /**
     *
     * @return Type of the payment.
     */
    public String getPaymentType();


    /**
     *
     * @return Number of the transmission file
     */
    public int getFileNumber();

    /**
     *
     * @return Date of creation (format [DD][MM][YY])
     */
    public String getCreationDate();

    /**
     * Implementations parse getCreationDate() as ddMMyy and throw ParseException when those six
     * characters are not a date. getNumberOfExchangeParts and the getSum methods report unparsable
     * fields through their own checked exceptions. isCredit returns a boxed Boolean so null can
     * mean neither credit nor debit.
     */
    public Date getCreation() throws ParseException;

    /* is this a credit file? */
    public Boolean isCredit();

    /* returns a ISO4217 currency code */
    public String getHVZCurrency();

    /* computes a ISO4217 currency code */
    public void computeHVZCurrency(String currency);

}
