package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Transaction;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CmFolder extends Model
{
	@Id
	private Integer id;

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
	public static NameError nameIsValid(CmFolder item, String name, Tenant tenant)
	{
		if (name == null || name.trim().isEmpty())
		{
			return NameError.EMPTY;
		}
		for (CmFolder other : DB.find(CmFolder.class).where().eq("tenant", tenant).ieq("name", name.trim()).findList()) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if (item == null || !other.getId().equals(item.getId()))
			{
				return NameError.EXISTS;
			}
		}
		return NameError.OK;
	}

	/** Stands for "no folder" in lists; never saved. */
	public static final CmFolder NULL_FOLDER = new CmFolder();

	/**
	 * Deletes a folder; its accounts are in no folder afterwards.
	 */
	public static void delete(CmFolder folder)
	{
		try (Transaction txn = DB.beginTransaction())
		{
			DB.getDefault().update(Account.class).set("folder", null).where().eq("folder", folder).update(); //$NON-NLS-1$ //$NON-NLS-2$
			folder.delete();
			txn.commit();
		}
	}

	/**
	 * @return  the folders of the user's tenants, by name
	 */
	public static List<CmFolder> findAll(User user)
	{
		return DB.find(CmFolder.class).where().in("tenant", user.getTenants()).orderBy("name").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
