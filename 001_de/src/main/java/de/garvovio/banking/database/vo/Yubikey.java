/*
 * Persists a second-factor key registered to a user, typed by SecurityType as YubiKey or OATH.
 * Besides the type it holds a description, a display string, an OATH name and data, a public id
 * and the date it has been used since. Every static finder is scoped by user. They list the user's
 * keys, either all or of chosen types, load one key by id, or check by existence whether the user
 * has any key or one of a type.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Query;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

@Entity
public class Yubikey extends Model
{
	public enum SecurityType
	{
		YUBIKEY, OATH;

		/**
		 * @return  the name of the kind of one-time password for display
		 */
		public String getDisplayName()
		{
			// With only two constants, every value other than YUBIKEY is shown as "OATH".
			return this == YUBIKEY ? "YubiKey" : "OATH"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Id
	private Integer id;

	@Column(length = 4000)
	private String description;

	private String displayString;

	@Lob
	private byte[] oathData;

	@Column(length = 4000)
	private String oathName;

	private String publicId;

	/**
	 * Stored by constant name, so the finders' securityType filters compare against those names.
	 */
	@Enumerated(EnumType.STRING)
	private SecurityType securityType;

	/**
	 * A java.sql.Date, so only the day is meant to be kept, not a time.
	 */
	private java.sql.Date usedSince;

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

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDisplayString()
	{
		return displayString;
	}

	public void setDisplayString(String displayString)
	{
		this.displayString = displayString;
	}

	public byte[] getOathData()
	{
		return oathData;
	}

	public void setOathData(byte[] oathData)
	{
		this.oathData = oathData;
	}

	public String getOathName()
	{
		return oathName;
	}

	public void setOathName(String oathName)
	{
		this.oathName = oathName;
	}

	public String getPublicId()
	{
		return publicId;
	}

	public void setPublicId(String publicId)
	{
		this.publicId = publicId;
	}

	public SecurityType getSecurityType()
	{
		return securityType;
	}

	public void setSecurityType(SecurityType securityType)
	{
		this.securityType = securityType;
	}

	public java.sql.Date getUsedSince()
	{
		return usedSince;
	}

	public void setUsedSince(java.sql.Date usedSince)
	{
		this.usedSince = usedSince;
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
	 * Returns the query rather than a list, so the caller can still add ordering or paging before
	 * running it.
	 */
	public static Query<Yubikey> findForUser(User user)
	{
		return DB.find(Yubikey.class).where().eq("user", user).query();
	}

	public static Query<Yubikey> findForUser(User user, Yubikey.SecurityType[] securityTypes)
	{
		// The cast hands the array to in as its list of values; a key matches if its type equals
		// any of them.
		return DB.find(Yubikey.class).where().eq("user", user).in("securityType", (Object[]) securityTypes).query(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static Yubikey findForIdAndUser(int id, User user)
	{
		// Requiring both id and user means an id that belongs to another user's key yields null,
		// like an unknown id.
		return DB.find(Yubikey.class).where().eq("id", id).eq("user", user).findOne();
	}

	public static boolean hasKeyOfType(User user, Yubikey.SecurityType securityType)
	{
		// exists answers from the first matching row without loading the keys.
		return DB.find(Yubikey.class).where().eq("user", user).eq("securityType", securityType).exists(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean hasAnyKeys(User user)
	{
		return DB.find(Yubikey.class).where().eq("user", user).exists();
	}
}
