/*
 * Warns at startup about bank certificates that expire soon, but only for non-local users and only
 * when the check is enabled in the preferences. earlyStartup reads the enabled flag and a month
 * interval, computes a threshold date that many months ahead, and collects one DialogInfo per
 * warning into expirationInfos. PKCS#11 users get at most one signature warning and one transport
 * warning, covering all active banks together. Users on other media, except smart cards, get one
 * warning per bank, based on the earliest of its signature, encryption and authentication
 * certificates; smart card users get no warning. getCertificate parses each stored certificate,
 * and each collected warning is then shown as its own dialog on the UI thread.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.DialogInfo;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.security.jce.Provider;

import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;

public class CheckKeyExpirationDateStartup implements IStartup
{

	/**
	 * Rebuilt on each earlyStartup run that gets past the early returns, and read only while the
	 * dialogs of that same run are posted.
	 */
	private List<DialogInfo> expirationInfos;

	@Override
	public void earlyStartup()
	{
		// Local users have no bank keys to check here, so the whole check is skipped for them.
		User u = Util.getCurrentUser();
		if (u.isLocalUser())
		{
			return;
		}

		final EclipseDatabasePreferenceStore store = Activator.getDefault()
				.getPreferenceStore();
		if (store.getBoolean(PreferenceConstants.CHECK_KEY_EXPIRATION_DATE))
		{
			int intervalMonths = store
					.getInt(PreferenceConstants.INTERVAL_KEY_EXPIRATION_DATE);
			// An interval of zero or less turns the check off even when the enabled flag is set.
			if (intervalMonths <= 0)
			{
				return;
			}

			List<BankUser> banksToCheckForExpirationDate = BankUser
					.findActiveBanksForUser(Util.getCurrentUser());
			// With no active bank connections there is nothing to check and no dialog opens.
			if (banksToCheckForExpirationDate == null
					|| banksToCheckForExpirationDate.isEmpty())
			{
				return;
			}

			expirationInfos = new ArrayList<>();

			Date expirationDate = null;

			// The threshold is now plus intervalMonths, and a certificate is reported only when
			// its notAfter lies strictly before it. Example: with an interval of 3, a certificate
			// ending in two months is reported and one ending in four months is not.
			Calendar earliestExpirationDateCalendar = Calendar.getInstance();
			earliestExpirationDateCalendar.add(Calendar.MONTH, intervalMonths);
			Date earliestExpirationDate = new Date(
					earliestExpirationDateCalendar.getTimeInMillis());

			// PKCS#11-Zertifikate gesondert behandeln
			boolean isPKCS11Slot = User.SecurityMedium.PKCS11.equals(u
					.getSecurityMedium());
			boolean isSmartCard = User.SecurityMedium.SMARTCARD.equals(u
					.getSecurityMedium());

			// For PKCS#11 the earliest signature date and the earliest transport date are taken
			// over all active banks at once, so at most two warnings result and neither names a
			// bank.
			if (isPKCS11Slot)
			{
				Date expirationDateSignaturePKCS11Slot = getEarliestSignatureKeyExpirationDate(banksToCheckForExpirationDate);
				Date expirationDateTransportKeysPKCS11Slot = getEarliestTransportKeyExpirationDate(banksToCheckForExpirationDate);

				if (expirationDateSignaturePKCS11Slot != null
						&& expirationDateSignaturePKCS11Slot
								.before(earliestExpirationDate))
				{
					// When the signature is due, the transport warning is added only if transport
					// expires even earlier, and it is queued before the signature warning.
					// Example: signature due in 2 months and transport in 1 gives both warnings,
					// transport first; transport in 5 months gives only the signature warning.
					// When the signature is not due, the else-if below still reports transport
					// alone if it falls before the threshold.
					if (expirationDateTransportKeysPKCS11Slot != null
							&& expirationDateTransportKeysPKCS11Slot
									.before(expirationDateSignaturePKCS11Slot))
					{
						String title = Messages
								.getString("CheckKeyExpirationDateStartup.transportKeysExpire.title");
						String message = MessageFormat
								.format(Messages
										.getString("CheckKeyExpirationDateStartup.transportKeysExpire.message"),
										DateFormat.getDateInstance().format(
												expirationDateTransportKeysPKCS11Slot));
						DialogInfo info = new DialogInfo(title, message);
						expirationInfos.add(info);
					}

					String title = Messages
							.getString("CheckKeyExpirationDateStartup.pkcs11KeyExpires.title");
					String message = MessageFormat
							.format(Messages
									.getString("CheckKeyExpirationDateStartup.pkcs11KeyExpires.message"), // $NON-NLS-1$
									DateFormat.getDateInstance().format(
											expirationDateSignaturePKCS11Slot));
					DialogInfo info = new DialogInfo(title, message);
					expirationInfos.add(info);
				}
				else if (expirationDateTransportKeysPKCS11Slot != null
						&& expirationDateTransportKeysPKCS11Slot
								.before(earliestExpirationDate))
				{
					String title = Messages
							.getString("CheckKeyExpirationDateStartup.transportKeysExpire.title");
					String message = MessageFormat
							.format(Messages
									.getString("CheckKeyExpirationDateStartup.transportKeysExpire.message"), // $NON-NLS-1$
									DateFormat.getDateInstance().format(
											expirationDateTransportKeysPKCS11Slot));
					DialogInfo info = new DialogInfo(title, message);
					expirationInfos.add(info);
				}
			}
			else if (!isSmartCard)
			{
				// Each bank is judged on the earliest notAfter of all its readable certificates,
				// and the bank's display name goes into the message.
				for (BankUser bankUser : banksToCheckForExpirationDate)
				{
					expirationDate = getEarliestExpirationDate(bankUser);
					if (expirationDate != null
							&& expirationDate.before(earliestExpirationDate))
					{
						String title = Messages
								.getString("CheckKeyExpirationDateStartup.keysExpire.title");
						String message = MessageFormat
								.format(Messages
										.getString("CheckKeyExpirationDateStartup.keysExpire.message"), // $NON-NLS-1$
										bankUser.getBank().getDisplayName(),
										DateFormat.getDateInstance().format(
												expirationDate));

						DialogInfo info = new DialogInfo(title, message);
						expirationInfos.add(info);
					}
				}
			}

			// earlyStartup does not run on the UI thread, so each dialog is posted with asyncExec;
			// one dialog opens per collected warning, in list order.
			for (final DialogInfo dialogInfo : expirationInfos)
			{
				Display.getDefault().asyncExec(new Runnable()
				{
					@Override
					public void run()
					{
						// Passing the store and the CHECK_KEY_EXPIRATION_DATE key ties the
						// dialog's do-not-show-again toggle to the same preference that gates this
						// whole check.
						MessageDialogWithToggle
								.openWarning(
										Display.getCurrent().getActiveShell(),
										dialogInfo.getTitle(),
										dialogInfo.getMessage(),
										GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN,
										false,
										store,
										PreferenceConstants.CHECK_KEY_EXPIRATION_DATE
												.getId());
					}
				});
			}
		}
	}

	/**
	 * Ermittelt das früheste Ablaufdatum aller übergebenen Signaturzertifikate
	 * 
	 * @param bankUsers
	 *            Banken, für die die früheste Ablaufzeit der Signaturzertifikate
	 *            abgefragt werden soll
	 * @return Das früheste Ablaufdatum der übergebenen Signaturzertifikate (ggf.
	 *         <code>null</code>)
	 */
	private Date getEarliestSignatureKeyExpirationDate(List<BankUser> bankUsers)
	{
		// Missing or unreadable certificates give null and are skipped, so null comes back only
		// when no bank has a readable signature certificate.
		Date earliestExpiration = null;
		for (BankUser bankUser : bankUsers)
		{
			Date expirationDate = getSignatureKeyExpirationDate(bankUser);
			if (expirationDate != null)
			{
				if (earliestExpiration == null
						|| expirationDate.before(earliestExpiration))
				{
					earliestExpiration = expirationDate;
				}
			}
		}
		return earliestExpiration;
	}

	/**
	 * Ermittelt das Ablaufdatum des Signaturzertifikats der übergebenen
	 * Bankverbindung
	 * 
	 * @param bankUser
	 *            Bankverbindung, für die das Ablaufdatum des Signaturzertifikats
	 *            ermittelt werden soll
	 * @return Das Ablaufdatum des Signaturzertifikats für die übergebene
	 *         Bankverbindung (ggf. <code>null</code>).
	 */
	private Date getSignatureKeyExpirationDate(BankUser bankUser)
	{
		// Null when the stored bytes are null or cannot be parsed, because getCertificate swallows
		// parse errors.
		X509Certificate sigCert = getCertificate(bankUser.getSigCert());
		if (sigCert != null)
		{
			return sigCert.getNotAfter();
		}
		return null;
	}

	/**
	 * Ermittelt das früheste Ablaufdatum alle übergebenen Transport-Zertifikate.
	 * 
	 * @param bankUsers
	 *            Banken, für die die früheste Ablaufzeit der Transport-Zertifikate
	 *            abgefragt werden soll
	 * @return Das früheste Ablaufdatum der übergebenen Transport-Zertifikate (ggf.
	 *         <code>null</code>)
	 */
	private Date getEarliestTransportKeyExpirationDate(List<BankUser> bankUsers)
	{
		Date earliestExpiration = null;
		for (BankUser bankUser : bankUsers)
		{
			List<Date> expirationDates = getTransportKeysExpirationDates(bankUser);
			for (Date expirationDate : expirationDates)
			{
				if (expirationDate != null)
				{
					if (earliestExpiration == null
							|| expirationDate.before(earliestExpiration))
					{
						earliestExpiration = expirationDate;
					}
				}
			}
		}
		return earliestExpiration;
	}

	/**
	 * Ermittelt die Ablaufzeiten für beide Transport-Zertifikate für die übergebene
	 * Bankverbindung.
	 * 
	 * @param bankUser
	 *            Bankverbindung, für die die Ablaufzeiten der beiden
	 *            Transport-Zertifikate ermittelt werden sollen
	 * @return Eine Liste mit den Ablaufzeiten der beiden Transport-Zertifikate
	 *         für die übergebene Bankverbindung.
	 */
	private List<Date> getTransportKeysExpirationDates(BankUser bankUser)
	{
		// The encryption date comes first and the authentication date second; a missing or
		// unreadable certificate is left out, so the list holds zero to two dates.
		List<Date> expirationDates = new ArrayList<>();

		X509Certificate encrCert = getCertificate(bankUser.getEncrCert());
		if (encrCert != null)
		{
			expirationDates.add(encrCert.getNotAfter());
		}

		X509Certificate authCert = getCertificate(bankUser.getAuthCert());
		if (authCert != null)
		{
			expirationDates.add(authCert.getNotAfter());
		}

		return expirationDates;
	}

	private Date getEarliestExpirationDate(BankUser bankUser)
	{
		// The first certificate seeds the minimum, and later ones replace it only when their
		// notAfter is non-null and earlier. An empty certificate list gives null, which the caller
		// treats as nothing to report.
		Date earliestExpiration = null;
		List<X509Certificate> certs = getCertificates(bankUser);
		for (X509Certificate cert : certs)
		{
			if (earliestExpiration != null)
			{
				Date date = cert.getNotAfter();
				if (date != null && date.before(earliestExpiration))
				{
					earliestExpiration = date;
				}
			}
			else
			{
				earliestExpiration = cert.getNotAfter();
			}
		}

		return earliestExpiration;
	}

	/**
	 * Collects the signature, encryption and authentication certificates in that order, skipping
	 * any that getCertificate could not produce.
	 */
	private List<X509Certificate> getCertificates(BankUser bankUser)
	{
		List<X509Certificate> certificates = new ArrayList<>();
		X509Certificate cert = getCertificate(bankUser.getSigCert());
		if (cert != null)
		{
			certificates.add(cert);
		}

		cert = getCertificate(bankUser.getEncrCert());
		if (cert != null)
		{
			certificates.add(cert);
		}

		cert = getCertificate(bankUser.getAuthCert());
		if (cert != null)
		{
			certificates.add(cert);
		}

		return certificates;
	}

	/**
	 * Only the first certificate of the parsed data is used. Null input, a null or empty result,
	 * and any exception from Provider.convertX509Data all give null.
	 */
	private X509Certificate getCertificate(byte[] x509Cert)
	{
		if (x509Cert != null)
		{
			try
			{
				List<X509Certificate> resultList = Provider
						.convertX509Data(x509Cert);
				if (resultList != null && resultList.size() > 0)
				{
					return resultList.get(0);
				}
			}
			catch (Exception e)
			{
				// ignore that...
			}
		}

		return null;
	}

}
