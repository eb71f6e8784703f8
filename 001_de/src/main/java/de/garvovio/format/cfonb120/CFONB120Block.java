/*
 * Base class for one 120-character record. The constructor cuts the fields shared by every record
 * type from fixed offsets and builds an account identifier "bank/branch/account/currency". The
 * other fields stay unset until parseContent runs parseGeneralPart and then the subclass's
 * parseSpecialPart. Currency and RIB are derived on first request and cached.
 */
package de.garvovio.format.cfonb120;

import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class CFONB120Block
{
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own parser for the two-digit
     * day, month and year form.
     */
    protected static ThreadLocal<SimpleDateFormat> DDMMYY = new ThreadLocal<SimpleDateFormat>()
    {
        protected SimpleDateFormat initialValue()
        {
            return new SimpleDateFormat("ddMMyy");
        }
    };
    private static final char SLASH = '/';
    public static final String BLOCK_TYPE_01 = "01";
    public static final String BLOCK_TYPE_04 = "04";
    public static final String BLOCK_TYPE_05 = "05";
    public static final String BLOCK_TYPE_07 = "07";
    public static final String BLOCK_TYPE_08 = "08";
    public static final String BLOCK_TYPE_09 = "09";

    protected String content;
    private String bankCode;
    private String branchCode;
    private String accountNumber;
    private String currencyCode;
    private Currency currency;
    private int numberOfDecimals;
    private String dateAsDDMMYY;
    private String dateAsYYMMDD;
    private Date date;
    private String amountStr;
    private BigDecimal amount;
    private String accountIdentifier;
    private String rib;
    private String transactionCode;
    private String interbankTransactionCode;

    /**
     * Content must be at least 40 characters long, or substring throws. An unparsable date leaves
     * date null, while dateAsDDMMYY keeps the raw text.
     */
    public CFONB120Block(String content)
    {
        this.content = content;
        this.bankCode = content.substring(2, 7);
        this.branchCode = content.substring(11, 16);
        this.currencyCode = content.substring(16, 19);
        this.accountNumber = content.substring(21, 32);
        this.dateAsDDMMYY = content.substring(34, 40);
        try
        {
            this.date = DDMMYY.get().parse(dateAsDDMMYY);
        }
        catch (Exception ex)
        {
            date = null;
        }
        StringBuffer s = new StringBuffer();
        s.append(bankCode);
        s.append(SLASH);
        s.append(branchCode);
        s.append(SLASH);
        s.append(accountNumber);
        s.append(SLASH);
        s.append(currencyCode);
        this.accountIdentifier = s.toString();
    }

    public String getContent()
    {
        return content;
    }

    public String getAccountIdentifier()
    {
        return accountIdentifier;
    }

    public String getBankCode()
    {
        return bankCode;
    }

    public String getBranchCode()
    {
        return branchCode;
    }

    public String getAccountNumber()
    {
        return accountNumber;
    }

    public Currency getCurrency()
    {
        if (currency == null)
            currency = Currency.getInstance(currencyCode);
        return currency;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public String getRIB()
    {
        // Computed once and reused; if the result is null, it is computed again on the next call.
        if (rib == null)
            rib = PaymentUtils.getRib(bankCode, branchCode, accountNumber, null, SLASH);
        return rib;
    }

    public String getDateAsYYMMDD()
    {
        // Reorders the raw characters rather than the parsed date, so it still works when parsing
        // failed; for example "123456" becomes "563412".
        if (dateAsYYMMDD == null)
        {
            StringBuffer s = new StringBuffer();
            s.append(dateAsDDMMYY.substring(4));
            s.append(dateAsDDMMYY.substring(2, 4));
            s.append(dateAsDDMMYY.substring(0, 2));
            dateAsYYMMDD = s.toString();
        }
        return dateAsYYMMDD;
    }

    /**
     * This must run before the getters for the transaction codes, the decimals, the amount and the
     * subclass fields return anything other than null or zero.
     */
    protected void parseContent()
    {
        parseGeneralPart();
        parseSpecialPart();
    }

    protected void parseGeneralPart()
    {
        this.transactionCode = content.substring(7, 11).trim();

        try
        {
            // A non-digit in the decimals position, such as a space, falls back to two decimals.
            numberOfDecimals = Integer.parseInt(content.substring(19, 20));
        }
        catch (NumberFormatException ex)
        {
            numberOfDecimals = 2;
        }

        this.interbankTransactionCode = content.substring(32, 34).trim();

        // Hauptblock 05 hat keinen 'montrant global'
        if (!(this instanceof CFONB120Block05))
        {
            // Needs 104 characters. The amount is null when the 14-character field cannot be
            // decoded.
            amountStr = content.substring(90, 104);
            amount = CFONB120AmountConverter.convertToBigDecimal(amountStr, numberOfDecimals);
        }
    }

    protected abstract void parseSpecialPart();

    public Date getDate()
    {
        return date;
    }

    public BigDecimal getAmount()
    {
        return amount;
    }

    public String getTransactionCode()
    {
        return transactionCode;
    }

    public String getInterbankTransactionCode()
    {
        return interbankTransactionCode;
    }

    public int getNumberOfDecimals()
    {
        return numberOfDecimals;
    }

}
