/*
 * Type 05 record whose layout depends on the three-letter qualifier at offset 45. LIB and any
 * unknown qualifier carry additional purpose text. IDO carries the originator's bank, branch,
 * account and name. MMO carries an original currency, a decimal count and an amount. Only the
 * fields of the matching layout are set; the rest stay null.
 */
package de.garvovio.format.cfonb120;

import java.math.BigDecimal;
import java.util.Currency;

public class CFONB120Block05 extends CFONB120Block
{
    protected static final String LIB = "LIB";
    protected static final String MMO = "MMO";
    protected static final String IDO = "IDO";

    private String blockQualifier;
    private String additionalPurpose;
    private String originatorBankCode;
    private String originatorBranchCode;
    private String originatorAccountNumber;
    private String originator;
    /**
     * This is java.util.Currency, a different type from the project Currency returned by the
     * inherited getCurrency.
     */
    private Currency originalCurrency;
    private BigDecimal originalAmount;

    public CFONB120Block05(String content)
    {
        super(content);
    }

    protected void parseSpecialPart()
    {
        // The LIB, IDO and unknown-qualifier layouts need content of at least 118 characters.
        blockQualifier = content.substring(45, 48);
        if (LIB.equals(blockQualifier))
        {
            additionalPurpose = content.substring(48, 118).trim();
        }
        else if (IDO.equals(blockQualifier))
        {
            originatorBankCode = content.substring(52, 57).trim();
            originatorBranchCode = content.substring(57, 62).trim();
            originatorAccountNumber = content.substring(62, 73).trim();
            originator = content.substring(73, 118).trim();
        }
        else if (MMO.equals(blockQualifier))
        {
            // Any failure here is swallowed. An unknown currency code or a non-digit decimal count
            // leaves the fields after it null, but a currency already read is kept.
            try
            {
                originalCurrency = Currency.getInstance(content.substring(48, 51));
                int numberOfDecimals = Integer.parseInt(content.substring(51, 52));
                originalAmount = CFONB120AmountConverter.convertToBigDecimal(content.substring(52, 66), numberOfDecimals);
            }
            catch (Exception ex)
            {
            }
        }
        else
            additionalPurpose = content.substring(48, 118).trim();
    }

    public String getBlockQualifier()
    {
        return blockQualifier;
    }

    public String getAdditionalPurpose()
    {
        return additionalPurpose;
    }

    public String getOriginatorBankCode()
    {
        return originatorBankCode;
    }

    public String getOriginatorBranchCode()
    {
        return originatorBranchCode;
    }

    public String getOriginatorAccountNumber()
    {
        return originatorAccountNumber;
    }

    public String getOriginator()
    {
        return originator;
    }

    public Currency getOriginalCurrency()
    {
        return originalCurrency;
    }

    public BigDecimal getOriginalAmount()
    {
        return originalAmount;
    }

}
