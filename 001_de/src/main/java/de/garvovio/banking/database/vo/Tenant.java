package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Tenant extends Model
{
	@Id
	private Integer id;

	@Column(length = 4000)
	private String name;

	private Integer userCount;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Integer getUserCount()
	{
		return userCount;
	}

	public void setUserCount(Integer userCount)
	{
		this.userCount = userCount;
	}

	/** Name of the tenant created when the database holds none. */
	public static final String DEFAULT_TENANT_NAME = "Default"; //$NON-NLS-1$

	/**
	 * Creates the default tenant if the database holds no tenant yet.
	 */
	public static void ensureDefaultTenant()
	{
		if (DB.find(Tenant.class).findCount() == 0)
		{
			Tenant tenant = new Tenant();
			tenant.setName(DEFAULT_TENANT_NAME);
			tenant.save();
		}
	}

	/**
	 * @return  the tenant with the lowest id
	 */
	public static Tenant getATenant()
	{
		return DB.find(Tenant.class).orderBy("id").setMaxRows(1).findOne(); //$NON-NLS-1$
	}

	/**
	 * @return  all tenants, ordered by name
	 */
	public static List<Tenant> getAllTenants()
	{
		return DB.find(Tenant.class).orderBy("name").findList(); //$NON-NLS-1$
	}
}
