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

	@OneToMany(mappedBy = "abstractEntry")
	private List<AwzelDikaEntry> dikaEntries;

	@ManyToOne
	private AwzelDikaEntry dikaEntry;

	@OneToMany(mappedBy = "abstractEntry")
	private List<AwzelDirInvEntry> dirInvEntries;

	private String endToEndId;

	@ManyToOne
	private AwzelParticipantContactPerson entryReporter;

	private boolean exported;

	@Enumerated(EnumType.STRING)
	private Origin origin;

	private String reportMonth;

	@Column(length = 4000)
	private String reportReference;

	private String serviceCode;

	@ManyToOne
	private SignedPayment signedPayment;

	@ManyToOne
	private Tenant tenant;

	private Double totalAmount;

	@OneToMany(mappedBy = "abstractEntry")
	private List<AwzelTransitEntry> transitEntries;

	@Enumerated(EnumType.STRING)
	private EntryType type;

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

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public static int countEntriesForMonth(String month, User p1)
	{
		return DB.find(AwzelEntry.class).where().eq("month", month).findCount();
	}

	public static boolean hasEntries(User p0)
	{
		return DB.find(AwzelEntry.class).where().exists();
	}

	public static boolean hasEntryForEndToEndId(String p0, Tenant tenant)
	{
		return DB.find(AwzelEntry.class).where().eq("tenant", tenant).exists();
	}
}
