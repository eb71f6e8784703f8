package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Puts entries of the customer acknowledgement (HAC) into a PDF table, one row per entry: time,
 * order type (or BTF), order id, action, reason, party and additional information.
 */
public class Hac2Pdf
{
	private static final String BUNDLE_NAME = "de.garvovio.format.iso20022.pain00200103.Hac2Pdf"; //$NON-NLS-1$

	private static final String[] COLUMNS = { "time", "orderType", "orderId", "action", "reason", "party", "info" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

	private static final float[] WIDTHS = { 14, 9, 7, 16, 22, 14, 18 };

	/**
	 * Names the party (partner and user) of an entry; replace it to show user names instead of
	 * ids.
	 */
	public static class NameTranslator
	{
		/**
		 * @return "partner/user", or the one that is given
		 */
		public String getUserName(String aPartnerName, String aUserId)
		{
			if ((aUserId == null) || aUserId.isEmpty())
				return aPartnerName == null ? "" : aPartnerName; //$NON-NLS-1$
			if ((aPartnerName == null) || aPartnerName.isEmpty())
				return aUserId;
			return aPartnerName + "/" + aUserId; //$NON-NLS-1$
		}
	}

	private final boolean sorted;

	private final Locale locale;

	private final List<HAC30Entry> entries = new ArrayList<HAC30Entry>();

	private NameTranslator translator = new NameTranslator();

	private BLTable<?> table;

	/**
	 * @param aSorted whether the rows are sorted by time (else in the order added)
	 */
	public Hac2Pdf(boolean aSorted, Locale aLocale) throws PDFException
	{
		this.sorted = aSorted;
		this.locale = aLocale;
		this.table = createTable();
	}

	public void setTranslator(NameTranslator aTranslator)
	{
		translator = aTranslator;
	}

	private BLTable<?> createTable() throws PDFException
	{
		BLTable<?> t = PDFCreator.getInstance().createTable(COLUMNS.length);
		t.setWidths(WIDTHS);
		ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
		for (String column : COLUMNS)
			t.addCell(text(bundle, column), BLFont.FONT_BOLD);
		t.setHeaderRows(1);
		return t;
	}

	private static String text(ResourceBundle bundle, String key)
	{
		try
		{
			return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	/**
	 * Adds a row for the entry.
	 * @return the table with all entries so far
	 */
	public BLTable<?> addEntry(HAC30Entry aEntry)
	{
		entries.add(aEntry);
		try
		{
			if (sorted)
			{
				// rows are rebuilt in time order
				Collections.sort(entries);
				table = createTable();
				for (HAC30Entry entry : entries)
					addRow(entry);
			}
			else
			{
				addRow(aEntry);
			}
		}
		catch (PDFException e)
		{
			throw new IllegalStateException("Could not add the HAC entry to the table", e); //$NON-NLS-1$
		}
		return table;
	}

	private void addRow(HAC30Entry entry) throws PDFException
	{
		table.addCell(nonNull(entry.getTimeStampString()), BLFont.FONT_SMALL);
		table.addCell(nonNull(entry.getOrderTypeString()), BLFont.FONT_SMALL);
		table.addCell(nonNull(entry.getOrderIdString()), BLFont.FONT_SMALL);
		table.addCell(nonNull(entry.getActionRepresentation(locale)), BLFont.FONT_SMALL);
		table.addCell(nonNull(entry.getReasonMessage(locale)), BLFont.FONT_SMALL);
		table.addCell(nonNull(translator.getUserName(entry.getPartnerID(), entry.getUserID())), BLFont.FONT_SMALL);
		table.addCell(nonNull(entry.getAddtlInfs()), BLFont.FONT_SMALL);
	}

	private static String nonNull(String s)
	{
		return s == null ? "" : s; //$NON-NLS-1$
	}

	/**
	 * @return the table with a header row and one row per entry added
	 */
	public BLTable<?> getHacTable()
	{
		return table;
	}
}
