/*
 * Static helpers that turn camt.052 version 04 generated XML types into plain Java values, used by
 * the statement wrapper. Most accept a possibly null element and return null or an empty string
 * when it is absent. Each picks the first filled alternative, such as IBAN before another account
 * id, or date before date-time.
 */
package de.garvovio.format.camt052;

import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05200104.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05200104.BranchAndFinancialInstitutionIdentification5;
import de.garvovio.format.iso20022.camt05200104.CashAccount24;
import de.garvovio.format.iso20022.camt05200104.CreditDebitCode;
import de.garvovio.format.iso20022.camt05200104.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05200104.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05200104.PartyIdentification43;
import de.garvovio.format.iso20022.camt05200104.PersonIdentification5;

import java.math.BigDecimal;
import java.util.Date;

public class Camt05200104Util
{
	/**
	 * Signs the amount from the credit/debit code. 10.00 with DBIT becomes -10.00 and with CRDT
	 * stays 10.00. With a null code it also becomes -10.00, because only a present non-DBIT code
	 * keeps the sign.
	 */
	public static BigDecimal getAmount(final ActiveOrHistoricCurrencyAndAmount amount, final CreditDebitCode code)
	{
		if (code != null && !"DBIT".equals(code.getValue()))
		{
			return amount.getValue();
		}
		else
		{
			return amount.getValue().negate();
		}
	}

    public static Date getDateFromChoice(final DateAndDateTimeChoice choice)
    {
        if (choice != null)
        {
            // A present choice yields the plain date if set, otherwise the date-time.
            final DateAndDateTimeChoice.DateAndDateTimeChoice_C1 choice1 = choice.getChoice1();
            if (choice1.getDt() != null)
            {
                return choice1.getDt().getDate();
            }
            else
            {
                return choice1.getDtTm().getDate();
            }
        }
        return null;
    }

    public static String getBic(final BranchAndFinancialInstitutionIdentification5 identification)
    {
        if (identification != null)
        {
            // The BIC is returned if present, otherwise the other identification's id, and null if
            // neither is set.
            if (identification.getFinInstnId().getBICFI() != null)
            {
                return identification.getFinInstnId().getBICFI().getValue();
            }
            else if (identification.getFinInstnId().getOthr() != null)
            {
                return identification.getFinInstnId().getOthr().getId().getValue();
            }
        }
        return null;
    }

    public static String getAccount(final CashAccount24 account)
    {
        if (account != null)
        {
            if (account.getId().getChoice1().getIBAN() != null)
            {
                return account.getId().getChoice1().getIBAN().getValue();
            }
            else
            {
                return account.getId().getChoice1().getOthr().getId().getValue();
            }
        }
        return null;
    }

    /**
     * Reads the first "other" entry of the private identification. If any step is missing it
     * returns an empty string, unlike getBic and getAccount, which return null.
     */
    public static String getCreditorId(final PartyIdentification43 identification)
    {
    	if (identification != null)
    	{
    		if (identification.getId() != null)
    		{
    			final PersonIdentification5 id = identification.getId().getChoice1().getPrvtId();
    			if (id != null && id.getOthrs().size() > 0)
    			{
    				return Camt05200104Util.getValue(((GenericPersonIdentification1) id.getOthrs().get(0)).getId());
    			}
    		}
    	}
    	return "";
    }

    /**
     * A null party gives null, but a party without a name gives an empty string through getValue.
     */
    public static String getPartyName(final PartyIdentification43 identification)
    {
        if (identification != null)
        {
            return getValue(identification.getNm());
        }
        return null;
    }

    /**
     * A null text is mapped to an empty string, not null.
     */
    public static String getValue(final TextValue text)
    {
        if (text != null)
        {
            return text.getValue();
        }
        else
        {
            return "";
        }
    }

}
