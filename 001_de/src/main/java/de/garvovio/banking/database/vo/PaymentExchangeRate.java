package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Model;
import java.math.BigDecimal;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class PaymentExchangeRate extends Model
{
	@Id
	private Integer id;

	private String currency;

	private BigDecimal exchangeRate;

	private java.sql.Timestamp rateTime;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public BigDecimal getExchangeRate()
	{
		return exchangeRate;
	}

	public void setExchangeRate(BigDecimal exchangeRate)
	{
		this.exchangeRate = exchangeRate;
	}

	public java.sql.Timestamp getRateTime()
	{
		return rateTime;
	}

	public void setRateTime(java.sql.Timestamp rateTime)
	{
		this.rateTime = rateTime;
	}

	/**
	 * @return  the rate of the currency (units of it for one euro); without a known rate an
	 *          unsaved one whose rate is null
	 */
	public static PaymentExchangeRate findExchangeRate(String currency)
	{
		PaymentExchangeRate rate = DB.find(PaymentExchangeRate.class).where().eq("currency", currency).orderBy("rateTime DESC").setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
		if (rate == null)
		{
			rate = new PaymentExchangeRate();
			rate.setCurrency(currency);
		}
		return rate;
	}

	/**
	 * @return  the time of the newest rate, null if there is none
	 */
	public static java.sql.Timestamp getLatestExchangeRateDate()
	{
		PaymentExchangeRate rate = DB.find(PaymentExchangeRate.class).orderBy("rateTime DESC").setMaxRows(1).findOne(); //$NON-NLS-1$
		return rate == null ? null : rate.getRateTime();
	}

	/**
	 * @return  the amount of this currency in euro
	 */
	public BigDecimal convertToEURO(BigDecimal amount)
	{
		return amount == null ? null : amount.divide(getExchangeRate(), 2, java.math.RoundingMode.HALF_UP);
	}

	/**
	 * @return  the euro amount in this currency
	 */
	public BigDecimal convertFromEURO(BigDecimal amount)
	{
		return amount == null ? null : amount.multiply(getExchangeRate()).setScale(2, java.math.RoundingMode.HALF_UP);
	}
}
