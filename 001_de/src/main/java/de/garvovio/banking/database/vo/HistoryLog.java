package de.garvovio.banking.database.vo;

import io.ebean.Model;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class HistoryLog extends Model
{
	public enum Version
	{
		HISTORIC
	}

	@Id
	private Integer id;

	private Date confirmed;

	private String confirmedUser;

	private Date created;

	private String createdUser;

	private boolean deleted;

	private boolean version;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Date getConfirmed()
	{
		return confirmed;
	}

	public void setConfirmed(Date confirmed)
	{
		this.confirmed = confirmed;
	}

	public String getConfirmedUser()
	{
		return confirmedUser;
	}

	public void setConfirmedUser(String confirmedUser)
	{
		this.confirmedUser = confirmedUser;
	}

	public Date getCreated()
	{
		return created;
	}

	public void setCreated(Date created)
	{
		this.created = created;
	}

	public String getCreatedUser()
	{
		return createdUser;
	}

	public void setCreatedUser(String createdUser)
	{
		this.createdUser = createdUser;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
	}

	public boolean getVersion()
	{
		return version;
	}

	public void setVersion(boolean version)
	{
		this.version = version;
	}
}
