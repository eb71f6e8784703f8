/*
 * Moves payment data from a legacy file layout under the workspace "payments" folder into database
 * objects, deleting each source file once it has been handled. run drives the steps in a fixed
 * order: accounts, originators, recipients, open payments, periodic payments, templates, then
 * per-bank properties and finally removal of currency.xml. Each step lists a folder through EFS
 * and reads each file as raw bytes or as delimited text through readContentFromFile. It maps the
 * fields by position onto a value object, saves it and deletes the file. A static flag and a
 * plugin preference share the migration state, and both are set only after every step has
 * returned.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.HTDContentHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.Activator;
import de.garvovio.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.Scanner;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Eclipse Job whose run performs the whole migration in one pass on the job's thread, reporting
 * progress through sub-monitors.
 */
public final class PaymentsMigrationJob extends Job {

	/**
	 * Flag that indicates the status of the database migration
	 * 
	 */
	@SuppressWarnings("boxing")
	public static Boolean DATABASE_MIGRATION_DONE = Boolean.FALSE;

	static {
		// Evaluated once when the class is loaded; the flag's initial value depends only on the
		// PAYMENTS_MIGRATION_DONE preference read here, before any job instance has run.
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.PAYMENTS_MIGRATION_DONE) == false) {
			DATABASE_MIGRATION_DONE = Boolean.TRUE;
		}
	}

	public PaymentsMigrationJob() {
		super(Messages.getString("PaymentsMigrationJob.title")); //$NON-NLS-1$

		// The Jobs framework does not run this job at the same time as another job whose
		// scheduling rule conflicts with Util.DATABASE_MIRGRATION_RULE.
		setRule(Util.DATABASE_MIRGRATION_RULE);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// 6000 ticks split into six sub-monitors of 1000 each, one per folder-based step; the
		// properties and currency.xml steps below report no progress.
		monitor.beginTask(Messages.getString("PaymentsMigrationJob.title"), 6000); //$NON-NLS-1$

		// Each step returns early without touching its monitor when its source folder is missing,
		// and logs most I/O and CoreException failures instead of throwing, so later steps still
		// run.
		migrateAccounts(new SubProgressMonitor(monitor, 1000));
		migrateOriginators(new SubProgressMonitor(monitor, 1000));
		migrateRecipients(new SubProgressMonitor(monitor, 1000));
		migrateOpenPayments(new SubProgressMonitor(monitor, 1000));
		migratePeriodicPayments(new SubProgressMonitor(monitor, 1000));
		migratePaymentTemplates(new SubProgressMonitor(monitor, 1000));

		// Runs after the open payments step, which only visits per-bank sub-folders, so the
		// sibling <bank key>.properties files are still on disk here.
		migratePaymentProperties();

		migrateCurrencyXml();

		// Persisted and flagged only after every step has returned; an exception escaping any step
		// leaves both unset.
		Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.PAYMENTS_MIGRATION_DONE, true);
		DATABASE_MIGRATION_DONE = Boolean.TRUE;
		return Status.OK_STATUS;
	}

	private void migrateAccounts(IProgressMonitor monitor) {
		final IFileStore accountsStore = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("payments").append("accounts")); //$NON-NLS-1$ //$NON-NLS-2$

		if (accountsStore.fetchInfo().isDirectory() == false) {
			return;
		}

		// One tick per bank; a bank without a folder gets no tick, so the monitor can end below
		// its total before done() is called.
		monitor.beginTask("", Bank.getBanks().length); //$NON-NLS-1$

		for (Bank bank : Bank.getBanks()) {
			// The folder name must equal the bank's unique key; folders for keys not returned by
			// Bank.getBanks() are never visited but go with the parent folder's deletion below.
			final IFileStore bankStore = accountsStore.getChild(bank.getUniqueKey());
			if (bankStore.fetchInfo().isDirectory() == false) {
				continue;
			}

			IFileStore[] accounts;
			try {
				// A listing failure is logged and skips the bank, leaving its folder on disk until
				// the parent folder is deleted.
				accounts = bankStore.childStores(0, null);
			} catch (CoreException e) {
				Activator.getDefault().getLog().log(e.getStatus());
				continue;
			}

			if (accounts != null && accounts.length > 0) {
				for (IFileStore accountFile : accounts) {
					migrateAccount(bank.getBankSettings(), accountFile);
					deleteFileStore(accountFile);
				}
			}

			deleteFileStore(bankStore);
			monitor.worked(1);
		}

		// Deletes the accounts folder together with anything still inside it, then calls
		// HTDContentHandler.notifyListeners.
		deleteFileStore(accountsStore);
		HTDContentHandler.notifyListeners();
		monitor.done();
	}

	/**
	 * Each account file holds 12 '|'-separated fields: name, description, holder, currency, BIC,
	 * IBAN, German bank code, German account number, French bank code, branch code, account number
	 * and check code.
	 */
	private void migrateAccount(BankSettings bank, IFileStore file) {
		final String[] accountInfo = readContentFromFile(file, "|", 12, "UTF-8");  //$NON-NLS-1$//$NON-NLS-2$
		// readContentFromFile returns exactly 12 fields or an empty array after a read failure, so
		// this check drops unreadable files.
		if (accountInfo.length != 12) {
			return;
		}

		// getArrayElement turns empty fields into null, so every setter below receives null rather
		// than an empty string for a blank field.
		final String currency = getArrayElement(accountInfo, 3);
		final String iban = getArrayElement(accountInfo, 5);

		String germanBankCode = getArrayElement(accountInfo, 6);
		// A bank code of "0" counts as absent, which keeps it out of the German lookup below.
		if ("0".equals(germanBankCode)) { //$NON-NLS-1$
			germanBankCode = null;
		}
		String germanAccountNumber = getArrayElement(accountInfo, 7);
		if ("0".equals(germanAccountNumber)) { //$NON-NLS-1$
			germanAccountNumber = null;
		}
		else if (germanAccountNumber != null) {
			// strip leading zeros
			germanAccountNumber = StringUtils.removeLeadingChars(germanAccountNumber, '0');
		}

		final String frenchBankCode = getArrayElement(accountInfo, 8);
		final String frenchBranchCode = getArrayElement(accountInfo, 9);
		final String frenchAccountNumber = getArrayElement(accountInfo, 10);

		Account acc = null;
		// Lookup order is IBAN, then German code plus number, then the three French parts, each
		// matched together with the currency; the first match is updated in place, so running the
		// same file again updates rather than duplicates when an identifier matches.
		if (iban != null) {
			acc = Account.findAccountByIban(bank, iban, currency);
		}
		if (acc == null && germanBankCode != null && germanAccountNumber != null) {
			acc = Account.findGermanAccount(bank, germanBankCode, germanAccountNumber, currency);
		}
		if (acc == null && frenchBankCode != null && frenchBranchCode != null && frenchAccountNumber != null) {
			acc = Account.findFrenchAccount(bank, frenchBankCode, frenchBranchCode, frenchAccountNumber, currency);
		}

		if (acc == null) {
			acc = new Account();
		}

		// Every field is overwritten from the file, including nulls for blank fields, and the
		// account is marked MANUAL before saving.
		acc.setBank(bank);
		acc.setName(getArrayElement(accountInfo, 0));
		acc.setDescription(getArrayElement(accountInfo, 1));
		acc.setAccountHolder(getArrayElement(accountInfo, 2));
		acc.setCurrency(currency);
		acc.setBic(getArrayElement(accountInfo, 4));
		acc.setIban(iban);
		acc.setGermanBankCode(germanBankCode);
		acc.setGermanAccountNumber(germanAccountNumber);
		acc.setFrenchBankCode(frenchBankCode);
		acc.setFrenchBranchCode(frenchBranchCode);
		acc.setFrenchAccountNumber(frenchAccountNumber);
		acc.setFrenchCheckCode(getArrayElement(accountInfo, 11));
		acc.setType(Account.Type.MANUAL);

		acc.save();
	}

	/**
	 * Each file in payments/originators holds one originator; the text after the last dot selects
	 * the format and the number of '|'-separated fields expected, e.g. "x.SEPA" gives suffix
	 * ".SEPA" and two fields.
	 */
	private void migrateOriginators(IProgressMonitor monitor) {
		final IFileStore originatorStore = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("payments").append("originators")); //$NON-NLS-1$ //$NON-NLS-2$

		if (originatorStore.fetchInfo().isDirectory() == false) {
			return;
		}

		IFileStore[] originatorFiles;
		try {
			originatorFiles = originatorStore.childStores(0, null);
		} catch (CoreException e) {
			Activator.getDefault().getLog().log(e.getStatus());
			return;
		}

		// An empty folder is removed and the table refreshed without ever calling beginTask on the
		// monitor.
		if (originatorFiles == null || originatorFiles.length <= 0) {
			deleteFileStore(originatorStore);
			OriginatorContentProvider.refreshTable();
			monitor.done();
			return;
		}

		final String regularSeparator = "|"; //$NON-NLS-1$

		monitor.beginTask("", originatorFiles.length); //$NON-NLS-1$

		for (IFileStore originator : originatorFiles) {
			// Files whose name has no dot are skipped here and are not deleted individually.
			final int lastDotIndex = originator.getName().lastIndexOf('.');
			if (lastDotIndex < 0) {
				continue;
			}

			// The suffix keeps its leading dot and is compared case-insensitively, so ".sepa" and
			// ".SEPA" match the same branch.
			final String suffix = originator.getName().substring(lastDotIndex);
			boolean migrated = false;
			final PaymentOriginator paymentOriginator = new PaymentOriginator();
			// Tenant.getATenant() supplies the tenant for every migrated originator.
			paymentOriginator.setTenant(Tenant.getATenant());

			if (".DTAUS".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateDtausOriginator(paymentOriginator, readContentFromFile(originator, regularSeparator, 1, "UTF-8")); //$NON-NLS-1$
			}
			else if (".DTAZV".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateDtazvOriginator(paymentOriginator, readContentFromFile(originator, regularSeparator, 7, "UTF-8")); //$NON-NLS-1$
			}
			else if (".SEPA".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateSepaOriginator(paymentOriginator, readContentFromFile(originator, regularSeparator, 2, "UTF-8")); //$NON-NLS-1$
			}
			else if (".CFONB160".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateCfonb160Originator(paymentOriginator, readContentFromFile(originator, regularSeparator, 3, "UTF-8")); //$NON-NLS-1$
			}
			else if (".CFONB320".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateCfonb320Originator(paymentOriginator, readContentFromFile(originator, regularSeparator, 5, "UTF-8")); //$NON-NLS-1$
			}
			else if (".SWIFT".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateSwiftInternationalOriginator(paymentOriginator, readContentFromFile(originator, regularSeparator, 4, "UTF-8")); //$NON-NLS-1$
			}
			else {
				// unknown files are left untouched
				continue;
			}

			// A file whose content fails its format's field-count check is still deleted below,
			// just not saved.
			if (migrated == true) {
				DB.save(paymentOriginator);
			}

			deleteFileStore(originator);
			monitor.worked(1);
		}

		// Removes the folder along with any files the loop skipped.
		deleteFileStore(originatorStore);
		OriginatorContentProvider.refreshTable();
		monitor.done();
	}

	/**
	 * Only the name is carried over; values is either the single field or, after a read failure,
	 * empty, which returns false.
	 */
	private boolean migrateDtausOriginator(PaymentOriginator origin, String[] values) {
		if (values == null || values.length < 1) {
			return false;
		}

		origin.setPaymentType(PaymentType.DTAUS);
		origin.setName(values[0]);
		return true;
	}

	/**
	 * Field 0 is the name and fields 1 to 6 go into a Properties text stored as originator info;
	 * blank fields are left out of that text.
	 */
	private boolean migrateDtazvOriginator(PaymentOriginator origin, String[] values) {
		if (values == null || values.length < 7) {
			return false;
		}

		final Properties originatorProps = new Properties();
		setArrayElementToProperties(originatorProps, "name2", values, 1); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "street", values, 2); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "town", values, 3); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "federalState", values, 4); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "companyNumber", values, 5); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "contact", values, 6); //$NON-NLS-1$

		origin.setPaymentType(PaymentType.DTAZV);
		origin.setName(values[0]);
		origin.setOriginatorInfo(transformPropertiesToString(originatorProps));
		return true;
	}

	/**
	 * The second field is kept as the creditorId property next to the name.
	 */
	private boolean migrateSepaOriginator(PaymentOriginator origin, String[] values) {
		if (values == null || values.length < 2) {
			return false;
		}

		final Properties originatorProps = new Properties();
		setArrayElementToProperties(originatorProps, "creditorId", values, 1); //$NON-NLS-1$

		origin.setPaymentType(PaymentType.SEPA);
		origin.setName(values[0]);
		origin.setOriginatorInfo(transformPropertiesToString(originatorProps));
		return true;
	}

	/**
	 * Name plus the id and siren properties from fields 1 and 2.
	 */
	private boolean migrateCfonb160Originator(PaymentOriginator origin, String[] values) {
		if (values == null || values.length < 3) {
			return false;
		}

		final Properties originatorProps = new Properties();
		setArrayElementToProperties(originatorProps, "id", values, 1); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "siren", values, 2); //$NON-NLS-1$

		origin.setPaymentType(PaymentType.CFONB160);
		origin.setName(values[0]);
		origin.setOriginatorInfo(transformPropertiesToString(originatorProps));
		return true;
	}

	/**
	 * Name plus name2, street, town and numeroSiret properties from fields 1 to 4.
	 */
	private boolean migrateCfonb320Originator(PaymentOriginator origin, String[] values) {
		if (origin == null || values.length < 5) {
			return false;
		}

		final Properties originatorProps = new Properties();
		setArrayElementToProperties(originatorProps, "name2", values, 1); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "street", values, 2); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "town", values, 3); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "numeroSiret", values, 4); //$NON-NLS-1$

		origin.setPaymentType(PaymentType.CFONB320);
		origin.setName(values[0]);
		origin.setOriginatorInfo(transformPropertiesToString(originatorProps));
		return true;
	}

	/**
	 * Fields 1 to 3 become the name2, street and town properties.
	 */
	private boolean migrateSwiftInternationalOriginator(PaymentOriginator origin, String[] values) {
		if (values == null || values.length < 4) {
			return false;
		}

		final Properties originatorProps = new Properties();
		setArrayElementToProperties(originatorProps, "name2", values, 1); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "street", values, 2); //$NON-NLS-1$
		setArrayElementToProperties(originatorProps, "town", values, 3); //$NON-NLS-1$

		origin.setPaymentType(PaymentType.SEPA);
		origin.setName(values[0]);
		origin.setOriginatorInfo(transformPropertiesToString(originatorProps));
		return true;
	}

	/**
	 * Same flow as migrateOriginators, but DTAUS and DTAZV files are split on ':' while the other
	 * formats use '|', and each recipient is saved with the current user instead of through
	 * DB.save.
	 */
	private void migrateRecipients(IProgressMonitor monitor) {
		final IFileStore recipientStore = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("payments").append("recipients")); //$NON-NLS-1$ //$NON-NLS-2$

		if (recipientStore.fetchInfo().isDirectory() == false) {
			return;
		}

		IFileStore[] recipientFiles;
		try {
			recipientFiles = recipientStore.childStores(0, null);
		} catch (CoreException e) {
			Activator.getDefault().getLog().log(e.getStatus());
			return;
		}

		if (recipientFiles == null || recipientFiles.length <= 0) {
			deleteFileStore(recipientStore);
			RecipientContentProvider.refreshTable();
			monitor.done();
			return;
		}

		final String irregularSeparator = ":"; //$NON-NLS-1$
		final String regularSeparator = "|"; //$NON-NLS-1$

		monitor.beginTask("", recipientFiles.length); //$NON-NLS-1$

		for (IFileStore recipient : recipientFiles) {
			final int lastDotIndex = recipient.getName().lastIndexOf('.');
			if (lastDotIndex < 0) {
				continue;
			}

			// The suffix, dot included, selects both the separator and the expected field count
			// for the branch below.
			final String suffix = recipient.getName().substring(lastDotIndex);
			boolean migrated = false;
			final PaymentRecipient paymentRecipient = new PaymentRecipient();
			paymentRecipient.setTenant(Tenant.getATenant());

			if (".DTAUS".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateDtausRecipient(paymentRecipient, readContentFromFile(recipient, irregularSeparator, 18, "UTF-8")); //$NON-NLS-1$
			}
			else if (".DTAZV".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateDtazvRecipient(paymentRecipient, readContentFromFile(recipient, irregularSeparator, 17, "UTF-8")); //$NON-NLS-1$
			}
			else if (".SEPA".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateSepaRecipient(paymentRecipient, readContentFromFile(recipient, regularSeparator, 8, "UTF-8")); //$NON-NLS-1$
			}
			else if (".CFONB160".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateCfonb160Recipient(paymentRecipient, readContentFromFile(recipient, regularSeparator, 9, "UTF-8")); //$NON-NLS-1$
			}
			else if (".CFONB320".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateCfonb320Recipient(paymentRecipient, readContentFromFile(recipient, regularSeparator, 24, "UTF-8")); //$NON-NLS-1$
			}
			else if (".SWIFT".equalsIgnoreCase(suffix)) { //$NON-NLS-1$
				migrated = migrateSwiftInternationalRecipient(paymentRecipient, readContentFromFile(recipient, regularSeparator, 25, "UTF-8")); //$NON-NLS-1$
			}
			else {
				// unknown files are left untouched
				continue;
			}

			if (migrated == true) {
				paymentRecipient.save(Util.getCurrentUser(), false);
			}

			deleteFileStore(recipient);
			monitor.worked(1);
		}

		deleteFileStore(recipientStore);
		RecipientContentProvider.refreshTable();
		monitor.done();
	}

	/**
	 * Fields 0 to 3 are name, account number, bank code and display name; fields 4 to 17 are
	 * joined into the purpose. A blank display name falls back to the name, and the bank name is
	 * looked up from the bank code through BLZCache.
	 */
	private boolean migrateDtausRecipient(PaymentRecipient recipient, String[] values) {
		if (recipient == null || values == null || values.length < 4) {
			return false;
		}

		recipient.setPaymentType(PaymentType.DTAUS);
		recipient.setName(values[0]);
		recipient.setAccountNumber(values[1]);
		recipient.setBankCode(values[2]);
		recipient.setDisplayName(values[3]);
		if (recipient.getDisplayName() == null || recipient.getDisplayName().length() == 0) {
			recipient.setDisplayName(recipient.getName());
		}
		loadPurpose(recipient, values, 4, 18);
		recipient.setBankName(BLZCache.getBankName(recipient.getBankCode()));

		return true;
	}

	/**
	 * Name, account number and bank code pass through removeInvalidDtazvCharacters. The display
	 * name is field 12, the purpose joins fields 13 to 16, and the bank name is taken as stored in
	 * field 7.
	 */
	private boolean migrateDtazvRecipient(PaymentRecipient recipient, String[] values) {
		if (recipient == null || values == null || values.length < 17) {
			return false;
		}

		recipient.setPaymentType(PaymentType.DTAZV);
		recipient.setName(removeInvalidDtazvCharacters(values[0]));
		recipient.setAccountNumber(removeInvalidDtazvCharacters(values[5]));
		recipient.setBankCode(removeInvalidDtazvCharacters(values[6]));
		recipient.setDisplayName(values[12]);
		loadPurpose(recipient, values, 13, 17);
		recipient.setBankName(values[7]);
		if (recipient.getDisplayName() == null || recipient.getDisplayName().length() == 0) {
			recipient.setDisplayName(recipient.getName());
		}

		// Address fields 1 to 4 and bank address fields 8 to 11 are kept as properties in the
		// recipient info.
		final Properties recipientProps = new Properties();
		setArrayElementToProperties(recipientProps, "name2", values, 1); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "street", values, 2); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "town", values, 3); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "country", values, 4); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankName2", values, 8); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankStreet", values, 9); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankTown", values, 10); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankCountry", values, 11); //$NON-NLS-1$
		recipient.setRecipientInfo(transformPropertiesToString(recipientProps));

		return true;
	}

	/**
	 * Eight '|' fields: name, account number, bank code, display name, purpose and mandate id,
	 * then mandate sign date and sequence type stored as properties.
	 */
	private boolean migrateSepaRecipient(PaymentRecipient recipient, String[] values) {
		if (recipient == null || values == null || values.length < 8) {
			return false;
		}

		recipient.setPaymentType(PaymentType.SEPA);
		recipient.setName(values[0]);
		recipient.setAccountNumber(values[1]);
		recipient.setBankCode(values[2]);
		recipient.setDisplayName(values[3]);
		if (recipient.getDisplayName() == null || recipient.getDisplayName().length() == 0) {
			recipient.setDisplayName(recipient.getName());
		}
		recipient.setPurpose(values[4]);
		recipient.setSepaMandateId(values[5]);

		final Properties recipientProps = new Properties();
		setArrayElementToProperties(recipientProps, "mandateSignDate", values, 6); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "sequenceType", values, 7); //$NON-NLS-1$
		recipient.setRecipientInfo(transformPropertiesToString(recipientProps));

		return true;
	}

	/**
	 * In this format field 0 is the display name and field 1 the name, the reverse of the DTAUS
	 * order.
	 */
	private boolean migrateCfonb160Recipient(PaymentRecipient recipient, String[] values) {
		if (recipient == null || values == null || values.length < 9) {
			return false;
		}

		recipient.setPaymentType(PaymentType.CFONB160);
		recipient.setDisplayName(values[0]);
		recipient.setName(values[1]);
		// Two fields joined with a slash, e.g. "30004" and "00123" become "30004/00123".
		recipient.setBankCode(values[2] + "/" + values[3]); //$NON-NLS-1$
		recipient.setAccountNumber(values[4]);
		recipient.setPurpose(values[7]);
		if (recipient.getDisplayName() == null || recipient.getDisplayName().length() == 0) {
			recipient.setDisplayName(recipient.getName());
		}

		final Properties recipientProps = new Properties();
		setArrayElementToProperties(recipientProps, "ribKey", values, 5); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "domiciliation", values, 6); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "siren", values, 8); //$NON-NLS-1$
		recipient.setRecipientInfo(transformPropertiesToString(recipientProps));

		return true;
	}

	/**
	 * Display name, name, account number (7), bank code (8) and bank name (10) map to columns, and
	 * the purpose joins fields 20 to 23. The remaining fields become properties, and no
	 * display-name fallback is applied here.
	 */
	private boolean migrateCfonb320Recipient(PaymentRecipient recipient, String[] values) {
		if (recipient == null || values == null || values.length < 24) {
			return false;
		}

		recipient.setPaymentType(PaymentType.CFONB320);
		recipient.setDisplayName(values[0]);
		recipient.setName(values[1]);
		recipient.setAccountNumber(values[7]);
		recipient.setBankCode(values[8]);
		recipient.setBankName(values[10]);
		loadPurpose(recipient, values, 20, 24);

		final Properties recipientProps = new Properties();
		setArrayElementToProperties(recipientProps, "name2", values, 2); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "street", values, 3); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "town", values, 4); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "country", values, 5); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "nationalId", values, 6); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryBic", values, 9); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankName2", values, 11); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankStreet", values, 12); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankTown", values, 13); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankCountry", values, 14); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryName", values, 15); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryName2", values, 16); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryStreet", values, 17); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryTown", values, 18); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryCountry", values, 19); //$NON-NLS-1$
		recipient.setRecipientInfo(transformPropertiesToString(recipientProps));

		return true;
	}

	/**
	 * Purpose joins fields 11 to 14; fields 15 to 24 are correspondent and intermediary
	 * institution properties, 25 fields in all.
	 */
	private boolean migrateSwiftInternationalRecipient(PaymentRecipient recipient, String[] values) {
		if (recipient == null || values == null || values.length < 25) {
			return false;
		}

		recipient.setPaymentType(PaymentType.SWIFT);
		recipient.setDisplayName(values[0]);
		recipient.setName(values[1]);
		recipient.setAccountNumber(values[5]);
		recipient.setBankCode(values[6]);
		recipient.setBankName(values[7]);
		loadPurpose(recipient, values, 11, 15);

		final Properties recipientProps = new Properties();
		setArrayElementToProperties(recipientProps, "name2", values, 2); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "street", values, 3); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "town", values, 4); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankName2", values, 8); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankStreet", values, 9); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "bankTown", values, 10); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "correspondentBic", values, 15); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "correspondentName", values, 16); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "correspondentName2", values, 17); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "correspondentStreet", values, 18); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "correspondentTown", values, 19); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryInstitutionBic", values, 20); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryInstitutionName", values, 21); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryInstitutionName2", values, 22); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryInstitutionStreet", values, 23); //$NON-NLS-1$
		setArrayElementToProperties(recipientProps, "intermediaryInstitutionTown", values, 24); //$NON-NLS-1$
		recipient.setRecipientInfo(transformPropertiesToString(recipientProps));

		return true;
	}

	/**
	 * Scans payments/<bank key>/ for each bank. Each file is turned into a Payment by its handler
	 * and copied into an OpenPayment row, and every file is deleted whether or not it could be
	 * loaded.
	 */
	private void migrateOpenPayments(IProgressMonitor monitor) {
		final IFileStore paymentsStore = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("payments")); //$NON-NLS-1$

		if (paymentsStore.fetchInfo().isDirectory() == false) {
			return;
		}

		// 1000 ticks per bank; each bank's sub-monitor is then split into one tick per file.
		monitor.beginTask("", Bank.getBanks().length * 1000); //$NON-NLS-1$

		for (Bank bank : Bank.getBanks()) {
			final SubProgressMonitor bankMonitor = new SubProgressMonitor(monitor, 1000);

			final IFileStore bankDirectory = paymentsStore.getChild(bank.getUniqueKey());
			if (bankDirectory.fetchInfo().isDirectory() == false) {
				continue;
			}

			IFileStore[] paymentFiles;
			try {
				paymentFiles = bankDirectory.childStores(0, null);
			} catch (CoreException e) {
				Activator.getDefault().getLog().log(e.getStatus());
				continue;
			}

			// An empty bank folder is removed on the spot.
			if (paymentFiles == null || paymentFiles.length == 0) {
				deleteFileStore(bankDirectory);
				continue;
			}

			bankMonitor.beginTask("", paymentFiles.length); //$NON-NLS-1$

			for (IFileStore paymentFile : paymentFiles) {
				// loadPaymentFromFile returns null for names without a handler, empty or
				// unreadable files, unknown payment types or handler errors; such files are
				// dropped without a row.
				final Payment payment = loadPaymentFromFile(bank.getBankSettings(), paymentFile);
				if (payment == null) {
					deleteFileStore(paymentFile);
					continue;
				}

				final OpenPayment dbObj = new OpenPayment();
				dbObj.setBank(payment.getBank());
				dbObj.setAccount(payment.getAccount());
				// For French banks the stored order type is fixed to "FUL" and the handler's order
				// type moves to the file type column; other banks keep it as the order type.
				if (payment.getBank().isFrenchBank()) {
					dbObj.setOrderType("FUL"); //$NON-NLS-1$
					dbObj.setFileType(payment.getOrderType());
				}
				else {
					dbObj.setOrderType(payment.getOrderType());
				}
				dbObj.setCredit(payment.isCredit());
				dbObj.setUrgent(payment.isExpressPayment());
				dbObj.setRecipient(payment.getRecipient());
				dbObj.setAmount(payment.getAmount());
				// A payment without a currency is stored as "EUR".
				if (payment.getCurrency() != null) {
					dbObj.setAmountCurrency(payment.getCurrency().getCurrencyCode());
				}
				else {
					dbObj.setAmountCurrency("EUR"); //$NON-NLS-1$
				}
				dbObj.setPurpose(payment.getPurpose());
				if (payment.getExecutionDate() != null) {
					// The execution date is copied into a Timestamp through its milliseconds; a
					// missing date leaves the column unset.
					dbObj.setExecutionDate(new Timestamp(payment.getExecutionDate().getTime()));
				}
				dbObj.setPaymentData(payment.getPaymentData());
				dbObj.setPmtType(payment.getPmtType());

				dbObj.save(Util.getCurrentUser(), false);

				deleteFileStore(paymentFile);
				bankMonitor.worked(1);
			}

			deleteFileStore(bankDirectory);
			bankMonitor.done();
		}

		// The payments root stays in place; migratePaymentProperties later reads <bank
		// key>.properties files from it.
		OpenPaymentContentProvider.refreshTable();
		monitor.done();
	}

	/**
	 * Each payment file in payments/periodic/<bank key>/ comes with a <name>.SCHEDULE file and
	 * optionally a <name>.PURPOSE file. These companions are skipped as loop entries and handled
	 * together with their payment file.
	 */
	private void migratePeriodicPayments(IProgressMonitor monitor) {
		final IFileStore paymentsStore = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("payments").append("periodic")); //$NON-NLS-1$  //$NON-NLS-2$

		if (paymentsStore.fetchInfo().isDirectory() == false) {
			return;
		}

		monitor.beginTask("", Bank.getBanks().length * 1000); //$NON-NLS-1$

		for (Bank bank : Bank.getBanks()) {
			final SubProgressMonitor bankMonitor = new SubProgressMonitor(monitor, 1000);

			final IFileStore bankDirectory = paymentsStore.getChild(bank.getUniqueKey());
			if (bankDirectory.fetchInfo().isDirectory() == false) {
				continue;
			}

			IFileStore[] paymentFiles;
			try {
				paymentFiles = bankDirectory.childStores(0, null);
			} catch (CoreException e) {
				Activator.getDefault().getLog().log(e.getStatus());
				continue;
			}

			if (paymentFiles == null || paymentFiles.length == 0) {
				deleteFileStore(bankDirectory);
				continue;
			}

			bankMonitor.beginTask("", paymentFiles.length); //$NON-NLS-1$

			for (IFileStore paymentFile : paymentFiles) {
				// Companion files also appear in the listing, so they are passed over here and
				// consumed through their payment file.
				if (paymentFile.getName().endsWith(".PURPOSE") || paymentFile.getName().endsWith(".SCHEDULE")) { //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				}

				final IFileStore executionModelFile = paymentFile.getParent().getChild(paymentFile.getName() + ".SCHEDULE"); //$NON-NLS-1$
				// A payment without a schedule file is deleted without migration.
				if (executionModelFile.fetchInfo().exists() == false) {
					deleteFileStore(paymentFile);
					continue;
				}

				final Payment payment = loadPaymentFromFile(bank.getBankSettings(), paymentFile);
				// The schedule holds five '|' fields: interval code, then first, last, previous
				// and next execution dates.
				final String[] schedule = readContentFromFile(executionModelFile, "|", 5, "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$

				// Checking length > 0 matters because a failed read returns an empty array; the
				// null interval then leads to the deletion branch, so schedule[1] to schedule[4]
				// are only read from a five-field array.
				final PeriodicPayment.ExecutionInterval interval = (schedule.length > 0 && schedule[0].length() > 0)
																																						? determineExecutionInterval(schedule[0])
																																						: null;

				if (payment == null || interval == null) {
					deleteFileStore(paymentFile);
					deleteFileStore(executionModelFile);
					continue;
				}

				final PeriodicPayment dbObj = new PeriodicPayment();
				// The bank here comes from bank.getBankSettings(), whereas the open payment step
				// takes it from the loaded Payment.
				dbObj.setBank(bank.getBankSettings());
				dbObj.setAccount(payment.getAccount());
				if (payment.getBank().isFrenchBank()) {
					dbObj.setOrderType("FUL"); //$NON-NLS-1$
					dbObj.setFileType(payment.getOrderType());
				}
				else {
					dbObj.setOrderType(payment.getOrderType());
				}
				dbObj.setCredit(payment.isCredit());
				dbObj.setUrgent(payment.isExpressPayment());
				dbObj.setRecipient(payment.getRecipient());
				dbObj.setAmount(payment.getAmount());
				if (payment.getCurrency() != null) {
					dbObj.setAmountCurrency(payment.getCurrency().getCurrencyCode());
				}
				else {
					dbObj.setAmountCurrency("EUR"); //$NON-NLS-1$
				}
				dbObj.setPurpose(payment.getPurpose());
				dbObj.setExecutionInterval(interval);
				dbObj.setFirstExecutionDate(determineDateFromString(schedule[1]));
				dbObj.setLastExecutionDate(determineDateFromString(schedule[2]));
				dbObj.setPreviousExecutionDate(determineDateFromString(schedule[3]));
				dbObj.setNextExecutionDate(determineDateFromString(schedule[4]));
				dbObj.setPaymentData(payment.getPaymentData());
				// Creation time is the moment of migration, with the current user as creator.
				dbObj.setCreated(new Date(System.currentTimeMillis()));
				dbObj.setCreatedUser(Util.getCurrentUser());
				// The purpose file is read as raw bytes, decoded as UTF-8 and deleted; when the
				// payment is not migrated, the file stays until its bank folder is deleted.
				final IFileStore purposeFile = paymentFile.getParent().getChild(paymentFile.getName() + ".PURPOSE"); //$NON-NLS-1$
				if (purposeFile.fetchInfo().exists()) {
					final byte[] data = readFileContent(purposeFile);
					if (data != null) {
						dbObj.setGenericPurpose(new String(data, StandardCharsets.UTF_8)); // this is always utf-8!
					}
					deleteFileStore(purposeFile);
				}
				dbObj.setPmtType(payment.getPmtType());

				DB.save(dbObj);

				deleteFileStore(paymentFile);
				deleteFileStore(executionModelFile);
				bankMonitor.worked(1);
			}

			// Deleting the bank folder also removes companion files left behind by skipped
			// entries.
			deleteFileStore(bankDirectory);
			bankMonitor.done();
		}

		PeriodicPaymentContentProvider.refreshTable();
		// Unlike the open payments step, this step removes its root folder after refreshing the
		// table.
		deleteFileStore(paymentsStore);
		monitor.done();
	}

	/**
	 * Maps the schedule's interval code through PeriodicPayment.ExecutionInterval.valueByCode.
	 */
	private PeriodicPayment.ExecutionInterval determineExecutionInterval(String string) {
		return PeriodicPayment.ExecutionInterval.valueByCode(string);
	}

	/**
	 * Parses yyyyMMdd into a java.sql.Date at midnight in the default time zone. Blank input gives
	 * null, and unparseable input is logged and gives null. SimpleDateFormat is lenient by
	 * default, so out-of-range parts roll over instead of failing.
	 */
	private Date determineDateFromString(String date) {
		if (date == null || date.length() == 0) {
			return null;
		}

		try {
			return new Date(new SimpleDateFormat("yyyyMMdd").parse(date).getTime()); //$NON-NLS-1$
		} catch (ParseException e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to parse the date string " + date, e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}

	/**
	 * Each template file sits next to a <name>.name file holding its name, and both are deleted
	 * together once the template is saved.
	 */
	private void migratePaymentTemplates(IProgressMonitor monitor) {
		final IFileStore templatesStore = EFS.getLocalFileSystem()
				.getStore(Platform.getLocation().append("payments").append("templates")); //$NON-NLS-1$ //$NON-NLS-2$

		if (templatesStore.fetchInfo().isDirectory() == false) {
			return;
		}

		monitor.beginTask("", Bank.getBanks().length * 1000); //$NON-NLS-1$

		for (Bank bank : Bank.getBanks()) {
			final SubProgressMonitor bankMonitor = new SubProgressMonitor(monitor, 1000);

			final IFileStore bankDirectory = templatesStore.getChild(bank.getUniqueKey());
			if (bankDirectory.fetchInfo().isDirectory() == false) {
				continue;
			}

			IFileStore[] paymentFiles;
			try {
				paymentFiles = bankDirectory.childStores(0, null);
			} catch (CoreException e) {
				Activator.getDefault().getLog().log(e.getStatus());
				continue;
			}

			if (paymentFiles == null || paymentFiles.length == 0) {
				deleteFileStore(bankDirectory);
				continue;
			}

			bankMonitor.beginTask("", paymentFiles.length); //$NON-NLS-1$

			for (IFileStore paymentFile : paymentFiles) {
				// Name files are consumed through their template file, so they are skipped as loop
				// entries.
				if (paymentFile.getName().endsWith(".name")) { //$NON-NLS-1$
					continue;
				}

				// The name file is looked up by appending ".name" to the full template file name,
				// dots included.
				final IFileStore nameFile = paymentFile.getParent().getChild(paymentFile.getName() + ".name"); //$NON-NLS-1$

				if (nameFile.fetchInfo().exists() == false) {
					deleteFileStore(paymentFile);
					continue;
				}

				final Payment payment = loadPaymentFromFile(bank.getBankSettings(), paymentFile);
				// A null encoding makes readContentFromFile use the platform default charset for
				// the name.
				final String[] name = readContentFromFile(nameFile, "|", 1, null); //$NON-NLS-1$

				// A failed name read returns an empty array and ends up here, dropping both files.
				if (payment == null || name.length == 0) {
					deleteFileStore(paymentFile);
					deleteFileStore(nameFile);
					continue;
				}

				final PaymentTemplate dbObj = new PaymentTemplate();
				// Templates take the same fields as open payments except purpose and execution
				// date, plus the name from the companion file.
				dbObj.setBank(bank.getBankSettings());
				dbObj.setName(name[0]);
				dbObj.setAccount(payment.getAccount());
				if (payment.getBank().isFrenchBank()) {
					dbObj.setOrderType("FUL"); //$NON-NLS-1$
					dbObj.setFileType(payment.getOrderType());
				}
				else {
					dbObj.setOrderType(payment.getOrderType());
				}
				dbObj.setCredit(payment.isCredit());
				dbObj.setUrgent(payment.isExpressPayment());
				dbObj.setRecipient(payment.getRecipient());
				dbObj.setAmount(payment.getAmount());
				if (payment.getCurrency() != null) {
					dbObj.setAmountCurrency(payment.getCurrency().getCurrencyCode());
				}
				else {
					dbObj.setAmountCurrency("EUR"); //$NON-NLS-1$
				}
				dbObj.setPaymentData(payment.getPaymentData());
				dbObj.setPmtType(payment.getPmtType());

				DB.save(dbObj);

				deleteFileStore(paymentFile);
				deleteFileStore(nameFile);
				bankMonitor.worked(1);
			}

			deleteFileStore(bankDirectory);
			bankMonitor.done();
		}

		PaymentTemplateContentProvider.refreshTable();
		deleteFileStore(templatesStore);
		monitor.done();
	}

	/**
	 * For each bank, reads payments/<bank key>.properties and merges it into the bank's existing
	 * PaymentProperties row or a new one, then saves and deletes the file. A file that cannot be
	 * opened or parsed is logged and left in place.
	 */
	private void migratePaymentProperties() {
		final IFileStore paymentsStore = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("payments")); //$NON-NLS-1$

		for (Bank bank : Bank.getBanks()) {
			// The properties file is a sibling of the bank's payment folder, named by the same
			// unique key.
			final IFileStore propsFile = paymentsStore.getChild(bank.getUniqueKey() + ".properties"); //$NON-NLS-1$
			if (propsFile.fetchInfo().exists() == false) {
				continue;
			}

			final Properties props = new Properties();
			InputStream stream = null;
			try {
				stream = Util.openInputStream(propsFile, 0, null);
				props.load(stream);
			} catch (CoreException e) {
				Activator.getDefault().getLog().log(e.getStatus());
				continue;
			} catch (IOException e) {
				Activator.getDefault().getLog()
						.log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to load payment properties!", e)); //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			} finally {
				Util.closeStream(stream);
			}

			// Reusing an existing row per bank means running this again updates that row instead
			// of adding a second one.
			PaymentProperties dbObj = PaymentProperties.findExistingForBank(bank.getBankSettings());
			if (dbObj == null) {
				dbObj = new PaymentProperties();
			}

			dbObj.setBank(bank.getBankSettings());

			// Boolean.valueOf gives true only for "true" in any letter case, and false for any
			// other text; an absent key leaves the stored value untouched.
			final String oneLogicalFile = props.getProperty("OneLogicalFilePerOrder"); //$NON-NLS-1$
			if (oneLogicalFile != null) {
				dbObj.setDtazvOneLogicalFilePerOrder(Boolean.valueOf(oneLogicalFile));
			}

			// String settings are copied as they are, so an absent key sets them to null.
			dbObj.setSepaCreditFileType(props.getProperty("SepaCreditFileType")); //$NON-NLS-1$
			dbObj.setSepaCoreDebitFileType(props.getProperty("SepaCoreDebitFileType")); //$NON-NLS-1$
			dbObj.setSepaB2bDebitFileType(props.getProperty("SepaB2BDebitFileType")); //$NON-NLS-1$
			final String leadTime = props.getProperty("LeadTimeForDebits"); //$NON-NLS-1$
			if (leadTime != null) {
				try {
					// A non-numeric lead time such as "ten" is logged, and the field keeps its
					// previous value.
					dbObj.setSepaLeadTimeForDebits(Integer.parseInt(leadTime));
				} catch (NumberFormatException e) {
					Activator.getDefault().getLog()
							.log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to parse SEPA debit lead time!", e)); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			dbObj.setCfonb160SenderId(props.getProperty("CFONB160SenderId")); //$NON-NLS-1$

			final String allowXpf = props.getProperty("AllowXPF"); //$NON-NLS-1$
			if (allowXpf != null) {
				dbObj.setCfonb160AllowXpf(Boolean.valueOf(allowXpf));
			}

			dbObj.setCfonb320CustomerId(props.getProperty("CFONB320CustomerId")); //$NON-NLS-1$

			dbObj.save();

			deleteFileStore(propsFile);
		}
	}

	@SuppressWarnings("unused")
	private Integer getSepaVersion(String old) {
		if (old == null) {
			return null;
		}
		if ("V24".equals(old)) { //$NON-NLS-1$
			return 0;
		}
		if ("V25".equals(old)) { //$NON-NLS-1$
			return 1;
		}
		if ("V27".equals(old)) { //$NON-NLS-1$
			return 2;
		}
		if ("V24Iso".equals(old)) { //$NON-NLS-1$
			return 3;
		}
		if ("V25Iso".equals(old)) { //$NON-NLS-1$
			return 4;
		}
		return null;
	}

	/**
	 * Only deletes payments/currency.xml; its contents are not migrated.
	 */
	private void migrateCurrencyXml() {
		final IFileStore currencyXml = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("payments").append("currency.xml")); //$NON-NLS-1$ //$NON-NLS-2$
		if (currencyXml.fetchInfo().exists()) {
			deleteFileStore(currencyXml);
		}
	}

	/**
	 * Turns one legacy payment file into a Payment. The handler key is the file name after its
	 * first dot, e.g. "17.pain.001.001.02.sct" gives "pain.001.001.02.sct", which selects the
	 * handler and, through getPmtType, the payment type.
	 */
	private Payment loadPaymentFromFile(BankSettings bank, IFileStore paymentInfoFile) {
		// the part after the first dot of the filename is the payment handler key
		final int nameSeparatorIndex = paymentInfoFile.getName().indexOf('.');
		if (nameSeparatorIndex < 0 || nameSeparatorIndex > paymentInfoFile.getName().length() - 1) {
			return null;
		}
		final String handlerKey = paymentInfoFile.getName().substring(nameSeparatorIndex + 1);

		final PaymentHandler handler = OpenPaymentContentProvider.getPaymentHandlerForHandlerKey(handlerKey);
		if (handler == null) {
			return null;
		}

		// The whole file is read into memory; empty or unreadable content yields null.
		final byte[] data = readFileContent(paymentInfoFile);
		if (data == null || data.length == 0) {
			return null;
		}

		// Any exception from the handler is caught and logged, so one bad file does not stop the
		// migration, and the caller sees null.
		try {
			final PaymentTransferType.PmtType pmtType = getPmtType(handlerKey);
			if (pmtType != null) {
				return handler.getPayment(pmtType, bank, handlerKey, data);
			}
			
			// Reached when no PmtType matches the key; logged, then null is returned.
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0,
					"Failed to load payment from file! Could not find pmtType for orderType = " + handlerKey, null));
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to load payment from file!", e)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return null;
	}


	/**
	 * Two legacy SEPA keys are mapped to the handler keys "CCT" and "CDD" before the lookup; every
	 * other key is looked up unchanged.
	 */
	private PaymentTransferType.PmtType getPmtType(String orderType) {
		if ("pain.001.001.02.sct".equals(orderType)) {
			return SendParameters.getPmtTypeFromHandlerKey("CCT");
		}
		
		if ("pain.008.001.01.sdd".equals(orderType)) {
			return SendParameters.getPmtTypeFromHandlerKey("CDD");
		}
		
		return SendParameters.getPmtTypeFromHandlerKey(orderType);
	}

	/**
	 * Reads the whole file in 4096-byte chunks, returning null after logging on any IOException or
	 * CoreException.
	 */
	private byte[] readFileContent(IFileStore file) {
		InputStream stream = null;

		try {
			stream = Util.openInputStream(file, 0, null);

			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			final byte[] buf = new byte[4096];
			int len = 0;
			// read returns -1 at end of stream, which ends the loop after the last chunk has been
			// written.
			do {
				len = stream.read(buf);
				if (len > 0) {
					bos.write(buf, 0, len);
				}
			} while (len > 0);
			return bos.toByteArray();
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to load payment from file!", e)); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		} catch (CoreException e) {
			Activator.getDefault().getLog().log(e.getStatus());
			return null;
		} finally {
			Util.closeStream(stream);
		}
	}

	/**
	 * Reads the whole file as one string, splits it on the delimiter and returns exactly
	 * arrayLength fields, padding with empty strings when there are fewer. More fields throw
	 * IllegalArgumentException, which is not caught here, and read failures are logged and give an
	 * empty array.
	 */
	private String[] readContentFromFile(IFileStore file, String delimiter, int arrayLength, String encoding) {
		Scanner scanner = null;
		try {
			if (encoding == null) {
				// Without an encoding the Scanner decodes with the platform default charset.
				scanner = new Scanner(Util.openInputStream(file, 0, null));
			}
			else {
				scanner = new Scanner(Util.openInputStream(file, 0, null), encoding);
			}

			// \A matches only at the start of input, so next() returns the whole content as one
			// token; an empty file has no token and becomes "".
			scanner.useDelimiter("\\A"); //$NON-NLS-1$
			final String fileContent = scanner.hasNext() ? scanner.next() : ""; //$NON-NLS-1$
			// The delimiter is backslash-escaped for the regex split, so '|' matches literally
			// instead of acting as alternation.
			final String quotedDelimiter = "\\" + delimiter; //$NON-NLS-1$

			// split drops trailing empty strings, e.g. "a|b||" gives two values, and the padding
			// below restores the missing trailing fields; an empty file gives one empty value.
			final String[] values = fileContent.split(quotedDelimiter);

			if (arrayLength == values.length) {
				return values;
			}
			// Equality was handled above, so this only fires when there are more fields than
			// requested.
			if (values.length >= arrayLength) {
				throw new IllegalArgumentException("The file contains more fields than the lenght specified"); //$NON-NLS-1$
			}

			// pad missing trailing fields with empty strings
			final String[] result = new String[arrayLength];
			System.arraycopy(values, 0, result, 0, values.length);

			for (int idx = values.length; idx < arrayLength; idx++) {
				result[idx] = ""; //$NON-NLS-1$
			}

			return result;
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", "Error opening input-stream", e)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException e) {
			Activator.getDefault().getLog().log(e.getStatus());
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}

		// Reached only after a logged read failure; callers treat the empty array as an unreadable
		// file.
		return new String[0];
	}

	/**
	 * Returns null for a null array, an index out of range, or a null or empty element; callers
	 * rely on this to treat blank fields as absent.
	 */
	private String getArrayElement(String[] array, int index) {
		if (array == null || index < 0 || index >= array.length || array[index] == null || array[index].length() == 0) {
			return null;
		}
		return array[index];
	}

	/**
	 * Blank fields add no key at all, so the stored properties text lists only fields that had
	 * content.
	 */
	private void setArrayElementToProperties(Properties props, String key, String[] array, int index) {
		final String value = getArrayElement(array, index);
		if (value != null) {
			props.setProperty(key, value);
		}
	}

	/**
	 * Serialises with Properties.store, which escapes keys and values and writes a timestamp
	 * comment line first; returns null after logging if writing fails.
	 */
	private String transformPropertiesToString(Properties props) {
		try {
			final StringWriter writer = new StringWriter();
			props.store(writer, null);
			return writer.toString();
		} catch (IOException e) {
			Activator.getDefault().getLog()
					.log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to transform properties to string!", e)); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}

	/**
	 * Joins values[startIndex] up to values[min(length, stopIndex) - 1] with newlines, adding a
	 * newline before each field once the buffer is non-empty. E.g. "", "A", "", "B", "" gives
	 * "A\n\nB\n", and the trailing newline is trimmed below.
	 */
	private void loadPurpose(PaymentRecipient recipient, String[] values, int startIndex, int stopIndex) {
		final StringBuilder sBuf = new StringBuilder();

		for (int idx = startIndex; idx < Math.min(values.length, stopIndex); idx++) {
			if (sBuf.length() > 0) {
				sBuf.append('\n');
			}

			if (values[idx] != null && values[idx].length() > 0) {
				sBuf.append(values[idx]);
			}
		}

		// Trailing blank fields leave trailing newlines, which are trimmed here; empty lines
		// between fields stay.
		int stripedLength = sBuf.length();
		while (stripedLength > 0 && sBuf.charAt(stripedLength - 1) == '\n') {
			--stripedLength;
		}

		// An all-blank range leaves the recipient's purpose untouched.
		if (stripedLength > 0) {
			recipient.setPurpose(sBuf.substring(0, stripedLength));
		}
	}

	/**
	 * Replaces each of $ % & * with a space, e.g. "A&B*" becomes "A B "; null or empty input
	 * becomes "".
	 */
	private String removeInvalidDtazvCharacters(String origValue) {
		if (origValue == null || origValue.length() == 0) {
			return ""; //$NON-NLS-1$
		}

		return origValue.replace('$', ' ').replace('%', ' ').replace('&', ' ').replace('*', ' ');
	}

	/**
	 * Deletes a file, or a folder with its children, through EFS, and ignores null. If that fails
	 * it logs, retries through java.io.File, and if that also fails schedules deletion at JVM
	 * exit.
	 */
	private void deleteFileStore(IFileStore file) {
		if (file == null) {
			return;
		}

		try {
			file.delete(0, null);
		} catch (CoreException e) {
			Activator.getDefault().getLog().log(e.getStatus());

			try {
				final File localFile = file.toLocalFile(0, null);

				if (localFile.delete() == false) {
					localFile.deleteOnExit();
				}
			} catch (CoreException e2) {
				Activator.getDefault().getLog().log(e2.getStatus());
			}
		}
	}
}
