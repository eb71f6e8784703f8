package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;

import io.ebean.Model;
import io.ebean.Query;

import java.sql.Timestamp;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * What entries with a history have: who created and who confirmed (four-eyes principle) each
 * version. Saving with {@link #saveWithHistory(User, boolean)} keeps the former state as a
 * historic copy that points to the entry.
 */
@MappedSuperclass
public abstract class HistoryLog extends Model
{
	/** Whether an entry is the current one or a historic copy. */
	public enum Version
	{
		CURRENT, HISTORIC
	}

	@Enumerated(EnumType.STRING)
	private Version version = Version.CURRENT;

	/** Id of the current entry, for historic copies. */
	private Integer originalId;

	private java.util.Date created;

	@ManyToOne
	private User createdUser;

	private Timestamp confirmed;

	@ManyToOne
	private User confirmedUser;

	private boolean deleted;

	public abstract Integer getId();

	public abstract void setId(Integer id);

	public Version getVersion()
	{
		return version;
	}

	public void setVersion(Version version)
	{
		this.version = version;
	}

	public Integer getOriginalId()
	{
		return originalId;
	}

	public void setOriginalId(Integer originalId)
	{
		this.originalId = originalId;
	}

	public java.util.Date getCreated()
	{
		return created;
	}

	public void setCreated(java.util.Date created)
	{
		this.created = created;
	}

	public User getCreatedUser()
	{
		return createdUser;
	}

	public void setCreatedUser(User createdUser)
	{
		this.createdUser = createdUser;
	}

	public Timestamp getConfirmed()
	{
		return confirmed;
	}

	public void setConfirmed(Timestamp confirmed)
	{
		this.confirmed = confirmed;
	}

	public User getConfirmedUser()
	{
		return confirmedUser;
	}

	public void setConfirmedUser(User confirmedUser)
	{
		this.confirmedUser = confirmedUser;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
	}

	/**
	 * Saves the entry as a new version by the user; the version before is kept as historic copy.
	 *
	 * @param user  the user who changed the entry
	 * @param fourEyes  the change has to be confirmed by a second user
	 */
	protected void saveWithHistory(User user, boolean fourEyes)
	{
		Timestamp now = new Timestamp(System.currentTimeMillis());
		if (getId() != null)
		{
			HistoryLog former = DB.find(getClass(), getId());
			if (former != null)
			{
				former.setId(null);
				former.setVersion(Version.HISTORIC);
				former.setOriginalId(getId());
				DB.insert(former);
			}
		}
		setVersion(Version.CURRENT);
		setCreated(now);
		setCreatedUser(user);
		setConfirmed(fourEyes ? null : now);
		setConfirmedUser(fourEyes ? null : user);
		save();
	}

	/**
	 * Marks the entry as deleted by the user, keeping it for the history.
	 */
	protected void deleteWithHistory(User user)
	{
		setDeleted(true);
		saveWithHistory(user, false);
		setVersion(Version.HISTORIC);
		setOriginalId(getId());
		save();
	}

	/**
	 * @return  the historic copies of the entry, newest first
	 */
	@SuppressWarnings("unchecked")
	protected <T extends HistoryLog> Query<T> historicEntries()
	{
		return (Query<T>) DB.find(getClass()).where().eq("originalId", getId()).eq("version", Version.HISTORIC).orderBy("created desc").query(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
