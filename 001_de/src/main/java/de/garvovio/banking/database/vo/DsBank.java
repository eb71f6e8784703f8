/*
 * Per-bank settings, an activated flag and an hvz flag, each row referring to one bank's settings;
 * get reads them or starts new ones, and deleteAll removes them.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class DsBank extends Model
{
	@Id
	private Integer id;

	/**
	 * Primitive flags default to false, so a fresh instance from get starts with both off.
	 */
	private boolean activated;

	@ManyToOne
	private BankSettings bank;

	private boolean hvz;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isActivated()
	{
		return activated;
	}

	public void setActivated(boolean activated)
	{
		this.activated = activated;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public boolean isHvz()
	{
		return hvz;
	}

	public void setHvz(boolean hvz)
	{
		this.hvz = hvz;
	}


	/**
	 * Deletes the records of a bank.
	 */
	public static void deleteAll(BankSettings bank)
	{
		DB.find(DsBank.class).where().eq("bank", bank).delete(); //$NON-NLS-1$
	}

	/**
	 * @return  the settings of the bank; new ones, unsaved, if it has none yet
	 */
	public static DsBank get(BankSettings bank)
	{
		// Capping the result at one row keeps findOne from failing when a bank has several rows;
		// which row comes back is then unspecified, since no order is set.
		DsBank settings = DB.find(DsBank.class).where().eq("bank", bank).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (settings == null)
		{
			settings = new DsBank();
			settings.setBank(bank);
		}
		return settings;
	}
}
