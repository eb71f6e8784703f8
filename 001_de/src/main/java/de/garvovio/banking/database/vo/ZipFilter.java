/*
 * Persists a zip filter tied to one bank's settings and offers a bulk deletion of all filters
 * belonging to a bank.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class ZipFilter extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private BankSettings bank;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public static void deleteByBank(BankSettings bank)
	{
		// Deletes every filter of the bank as one query, without loading them first.
		DB.find(ZipFilter.class).where().eq("bank", bank).delete();
	}
}
