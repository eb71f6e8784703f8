/*
 * Stores a tenant's export conversion settings: an ordered list of Field constants kept as one
 * comma-separated string, together with separators, date and number formats, a header flag and a
 * Type. Every static finder is scoped by tenant, and findById also checks the user's tenants, so
 * an id that belongs to another tenant yields null. getUniqueName probes exists until it finds a
 * free name. delete removes the automatic exports that refer to each conversion before the
 * conversion itself and commits once for the whole set.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Query;
import io.ebean.Transaction;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Conversion extends Model
{
	/**
	 * Constants are saved by name in the fields string, so renaming one makes getFieldsAsList fail
	 * for conversions already stored.
	 */
	public enum Field
	{
		EMPTY, STATEMENT_FORMAT, STATEMENT_BANK_NAME, STATEMENT_ACCOUNT_NAME, STATEMENT_ACCOUNT_IDENTIFIER, STATEMENT_ACCOUNT_HOLDER, STATEMENT_BANK_CODE, STATEMENT_ACCOUNT_NUMBER, STATEMENT_CURRENCY, STATEMENT_DATE, STATEMENT_BALANCE, STATEMENT_OPENING_DATE, STATEMENT_OPENING_BALANCE, STATEMENT_LEGAL_NUMBER, STATEMENT_NUMBER, STATEMENT_SUB_NUMBER, STATEMENT_NUMBER_WITH_SUB_NUMBER, STATEMENT_COUNT_BOOKINGS, STATEMENT_SUM_CREDITS, STATEMENT_SUM_DEBITS, STATEMENT_COUNT_CREDITS, STATEMENT_COUNT_DEBITS, STATEMENT_HIGHEST_CREDIT, STATEMENT_SMALLEST_CREDIT, STATEMENT_HIGHEST_DEBIT, STATEMENT_SMALLEST_DEBIT, STATEMENT_REFERENCE_1, STATEMENT_REFERENCE_2, STATEMENT_IBAN, STATEMENT_BIC, STATEMENT_BRANCH_CODE, STATEMENT_RIB, BOOKING_AMOUNT, BOOKING_ABSOLUTE_AMOUNT, BOOKING_AMOUNT_SIGN_FLAG, BOOKING_CONVERTED_AMOUNT, BOOKING_CONVERTED_CURRENCY, BOOKING_VALUE_DATE, BOOKING_BOOKING_DATE, BOOKING_TOTAL_PURPOSE, BOOKING_PURPOSE, BOOKING_PURPOSE_2, BOOKING_PURPOSE_3, BOOKING_PURPOSE_4, BOOKING_PURPOSE_5, BOOKING_PURPOSE_6, BOOKING_PURPOSE_7, BOOKING_PURPOSE_8, BOOKING_PURPOSE_9, BOOKING_PURPOSE_10, BOOKING_PURPOSE_11, BOOKING_PURPOSE_12, BOOKING_PURPOSE_13, BOOKING_PURPOSE_14, BOOKING_REVERSAL, BOOKING_COUNTERPARTY, BOOKING_LOCALPARTY, BOOKING_ORIG_RECIP_1, BOOKING_ORIG_RECIP_2, BOOKING_COUNTERPARTY_BANK_CODE, BOOKING_COUNTERPARTY_ACCOUNT_NUMBER, BOOKING_LOCALPARTY_BANK_CODE, BOOKING_LOCALPARTY_ACCOUNT_NUMBER, BOOKING_ORIGINAL_AMOUNT, BOOKING_ORIGINAL_CURRENCY, BOOKING_CHARGES_AMOUNT, BOOKING_CHARGES_CURRENCY, BOOKING_UNIQUE_ID, BOOKING_POS, BOOKING_FEE_TYPE, BOOKING_TRX_ID, BOOKING_PURPOSE_CODE, BOOKING_CURRENT_BALANCE, BOOKING_TRANSACTION_CODE, MT94X_BOOKING_BOOKING_KEY, MT94X_BOOKING_CUSTOMER_REFERENCE, MT94X_BOOKING_BANK_REFERENCE, MT94X_BOOKING_ADDITIONAL_INFO, MT94X_BOOKING_FIELD_END_TO_END_ID, MT94X_BOOKING_FIELD_MANDATE_REFERENCE, MT94X_BOOKING_FIELD_CREDITOR_ID, MT94X_BOOKING_GVC, MT94X_BOOKING_BOOKING_TEXT, MT94X_BOOKING_PRIMANOTA, MT94X_BOOKING_TEXT_KEY_APPENDIX, BOOKING_COUNTERPARTY_BRANCH_CODE, BOOKING_COUNTERPARTY_RIB, BOOKING_LOCALPARTY_BRANCH_CODE, BOOKING_LOCALPARTY_RIB, CFONB_BOOKING_INTERBANK_TRANSACTION_CODE, CFONB_BOOKING_REJECTION_CAUSE_CODE, CFONB_BOOKING_ENTRY_NUMBER, CFONB_BOOKING_EXEMPTION, CFONB_BOOKING_UNAVAILABILITY_RATING;

		/**
		 * @return  the number of the field; fields are compared by it
		 */
		public int getId()
		{
			// Depends on declaration order: inserting a constant shifts the number of every
			// constant after it.
			return ordinal();
		}
	}
	public enum Type
	{
		/**
		 * Persisted by name through type, but getId uses the position, so reordering keeps stored
		 * rows valid while shifting the numbers.
		 */
		BookingTypeCFONB120, BookingType, StatementTypeCFONB120, StatementType;

		/**
		 * @return  the number of the type, as the dialog settings and the message keys use it
		 */
		public int getId()
		{
			return ordinal();
		}
	}

	@Id
	private Integer id;

	private String dateFormat;

	private String fieldSeparator;

	/**
	 * Comma-separated Field names, read back through getFieldsAsList.
	 */
	private String fields;

	private boolean includeHeader;

	@Column(length = 4000)
	private String name;

	private String numberFormat;

	@ManyToOne
	private Tenant tenant;

	@Column(length = 4000)
	private String textSeparator;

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

	public String getDateFormat()
	{
		return dateFormat;
	}

	public void setDateFormat(String dateFormat)
	{
		this.dateFormat = dateFormat;
	}

	public String getFieldSeparator()
	{
		return fieldSeparator;
	}

	public void setFieldSeparator(String fieldSeparator)
	{
		this.fieldSeparator = fieldSeparator;
	}

	public String getFields()
	{
		return fields;
	}

	public void setFields(String fields)
	{
		this.fields = fields;
	}

	public boolean isIncludeHeader()
	{
		return includeHeader;
	}

	public void setIncludeHeader(boolean includeHeader)
	{
		this.includeHeader = includeHeader;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(String numberFormat)
	{
		this.numberFormat = numberFormat;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public String getTextSeparator()
	{
		return textSeparator;
	}

	public void setTextSeparator(String textSeparator)
	{
		this.textSeparator = textSeparator;
	}

	public Type getType()
	{
		return type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public static List<Conversion> findAllBooking(List<Tenant> tenant)
	{
		// No type filter: returns every conversion of the tenants, in no set order.
		return DB.find(Conversion.class).where().in("tenant", tenant).findList();
	}

	public static Query<Conversion> findQuery(List<Tenant> tenant)
	{
		// Returned unexecuted, so callers can add ordering or paging.
		return DB.find(Conversion.class).where().in("tenant", tenant).query(); //$NON-NLS-1$
	}

	public static Conversion findById(Integer id, User user)
	{
		// An id of a tenant the user does not belong to gives null, the same as an unknown id.
		return DB.find(Conversion.class).where().eq("id", id).in("tenant", user.getTenants()).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the fields of the conversion in their order
	 */
	public List<Field> getFieldsAsList()
	{
		List<Field> list = new ArrayList<>();
		// A null fields string gives an empty list.
		if (getFields() != null)
		{
			// split takes a regular expression, and a comma has no special meaning there;
			// "BOOKING_AMOUNT,,BOOKING_VALUE_DATE" gives two fields because the empty piece is
			// skipped.
			for (String name : getFields().split(FIELD_SEPARATOR_IN_LIST))
			{
				if (!name.isEmpty())
				{
					// Names must match exactly: an unknown or space-padded name makes valueOf
					// throw IllegalArgumentException.
					list.add(Field.valueOf(name));
				}
			}
		}
		return list;
	}

	private static final String FIELD_SEPARATOR_IN_LIST = ","; //$NON-NLS-1$

	/**
	 * @return  the conversions of the tenant, by name
	 */
	public static List<Conversion> findAll(Tenant tenant)
	{
		return DB.find(Conversion.class).where().eq("tenant", tenant).orderBy("name").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static Conversion byName(String name, Tenant tenant)
	{
		// eq matches the name exactly; if the tenant has several rows of that name, the row limit
		// returns one of them.
		return DB.find(Conversion.class).where().eq("name", name).eq("tenant", tenant).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  true if the tenant has a conversion of the name
	 */
	public static boolean exists(String name, Tenant tenant)
	{
		return byName(name, tenant) != null;
	}

	/**
	 * @return  the name, or the name with the lowest number appended that the tenant does not use yet
	 */
	public static String getUniqueName(String name, Tenant tenant)
	{
		String unique = name;
		// Counting starts at 2: if "Export" and "Export (2)" exist, the result is "Export (3)",
		// and a free name comes back unchanged; each try costs one query.
		for (int i = 2; exists(unique, tenant); i++)
		{
			unique = name + " (" + i + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return unique;
	}

	/**
	 * Deletes conversions together with the automatic exports that use them.
	 */
	public static void delete(java.util.Set<Conversion> conversions)
	{
		try (Transaction txn = DB.beginTransaction())
		{
			for (Conversion conversion : conversions)
			{
				// The automatic exports that use the conversion are removed first, so none is left
				// pointing at a deleted row.
				DB.find(AutomaticExport.class).where().eq("conversion", conversion).delete(); //$NON-NLS-1$
				conversion.delete();
			}
			// Reached only if every delete succeeded; leaving the try block without commit closes
			// the transaction, which rolls it back.
			txn.commit();
		}
	}

	/**
	 * @return  the conversions of the tenants, by name
	 */
	public static List<Conversion> findAll(List<Tenant> tenants)
	{
		return DB.find(Conversion.class).where().in("tenant", tenants).orderBy("name").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  true if the tenant has a conversion of each of the names
	 */
	public static boolean exists(java.util.Set<String> names, Tenant tenant)
	{
		// Compares the number of matching rows with the number of names: for names {A, B} and a
		// tenant that has only A, 1 differs from 2 and the result is false.
		return DB.find(Conversion.class).where().in("name", names).eq("tenant", tenant).findCount() == names.size(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
