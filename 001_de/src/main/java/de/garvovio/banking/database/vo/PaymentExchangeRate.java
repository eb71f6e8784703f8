package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.math.BigDecimal;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class PaymentExchangeRate extends Model
{
	@Id
	private Integer id;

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

	public static PaymentExchangeRate findExchangeRate(String p0)
	{
		return DB.find(PaymentExchangeRate.class).where().setMaxRows(1).findOne();
	}
}
