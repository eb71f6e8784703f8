/*
 * Ebean entity for a company of a tenant, with an institute id, a name and a postal address. The
 * static methods restrict rows to a given tenant list or to the user's tenants, so a user only
 * reaches companies of their own tenants. Contact persons point at a company through
 * AwzelParticipantContactPerson.company. getCompanyId returns the same value as getId.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Expr;
import io.ebean.Model;
import io.ebean.Query;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class AwzelParticipantCompany extends Model
{
	@Id
	private Integer id;

	private String country;

	private String instituteId;

	@Column(length = 4000)
	private String name;

	private String postOfficeBox;

	private String street;

	@ManyToOne
	private Tenant tenant;

	private String town;

	private String zipCode;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	/**
	 * @return  the id of the company
	 */
	public Integer getCompanyId()
	{
		// Returns the same value as getId.
		return getId();
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getInstituteId()
	{
		return instituteId;
	}

	public void setInstituteId(String instituteId)
	{
		this.instituteId = instituteId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPostOfficeBox()
	{
		return postOfficeBox;
	}

	public void setPostOfficeBox(String postOfficeBox)
	{
		this.postOfficeBox = postOfficeBox;
	}

	public String getStreet()
	{
		return street;
	}

	public void setStreet(String street)
	{
		this.street = street;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public String getTown()
	{
		return town;
	}

	public void setTown(String town)
	{
		this.town = town;
	}

	public String getZipCode()
	{
		return zipCode;
	}

	public void setZipCode(String zipCode)
	{
		this.zipCode = zipCode;
	}

	public static Query<AwzelParticipantCompany> findAll(List<Tenant> tenant)
	{
		// Returns an unexecuted query; the parameter is a list of tenants despite its name.
		return DB.find(AwzelParticipantCompany.class).where().in("tenant", tenant).query();
	}

	public static AwzelParticipantCompany getById(Integer id, User user)
	{
		// Also null when the id exists but belongs to a tenant the user does not have, so the
		// tenant check cannot be bypassed by id.
		return DB.find(AwzelParticipantCompany.class).where().eq("id", id).in("tenant", user.getTenants()).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  true if one of the user's tenants has a company with the id or the name
	 */
	public static boolean checkIfExist(String instituteId, String name, User user)
	{
		// The or() means a match on either the institute id or the name is enough: a new company
		// whose name is already used by one of the user's tenants counts as existing even with a
		// different institute id.
		return DB.find(AwzelParticipantCompany.class).where().in("tenant", user.getTenants()).or(Expr.eq("instituteId", instituteId), Expr.eq("name", name)).exists(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
