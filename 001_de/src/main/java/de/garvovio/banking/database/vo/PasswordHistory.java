/*
 * Persists one password hash of a user together with the time it was changed, as an Ebean entity
 * linked many-to-one to that user; the static getHistory reads a user's rows through DB.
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
public class PasswordHistory extends Model
{
	@Id
	private Integer id;

	private java.sql.Timestamp changeDate;

	@Column(length = 4000)
	private String hashValue;

	@ManyToOne
	private User user;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public java.sql.Timestamp getChangeDate()
	{
		return changeDate;
	}

	public void setChangeDate(java.sql.Timestamp changeDate)
	{
		this.changeDate = changeDate;
	}

	public String getHashValue()
	{
		return hashValue;
	}

	public void setHashValue(String hashValue)
	{
		this.hashValue = hashValue;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}


	/**
	 * @return  the former passwords of the user, newest first
	 */
	public static List<PasswordHistory> getHistory(User user)
	{
		// Sorting by changeDate descending puts the newest row at index 0; rows that share a
		// timestamp have no fixed order, and a user without rows gets an empty list.
		return DB.find(PasswordHistory.class).where().eq("user", user).orderBy("changeDate desc").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
