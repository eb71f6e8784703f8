/*
 * Holds one credit transfer for display and renders it as two fixed-width text rows ended by CRLF.
 * The first row has the beneficiary BIC padded to 36 characters, the ordering party bank
 * zero-padded to 4 digits, and the amount right-aligned in 28 characters followed by its currency
 * code. The second row has the beneficiary account, grouped in blocks of four when it passes the
 * IBAN check, padded to 36 characters, then the ordering party account zero-padded to 16 digits
 * and that account's currency code.
 */
package de.garvovio.format.ticket;

import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;

public class CFADisplayItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int orderingPartyBank;
	private final long orderingPartyAccount;
	
	private final String beneficiaryAccount;
	private final String beneficiaryBic;

	private final BigDecimal amount;
	private final Currency orderingPartyAccountCurrency;
	private final Currency amountCurrency;

	protected CFADisplayItem(int orderingPartyBank, long orderingPartyAccount,
							 Currency orderingPartyAccountCurrency,
							 String beneficiaryBic, String beneficiaryAccount,
							 BigDecimal amount,
							 Currency amountCurrency)
	{
		this.orderingPartyBank = orderingPartyBank;
		this.orderingPartyAccount = orderingPartyAccount;
		this.orderingPartyAccountCurrency = orderingPartyAccountCurrency;
		this.beneficiaryAccount = beneficiaryAccount;
		this.beneficiaryBic = beneficiaryBic;
		// Trailing zeros are stripped here and getAmount pads the scale back up to the currency's
		// fraction digits. For example, 12.500 is stored as 12.5 and shown as 12.50 for a
		// two-digit currency.
		this.amount = amount.stripTrailingZeros();
		this.amountCurrency = amountCurrency;
	}

	public void append(StringBuilder sb)
	{
		String s;
		int i;

		sb.append("       ");
		i = 0;
		if (beneficiaryBic != null)
		{
			i = beneficiaryBic.length();
			sb.append(beneficiaryBic);
		}
		// The pre-increment appends 36 minus the BIC length in spaces, so an 11-character BIC gets
		// 25. A value of 36 or more characters gets no padding and is not cut.
		while (++i <= 36)
		{
			sb.append(' ');
		}

		s = Integer.toString(orderingPartyBank);
		// The bank is zero-padded on the left, so 42 becomes 0042. Numbers of more than four
		// digits are appended unchanged.
		for (i = s.length(); i < 4; i++)
		{
			sb.append('0');
		}
		sb.append(s);

		s = getAmount().toPlainString();
		for (i = s.length(); i < 28; i++)
		{
			sb.append(' ');
		}
		sb.append(s).append(' ').append(amountCurrency.getCurrencyCode())
      .append("\r\n");

		sb.append("       ");
		i = 0;
		if (beneficiaryAccount != null)
		{
			i = beneficiaryAccount.length();
			if (IbanUtil.checkIban(beneficiaryAccount))
			{
				int j;

				// The loop stops while a full group still has characters after it, so the last
				// group of 1 to 4 characters is added without a trailing space. Each space is also
				// counted in i for the padding. For a 22-character IBAN, this gives five spaced
				// groups and a 2-character tail: 27 characters, then 9 spaces of padding.
				for (j = 0; j + 4 < beneficiaryAccount.length(); j += 4, i++)
				{
					sb.append(beneficiaryAccount, j, j + 4).append(' ');
				}
				if (j < beneficiaryAccount.length())
				{
					sb.append(beneficiaryAccount, j, beneficiaryAccount.length());
				}
			}
			else
			{
				sb.append(beneficiaryAccount);
			}
		}
		while (++i <= 36)
		{
			sb.append(' ');
		}

		s = Long.toString(orderingPartyAccount);
		for (i = s.length(); i < 16; i++)
		{
			sb.append('0');
		}
		sb.append(s).append(' ')
      .append(orderingPartyAccountCurrency.getCurrencyCode())
      .append("\r\n");
	}

	public BigDecimal getAmount()
	{
		// The scale is only ever raised, so no rounding is needed. An amount of 5 becomes 5.00,
		// while 1.234 stays as it is.
		return amount.scale() < amountCurrency.getDefaultFractionDigits() ? amount
        .setScale(amountCurrency.getDefaultFractionDigits()) : amount;
	}

	public Currency getAmountCurrency()
	{
		return amountCurrency;
	}

	public String getBeneficiaryBic()
	{
		return beneficiaryBic;
	}

	public String getBeneficiaryAccount()
	{
		return beneficiaryAccount;
	}

	public long getOrderPartyAccount()
	{
		return orderingPartyAccount;
	}

	public int getOrderingPartyBank()
	{
		return orderingPartyBank;
	}

	public Currency getOrderingPartyAccountCurrency()
	{
		return orderingPartyAccountCurrency;
	}
}
