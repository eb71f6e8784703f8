package de.garvovio.banking.payments.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for the payment (and list) import.
 */
public final class PaymentImportUtil {

	/**
	 * Loads the accounts.
	 * @param user The user
	 * @param bankSettings The bank settings (optional)
	 * @return The accounts for the specified user, banks and types
	 */
	@SuppressWarnings("unchecked")
	public static List<Account> loadAccounts(final User user, final BankSettings bankSettings) {
		final List<Account> accounts = new ArrayList<Account>();
		
		// Without bank settings, all of the user's bank users are used, not only the active ones,
		// and accounts from several bank users are not de-duplicated.
		if(bankSettings == null) {
			for(final BankUser bankUser : (List<BankUser>) (List) BankUser.findBanksForUser(user))
				loadAccountsForBankUser(accounts, bankUser);
		}
		else
			loadAccountsForBankUser(accounts, BankUser.findBankUser(bankSettings, user));
		
		return accounts;
	}
	
	@SuppressWarnings("unchecked")
	private static void loadAccountsForBankUser(final List<Account> pAccounts, final BankUser pBankUser) {
		boolean anyAccount = false;
		// Explicit account permissions restrict the result to those accounts.
		for(final AccountPermission accountPermission : (List<AccountPermission>) (List) AccountPermission.findByBankUser(pBankUser).findList()) {
			pAccounts.add(accountPermission.getAccount());
			anyAccount = true;
		}
		// Only when the bank user has no permission entries and no HTD info are all accounts of
		// the bank added.
		if(!anyAccount && BankUserHtdInfo.findForBankUser(pBankUser) == null)
			pAccounts.addAll(Account.findAccountsForBank(pBankUser.getBank()));
	}
	
	/**
	 * Check, if the specified payment types supports recipient import.
	 * @param pPaymentType The payment type
	 * @param pImportPayment {@code true}, if the payment has to be imported; {@code false} otherwise
	 * @return {@code true}, if the specified payment types supports recipient import; {@code false} otherwise
	 */
	public static boolean supportsRecipientImport(final PaymentType pPaymentType, final boolean pImportPayment) {
		// A null payment type throws NullPointerException at the switch. Types not listed fall
		// through to false.
		switch(pPaymentType) {
			case SEPA:
			case MANDATE:
			case SEPA_FOREIGN:
			case CHEQUE:
			case AUSTRIAN_TAX_OFFICE:
			case AUSTRIAN_POSTBAR:
				return true;

			case SWISS_DOMESTIC:
			case SWISS_ESR:
			case SWISS_POST_ACCOUNT:
			case SWISS_IID:
				return false;	

			case DTAZV:
			case DTAUS:
			case MT101:
				return true;

			case SWIFT:
				return false;

			case CFONB160:
				return true;

			case CFONB320:
				return false;
		}
		
		return false;
	}
	
	/**
	 * This class is a utility class, instances are not allowed.
	 */
	private PaymentImportUtil() {
		// Nothing to do...
	}
	
}
