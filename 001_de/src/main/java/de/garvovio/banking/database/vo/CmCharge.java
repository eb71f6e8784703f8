/*
 * Stores one charge as an Ebean entity with plain getters and setters and no logic of its own.
 * Each charge links by many-to-one references to a booking, a page and a statement. It holds its
 * amount, rate and currency code apart from a separate tax amount, tax rate and tax currency code.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.util.Currency;
import io.ebean.Model;
import java.math.BigDecimal;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CmCharge extends Model
{
	@Id
	private Integer id;

	/**
	 * BigDecimal keeps the exact decimal scale of amounts and rates, with no binary rounding.
	 */
	private BigDecimal amount;

	private String bankIdentification;

	/**
	 * booking, page and statement are three independent links; nothing in this class keeps them
	 * pointing at related rows.
	 */
	@ManyToOne
	private CmBooking booking;

	private String chargeBearerType;

	private String currencyCode;

	/**
	 * Primitive boolean, so it is false on a new instance and can never be null.
	 */
	private boolean included;

	@ManyToOne
	private CmPage page;

	private BigDecimal rate;

	@ManyToOne
	private CmStatement statement;

	/**
	 * The tax values carry their own currency code in taxCurrencyCode, independent of
	 * currencyCode.
	 */
	private BigDecimal taxAmount;

	private String taxCurrencyCode;

	private String taxIdentification;

	private BigDecimal taxRate;

	private String type;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

	public void setAmount(BigDecimal amount)
	{
		this.amount = amount;
	}

	public String getBankIdentification()
	{
		return bankIdentification;
	}

	public void setBankIdentification(String bankIdentification)
	{
		this.bankIdentification = bankIdentification;
	}

	public CmBooking getBooking()
	{
		return booking;
	}

	public void setBooking(CmBooking booking)
	{
		this.booking = booking;
	}

	public String getChargeBearerType()
	{
		return chargeBearerType;
	}

	public void setChargeBearerType(String chargeBearerType)
	{
		this.chargeBearerType = chargeBearerType;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public boolean isIncluded()
	{
		return included;
	}

	public void setIncluded(boolean included)
	{
		this.included = included;
	}

	public CmPage getPage()
	{
		return page;
	}

	public void setPage(CmPage page)
	{
		this.page = page;
	}

	public BigDecimal getRate()
	{
		return rate;
	}

	public void setRate(BigDecimal rate)
	{
		this.rate = rate;
	}

	public CmStatement getStatement()
	{
		return statement;
	}

	public void setStatement(CmStatement statement)
	{
		this.statement = statement;
	}

	public BigDecimal getTaxAmount()
	{
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount)
	{
		this.taxAmount = taxAmount;
	}

	public String getTaxCurrencyCode()
	{
		return taxCurrencyCode;
	}

	public void setTaxCurrencyCode(String taxCurrencyCode)
	{
		this.taxCurrencyCode = taxCurrencyCode;
	}

	public String getTaxIdentification()
	{
		return taxIdentification;
	}

	public void setTaxIdentification(String taxIdentification)
	{
		this.taxIdentification = taxIdentification;
	}

	public BigDecimal getTaxRate()
	{
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate)
	{
		this.taxRate = taxRate;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
