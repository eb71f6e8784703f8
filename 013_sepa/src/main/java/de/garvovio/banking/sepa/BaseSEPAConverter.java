/*
 * Turns a user's CSV, Excel or national-format payment file into a SEPA payment file for an order
 * type. canConvert derives the payment Type and SEPA version from the order type and bank, and
 * reserves a message id range. It then lets the subclass's convertFromNationalFormat try first; if
 * that yields files, only a yes/no dialog follows. Otherwise a conversion handler, old or new by
 * preference, looks for a stored ConverterFormat: with one, the file can be converted directly;
 * without one, or when the user asks for a check, a mapping wizard runs. Results go to the
 * inherited convertedFiles, and canConvert must run first because it sets type, bank, sheetIndex
 * and useNewConverter, which convert and getFormat2 read.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSchemeHandler;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.database.vo.ConverterFormat.Type;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.api.PaymentConversionHandler;
import de.garvovio.banking.payments.api.PaymentConversionHandler2;
import de.garvovio.banking.payments.core.BaseConverter;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.banking.sepa.api.SepaApiMessages;
import de.garvovio.banking.sepa.api.SepaPaymentConversionHandler;
import de.garvovio.banking.sepa.api.SepaPaymentConversionHandler2;
import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.csv.TooManyPaymentsException;
import de.garvovio.format.sepa.DTAUSConverter;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.GeneralSEPAWriter.Version;
import de.garvovio.format.sepa.csv.Converter;
import de.garvovio.format.sepa.csv.Converter2;
import de.garvovio.format.sepa.csv.Format;
import de.garvovio.format.sepa.csv.Format2;
import de.garvovio.format.sepa.csv.XLSColumHandler;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Base converter to create SEPA payment files from CSV, Excel or national format files
 */
public abstract class BaseSEPAConverter extends BaseConverter {
	/**
	 * Set by canConvert; null means the current user's settings are used and no message id is
	 * reserved.
	 */
	protected BankSettings bank;
	/**
	 * Derived from the order type in canConvert; getFormat2 reads it to choose credit,
	 * international/relay or debit settings.
	 */
	protected Type type;
	/**
	 * When false, canConvert reserves no id, messageId stays -1 and MyMessageId yields the
	 * placeholder "TempMessageId".
	 */
	private boolean generateUniqueIds = true;
	/**
	 * Protected so subclasses can read it; within this class it is only written through
	 * setKeepExecutionDate.
	 */
	protected boolean keepExecutionDate = false;
	protected boolean displayAsSingleBooking = false;
	/**
	 * Reread from the preference store on every canConvert call; it chooses the handler, the
	 * converter in convert, and is passed on to the wizard.
	 */
	private boolean useNewConverter;
	/**
	 * Created anew by each canConvert call; gives the bank's message id range and takes back a
	 * reserved id when conversion fails.
	 */
	protected SEPAPaymentHandler sepaHandler;

	public void setGenerateUniqueIds(boolean generateUniqueIds) {
		this.generateUniqueIds = generateUniqueIds;
	}

	protected void setKeepExecutionDate(boolean keepExecutionDate) {
		this.keepExecutionDate = keepExecutionDate;
	}

	/**
	 * Converts a file in a national format as specified for the underlying converter.
	 *
	 * @param file			file to be converted.
	 * @param orderType		the order type of the future SEPA payment.
	 * @param sepaVersion	The SEPA Version to be used in case of implicit SEPA files
	 * @param msgId			first message id for the next sepa payment.
	 * @param minMsgId		the minimum message id possible for the next sepa payment.
	 * @param maxMsgId		the maximum message id possible for the next sepa payment.
	 * @return				converted files.
	 * @throws Exception 
	 */
	protected abstract IFileStore[] convertFromNationalFormat(File file, String orderType, Version sepaVersion, int msgId, int minMsgId, int maxMsgId) throws Exception;
	
	/**
	 * Specifies whether the conversion is a French one or not.
	 * @return True if it is a French conversion.
	 */
	protected abstract boolean isFrenchConversion();
	
