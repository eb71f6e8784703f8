/*
 * Stores originator entries per tenant and payment type, each with a name, free originator info
 * and a default account, and offers static Ebean lookups scoped by tenant.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PaymentOriginator extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private Account defaultAccount;

	@Column(length = 4000)
	private String name;

	@Column(length = 4000)
	private String originatorInfo;

	@ManyToOne
	private PaymentType paymentType;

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

	public Account getDefaultAccount()
	{
		return defaultAccount;
	}

	public void setDefaultAccount(Account defaultAccount)
	{
		this.defaultAccount = defaultAccount;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getOriginatorInfo()
	{
		return originatorInfo;
	}

	public void setOriginatorInfo(String originatorInfo)
	{
		this.originatorInfo = originatorInfo;
	}

	public PaymentType getPaymentType()
	{
		return paymentType;
	}

	public void setPaymentType(PaymentType paymentType)
	{
		this.paymentType = paymentType;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public static PaymentOriginator findOriginatorByName(PaymentType paymentType, String name, Tenant tenant)
	{
		// Returns the first row that matches payment type, name and tenant, or null; with several
		// matches and no ordering, the database decides which one.
		return DB.find(PaymentOriginator.class).where().eq("paymentType", paymentType).eq("name", name).eq("tenant", tenant).setMaxRows(1).findOne();
	}

	public static List<PaymentOriginator> findOriginatorsForPaymentType(PaymentType paymentType, List<Tenant> tenant)
	{
		// Matches originators of the type that belong to any tenant in the list.
		return DB.find(PaymentOriginator.class).where().eq("paymentType", paymentType).in("tenant", tenant).findList();
	}

	public static List<PaymentOriginator> findSEPAOriginators(List<Tenant> tenant)
	{
		// Same query as findOriginatorsForPaymentType, with the type fixed to PaymentType.SEPA.
		return DB.find(PaymentOriginator.class).where().eq("paymentType", PaymentType.SEPA).in("tenant", tenant).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the query of the originators of the user's tenants
	 */
	public static io.ebean.Query<PaymentOriginator> findQueryforUser(User user)
	{
		// The query is returned without being run, so callers can still add ordering, paging or
		// further conditions before running it.
		return DB.find(PaymentOriginator.class).where().in("tenant", user.getTenants()).query(); //$NON-NLS-1$
	}

	public static List<PaymentOriginator> findOriginatorsByName(PaymentType paymentType, String name, Tenant tenant)
	{
		// Unlike findOriginatorByName, returns every match, or an empty list when there is none.
		return DB.find(PaymentOriginator.class).where().eq("paymentType", paymentType).eq("name", name).eq("tenant", tenant).findList();
	}

	public static void delete(List<PaymentOriginator> originators)
	{
		// All given originators are removed in one DB.deleteAll call.
		DB.deleteAll(originators);
	}
}
