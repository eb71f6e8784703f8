package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

@Entity
public class CmValueGroup extends Model
{
	@Id
	private Integer id;

	@ManyToMany
	private List<Account> accounts;

	@ManyToMany
	private List<CmFolder> folders;

	@Column(length = 4000)
	private String name;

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

	public List<Account> getAccounts()
	{
		return accounts;
	}

	public void setAccounts(List<Account> accounts)
	{
		this.accounts = accounts;
	}

	public List<CmFolder> getFolders()
	{
		return folders;
	}

	public void setFolders(List<CmFolder> folders)
	{
		this.folders = folders;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	/** What {@link #nameIsValid} finds wrong with a name. */
	public enum NameError
	{
		OK, EMPTY, EXISTS
	}

	/**
	 * Checks a new name.
	 *
	 * @param item  the item that is to get the name, null for a new one
	 * @param name  the name
	 * @param tenant  the tenant whose names must differ
	 * @return  OK, EMPTY or EXISTS (another item of the tenant has the name)
	 */
	public static NameError nameIsValid(CmValueGroup item, String name, Tenant tenant)
	{
		if (name == null || name.trim().isEmpty())
		{
			return NameError.EMPTY;
		}
		for (CmValueGroup other : DB.find(CmValueGroup.class).where().eq("tenant", tenant).ieq("name", name.trim()).findList()) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if (item == null || !other.getId().equals(item.getId()))
			{
				return NameError.EXISTS;
			}
		}
		return NameError.OK;
	}

	public static void delete(CmValueGroup group)
	{
		group.delete();
	}

	/**
	 * @return  the value groups of the user's tenants, by name
	 */
	public static List<CmValueGroup> findAll(User user)
	{
		return DB.find(CmValueGroup.class).where().in("tenant", user.getTenants()).orderBy("name").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
