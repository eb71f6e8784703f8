/*
 * Keeps per-bank settings for fetching notifications: an active switch, a fetch mode and the last
 * fetch date. For each of eight kinds (callback, credit, debit, foreign, instant, relay, urgent,
 * vop) it stores a ...Notifications boolean and a ...FetchType string. get loads the bank's row or
 * builds an unsaved one tied to the bank, and deleteByBank removes the bank's rows. No method in
 * this class relates a kind's flag to its fetch type.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class NotificationSetting extends Model
{
	@Id
	private Integer id;

	/**
	 * A new instance from get has false here and in every other boolean, so nothing is switched on
	 * until it is set and saved.
	 */
	private boolean active;

	@ManyToOne
	private BankSettings bank;

	private boolean bundesbank;

	/**
	 * The fetch types are plain strings, not enums, so whatever the caller sets is stored as it
	 * is.
	 */
	private String callbackFetchType;

	private boolean callbackNotifications;

	private String creditFetchType;

	private boolean creditNotifications;

	private String debitFetchType;

	private boolean debitNotifications;

	/**
	 * Stored by constant name: renaming a CmBank.FetchMode constant stops it from matching
	 * existing rows, while reordering the constants does not; a new instance holds null here.
	 */
	@Enumerated(EnumType.STRING)
	private CmBank.FetchMode fetchMode;

	private String foreignFetchType;

	private boolean foreignNotifications;

	private String instantFetchType;

	private boolean instantNotifications;

	/**
	 * A java.sql.Date maps to a date column, so the time of day of a fetch is not kept; it is null
	 * until first set.
	 */
	private java.sql.Date lastFetch;

	private String relayFetchType;

	private boolean relayNotifications;

	private String urgentFetchType;

	private boolean urgentNotifications;

	private String vopFetchType;

	private boolean vopNotifications;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public boolean isBundesbank()
	{
		return bundesbank;
	}

	public void setBundesbank(boolean bundesbank)
	{
		this.bundesbank = bundesbank;
	}

	public String getCallbackFetchType()
	{
		return callbackFetchType;
	}

	public void setCallbackFetchType(String callbackFetchType)
	{
		this.callbackFetchType = callbackFetchType;
	}

	public boolean isCallbackNotifications()
	{
		return callbackNotifications;
	}

	public void setCallbackNotifications(boolean callbackNotifications)
	{
		this.callbackNotifications = callbackNotifications;
	}

	public String getCreditFetchType()
	{
		return creditFetchType;
	}

	public void setCreditFetchType(String creditFetchType)
	{
		this.creditFetchType = creditFetchType;
	}

	public boolean isCreditNotifications()
	{
		return creditNotifications;
	}

	public void setCreditNotifications(boolean creditNotifications)
	{
		this.creditNotifications = creditNotifications;
	}

	public String getDebitFetchType()
	{
		return debitFetchType;
	}

	public void setDebitFetchType(String debitFetchType)
	{
		this.debitFetchType = debitFetchType;
	}

	public boolean isDebitNotifications()
	{
		return debitNotifications;
	}

	public void setDebitNotifications(boolean debitNotifications)
	{
		this.debitNotifications = debitNotifications;
	}

	public CmBank.FetchMode getFetchMode()
	{
		return fetchMode;
	}

	public void setFetchMode(CmBank.FetchMode fetchMode)
	{
		this.fetchMode = fetchMode;
	}

	public String getForeignFetchType()
	{
		return foreignFetchType;
	}

	public void setForeignFetchType(String foreignFetchType)
	{
		this.foreignFetchType = foreignFetchType;
	}

	public boolean isForeignNotifications()
	{
		return foreignNotifications;
	}

	public void setForeignNotifications(boolean foreignNotifications)
	{
		this.foreignNotifications = foreignNotifications;
	}

	public String getInstantFetchType()
	{
		return instantFetchType;
	}

	public void setInstantFetchType(String instantFetchType)
	{
		this.instantFetchType = instantFetchType;
	}

	public boolean isInstantNotifications()
	{
		return instantNotifications;
	}

	public void setInstantNotifications(boolean instantNotifications)
	{
		this.instantNotifications = instantNotifications;
	}

	public java.sql.Date getLastFetch()
	{
		return lastFetch;
	}

	public void setLastFetch(java.sql.Date lastFetch)
	{
		this.lastFetch = lastFetch;
	}

	public String getRelayFetchType()
	{
		return relayFetchType;
	}

	public void setRelayFetchType(String relayFetchType)
	{
		this.relayFetchType = relayFetchType;
	}

	public boolean isRelayNotifications()
	{
		return relayNotifications;
	}

	public void setRelayNotifications(boolean relayNotifications)
	{
		this.relayNotifications = relayNotifications;
	}

	public String getUrgentFetchType()
	{
		return urgentFetchType;
	}

	public void setUrgentFetchType(String urgentFetchType)
	{
		this.urgentFetchType = urgentFetchType;
	}

	public boolean isUrgentNotifications()
	{
		return urgentNotifications;
	}

	public void setUrgentNotifications(boolean urgentNotifications)
	{
		this.urgentNotifications = urgentNotifications;
	}

	public String getVopFetchType()
	{
		return vopFetchType;
	}

	public void setVopFetchType(String vopFetchType)
	{
		this.vopFetchType = vopFetchType;
	}

	public boolean isVopNotifications()
	{
		return vopNotifications;
	}

	public void setVopNotifications(boolean vopNotifications)
	{
		this.vopNotifications = vopNotifications;
	}

	public static void deleteByBank(BankSettings bank)
	{
		// Removes every settings row of the bank in one delete query, matched on the bank
		// relation.
		DB.find(NotificationSetting.class).where().eq("bank", bank).delete();
	}


	/**
	 * @return  the settings of the bank; new ones, unsaved, if it has none yet
	 */
	public static NotificationSetting get(BankSettings bank)
	{
		// setMaxRows(1) keeps findOne from failing if several rows match the bank; without
		// ordering, which one is returned is not fixed.
		NotificationSetting settings = DB.find(NotificationSetting.class).where().eq("bank", bank).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (settings == null)
		{
			// Nothing is saved here; unless the caller saves this instance, the next get builds
			// another fresh one.
			settings = new NotificationSetting();
			settings.setBank(bank);
		}
		return settings;
	}
}