	/**
	 * Message id generator that counts upward through the bank's range and wraps to the minimum
	 * after returning the maximum; a negative start id means no id was reserved.
	 */
	protected static class MyMessageId implements DTAUSConverter.MessageIdGenerator {
		private int messageId;
		private int maxMessageId;
		private int minMessageId;
		
		public MyMessageId(int messageId, int minMessageId, int maxMessageId) { 
			this.messageId = messageId;
			this.minMessageId = minMessageId;
			this.maxMessageId = maxMessageId;
		}
		
		public int getMessageId() {
			return messageId;
		}
		
		/**
		 * Returns the current id and then advances it. Example with min 1 and max 99: a current id
		 * of 98 returns "98" and moves to 99; the next call returns "99" and wraps to 1.
		 */
		public String getNextMessageId() {
			// Negative ids never advance, so every call returns the same placeholder.
			if (messageId < 0) {
				return "TempMessageId";//$NON-NLS-1$
			}
			
			String nextMessageId = String.valueOf(messageId);
			if (messageId == maxMessageId) {
				messageId = minMessageId;
			} else {
				messageId++;
			}
			return nextMessageId;
		}
	}
	
	/**
	 * Returns the implicit-file dialog answer, or true only when conversion produced at least one
	 * file; false also covers unsupported files and cancelled dialogs.
	 */
	public boolean canConvert(Shell shell, String dialogTitle, String message, String orderType, IFileStore fileStore, BankSettings bank) throws Exception {
		// Read on every call, so a changed preference applies to the next conversion without
		// restarting.
		useNewConverter = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.USE_NEW_CONVERTER);
		
		File file = fileStore.toLocalFile(EFS.NONE, null);

		Version defaultSepaVersion;
		// AXZ maps to international and RTX to relay, both with the foreign default version; debit
		// order types map to SEPA_DEBIT; every other order type is treated as a SEPA credit.
		if ("AXZ".equals(orderType)) {//$NON-NLS-1$
			type = Type.PAIN_001_INTERNATIONAL;
			defaultSepaVersion = GeneralSEPAWriter.DEFAULT_FOREIGN_VERSION;
		} else if ("RTX".equals(orderType)) {//$NON-NLS-1$
			type = Type.PAIN_001_RELAY;
			defaultSepaVersion = GeneralSEPAWriter.DEFAULT_FOREIGN_VERSION;
		} else if (SepaApi.isDebitOrderType(orderType)) {
			type = Type.SEPA_DEBIT;
			defaultSepaVersion = GeneralSEPAWriter.DEFAULT_DEBIT_VERSION;
		} else {
			type = Type.SEPA_CREDIT;
			defaultSepaVersion = GeneralSEPAWriter.DEFAULT_CREDIT_VERSION;
		}
		this.bank = bank;
		sepaHandler = new SEPAPaymentHandler();
		
		// Only SEPA_DEBIT counts as debit, so international and relay payments are treated as
		// credits when a version is looked up.
		boolean isCredit = !Type.SEPA_DEBIT.equals(type); 
		boolean currentUserSettings = bank == null;
		Version sepaVersion = null;
		// Without a bank the type's default version is used; with one, the scheme version for the
		// payment type wins, then the bank's credit or debit version.
		if (currentUserSettings) {
			sepaVersion = defaultSepaVersion;
		} else {
			PaymentTransferType.PmtType pmtType = SendParameters.getPmtTypeFromHandlerKey(orderType);
			if (pmtType != null && !currentUserSettings) {
				sepaVersion = SepaSchemeHandler.getSepaVersion(bank, pmtType);
			}
			if (sepaVersion == null) {
				// fall back to the version configured for the bank
				sepaVersion = SepaApi.getSEPAVersion(isCredit, bank);
			}
		}
		
