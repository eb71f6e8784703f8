/*
 * Shows the payments of an MT101 file in a scrollable dialog tray. The constructor parses the
 * stream into logical files, each wrapped in MyLogicalFile, and adds up their payment counts into
 * totalCountItems. Navigation inherited from BasePaymentTray moves currentLogicalFile, itemIndex
 * and totalItemIndex; updateCurrent then copies the payment at itemIndex of the current file into
 * the widgets. createContents needs at least one parsed logical file.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.mt101.MT101FeeType;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.format.swift.mt101.MT101Extractor;
import de.garvovio.format.swift.mt101.MT101LogicalFile;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class MT101PaymentTray extends BasePaymentTray {

	public MT101PaymentTray(BankSettings _bankSetting, InputStream in) {
		super(_bankSetting);
		this.logicalFiles = new ArrayList<LogicalFile>();

		totalCountItems = 0;

		// A parse failure is logged and not rethrown, leaving only the logical files and counts
		// gathered before it.
		try {
			MT101Extractor extractor = new MT101Extractor();
			for(MT101LogicalFile logicalFile : extractor.getLogicalFiles(in)) {
				logicalFiles.add(new MyLogicalFile(logicalFile));
				totalCountItems += logicalFile.getPayments().size();
			}
		} catch(Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR,
					"de.garvovio.banking.application", 0, "Exception", e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

    @Override
    protected Control createContents(Composite parent) {
        final int widthHint = getWidthHint(parent);
        final int heightHint = getHeightHint(parent);

        final ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        final Composite mainComposite = new Composite(scrolledComposite, SWT.NONE);
        scrolledComposite.setContent(mainComposite);
        final GridLayout gl = new GridLayout(2, false);
        mainComposite.setLayout(gl);

        createMT101OriginatorGroup(mainComposite, widthHint, heightHint, BankingApiMessages.getString("GeneralMessages.accountNumber"), BankingApiMessages.getString("GeneralMessages.bankCode")); //$NON-NLS-1$ //$NON-NLS-2$
        createRecipientGroupWithIntermediary(mainComposite, widthHint, heightHint, BankingApiMessages.getString("GeneralMessages.accountNumber"), BankingApiMessages.getString("GeneralMessages.bankCode"), GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION); //$NON-NLS-1$ //$NON-NLS-2$
        createPaymentDataGroup(mainComposite, widthHint, heightHint);

        // logicalFiles.get(0) throws when parsing yielded no logical file.
        currentLogicalFile = logicalFiles.get(0);
        createNavigationButtons(mainComposite, false);

        // Set the minimum size
        scrolledComposite.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return scrolledComposite;
    }

    @Override
	protected void addPaymentDataElements(Composite mainComposite, int widthHint, int heightHint) {
		createReferenceTF(mainComposite);
		createExecutionDateTF(mainComposite);
		createAmountTF(mainComposite);
		createCounterValueCurrencyTF(mainComposite);
		createPurposeTF(mainComposite, widthHint, heightHint);
		createFeeTypeTF(mainComposite);
		createInstructionCodeTF(mainComposite, widthHint, heightHint);
	}

	@Override
	protected void updateCurrent() {
		// Fields are filled only for MyLogicalFile entries; the navigation buttons are updated in
		// every case.
		if(currentLogicalFile instanceof MyLogicalFile) {
			MT101PaymentData payment = (MT101PaymentData) ((MyLogicalFile) currentLogicalFile).mt101LogicalFile
			        .getPayments().get(itemIndex);
			setOriginatorName(StringUtils.getStringFromStringArray(payment.getOriginatorAddress(), "\n")); //$NON-NLS-1$
			setOriginatorAccountNumber(IbanUtil.formatIfIBAN(payment.getOriginatorAccount()));
			// The receiver BIC fills the originator bank code field, and the sender BIC has its
			// own field.
			setOriginatorBankCode(payment.getReceiverBic());
			setSenderBankCode(payment.getSenderBic());

			setRecipientName(StringUtils.getStringFromStringArray(payment.getRecipientAddress(), "\n")); //$NON-NLS-1$
			setRecipientAccountNumber(IbanUtil.formatIfIBAN(payment.getRecipientAccount()));
			setRecipientBankCode(payment.getRecipientBankCode());
			setIntermediaryInstitution(payment.getIntermediaryBankCode());

			setAmount(payment.getAmount(), payment.getCurrency());
			// A null counter value currency clears the field instead of keeping the previous
			// payment's value.
			Currency counterValueCurrency = payment.getCounterValueCurrency();
			if(counterValueCurrency != null) {
				setCounterValueCurrency(counterValueCurrency);
			} else {
				setCounterValueCurrency(null);
			}
			// When the date text cannot be parsed, it is shown as the raw string.
			try {
				setExecutionDate(payment.getExecutionDateAsDate());
			} catch (ParseException e) {
				setExecutionDate(payment.getExecutionDate());
			}
			setPurpose(StringUtils.getStringFromStringArray(payment.getPurposeArray(), "\n")); //$NON-NLS-1$
			setReference(payment.getTransactionReference());

			// Unknown fee keys are shown as the raw key instead of a description.
			String feeTypeKey = payment.getFeeType();
			MT101FeeType feeType=MT101FeeType.getByKey(feeTypeKey);
			setFeeType(feeType!=null?feeType.getDescription():feeTypeKey);

			// Address, purpose and instruction code arrays are each joined into one
			// newline-separated text.
			setInstructionCode(StringUtils.getStringFromStringArray(payment.getInstructionCodeArray(), "\n")); //$NON-NLS-1$
		}
		setNavigationButtons(totalItemIndex);
	}

	/**
	 * Adapter giving the base tray the payment count of one parsed MT101 logical file; the
	 * payments themselves are reached through mt101LogicalFile in updateCurrent.
	 */
	private class MyLogicalFile implements LogicalFile {
		private MT101LogicalFile mt101LogicalFile;

		MyLogicalFile(MT101LogicalFile _logicalFile) {
			this.mt101LogicalFile = _logicalFile;
		}

		@Override
		public int getCountItems() {
			return mt101LogicalFile.getPayments().size();
		}

	}

}
