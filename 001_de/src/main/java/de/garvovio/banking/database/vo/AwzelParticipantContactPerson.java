/*
 * Ebean entity for a contact person of an AwzelParticipantCompany, with name, title, department
 * and contact details; AwzelEntry refers to such a person as its entryReporter. The finders reach
 * the tenant through the company.tenant path, so persons are limited to companies of the user's
 * tenants. Static methods list or count persons per user or per company, delete a collection, and
 * check that no other person of the same company has the same surname, phone and email.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.ExpressionList;
import io.ebean.Model;
import io.ebean.Query;
import java.util.Collection;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class AwzelParticipantContactPerson extends Model
{
	@Id
	private Integer id;

	/**
	 * The tenant scoping of every finder runs through this link, so a person without a company is
	 * never matched by them.
	 */
	@ManyToOne
	private AwzelParticipantCompany company;

	private String department;

	private String email;

	private String extranetId;

	private String fax;

	@Column(length = 4000)
	private String firstName;

	private String phone;

	@Column(length = 4000)
	private String surname;

	private String title;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public AwzelParticipantCompany getCompany()
	{
		return company;
	}

	public void setCompany(AwzelParticipantCompany company)
	{
		this.company = company;
	}

	public String getDepartment()
	{
		return department;
	}

	public void setDepartment(String department)
	{
		this.department = department;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getExtranetId()
	{
		return extranetId;
	}

	public void setExtranetId(String extranetId)
	{
		this.extranetId = extranetId;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * @return  the id of the person
	 */
	public Integer getPersonId()
	{
		// Returns the same value as getId.
		return getId();
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getSurname()
	{
		return surname;
	}

	public void setSurname(String surname)
	{
		this.surname = surname;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * @return  the contact persons of the companies of the user's tenants
	 */
	public static Query<AwzelParticipantContactPerson> findAll(User user)
	{
		// "company.tenant" joins the company, so only persons whose company belongs to one of the
		// user's tenants are returned.
		return DB.find(AwzelParticipantContactPerson.class).where().in("company.tenant", user.getTenants()).query(); //$NON-NLS-1$
	}

	public static int countNumberOfParticipants(User user)
	{
		return DB.find(AwzelParticipantContactPerson.class).where().in("company.tenant", user.getTenants()).findCount(); //$NON-NLS-1$
	}

	public static int countNumberOfParticipantsForCompany(AwzelParticipantCompany company)
	{
		// Counts persons of one company only, in the database, without loading them.
		return DB.find(AwzelParticipantContactPerson.class).where().eq("company", company).findCount();
	}

	public static void delete(java.util.Collection<AwzelParticipantContactPerson> persons)
	{
		// Deletes every person in the collection through one DB.deleteAll call.
		DB.deleteAll(persons);
	}

	/**
	 * @param companyId  the id of the company of the person
	 * @param personId  the person id of the person being edited, null for a new one
	 * @return  true if no other person of the company has the same surname, phone and email
	 */
	public static boolean isUniqueCheckingOnlyNecessaryFields(Integer companyId, Integer personId, String surname, String phone, String email)
	{
		// Only rows equal on company, surname, phone and email all together count as duplicates; a
		// person differing in any one of them is allowed.
		ExpressionList<AwzelParticipantContactPerson> where = DB.find(AwzelParticipantContactPerson.class).where().eq("company.id", companyId) //$NON-NLS-1$
				.eq("surname", surname).eq("phone", phone).eq("email", email); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// When editing person 7, its own row is excluded, so saving it with unchanged values is
		// not reported as a duplicate; for a new person (null) every person of the company is
		// compared.
		if (personId != null)
		{
			where.ne("id", personId); //$NON-NLS-1$
		}
		// Unique exactly when no matching row exists.
		return !where.exists();
	}
}
