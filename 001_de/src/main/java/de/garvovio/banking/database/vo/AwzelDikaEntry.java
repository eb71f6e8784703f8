/*
 * Ebean entity for a line that belongs to an AwzelEntry through abstractEntry, holding a country
 * code, purpose, reference amount, settlement key and an amount kept in whole euro cents. The Long
 * accessors read and write the stored cents, while the double overloads convert from euros and
 * back.
 */
package de.garvovio.banking.database.vo;

import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class AwzelDikaEntry extends Model
{
	@Id
	private Integer id;

	/**
	 * This field is the owning side of AwzelEntry.dikaEntries (mappedBy "abstractEntry"), so it
	 * must be set for the line to be saved under its entry.
	 */
	@ManyToOne
	private AwzelEntry abstractEntry;


	private String countryCode;

	@Column(length = 4000)
	private String purpose;

	@Column(length = 4000)
	private String referenceAmount;

	private Character settlementKey;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public AwzelEntry getAbstractEntry()
	{
		return abstractEntry;
	}

	public void setAbstractEntry(AwzelEntry abstractEntry)
	{
		this.abstractEntry = abstractEntry;
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	public String getPurpose()
	{
		return purpose;
	}

	public void setPurpose(String purpose)
	{
		this.purpose = purpose;
	}

	public String getReferenceAmount()
	{
		return referenceAmount;
	}

	public void setReferenceAmount(String referenceAmount)
	{
		this.referenceAmount = referenceAmount;
	}

	public Character getSettlementKey()
	{
		return settlementKey;
	}

	public void setSettlementKey(Character settlementKey)
	{
		this.settlementKey = settlementKey;
	}

	/**
	 * Held as a Long of cents so sums stay exact integers; null means no amount is set.
	 */
	private Long amountInEur;

	/**
	 * @return  the amount in euro cents
	 */
	public Long getAmountInEur()
	{
		return amountInEur;
	}

	/**
	 * @param amountInEur  the amount in euro cents
	 */
	public void setAmountInEur(Long amountInEur)
	{
		this.amountInEur = amountInEur;
	}

	/**
	 * @param amountInEur  the amount in euros
	 */
	public void setAmountInEur(double amountInEur)
	{
		// Rounds to the nearest cent instead of truncating: 3.07 euros times 100 gives
		// 306.99999999999994 in double arithmetic, which rounds to 307 rather than being cut to
		// 306.
		this.amountInEur = Math.round(amountInEur * 100);
	}

	/**
	 * @return  the amount in euros
	 */
	public Double getAmountInEurDouble()
	{
		// A null amount stays null rather than becoming 0; 1250 cents gives 12.5.
		return amountInEur == null ? null : Double.valueOf(amountInEur.longValue() / 100.0);
	}
}
