/*
 * Ebean entity for a reported entry of a tenant in a report month, typed DIKA, TRANSIT or DIRINV,
 * with lists of dika, transit and dir-inv lines that are saved and deleted along with it. Every
 * static finder limits rows to the user's tenants; month queries are built by getEntriesForMonth
 * with the key from monthKey and then narrowed in place by ofType and the serviceCode split. The
 * add and delete instance methods keep the child lists and the children's back reference to this
 * entry in step. Bulk updates mark entries exported or clear their booking references.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Query;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class AwzelEntry extends Model
{
	public enum EntryType
	{
		DIKA, TRANSIT, DIRINV
	}
	public enum Origin
	{
		MANUAL, PAYMENT, ACCOUNT_STATEMENT
	}

	@Id
	private Integer id;

	private boolean cancellation;

	private Integer category;

	@ManyToOne
	private CmBooking cmBooking;

	@Column(length = 4000)
	private String comment;

	private String countryCode;

	/**
	 * cascade ALL makes saving or deleting this entry also save or delete its lines; with mappedBy
	 * the link lives in each line's abstractEntry field, so that field must point here.
	 */
	@OneToMany(mappedBy = "abstractEntry", cascade = CascadeType.ALL)
	private List<AwzelDikaEntry> dikaEntries;

	/**
	 * A single referenced dika line, separate from the dikaEntries list.
	 */
	@ManyToOne
	private AwzelDikaEntry dikaEntry;

	@OneToMany(mappedBy = "abstractEntry", cascade = CascadeType.ALL)
	private List<AwzelDirInvEntry> dirInvEntries;

	private String endToEndId;

	@ManyToOne
	private AwzelParticipantContactPerson entryReporter;

	private boolean exported;

	@Enumerated(EnumType.STRING)
	private Origin origin;

	/**
	 * Holds the key monthKey builds (four-digit year, then two-digit month); the month queries
	 * compare it by equality, so other formats are not found.
	 */
	private String reportMonth;

	@Column(length = 4000)
	private String reportReference;

	private String serviceCode;

	@ManyToOne
	private SignedPayment signedPayment;

	@ManyToOne
	private Tenant tenant;

	private Double totalAmount;

	@OneToMany(mappedBy = "abstractEntry", cascade = CascadeType.ALL)
	private List<AwzelTransitEntry> transitEntries;

	@Enumerated(EnumType.STRING)
	private EntryType type;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isCancellation()
	{
		return cancellation;
	}

	public void setCancellation(boolean cancellation)
	{
		this.cancellation = cancellation;
	}

	public Integer getCategory()
	{
		return category;
	}

	public void setCategory(Integer category)
	{
		this.category = category;
	}

	public CmBooking getCmBooking()
	{
		return cmBooking;
	}

	public void setCmBooking(CmBooking cmBooking)
	{
		this.cmBooking = cmBooking;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	public List<AwzelDikaEntry> getDikaEntries()
	{
		return dikaEntries;
	}

	public void setDikaEntries(List<AwzelDikaEntry> dikaEntries)
	{
		this.dikaEntries = dikaEntries;
	}

	public AwzelDikaEntry getDikaEntry()
	{
		return dikaEntry;
	}

	public void setDikaEntry(AwzelDikaEntry dikaEntry)
	{
		this.dikaEntry = dikaEntry;
	}

	public List<AwzelDirInvEntry> getDirInvEntries()
	{
		return dirInvEntries;
	}

	public void setDirInvEntries(List<AwzelDirInvEntry> dirInvEntries)
	{
		this.dirInvEntries = dirInvEntries;
	}

	public String getEndToEndId()
	{
		return endToEndId;
	}

	public void setEndToEndId(String endToEndId)
	{
		this.endToEndId = endToEndId;
	}

	public AwzelParticipantContactPerson getEntryReporter()
	{
		return entryReporter;
	}

	public void setEntryReporter(AwzelParticipantContactPerson entryReporter)
	{
		this.entryReporter = entryReporter;
	}

	public boolean isExported()
	{
		return exported;
	}

	public void setExported(boolean exported)
	{
		this.exported = exported;
	}

	public Origin getOrigin()
	{
		return origin;
	}

	public void setOrigin(Origin origin)
	{
		this.origin = origin;
	}

	public String getReportMonth()
	{
		return reportMonth;
	}

	public void setReportMonth(String reportMonth)
	{
		this.reportMonth = reportMonth;
	}

	public String getReportReference()
	{
		return reportReference;
	}

	public void setReportReference(String reportReference)
	{
		this.reportReference = reportReference;
	}

	public String getServiceCode()
	{
		return serviceCode;
	}

	public void setServiceCode(String serviceCode)
	{
		this.serviceCode = serviceCode;
	}

	public SignedPayment getSignedPayment()
	{
		return signedPayment;
	}

	public void setSignedPayment(SignedPayment signedPayment)
	{
		this.signedPayment = signedPayment;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public Double getTotalAmount()
	{
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount)
	{
		this.totalAmount = totalAmount;
	}

	public List<AwzelTransitEntry> getTransitEntries()
	{
		return transitEntries;
	}

	public void setTransitEntries(List<AwzelTransitEntry> transitEntries)
	{
		this.transitEntries = transitEntries;
	}

	public EntryType getType()
	{
		return type;
	}

	public void setType(EntryType type)
	{
		this.type = type;
	}

	/**
	 * @return  the number of entries of the user's tenants reported for the month
	 */
	public static int countEntriesForMonth(String month, User user)
	{
		// The month string is compared by equality, so it has to be in the same year-then-month
		// form that monthKey produces.
		return DB.find(AwzelEntry.class).where().eq("reportMonth", month).in("tenant", user.getTenants()).findCount(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean hasEntryForEndToEndId(String endToEndId, Tenant tenant)
	{
		// exists() only checks for a matching row, without loading it.
		return DB.find(AwzelEntry.class).where().eq("endToEndId", endToEndId).eq("tenant", tenant).exists(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static String monthKey(int month, int year)
	{
		// Zero padding keeps every key six characters long and makes string order match time
		// order, so "reportMonth DESC" sorts newest first; month 3 becomes "03", not "3".
		return String.format("%04d%02d", year, month); //$NON-NLS-1$
	}

	/**
	 * @return  the entries of the user's tenants
	 */
	public static Query<AwzelEntry> getQueryForUser(User user)
	{
		// Ordering by id after reportMonth gives a fixed order among entries of the same month.
		return DB.find(AwzelEntry.class).where().in("tenant", user.getTenants()).orderBy("reportMonth DESC, id DESC").query(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the entries of the user's tenants for the month of the report
	 */
	public static Query<AwzelEntry> getEntriesForMonth(int month, int year, User user)
	{
		return DB.find(AwzelEntry.class).where().in("tenant", user.getTenants()).eq("reportMonth", monthKey(month, year)).query(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static Query<AwzelEntry> getEntriesForMonthAndReporter(int month, int year, User user, AwzelParticipantContactPerson reporter)
	{
		Query<AwzelEntry> query = getEntriesForMonth(month, year, user);
		// where() adds to the query built by getEntriesForMonth, so the result matches tenant,
		// month and reporter together.
		query.where().eq("entryReporter", reporter); //$NON-NLS-1$
		return query;
	}

	/**
	 * Shared base of the four type-specific month finders.
	 */
	private static Query<AwzelEntry> ofType(int month, int year, User user, EntryType type)
	{
		Query<AwzelEntry> query = getEntriesForMonth(month, year, user);
		query.where().eq("type", type); //$NON-NLS-1$
		return query;
	}

	/**
	 * @return  the month's entries on services (payments with a service code)
	 */
	public static Query<AwzelEntry> getServicesEntriesForMonth(int month, int year, User user)
	{
		Query<AwzelEntry> query = ofType(month, year, user, EntryType.DIKA);
		// The DIKA entries of a month split by whether serviceCode is set; this and
		// getCapitalEntriesForMonth together cover all of them with no overlap.
		query.where().isNotNull("serviceCode"); //$NON-NLS-1$
		return query;
	}

	/**
	 * @return  the month's entries on capital transactions (payments without a service code)
	 */
	public static Query<AwzelEntry> getCapitalEntriesForMonth(int month, int year, User user)
	{
		Query<AwzelEntry> query = ofType(month, year, user, EntryType.DIKA);
		query.where().isNull("serviceCode"); //$NON-NLS-1$
		return query;
	}

	public static Query<AwzelEntry> getTransitEntriesForMonth(int month, int year, User user)
	{
		return ofType(month, year, user, EntryType.TRANSIT);
	}

	public static Query<AwzelEntry> getDirInvEntriesForMonth(int month, int year, User user)
	{
		return ofType(month, year, user, EntryType.DIRINV);
	}

	/**
	 * @return  the months (yyyyMM) with entries of the user's tenants, newest first
	 */
	public static List<String> getMonthsList(User user)
	{
		List<String> months = new ArrayList<>();
		// select("reportMonth") loads only that column; the rows arrive newest month first, one
		// per entry.
		for (AwzelEntry entry : DB.find(AwzelEntry.class).select("reportMonth").where().in("tenant", user.getTenants()).orderBy("reportMonth DESC").findList()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		{
			// Rows come in descending order, so skipping months already in the list keeps one key
			// per month with the order unchanged; null months are dropped.
			if (entry.getReportMonth() != null && !months.contains(entry.getReportMonth()))
			{
				months.add(entry.getReportMonth());
			}
		}
		return months;
	}

	/**
	 * @return  true if the user's tenants have entries
	 */
	public static boolean hasEntries(User user)
	{
		return DB.find(AwzelEntry.class).where().in("tenant", user.getTenants()).exists(); //$NON-NLS-1$
	}

	public static void markEntriesAsExported(List<Integer> ids)
	{
		// Runs as a single update statement on the given ids without loading the entries.
		DB.getDefault().update(AwzelEntry.class).set("exported", true).where().idIn(ids).update(); //$NON-NLS-1$
	}

	/**
	 * Takes the bookings from the entries that refer to them (before the bookings are deleted).
	 */
	public static void removeBookingReferences(List<Object> bookingIds)
	{
		// An empty list skips the update, so no statement with an empty in-list is run.
		if (!bookingIds.isEmpty())
		{
			DB.getDefault().update(AwzelEntry.class).set("cmBooking", null).where().in("cmBooking.id", bookingIds).update(); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public static void delete(java.util.Collection<AwzelEntry> entries)
	{
		DB.deleteAll(entries);
	}

	public void addDirInvEntry(AwzelDirInvEntry entry)
	{
		// The list is created on first use, so adding works on a new entry whose list was never
		// set.
		if (getDirInvEntries() == null)
		{
			setDirInvEntries(new ArrayList<>());
		}
		// The back reference is set before adding, because the line's abstractEntry field owns the
		// link; without it the cascaded save would store the line with no entry.
		entry.setAbstractEntry(this);
		getDirInvEntries().add(entry);
	}

	public void deleteDirInvEntry(AwzelDirInvEntry entry)
	{
		if (getDirInvEntries() != null)
		{
			getDirInvEntries().remove(entry);
		}
		// Only a line with an id has a row to delete; a line that was never saved is just taken
		// out of the list.
		if (entry.getId() != null)
		{
			DB.delete(entry);
		}
	}

	public void addTransitEntry(AwzelTransitEntry entry)
	{
		if (getTransitEntries() == null)
		{
			setTransitEntries(new ArrayList<>());
		}
		// Same as addDirInvEntry: the back reference is needed for the cascaded save to attach the
		// line.
		entry.setAbstractEntry(this);
		getTransitEntries().add(entry);
	}

	public void deleteTransitEntry(AwzelTransitEntry entry)
	{
		if (getTransitEntries() != null)
		{
			getTransitEntries().remove(entry);
		}
		// A transit line without an id is only removed from the list.
		if (entry.getId() != null)
		{
			DB.delete(entry);
		}
	}
}
