/*
 * Writes a CSV table of bank connections against users. The header row holds a bank column and
 * then one column per given user. Each bank row shows, under each user's column, that user's
 * default user value and localized state on that bank. Columns are matched by user name, so the
 * header and the rows keep the same order.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BankUserCsvExport extends AbstractCsvExport<BankSettings> {
	
	private final Locale locale;
	private final ArrayList<User> users;
	/**
	 * Indexes match users; indexOf gives a bank user's column, so users sharing a name all map to
	 * the first one's column.
	 */
	private ArrayList<String> userNames;
	
	public BankUserCsvExport(Locale locale, ArrayList<User> users) {
		this.locale = locale;
		this.users = users;
		userNames = new ArrayList<>();
		for(int i = 0; i < users.size(); i++) {
			userNames.add(users.get(i).getName());
		}
	}
	
	private String getBankUserTooltip(BankUser bankUser) {
		if (bankUser != null) {
			if (bankUser.isDeactivated()) return BankingApiMessages.getString(locale, "GeneralMessages.bank.state.deactivated");
			return BankingApiMessages.getString(locale, "GeneralMessages.bank.state." + bankUser.getState());
		}
		return "";
	}
	
	
	@Override
	protected boolean writeHeader(Writer writer) throws IOException {
		addCell(writer, GeneralMessages.getInstance(locale).BANK);
		for(int i = 0; i < users.size(); i++) {
			addCell(writer, users.get(i).getName());
		}
		return true;
	}

	@Override
	protected boolean writeItem(Writer writer, BankSettings bankSettings)throws IOException {
		addCell(writer, bankSettings.getDisplayName());
		// One query per bank row loads that bank's bank users.
		List<BankUser> bankUsers = DB.find(BankUser.class).where().eq("bank", bankSettings).findList();
		// Slots stay null for users without a bank user on this bank and are passed to addCell as
		// null.
		String[] bankUserNameList = new String[users.size()];
		for (BankUser bankUser : bankUsers) {
			int idx = userNames.indexOf(bankUser.getUser().getName());
			// Bank users whose user name is not among the given users are skipped.
			if (idx != -1) {
				
				StringBuilder bankUserNameSb = new StringBuilder();
			
				if (bankUser.getDefaultUser() != null) {
					bankUserNameSb.append(bankUser.getDefaultUser()).append(" ");
				}
				// Example: default user "U1" in state READY gives "U1 (localized READY text)".
				// Without a default user, only the state in parentheses remains.
				bankUserNameSb.append("(").append(getBankUserTooltip(bankUser)).append(")");
			
				bankUserNameList[idx] = bankUserNameSb.toString();
			}
		}
		for (int i = 0; i < users.size(); i++) {
			addCell(writer, bankUserNameList[i]);
		}
		return true;
	}
}
