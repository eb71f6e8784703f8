/*
 * Stores, per bank, whether a protocol kind (PSR, HAC or PTK) is active and when protocols were
 * last fetched. get loads the bank's setting or returns an unsaved one bound to the bank, and
 * deleteByBank removes all of the bank's rows.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class ProtocolSetting extends Model
{
	public enum ProtocolType
	{
		PSR, HAC, PTK
	}

	@Id
	private Integer id;

	private boolean active;

	@ManyToOne
	private BankSettings bank;

	private java.sql.Date lastProtocolFetch;

	/**
	 * Stored by constant name, so renaming a ProtocolType constant breaks existing rows, while
	 * reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	private ProtocolType protocolType;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public java.sql.Date getLastProtocolFetch()
	{
		return lastProtocolFetch;
	}

	public void setLastProtocolFetch(java.sql.Date lastProtocolFetch)
	{
		this.lastProtocolFetch = lastProtocolFetch;
	}

	public ProtocolType getProtocolType()
	{
		return protocolType;
	}

	public void setProtocolType(ProtocolType protocolType)
	{
		this.protocolType = protocolType;
	}

	public static void deleteByBank(BankSettings bank)
	{
		// A single query delete of every setting row of the bank.
		DB.find(ProtocolSetting.class).where().eq("bank", bank).delete();
	}


	/**
	 * @return  the settings of the bank; new ones, unsaved, if it has none yet
	 */
	public static ProtocolSetting get(BankSettings bank)
	{
		// Only the first row is read; if a bank has more than one, which one comes back is not
		// fixed, since no order is set.
		ProtocolSetting settings = DB.find(ProtocolSetting.class).where().eq("bank", bank).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (settings == null)
		{
			// The new setting has no id, is inactive and has no fetch date or protocol type until
			// the caller sets them and saves it.
			settings = new ProtocolSetting();
			settings.setBank(bank);
		}
		return settings;
	}
}
