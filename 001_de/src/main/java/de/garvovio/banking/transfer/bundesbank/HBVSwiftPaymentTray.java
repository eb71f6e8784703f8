/*
 * A dialog tray that lets the user step through the single payments of an order file one at a
 * time. The constructor parses the order data once and wraps each parsed file in MyLogicalFile
 * while counting all items. If reading fails, the error is only logged and the tray holds no
 * files. createContents lays out the field groups and navigation buttons on a scrollable
 * composite. updateCurrent fills the fields from the item at itemIndex of currentLogicalFile; both
 * are inherited from BasePaymentTray.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.api.AddressUtil;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.transfer.BasePaymentTray;
import de.garvovio.format.AddressData;
import de.garvovio.format.dta.BundesbankForeignSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftPaymentFile;
import de.garvovio.format.dta.BundesbankSwiftPaymentFileHandler;
import de.garvovio.format.dta.BundesbankSwiftPaymentItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.SLF;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class HBVSwiftPaymentTray extends BasePaymentTray {

	/**
	 * Compiled once; it decides whether a recipient bank code is labelled as a BIC or as a bank
	 * code.
	 */
	private static final Pattern BIC_PATTERN = RegularExpressions.BIC.getPattern();

	public HBVSwiftPaymentTray(BankSettings bankSettings, InputStream orderData) {
		super(bankSettings);

		// Both fields are inherited and are filled only here.
		logicalFiles = new ArrayList<BasePaymentTray.LogicalFile>();
		totalCountItems = 0;
		BundesbankSwiftPaymentFileHandler handler = new BundesbankSwiftPaymentFileHandler();
		List<BundesbankSwiftPaymentFile> orderFiles = null;
		OutputStream nullStream = null;
		try {
			// An extractor built around the same handler becomes the parse's output stream. The
			// finally block closes it even when parsing fails, and a close failure is only logged.
			nullStream = new BundesbankSwiftExtractor(handler, SLF.SLF_6_UNCOMPRESSED);
			orderFiles = handler.getPaymentFiles(orderData, nullStream);
		}
		catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application",
					0, "Failed to read payments from order data!", e));
		}
		finally {
			if (nullStream != null) {
				try {
					nullStream.close();
				}
				catch (IOException e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application",
							0, "Failed to close output stream on payment extractor!", e));
				}
			}
		}
		// Item counts are summed across all files; for example, files with 3 and 2 items give 5.
		if (orderFiles != null) {
			for (BundesbankSwiftPaymentFile orderFile : orderFiles) {
				logicalFiles.add(new MyLogicalFile(orderFile));
				totalCountItems += orderFile.getItems().size();
			}
		}

	}

	@Override
	protected Control createContents(Composite parent) {
		int widthHint = getWidthHint(parent);
		int heightHint = getHeightHint(parent);

		// The content expands in both directions; scroll bars appear when the tray is smaller than
		// the content's minimum size.
		ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);

		Composite composite = new Composite(scrolledComposite, SWT.NONE);
		scrolledComposite.setContent(composite);

		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);

		// Labels use BankingApiMessages without a locale. The intermediary label comes from
		// GeneralTexts.DEFAULT, not from a locale-specific text set.
		createOriginatorGroup(composite, widthHint, heightHint,
				BankingApiMessages.getString("GeneralMessages.accountNumber"),
				BankingApiMessages.getString("GeneralMessages.bankleitzahl"));

		createRecipientGroup(composite, widthHint, heightHint,
				BankingApiMessages.getString("GeneralMessages.accountNumber"),
				BankingApiMessages.getString("GeneralMessages.bic"),
				BankingApiMessages.getString("GeneralMessages.correspondent"),
				GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION);

		createPaymentDataGroup(composite, widthHint, heightHint);

		// Navigation buttons
		currentLogicalFile = logicalFiles.get(0);
		// The first logical file is made current before the buttons are created. With no parsed
		// files, the preceding get(0) throws IndexOutOfBoundsException.
		createNavigationButtons(composite, false);

		// The minimum size is the content's preferred size, which drives when scrolling starts.
		scrolledComposite.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return scrolledComposite;
	}

	@Override
	protected void addPaymentDataElements(Composite composite,
			int widthHint, int heightHint) {
		// Creation order sets the field order in the payment group: amount, counter-value
		// currency, purpose, fee type, instruction code.
		createAmountTF(composite);
		createCounterValueCurrencyTF(composite);
		createPurposeTF(composite, widthHint, heightHint);
		createFeeTypeTF(composite);
		createInstructionCodeTF(composite);
	}

	@Override
	protected void updateCurrent() {
		// Only MyLogicalFile entries fill the fields; for any other entry, only the navigation
		// buttons are updated.
		if (currentLogicalFile instanceof MyLogicalFile) {
			MyLogicalFile myLogicalFile = (MyLogicalFile) currentLogicalFile;
			DTAUSLogicalFile logicalFile = ((MyLogicalFile) currentLogicalFile).paymentFile.getLogicalFile();

			setOriginatorAccountNumber(String.valueOf(logicalFile.getOrigAccount()));
			setOriginatorBankCode(String.valueOf(logicalFile.getOrigBankcode()));

			// itemIndex is the position inside the current file. Items that are not
			// BundesbankSwiftPaymentItem leave all payment fields unchanged.
			BundesbankSwiftItem item = (BundesbankSwiftItem) myLogicalFile.paymentFile.getItems().get(itemIndex);

			if ((item instanceof BundesbankSwiftPaymentItem)) {
				BundesbankSwiftPaymentItem p = (BundesbankSwiftPaymentItem) item;
				setAmount(p.getAmount(), p.getCurrency());

				Currency counterValueCurrency = null;
				// Only foreign items carry a counter-value currency; other payment items set it to
				// null and so clear a value left by a previous item.
				if (p instanceof BundesbankForeignSwiftItem) {
					counterValueCurrency = ((BundesbankForeignSwiftItem) p).getCounterValueCurrency();
				}
				setCounterValueCurrency(counterValueCurrency);
				setOriginatorName(StringUtils.getStringFromStringArray(p.getLocalParty(), "\n"));

				setRecipientName(StringUtils.getStringFromStringArray(p.getCounterParty(), "\n"));
				setRecipientAccountNumber(IbanUtil.formatIfIBAN(p.getCounterPartyAccountNumber()));

				String recipientBankAddress = getRecipientBankAddress(p.getCounterPartyBankAddress());

				// A non-empty bank code is shown with the "bic" label when it matches BIC_PATTERN
				// and with the "bankCode" label otherwise. Without a code, the first address line
				// is shown as the bank name under the "bank" label. The full address is passed in
				// both cases.
				String recipientBIC = p.getCounterPartyBankCode();
				if (recipientBIC != null && recipientBIC.length()>0) {
					setRecipientBankCode(recipientBIC, recipientBankAddress);
					if (HBVSwiftPaymentTray.BIC_PATTERN.matcher(recipientBIC).matches()) {
						setRecipientBankLabel(BankingApiMessages.getString("GeneralMessages.bic"));
					}
					else {
						setRecipientBankLabel(BankingApiMessages.getString("GeneralMessages.bankCode"));
					}
				}
				else {
					setRecipientBankCode(getRecipientBankName(p.getCounterPartyBankAddress()), recipientBankAddress);
					setRecipientBankLabel(BankingApiMessages.getString("GeneralMessages.bank"));
				}

				setPurpose(StringUtils.getStringFromStringArray(p.getPurpose(), "\n"));

				// The BIC is preferred; otherwise the address lines are joined with spaces, unlike
				// the newlines used in the PDF. The intermediary below follows the same rule.
				String correspondentBIC = p.getCounterPartyCorrespondentBIC();
				if (correspondentBIC != null && correspondentBIC.length() > 0) {
					setCorrespondentBank(correspondentBIC);
				}
				else {
					setCorrespondentBank(StringUtils.getStringFromStringArray(p.getCounterPartyCorrespondentAddress(), " "));
				}

				String intermadiaryBIC = p.getIntermediaryInstitutionBIC();
				if (intermadiaryBIC != null && intermadiaryBIC.length() > 0) {
					setIntermediaryInstitution(intermadiaryBIC);
				}
				else {
					setIntermediaryInstitution(StringUtils.getStringFromStringArray(p.getIntermediaryInstitutionAddress(), " "));
				}

				setFeeType(p.getFeeType());

				setInstructionCode(p.getInstructionCode());
			}
		}

		// Runs for every item type. It uses totalItemIndex, the position across all files, rather
		// than itemIndex.
		setNavigationButtons(totalItemIndex);
	}


	/**
	 * The first DTA line is taken as the bank name; with no lines the result is null.
	 */
	private String getRecipientBankName(String[] dtaLines) {
		if (dtaLines != null && dtaLines.length > 0) {
			return dtaLines[0];
		}
		return null;
	}

	/**
	 * Each line is passed through checkNullAndTrim and skipped when the result is empty. The
	 * remaining lines are formatted by AddressUtil with Locale.getDefault().
	 */
	private String getRecipientBankAddress(String[] dtaLines) {
		AddressData data = new AddressData();
		if (dtaLines != null && dtaLines.length > 0) {
			for (String line : dtaLines) {
				line = StringUtils.checkNullAndTrim(line);
				if (line.length() > 0) {
					data.getAddressLines().add(line);
				}
			}
		}
		return AddressUtil.getInstance().getAddressInfo(data, false, Locale.getDefault());
	}


	/**
	 * Adapts a parsed payment file to the base class's LogicalFile, giving navigation the item
	 * count and giving updateCurrent the items.
	 */
	private static class MyLogicalFile implements LogicalFile {

		private final BundesbankSwiftPaymentFile paymentFile;

		MyLogicalFile(BundesbankSwiftPaymentFile paymentFile) {
			this.paymentFile = paymentFile;
		}

		@Override
		public int getCountItems() {
			return paymentFile.getItems().size();
		}

	}
}
