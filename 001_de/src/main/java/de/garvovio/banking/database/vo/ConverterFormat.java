/*
 * A tenant-owned stored setting that describes how files of one payment format are laid out:
 * country code, character encoding, field separator, a format string and whether a header line
 * leads the file. findAllByType is the lookup, selecting the settings of one type across every
 * tenant of the given user.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class ConverterFormat extends Model
{
	/**
	 * Constants are stored by name, so renaming one leaves rows that still hold the old name
	 * unreadable as this type.
	 */
	public enum Type
	{
		DTAZV, MT101, PAIN_001_INTERNATIONAL, PAIN_001_RELAY, SEPA_DEBIT, SEPA_CREDIT
	}

	@Id
	private Integer id;

	private String countryCode;

	private String encoding;

	private String fieldSeparator;

	private String format;

	@ManyToOne
	private Tenant tenant;

	@Enumerated(EnumType.STRING)
	private Type type;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	public String getEncoding()
	{
		return encoding;
	}

	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

	public String getFieldSeparator()
	{
		return fieldSeparator;
	}

	public void setFieldSeparator(String fieldSeparator)
	{
		this.fieldSeparator = fieldSeparator;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public Type getType()
	{
		return type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public static List<ConverterFormat> findAllByType(ConverterFormat.Type type, User user)
	{
		// Matches rows whose type equals the argument and whose tenant is among user.getTenants();
		// a null user throws NullPointerException before any query is built.
		return DB.find(ConverterFormat.class).where().eq("type", type).in("tenant", user.getTenants()).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Read by both isHasHeader and hasHeader, which return the same value.
	 */
	private boolean hasHeader;

	public boolean isHasHeader()
	{
		return hasHeader;
	}

	public void setHasHeader(boolean hasHeader)
	{
		this.hasHeader = hasHeader;
	}

	/**
	 * @return  true if the files of the format start with a header line
	 */
	public boolean hasHeader()
	{
		return hasHeader;
	}
}
