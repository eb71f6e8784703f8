/*
 * Keeps the SEPA clearing directory, one entry per BIC, with the bank name, five boolean flags and
 * the valid date of the directory that last confirmed it. updateEntry inserts or overwrites the
 * entry of a BIC and stamps it with that date. deleteOld then drops every entry with an older
 * date, so calling updateEntry for each entry of a new directory and afterwards deleteOld with the
 * same date removes the entries the new directory no longer lists. getForBIC and getBankName read
 * entries and accept an eight-character BIC for its eleven-character form.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class SclDirectory extends Model
{
	@Id
	private Integer id;

	private boolean b2b;

	private String bic;

	private boolean cor1;

	private boolean inst;

	@Column(length = 4000)
	private String name;

	private boolean sct;

	private boolean sdd;

	private java.sql.Date validDate;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isB2b()
	{
		return b2b;
	}

	public void setB2b(boolean b2b)
	{
		this.b2b = b2b;
	}

	public String getBic()
	{
		return bic;
	}

	public void setBic(String bic)
	{
		this.bic = bic;
	}

	public boolean isCor1()
	{
		return cor1;
	}

	public void setCor1(boolean cor1)
	{
		this.cor1 = cor1;
	}

	public boolean isInst()
	{
		return inst;
	}

	public void setInst(boolean inst)
	{
		this.inst = inst;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isSct()
	{
		return sct;
	}

	public void setSct(boolean sct)
	{
		this.sct = sct;
	}

	public boolean isSdd()
	{
		return sdd;
	}

	public void setSdd(boolean sdd)
	{
		this.sdd = sdd;
	}

	public java.sql.Date getValidDate()
	{
		return validDate;
	}

	public void setValidDate(java.sql.Date validDate)
	{
		this.validDate = validDate;
	}

	public static SclDirectory getForBIC(String bic)
	{
		if (bic == null)
		{
			return null;
		}
		// With setMaxRows(1), a BIC that is stored twice still yields one row.
		SclDirectory entry = DB.find(SclDirectory.class).where().eq("bic", bic).setMaxRows(1).findOne(); //$NON-NLS-1$
		// An eight-character BIC falls back to its form with branch code XXX, e.g. ABCDEFGH is
		// looked up again as ABCDEFGHXXX; other lengths get no second try.
		if (entry == null && bic.length() == 8)
		{
			entry = DB.find(SclDirectory.class).where().eq("bic", bic + "XXX").setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return entry;
	}

	/**
	 * @return  the name of the bank of the BIC, null if the directory does not know it
	 */
	public static String getBankName(String bic)
	{
		SclDirectory entry = getForBIC(bic);
		return entry == null ? null : entry.getName();
	}

	/**
	 * Stores an entry of the SEPA clearing directory.
	 */
	public static void updateEntry(String bic, String name, boolean sct, boolean sdd, boolean cor1, boolean b2b, boolean inst, java.sql.Date validDate)
	{
		// Looks up the exact BIC only, without the XXX fallback of getForBIC, so an
		// eight-character BIC gets a row of its own.
		SclDirectory entry = DB.find(SclDirectory.class).where().eq("bic", bic).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (entry == null)
		{
			entry = new SclDirectory();
			entry.setBic(bic);
		}
		entry.setName(name);
		entry.setSct(sct);
		entry.setSdd(sdd);
		entry.setCor1(cor1);
		entry.setB2b(b2b);
		entry.setInst(inst);
		entry.setValidDate(validDate);
		entry.save();
	}

	/**
	 * Deletes the entries that were not confirmed by the directory valid from the date.
	 */
	public static void deleteOld(java.sql.Date validDate)
	{
		// lt is strict: entries stamped with the given date itself are kept.
		DB.find(SclDirectory.class).where().lt("validDate", validDate).delete(); //$NON-NLS-1$
	}
}
