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
public class CmCategory extends Model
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
	public static NameError nameIsValid(CmCategory item, String name, Tenant tenant)
	{
		if (name == null || name.trim().isEmpty())
		{
			return NameError.EMPTY;
		}
		for (CmCategory other : DB.find(CmCategory.class).where().eq("tenant", tenant).ieq("name", name.trim()).findList()) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if (item == null || !other.getId().equals(item.getId()))
			{
				return NameError.EXISTS;
			}
		}
		return NameError.OK;
	}

	/**
	 * Deletes a category; its bookings have none afterwards.
	 */
	public static void delete(CmCategory category)
	{
		try (Transaction txn = DB.beginTransaction())
		{
			CmBooking.removeCategory(category);
			category.delete();
			txn.commit();
		}
	}

	/**
	 * @return  the categories of the tenant, by name
	 */
	public static List<CmCategory> findAll(Tenant tenant)
	{
		return DB.find(CmCategory.class).where().eq("tenant", tenant).orderBy("name").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
