/*
 * Ebean entity that describes an export job of a tenant: its type, the accounts and folders it
 * covers, a target directory, a name pattern, an optional conversion, a PDF flag, and whether it
 * is activated. Static methods count or query exports for a list of tenants, find them by
 * conversion set or by name, return a tenant's activated ones, and delete a set at once.
 * findAllForTenants returns a query for the caller to run, while the other finders run at once.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Query;
import java.util.List;
import java.util.Set;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

@Entity
public class AutomaticExport extends Model
{
	public enum Type
	{
		STATEMENT, ADVICE, BATCHED_TRANSACTION_FILE
	}

	@Id
	private Integer id;

	/**
	 * Many-to-many, so the accounts are linked through a join table and one account can belong to
	 * several exports.
	 */
	@ManyToMany
	private List<Account> accounts;

	private boolean activated;

	@ManyToOne
	private Conversion conversion;

	private boolean convertToPdf;

	@Column(length = 4000)
	private String directory;

	/**
	 * Also many-to-many; folders can be shared between exports.
	 */
	@ManyToMany
	private List<CmFolder> folders;

	@Column(length = 4000)
	private String name;

	private String pattern;

	@ManyToOne
	private Tenant tenant;

	/**
	 * Stored by constant name, so renaming a Type constant stops stored rows from matching it.
	 */
	@Enumerated(EnumType.STRING)
	private Type type;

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

	public boolean isActivated()
	{
		return activated;
	}

	public void setActivated(boolean activated)
	{
		this.activated = activated;
	}

	public Conversion getConversion()
	{
		return conversion;
	}

	public void setConversion(Conversion conversion)
	{
		this.conversion = conversion;
	}

	public boolean isConvertToPdf()
	{
		return convertToPdf;
	}

	public void setConvertToPdf(boolean convertToPdf)
	{
		this.convertToPdf = convertToPdf;
	}

	public String getDirectory()
	{
		return directory;
	}

	public void setDirectory(String directory)
	{
		this.directory = directory;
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

	public String getPattern()
	{
		return pattern;
	}

	public void setPattern(String pattern)
	{
		this.pattern = pattern;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public Type getType()
	{
		return type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public static int findCountForTenant(List<Tenant> tenant)
	{
		// Counts in the database without loading the exports; the parameter is a list despite its
		// name.
		return DB.find(AutomaticExport.class).where().in("tenant", tenant).findCount();
	}

	public static Query<AutomaticExport> findAllForTenants(List<Tenant> tenants)
	{
		// Returns an unexecuted query so the caller can page or sort it.
		return DB.find(AutomaticExport.class).where().in("tenant", tenants).query();
	}

	public static List<AutomaticExport> findByConversion(Set<Conversion> conversion)
	{
		// Matches exports whose conversion is any member of the set.
		return DB.find(AutomaticExport.class).where().in("conversion", conversion).findList();
	}

	public static AutomaticExport findByName(String name, Tenant tenant)
	{
		// Names are looked up per tenant; setMaxRows(1) returns only the first match, and null
		// when the tenant has no export of that name.
		return DB.find(AutomaticExport.class).where().eq("name", name).eq("tenant", tenant).setMaxRows(1).findOne();
	}

	public static List<AutomaticExport> findActive(Tenant tenant)
	{
		// Only exports of this one tenant with activated true are returned; deactivated ones are
		// left out.
		return DB.find(AutomaticExport.class).where().eq("tenant", tenant).eq("activated", true).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static void delete(java.util.Set<AutomaticExport> exports)
	{
		// Deletes every export in the set through one DB.deleteAll call.
		DB.deleteAll(exports);
	}
}
