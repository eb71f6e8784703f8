/*
 * Stores one user's display settings for one table: column widths, sort column and direction, and
 * column order. getSorting returns the stored row for a user and table, or a new unsaved one that
 * the caller fills in and saves. deleteByTable clears the settings of one table for every user at
 * once.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Sorting extends Model
{
	/**
	 * The constants are stored by name (EnumType.STRING), so renaming one leaves existing rows
	 * unmatched, while reordering them changes nothing stored.
	 */
	public enum Table
	{
		PMT_OPEN, PMT_PERIODIC, PMT_TEMPLATE, HTD_ORDERS, HTD_ACCOUNTS, HTD_PERMISSIONS, HAC_ENTRY, DS_OPEN, DS_SIGNED, DS_REJECTED, CM_EXPORT, CM_CONVERTER, CM_BOOKING_TABLE, CM_BOOKING_TREE, CM_DTI, CM_STATEMENT, CM_VALUE_BALANCES, CM_VALUE_BALANCES2, ACCOUNT, PMT_ORIGINATOR, PMT_RECIPIENT, PMT_SIGNED, FETCH, NOTIFICATION, NOTIFICATION_TRX, SEND, AWZEL_PARTICIPANT, AWZEL_ENTRY, CM_PDF_STATEMENT, PMT_MANDATES, YUBIKEYS
	}

	@Id
	private Integer id;

	private String columnSizes;

	private boolean sortAscending;

	/**
	 * Nullable; an empty row from getSorting has no sort column until the caller sets one.
	 */
	private Integer sortingColumn;

	/**
	 * Queries use the property name "table"; only the database column is called sorting_table.
	 */
	@Column(name = "sorting_table")
	@Enumerated(EnumType.STRING)
	private Table table;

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

	public String getColumnSizes()
	{
		return columnSizes;
	}

	public void setColumnSizes(String columnSizes)
	{
		this.columnSizes = columnSizes;
	}

	public boolean isSortAscending()
	{
		return sortAscending;
	}

	public void setSortAscending(boolean sortAscending)
	{
		this.sortAscending = sortAscending;
	}

	public Integer getSortingColumn()
	{
		return sortingColumn;
	}

	public void setSortingColumn(Integer sortingColumn)
	{
		this.sortingColumn = sortingColumn;
	}

	public Table getTable()
	{
		return table;
	}

	public void setTable(Table table)
	{
		this.table = table;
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
	 * Holds the column order as comma-separated integers; for example {2,0,1} is stored as
	 * "2,0,1".
	 */
	@Column(length = 4000)
	private String columnOrder;

	/**
	 * @return  the order of the table columns, null if none is stored
	 */
	public int[] getColumnOrder()
	{
		// A stored empty string also reads as null, so setColumnOrder(new int[0]) comes back as
		// null rather than an empty array.
		if (columnOrder == null || columnOrder.isEmpty())
		{
			return null;
		}
		String[] parts = columnOrder.split(","); //$NON-NLS-1$
		int[] order = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
		{
			// trim allows spaces around the numbers; any other non-numeric part throws
			// NumberFormatException.
			order[i] = Integer.parseInt(parts[i].trim());
		}
		return order;
	}

	public void setColumnOrder(int[] order)
	{
		if (order == null)
		{
			this.columnOrder = null;
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < order.length; i++)
		{
			// The comma goes before every element except the first, so there is no leading or
			// trailing separator.
			sb.append(i > 0 ? "," : "").append(order[i]); //$NON-NLS-1$ //$NON-NLS-2$
		}
		this.columnOrder = sb.toString();
	}

	/**
	 * Deletes the stored sortings of a table for all users.
	 *
	 * @param table  the table
	 */
	public static void deleteByTable(Table table)
	{
		// One bulk delete with no per-user filter.
		DB.find(Sorting.class).where().eq("table", table).delete(); //$NON-NLS-1$
	}

	/**
	 * @param user  a user
	 * @param table  a table
	 * @return  the sorting the user chose for the table; a new, unsaved one if there is none
	 */
	public static Sorting getSorting(User user, Table table)
	{
		// setMaxRows(1) keeps findOne from failing if duplicate rows exist; with no ordering,
		// which duplicate is returned is not fixed.
		Sorting sorting = DB.find(Sorting.class).where().eq("user", user).eq("table", table).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
		if (sorting == null)
		{
			sorting = new Sorting();
			sorting.setUser(user);
			sorting.setTable(table);
		}
		return sorting;
	}
}
