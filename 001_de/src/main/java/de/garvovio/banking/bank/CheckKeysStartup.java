/*
 * Checks the banks in use at startup, when the key-length check preference is on, for EBICS
 * protocol version H002 and for keys shorter than 2048 bits. Banks on H002 are reported together
 * in one warning and then removed from the list. The remaining banks are tested for a short
 * signature, authentication or encryption key and reported in a second warning. Both warnings are
 * posted to the UI thread and share the CHECK_KEY_LENGTHS toggle key, so turning one off also
 * suppresses the other on later starts.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.ebics.EbicsVersion;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;

public class CheckKeysStartup implements IStartup
{

	@Override
	public void earlyStartup()
	{
		final EclipseDatabasePreferenceStore store = Activator.getDefault().
				getPreferenceStore();
		if (store.getBoolean(PreferenceConstants.CHECK_KEY_LENGTHS))
		{
			List<Bank> banks = getBanksToCheck();

			List<Bank> allBanksWithH002 = getBanksWithH002(banks);
			final int h002BanksCount = allBanksWithH002.size();

			if (h002BanksCount > 0)
			{
				final String title = Messages.getString(
						"CheckKeysStartup.changeProtocolVersionAndKeys.title");

				final String message;
				// A single bank uses message1 with its name; two or more banks use message2 with
				// the joined names from getBankNames.
				if (h002BanksCount == 1)
				{
					message = MessageFormat.format(Messages.getString(
							"CheckKeysStartup.changeProtocolVersionAndKeys.message1"),
							allBanksWithH002.get(0).getName(),
							2048);
				}
				else
				{
					message = MessageFormat.format(Messages.getString(
							"CheckKeysStartup.changeProtocolVersionAndKeys.message2"),
							getBankNames(allBanksWithH002),
							2048);
				}

				Display.getDefault().asyncExec(new Runnable()
				{
					@Override
					public void run()
					{
						MessageDialogWithToggle.openWarning(
								Display.getCurrent().getActiveShell(), title,
								message, GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN,
								false, store, PreferenceConstants.CHECK_KEY_LENGTHS.
										getId());
					}
				});

				// Removing the H002 banks here keeps a bank from appearing in both warnings. banks
				// is a fresh ArrayList from getBanksToCheck, so removeAll is supported.
				banks.removeAll(allBanksWithH002);
			}

			// Banken mit H002 wurden bereits gemeldet, die übrigen auf
			// Schlüssellängen prüfen
			List<Bank> allBanksWithShortKeys = getBanksWithShortKeys(banks);
			final int shortKeyBanksCount = allBanksWithShortKeys.size();

			if (shortKeyBanksCount > 0)
			{
				final String title = BankingApiMessages.getString(
						"GeneralMessages.bank.state.KEY_CHANGE_REQUIRED");

				final String message;
				// For a smart card only the first short-key bank is looked at, and the message
				// gives the smallest of its three key lengths. Example: sig 2048, auth 1024 and
				// enc 2048 give 1024, shown against 2048.
				if (Application.SECURITY_MEDIUM instanceof SmartcardToken)
				{
					Bank firstBank = allBanksWithShortKeys.get(0);
					int minimumKeyLength = firstBank.getSigKeyLength();
					if (firstBank.getAuthKeyLength() < minimumKeyLength)
					{
						minimumKeyLength = firstBank.getAuthKeyLength();
					}

					if (firstBank.getEncKeyLength() < minimumKeyLength)
					{
						minimumKeyLength = firstBank.getEncKeyLength();
					}

					message = MessageFormat.format(Messages.getString(
							"CheckKeysStartup.changeKeys.messageSmartcard"),
							minimumKeyLength,
							2048);
				}
				else
				{
					if (shortKeyBanksCount == 1)
					{
						message = MessageFormat.format(Messages.getString(
								"CheckKeysStartup.changeKeys.message1"),
								allBanksWithShortKeys.get(0).getName(),
								2048);
					}
					else
					{
						message = MessageFormat.format(Messages.getString(
								"CheckKeysStartup.changeKeys.message2"),
								getBankNames(allBanksWithShortKeys),
								2048);
					}
				}

				Display.getDefault().asyncExec(new Runnable()
				{

					@Override
					public void run()
					{
						MessageDialogWithToggle.openWarning(
								Display.getCurrent().getActiveShell(), title,
								message, GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN,
								false, store,
								PreferenceConstants.CHECK_KEY_LENGTHS.getId());
					}
				});
			}
		}
	}

	private List<Bank> getBanksToCheck()
	{
		List<Bank> result = new ArrayList<>();

		// Arrays.asList is a fixed-size view, so the accepted banks are copied into result, which
		// callers can shrink.
		List<Bank> banks = java.util.Arrays.asList(Bank.getBanks());
		for (Bank bank : banks)
		{
			if (!bank.isNotUsed() && !bank.isDeactivated() && !bank.isUsedNoINI())
			{
				result.add(bank);
			}
		}

		return result;
	}

	private List<Bank> getBanksWithH002(List<Bank> banks)
	{
		List<Bank> result = new ArrayList<>();

		for (Bank bank : banks)
		{
			// The H002 constant is the receiver, so a null protocol version string simply does not
			// match.
			if (EbicsVersion.VERSION_H002.getValue().equals(
					bank.getProtocolVersionAsString()))
			{
				result.add(bank);
			}
		}

		return result;
	}

	private List<Bank> getBanksWithShortKeys(List<Bank> banks)
	{
		List<Bank> result = new ArrayList<>();

		for (Bank bank : banks)
		{
			// One key below 2048 bits is enough to flag the bank.
			if (bank.getSigKeyLength() < 2048
					|| bank.getAuthKeyLength() < 2048
					|| bank.getEncKeyLength() < 2048)
			{
				result.add(bank);
			}
		}

		return result;
	}

	private String getBankNames(List<Bank> banks)
	{
		StringBuilder result = new StringBuilder();

		int len = banks.size();
		// Joins the names as "A, B <and> C ", with the GeneralTexts word between the last two and
		// a trailing space. The loop adds every name but the last two with a comma. Fewer than two
		// banks give "---", but the callers only pass two or more.
		if (len >= 2)
		{
			for (int i = 0; i < len - 2; i++)
			{
				Bank bank = banks.get(i);
				result.append(bank.getName()).append(", ");
			}

			Bank secondLast = banks.get(len - 2);
			result.append(secondLast.getName()).append(" ").
					append(GeneralTexts.DEFAULT.and).append(" "); // $NON-NLS-1$

			Bank last = banks.get(len - 1);
			result.append(last.getName()).append(" "); // $NON-NLS-1$

			return result.toString();
		}

		// be safe if something goes wrong
		return "---"; // $NON-NLS-1$
	}

}
