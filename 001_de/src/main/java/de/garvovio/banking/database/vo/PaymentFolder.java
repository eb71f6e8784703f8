package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PaymentFolder extends Model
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
	public static NameError nameIsValid(PaymentFolder item, String name, Tenant tenant)
	{
		if (name == null || name.trim().isEmpty())
		{
			return NameError.EMPTY;
		}
		for (PaymentFolder other : DB.find(PaymentFolder.class).where().eq("tenant", tenant).ieq("name", name.trim()).findList()) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if (item == null || !other.getId().equals(item.getId()))
			{
				return NameError.EXISTS;
			}
		}
		return NameError.OK;
	}

	/** Stands for "no folder" in lists; never saved. */
	public static final PaymentFolder NULL_FOLDER = new PaymentFolder();

	/**
	 * @return  the folders of the user's tenants, by name
	 */
	public static List<PaymentFolder> findAll(User user)
	{
		return DB.find(PaymentFolder.class).where().in("tenant", user.getTenants()).orderBy("name").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  true if one of the user's tenants has a folder
	 */
	public static boolean hasFolders(User user)
	{
		return DB.find(PaymentFolder.class).where().in("tenant", user.getTenants()).exists(); //$NON-NLS-1$
	}

	public static PaymentFolder findByName(String name, Tenant tenant)
	{
		return DB.find(PaymentFolder.class).where().eq("name", name).eq("tenant", tenant).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the folder of the name, created and saved if the tenant has none; null for no name
	 */
	public static PaymentFolder findByNameOrCreateNew(String name, Tenant tenant)
	{
		if (name == null || name.isEmpty())
		{
			return null;
		}
		PaymentFolder folder = findByName(name, tenant);
		if (folder == null)
		{
			folder = new PaymentFolder();
			folder.setName(name);
			folder.setTenant(tenant);
			folder.save();
		}
		return folder;
	}

	/**
	 * Deletes the payments in a folder.
	 *
	 * @param open  delete the open payments
	 * @param periodic  delete the periodic payments
	 * @param templates  delete the templates
	 */
	public static void deletePaymentsInFolder(PaymentFolder folder, boolean open, boolean periodic, boolean templates)
	{
		if (open)
		{
			DB.find(OpenPayment.class).where().eq("folder", folder).delete(); //$NON-NLS-1$
		}
		if (periodic)
		{
			DB.find(PeriodicPayment.class).where().eq("folder", folder).delete(); //$NON-NLS-1$
		}
		if (templates)
		{
			DB.find(PaymentTemplate.class).where().eq("folder", folder).delete(); //$NON-NLS-1$
		}
	}

	/**
	 * Takes the payments that are left in a folder out of it, so that the folder can be deleted.
	 */
	public static void changeHistoricPaymentsInFolder(PaymentFolder folder)
	{
		for (Class<?> type : new Class<?>[] { OpenPayment.class, PeriodicPayment.class, PaymentTemplate.class })
		{
			DB.getDefault().update(type).set("folder", null).where().eq("folder", folder).update(); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
