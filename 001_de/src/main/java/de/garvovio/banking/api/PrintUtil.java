/*
 * Builds PDF parts for banking reports. One is a HAC table whose user identifiers are shown as
 * login-user names where a matching user can be found. The other is a check that puts a notice in
 * place of a details table when a file exceeds a per-user size limit. HacTable owns a
 * NameTranslator and points it at each entry's bank before the entry is added, so name lookups run
 * against the bank that entry belongs to.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.Messages;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.format.iso20022.pain00200103.Hac2Pdf;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLParagraph;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;

import io.ebean.Query;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

public class PrintUtil 
{
	public static class NameTranslator extends Hac2Pdf.NameTranslator
	{
		private BankSettings bank;
		
		/**
		 * Caches resolved names, keyed by the string the base translator returns. Only successful
		 * lookups are stored, and the cache is not cleared when setBank changes the bank.
		 */
		private final HashMap<String, String> userMapping = new HashMap<String, String>();
		
		public void setBank(BankSettings aBank)
		{
			bank = aBank;
		}
		
		
		@Override
		public String getUserName(String aPartnerName, String aUserId)
		{		
			// The base result serves both as the cache key and as the fallback when no user is
			// found or when aUserId or bank is null.
			final String partnerId = super.getUserName(aPartnerName, aUserId);
			String result = userMapping.get(partnerId);
			
			if (result != null)
				return result;
			
			if ((aUserId != null) && (bank != null))
			{
				User user = BankUser.findLoginUserByUserIdAndCustomerId(bank, aUserId, aPartnerName);
				
				if (user != null)
				{
					userMapping.put(partnerId, user.getName());
					return user.getName();
				}
			}
			
			return partnerId;
		}
	}
	
	
	public static boolean isFileTooLargeForDetails(final long aFileSize, final BLDocument aDocument, final User aUser, final Locale aLocale)
		throws PDFException
	{
		final long maxFileSize = new DatabasePreferenceStore(Preference.ApplicationId.BANKING, aUser).getLong(PreferenceConstants.SEND_REPORT_MAX_FILE_SIZE_FOR_DETAILS);
		
		// The comparison is strictly greater: with a limit of 1000, a size of 1000 returns false,
		// while 1001 adds the notice, formatted with the limit, to aDocument and returns true.
		if (aFileSize > maxFileSize)
		{
			final BLParagraph p = PDFCreator.getInstance().createParagraph(
					MessageFormat.format(Messages.getString(aLocale, "PrintUtil.noDetailsTableForLargeFiles"), maxFileSize));
			p.setSpacingBefore(20);
			p.setSpacingAfter(20);
			aDocument.add(p);
			return true;
		}
		
		return false;
	}
	

	
	public static class HacTable extends Hac2Pdf
	{
		private final PrintUtil.NameTranslator myTranslator = new PrintUtil.NameTranslator();
		
		public HacTable(boolean aSorted, Locale aLocale) throws PDFException
		{
			super(aSorted, aLocale);
			
			setTranslator(myTranslator);
		}
		
		
		public void setBank(BankSettings aBank)
		{
			myTranslator.setBank(aBank);
		}
		
		
		public BLTable<?> addHacEntry(final HacEntry aEntry)
		{
			// The bank must be set before addEntry so the translator resolves user names against
			// this entry's bank.
			myTranslator.setBank(aEntry.getBank());
			
			addEntry(ProtocolUtil.toHAC(aEntry));
			
			return getHacTable();
		}
		
		
		public BLTable<?> addHacEntries(final Query<HacEntry> aEntries)
		{
			// findEach hands rows over one at a time, and the bank is reset for every row because
			// each row carries its own bank.
			aEntries.findEach(entry ->
			{
				myTranslator.setBank(entry.getBank());
				addEntry(ProtocolUtil.toHAC(entry));
			});
			
			return getHacTable();
		}
	}
}
