/*
 * Ebean entity that records an export of a tenant for a month: the file, the time and the name of
 * the exporting user. findByMonth finds the record for one month and tenant, and hasEntries tells
 * whether any tenant of a user has one.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class AwzelExport extends Model
{
	@Id
	private Integer id;

	@Column(length = 4000)
	private String exportFile;

	private java.sql.Timestamp exportTime;

	/**
	 * Kept as a plain string, not as a link to a User row.
	 */
	private String exportUser;

	private String month;

	@ManyToOne
	private Tenant tenant;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getExportFile()
	{
		return exportFile;
	}

	public void setExportFile(String exportFile)
	{
		this.exportFile = exportFile;
	}

	public java.sql.Timestamp getExportTime()
	{
		return exportTime;
	}

	public void setExportTime(java.sql.Timestamp exportTime)
	{
		this.exportTime = exportTime;
	}

	public String getExportUser()
	{
		return exportUser;
	}

	public void setExportUser(String exportUser)
	{
		this.exportUser = exportUser;
	}

	public String getMonth()
	{
		return month;
	}

	public void setMonth(String month)
	{
		this.month = month;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public static AwzelExport findByMonth(String month, Tenant tenant)
	{
		// setMaxRows(1) limits findOne to one record; null when the tenant has no export for that
		// month.
		return DB.find(AwzelExport.class).where().eq("month", month).eq("tenant", tenant).setMaxRows(1).findOne();
	}

	public static boolean hasEntries(User user)
	{
		// Checks all of the user's tenants at once with exists(), without loading rows.
		return DB.find(AwzelExport.class).where().in("tenant", user.getTenants()).exists(); //$NON-NLS-1$
	}
}