		int messageId = -1;
		int minMsgId = 0;
		int maxMsgId = 0;
		// Reserves the next message id for the current user at this bank plus the bank's allowed
		// range; otherwise -1, 0 and 0 stay in place.
		if (bank != null && generateUniqueIds) {
			BankUser bankUser = BankUser.findBankUser(bank, Util.getCurrentUser());
			messageId = SepaApi.getMsgId(bankUser);
			Bank b = Bank.getBank(bank);
			minMsgId = sepaHandler.getMinMsgId(b);
			maxMsgId = sepaHandler.getMaxMsgId(b);
		}
		
		// Cleared so a result from an earlier call is not mistaken for this call's result.
		convertedFiles = null;
		try {
			// A non-empty result means the subclass recognised the file itself as an implicit SEPA
			// file, so the handlers are not consulted.
			convertedFiles = convertFromNationalFormat(file, orderType, sepaVersion, messageId, minMsgId, maxMsgId);
			if (convertedFiles != null && convertedFiles.length > 0) {
				// an implicit SEPA file
				
				// Let the user decide if it has to be converted or if it can be used immediately.
				return openYesNoDialog(shell, dialogTitle, message);
			}
			
			// Reset before the dialogs, which set these flags from the user's answers.
			doCheckConversion = false;
			doConvert = false;
			
			// The new handler receives the full Type, so international and relay files can be
			// handled, plus whether current user settings apply.
			if (useNewConverter) {
				Activator.getDefault().getLog().log(new Status(Status.INFO, Activator.PLUGIN_ID, "New converter - canConvert"));
				
				PaymentConversionHandler2<?> conversionHandler2 = new SepaPaymentConversionHandler2(sepaVersion, type, Activator.getBLLogger(), file, currentUserSettings);
				if (conversionHandler2.canHandle()) {
					return canConvert(shell, dialogTitle, message, file, conversionHandler2, bank, orderType, sepaVersion, messageId, minMsgId, maxMsgId);
				}
				return false;
				
			} else {
				// Only AXZ is rejected on the old path; RTX still reaches the old handler.
				if ("AXZ".equals(orderType)) {// new format not supported by old converter //$NON-NLS-1$
					Activator.getDefault().getLog().log(new Status(Status.INFO, Activator.PLUGIN_ID,
							"Old converter cannot convert into international XML format !"));//$NON-NLS-1$
					return false;
				}
				
				Activator.getDefault().getLog().log(new Status(Status.INFO, Activator.PLUGIN_ID, "Old converter - canConvert"));
				
				PaymentConversionHandler<?> conversionHandler = new SepaPaymentConversionHandler(sepaVersion, isCredit, Activator.getBLLogger(), file);
				if (!conversionHandler.canHandle()) {
					return false;
				}
				
				return canConvert(shell, dialogTitle, message, file, conversionHandler, bank, orderType, sepaVersion, messageId, minMsgId, maxMsgId);
			}
			
		} catch (Exception e) {
			// When an id was reserved, it is handed back to sepaHandler.storeMsgId before the
			// exception is rethrown.
			if (messageId >= 0 && bank != null) {
				Bank b = Bank.getBank(bank);
				sepaHandler.storeMsgId(b, messageId);
			}
			throw e;
		}
		
	}

	/**
	 * Old-handler variant: with a stored format the user is asked whether to check the mapping;
	 * declining the check and confirming conversion converts directly, declining both returns
	 * false. Without a format, or when a check is wanted, the mapping wizard opens.
	 */
	private boolean canConvert(Shell shell, String dialogTitle, String message, File file, PaymentConversionHandler<?> handler, BankSettings bank, String orderType,
			Version sepaVersion, int messageId, int minMsgId, int maxMsgId) throws Exception {
	
		ConverterFormat converterFormat = handler.getConverterFormat(Util.getCurrentUser());
		
		if (converterFormat != null) {
			sheetIndex = handler.getSheetIndex();
			
			// open ask for check conversion and maybe hasHeader dialog
			openYesNoCheckDialog(shell, dialogTitle, message);
			if (!doCheckConversion) {
				if (doConvert) {
					// Only the first id is drawn from the generator; it is not passed on to the
					// converter.
					MyMessageId myMessageId = new MyMessageId(messageId, minMsgId, maxMsgId);
					String messageIdFirst = myMessageId.getNextMessageId();
					return createConvertedFiles(converterFormat, handler.isExcelFile(), file, bank, orderType, sepaVersion, messageIdFirst);
				}
				return false;
			}
		}
		
		return convertWithMappingCheck(shell, dialogTitle, handler.isExcelFile(), file, converterFormat, bank, orderType, sepaVersion);
	}

	/**
	 * Same flow as the old-handler variant, but before the wizard it refuses files that the
	 * handler found to hold more payments than the order type allows.
	 */
	private boolean canConvert(Shell shell, String dialogTitle, String message, File file, PaymentConversionHandler2<?> handler, BankSettings bank, String orderType,
			Version sepaVersion, int messageId, int minMsgId, int maxMsgId) throws Exception {
		
		ConverterFormat converterFormat = handler.getConverterFormat(Util.getCurrentUser());
		
		if (converterFormat != null) {
			sheetIndex = handler.getSheetIndex();
			
			// open ask for check conversion and maybe hasHeader dialog
			openYesNoCheckDialog(shell, dialogTitle, message);
			if (!doCheckConversion) {
				if (doConvert) {
					MyMessageId myMessageId = new MyMessageId(messageId, minMsgId, maxMsgId);
					String messageIdFirst = myMessageId.getNextMessageId();
					return createConvertedFiles(converterFormat, handler.isExcelFile(), file, bank, orderType, sepaVersion, messageIdFirst);
				}
				return false;
			}
		}
		
		// the file contains more payments than allowed for the order type
		final TooManyPaymentsException tooManyPaymentsException = handler.getTooManyPaymentsException();
		if (tooManyPaymentsException != null) {
			// syncExec runs the error dialog on the display thread and blocks until it is closed;
			// false is returned and no wizard is shown.
			PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
				public void run() {
					MessageDialog.openError(shell, SepaApiMessages.getString(Locale.getDefault(), "conversion.directSendNotPossible"), //$NON-NLS-1$
							getTooManyPaymentsMessage(orderType, tooManyPaymentsException));
				}

			});
			return false;
		}
		
		return convertWithMappingCheck(shell, dialogTitle, handler.isExcelFile(), file, converterFormat, bank, orderType, sepaVersion);
	}

	/**
	 * RTX gets the relay message with the count; a maximum of 1 gets the count and order type;
	 * otherwise the maximum is added. Example: 5 payments with maximum 1 gives the
	 * "tooManyPayments" text with 5 and the order type.
	 */
	private String getTooManyPaymentsMessage(String orderType, TooManyPaymentsException e) {
		if ("RTX".equals(orderType)) {// relay
			return MessageFormat.format(SepaApiMessages.getString(Locale.getDefault(), "conversion.tooManyRelayPayments"), e.getCount());
		} else if (e.getMaxCount() == 1) {
			return MessageFormat.format(SepaApiMessages.getString(Locale.getDefault(), "conversion.tooManyPayments"), e.getCount(), orderType);
		} else {
			return MessageFormat.format(SepaApiMessages.getString(Locale.getDefault(), "conversion.tooManyPayments2"), e.getCount(), orderType, e.getMaxCount());
		}
	}
	
	/**
	 * Stores the result in convertedFiles and reports success only when at least one file was
	 * produced.
	 */
	private boolean createConvertedFiles(ConverterFormat converterFormat, boolean isExcelFile, File file, BankSettings bank, String orderType, Version sepaVersion,
			String messageIdFirst) throws Exception {

		convertedFiles = convert(converterFormat, isExcelFile, file, bank, orderType, sepaVersion, messageIdFirst);
		return convertedFiles != null && convertedFiles.length > 0;
	}
	
	private IFileStore[] convert(ConverterFormat converterFormat, boolean isExcelFile, File file, BankSettings bank, String orderType, Version sepaVersion, String messageIdFirst) throws Exception {
		
		// The output is a temporary file next to the source: createTempFile puts random digits
		// between the "name." prefix and the ".orderType" suffix.
		File convertedFile = File.createTempFile(file.getName() + ".", "." + orderType, file.getParentFile());//$NON-NLS-1$
		
		try {
			if (useNewConverter) {
				Activator.getDefault().getLog().log(new Status(Status.INFO, Activator.PLUGIN_ID, "New converter - convert"));
				
				Format2 format2 = getFormat2(converterFormat, orderType);
				
				// The new converter gets a replacement version: V30, V27, V25, V24 and V24Iso
				// become V25Iso, Iso00100108 and null become Iso00100109, and any other version is
				// kept. Only the local parameter changes, not the caller's value.
				if (Version.V30.equals(sepaVersion) || Version.V27.equals(sepaVersion) || Version.V25.equals(sepaVersion) || Version.V24.equals(sepaVersion) || Version.V24Iso.equals(sepaVersion)) {
					String oldVersion = sepaVersion.name();
					sepaVersion = Version.V25Iso;
					Activator.getDefault().getLog().log(new Status(Status.INFO, Activator.PLUGIN_ID,
							"Use for conversion SEPA-Version " + sepaVersion.name() + " instead of " + oldVersion));
				} else if (Version.Iso00100108.equals(sepaVersion)) {
					String oldVersion = sepaVersion.name();
					sepaVersion = Version.Iso00100109;
					Activator.getDefault().getLog().log(new Status(Status.INFO, Activator.PLUGIN_ID,
							"Use for conversion SEPA-Version " + sepaVersion.name() + " instead of " + oldVersion));
				} else if (sepaVersion == null) {
					String oldVersion = "NULL";
					sepaVersion = Version.Iso00100109;
					Activator.getDefault().getLog().log(new Status(Status.INFO, Activator.PLUGIN_ID,
							"Use for conversion SEPA-Version " + sepaVersion.name() + " instead of " + oldVersion));
				}
				format2.setSepaVersion(sepaVersion);
				
				if (Type.SEPA_DEBIT.equals(type)) {
					// The debit lead time comes from the bank's payment properties; without a
					// bank, or with no lead time stored, the converter keeps its own default.
					Integer dueDateOffset = bank != null ? PaymentProperties.findForBank(bank).getSepaLeadTimeForDebits() : null;
					if (dueDateOffset != null) {
						format2.setLeadTimeforDirectDebits(dueDateOffset);
					}
				}

				// sheetIndex was taken from the handler in canConvert, so it applies to Excel
				// files only.
				if (isExcelFile) {
					Converter2.convertXLS(file, sheetIndex, convertedFile, format2, converterFormat.hasHeader(), messageIdFirst);
				} else {
					// Only the new converter receives the stored file encoding; the old CSV path
					// takes none.
					Converter2.convertCSVFile(file, convertedFile, format2, converterFormat.hasHeader(), messageIdFirst, converterFormat.getEncoding());
				}
				
			} else {
				Activator.getDefault().getLog().log(new Status(Status.INFO, Activator.PLUGIN_ID, "Old converter - convert"));
				
				Format format = getFormat(converterFormat, orderType);
				format.setSepaVersion(sepaVersion);
				if (isExcelFile) {
					Converter.convertXLS(file, sheetIndex, convertedFile, format, converterFormat.hasHeader(), messageIdFirst);
				} else {
					Converter.convertCSVFile(file, convertedFile, format, converterFormat.hasHeader(), messageIdFirst);
				}
			}
			
			return new IFileStore[] { EFS.getLocalFileSystem().fromLocalFile(convertedFile) };
		} catch (CSVConverterException e) {
			// Partial output is removed before the CSV error is rethrown; if the delete fails, the
			// file is marked for removal when the JVM exits.
			if (!convertedFile.delete()) {
				convertedFile.deleteOnExit();
			}
			throw e;
		} catch (Exception e) { // on any other error return without converted files
			Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, "Exception during conversion", e));//$NON-NLS-1$
			if (!convertedFile.delete()) {
				convertedFile.deleteOnExit();
			}
			
			return null;
		}
	}
	
	/**
	 * For the old converter the format itself decides between credit and debit; a debit type is
	 * looked up by order type, then by file type, and falls back to CORE.
	 */
	private Format getFormat(ConverterFormat converterFormat, String orderType) {

		Format format = new Format(converterFormat.getFormat(), converterFormat.getCountryCode());
		if (format.isCreditFormat()) {
			format.setCreditType(SepaApi.getServiceLevel(orderType));
			format.setCreateInstantPayments(SepaApi.isInstantCreditPaymentOrderType(orderType));
		} else {
			SepaDebitType debitType = SepaDebitType.getByOrderType(orderType);
			if (debitType == null) {
				debitType = SepaDebitType.getByFileType(orderType);
			}
			if (debitType == null) {
				debitType = SepaDebitType.CORE;
			}
			format.setDebitType(debitType.name());
		}
		return format;
	}

	/**
	 * Driven by the type field set in canConvert; debit types are resolved as in getFormat,
	 * falling back to CORE.
	 */
	private Format2 getFormat2(ConverterFormat converterFormat, String orderType) {

		Format2 format = new Format2(converterFormat.getFormat(), converterFormat.getCountryCode(), new XLSColumHandler());
		if (Type.SEPA_CREDIT.equals(type)) {
			// XE2 produces Swiss domestic payments without a SEPA service level.
			if ("XE2".equals(orderType)) {
				format.setCreditType(null);
				format.setCreateSwissDomesticPayments(true);
			} else {
				format.setCreditType(SepaApi.getServiceLevel(orderType));
			}
			format.setCreateInstantPayments(SepaApi.isInstantCreditPaymentOrderType(orderType));
			format.setCreateInternationalPayments(false);
			format.setCreateRelayPayments(false);
			
		} else if (Type.PAIN_001_INTERNATIONAL.equals(type) || Type.PAIN_001_RELAY.equals(type)) {
			format.setCreateInstantPayments(false);
			format.setCreateInternationalPayments(true);
			// International files become relay payments only for PAIN_001_RELAY, the RTX order
			// type.
			format.setCreateRelayPayments(Type.PAIN_001_RELAY.equals(type));
			
		} else {
			SepaDebitType debitType = SepaDebitType.getByOrderType(orderType);
			if (debitType == null) {
				debitType = SepaDebitType.getByFileType(orderType);
			}
			if (debitType == null) {
				debitType = SepaDebitType.CORE;
			}
			format.setDebitType(debitType.name());
		}
		
		return format;
	}

	/**
	 * Stores the wizard's result in convertedFiles and succeeds only when it holds at least one
	 * file.
	 */
	private boolean convertWithMappingCheck(Shell shell, String dialogTitle, boolean isExcelFile, File file, ConverterFormat converterFormat, BankSettings bank, String orderType,
			Version sepaVersion) throws Exception {
		
		convertedFiles = convert(shell, dialogTitle, orderType, isExcelFile, file, bank, converterFormat, sepaVersion);
		return convertedFiles != null && convertedFiles.length > 0;
	}
	
	private IFileStore[] convert(Shell shell, String dialogTitle, String orderType, boolean isExcelFile, File file, BankSettings bank, ConverterFormat converterFormat, Version sepaVersion) throws Exception {

		SEPAConverterWizard wizard = new SEPAConverterWizard(useNewConverter, isExcelFile, file, sheetIndex, converterFormat, orderType, bank, sepaVersion);
		wizard.setWindowTitle(dialogTitle);
		
		// The wizard dialog is modal and opened via syncExec, so this method waits until the user
		// finishes or cancels it.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {

			public void run() {
				WizardDialog wizardDialog = new WizardDialog(shell, wizard);
				wizardDialog.open();
			}

		});

		// Returns whatever the wizard produced, which the caller treats as failure when null or
		// empty.
		return wizard.getConvertedFiles();
	}
}
