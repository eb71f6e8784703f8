package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Preference extends Model
{
	public enum ApplicationId
	{
		BANKING, PAYMENTS, CM, AWZEL, BUNDESBANK, SEPA, TRANSFER, UPDATE, YUBIKEY
	}

	@Id
	private Integer id;

	@Enumerated(EnumType.STRING)
	private ApplicationId applicationId;

	@Column(length = 4000)
	private String key;

	@ManyToOne
	private Tenant tenant;

	@ManyToOne
	private User user;

	@Column(length = 4000)
	private String value;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public ApplicationId getApplicationId()
	{
		return applicationId;
	}

	public void setApplicationId(ApplicationId applicationId)
	{
		this.applicationId = applicationId;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}


	/**
	 * @return  the preference of the user, null if it is not set
	 */
	public static Preference getPreference(User user, ApplicationId applicationId, String key)
	{
		return DB.find(Preference.class).where().eq("user", user).eq("applicationId", applicationId).eq("key", key).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  the preference common to all users, null if it is not set
	 */
	public static Preference getPreference(ApplicationId applicationId, String key)
	{
		return DB.find(Preference.class).where().isNull("user").eq("applicationId", applicationId).eq("key", key).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  all preferences of the user
	 */
	public static List<Preference> getAllByUser(User user)
	{
		return DB.find(Preference.class).where().eq("user", user).findList(); //$NON-NLS-1$
	}

	/**
	 * @return  the preference of the tenant, null if it is not set
	 */
	public static Preference getPreference(Tenant tenant, ApplicationId applicationId, String key)
	{
		return DB.find(Preference.class).where().eq("tenant", tenant).isNull("user").eq("applicationId", applicationId).eq("key", key).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
