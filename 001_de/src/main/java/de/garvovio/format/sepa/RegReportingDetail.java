/*
 * Holds one regulatory reporting detail as mutable fields plus an ordered list of information
 * lines, with no validation.
 */
package de.garvovio.format.sepa;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One structured detail of a regulatory reporting entry: type, date, country, code, amount and
 * free information lines.
 */
public class RegReportingDetail {
	private String type;
	private Date date;
	private String country;
	private String code;
	/**
	 * The amount and currency are kept in separate fields; nothing here ties one to the other.
	 */
	private BigDecimal amount;
	private Currency currency;
	/**
	 * Created empty and never replaced; getInfs returns this same list.
	 */
	private final List<String> infs = new ArrayList<String>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Currency getCurrency() {
		return currency;
	}

	public List<String> getInfs() {
		return infs;
	}

	/**
	 * Appends in call order without checks, so null and repeated lines are kept.
	 */
	public void addInf(String inf) {
		infs.add(inf);
	}
}
