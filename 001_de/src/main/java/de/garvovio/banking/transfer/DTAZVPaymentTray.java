/*
 * Shows DTAZV foreign payments in a scrollable dialog tray, one transaction at a time, with the
 * transactions of all payments forming one flat sequence. Two coordinates move together: pos, the
 * flat position the navigation buttons use, and paymentIndex plus itemIndex, which locate the
 * transaction, with current caching the payment at paymentIndex. next, previous and setPosition
 * update both and then call updateCurrent, which copies the selected transaction into the widgets
 * that createContents builds.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.AddressUtil;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.dta.DTAZVPaymentCsvExport;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.format.AddressData;
import de.garvovio.format.dta.DTAZVPayment;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.format.dta.DtazvFeeType;
import de.garvovio.format.dta.DtazvPaymentType;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DTAZVPaymentTray extends PaymentTray {

	private List<DTAZVPayment> payments;
	/**
	 * Index of current within payments, kept in step with it by next, previous and setPosition.
	 */
	private int paymentIndex = 0;
	/**
	 * Index of the shown transaction within current's transaction list.
	 */
	private int itemIndex = 0;
	/**
	 * Flat position over all payments, e.g. with 3 transactions in the first payment, the second
	 * transaction of the second payment is pos 4.
	 */
	private int pos;
	/**
	 * Reported as the size for navigation; taken from the caller, not counted from payments.
	 */
	private int total;
	private DTAZVPayment current;
	private AddressUtil addressUtil;

	/**
	 * payments must hold at least one payment, since payments.get(0) throws on an empty list;
	 * withTable is fixed to false for this tray.
	 */
	public DTAZVPaymentTray(BankSettings _bankSettings, List<DTAZVPayment> payments, int total, boolean withExport) {
		super(_bankSettings);
		this.payments = payments;
		this.current = this.payments.get(0);
		this.total = total;
		this.pos = 0;
		this.withExport = withExport;
		this.withTable = false;
		this.addressUtil = AddressUtil.getInstance();
	}

	@Override
	protected Control createContents(Composite parent) {
		this.parent = parent;
		final int heightHint = getHeightHint(parent);
		final int widthHint = getWidthHint(parent);

		ScrolledComposite scrolledComposite = new ScrolledComposite(parent,
				SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		Composite mainComposite = new Composite(scrolledComposite, SWT.NONE);
		scrolledComposite.setContent(mainComposite);
		final GridLayout gl = new GridLayout(2, false);
		mainComposite.setLayout(gl);

		createOriginatorGroup(mainComposite, widthHint, heightHint, BankingApiMessages.getString("GeneralMessages.accountNumber"), BankingApiMessages.getString("GeneralMessages.bankleitzahl")); //$NON-NLS-1$ //$NON-NLS-2$
		createRecipientGroup(mainComposite, widthHint, heightHint, GeneralTexts.DEFAULT.ACCOUNT_NUMBER, GeneralTexts.DEFAULT.BANK_CODE);

		createPaymentDataGroup(mainComposite, widthHint, heightHint);

		createNavigationButtons(mainComposite, false, withExport, withTable);

		current = payments.get(0);
		// The first fill has to follow the group and button creation above, because it writes into
		// those widgets.
		updateCurrent();

		// Set the minimum size
		scrolledComposite.setMinSize(mainComposite.computeSize(SWT.DEFAULT,
				SWT.DEFAULT));
		return scrolledComposite;
	}

    @Override
    protected void addPaymentDataElements(Composite mainComposite, int widthHint, int heightHint) {
        createReferenceTF(mainComposite);
        createCreationDateTF(mainComposite);
        createExecutionDateTF(mainComposite);
        createAmountTF(mainComposite);
        createCounterValueCurrencyTF(mainComposite);
        createPurposeTF(mainComposite, widthHint);
        createPaymentTypeTF(mainComposite);
        createFeeTypeTF(mainComposite, BankingApiMessages.getString("GeneralMessages.feeType")); //$NON-NLS-1$
        createAdditionalInformationTF(mainComposite);
    }

	@Override
	protected void updateCurrent() {
		// itemIndex must lie within current's transaction list, whose entries are cast to
		// DTAZVTransaction.
		DTAZVTransaction payment = (DTAZVTransaction) current.getTransactions().get(itemIndex);
		// The originator name comes from the payment's header lines, while account and bank code
		// below come from the transaction itself.
		setOriginatorName(createMultilineInfo(current.getOriginator(), current.getOriginator2(), current.getOriginator3(),
		        current.getOriginator4()));
		setOriginatorAccountNumber(String.valueOf(payment.getAccount()));
		setOriginatorBankCode(String.valueOf(payment.getBlz()));

		// The country code is resolved to a readable name and added as the last line of the
		// recipient block.
		String recipientCou=addressUtil.getCountryName(payment.getRecipientCountry());
		setRecipientName(createMultilineInfo(payment.getRecipient(), payment.getRecipient2(), payment.getRecipient3(),
		        payment.getRecipient4(),recipientCou));
		String iban = payment.getIban();
		// A leading slash is stripped, e.g. "/AB12" becomes "AB12", so formatIfIBAN sees the bare
		// number.
		if(iban.startsWith("/")) { //$NON-NLS-1$
			// remove leading "/"
			iban = iban.substring(1);
		}
		setRecipientAccountNumber(IbanUtil.formatIfIBAN(iban));
		setRecipientBankCode(payment.getBic(), getRecipientBankText(payment));
		// If Currency.getInstance rejects a code, the setters not yet reached in this block are
		// skipped and the remaining fields are still filled.
		try {
			// For instruction code 4 equal to 91, the amount shows in the account currency with
			// the transaction currency as counter value; otherwise the counter value is cleared.
			if("91".equals(Byte.toString(payment.getInstructionCode4()))) {
				setAmount(payment.getAmount(), Currency.getInstance(payment.getAccountCurrency()));
				setCounterValueCurrency(Currency.getInstance(payment.getCurrency()));
			} else {
				setAmount(payment.getAmount(), Currency.getInstance(payment.getCurrency()));
				setCounterValueCurrency(null);
			}
		} catch (IllegalArgumentException ie) {
		}

		setCreationDate(current.getCreationDate());
		// The payment-level execution date is used only when the transaction has none.
		Date executionDate = payment.getExecutionDate();
		if(executionDate == null) {
		    executionDate = current.getExecutionDate();
		}
		setExecutionDate(executionDate);

		setReference(payment.getReference());

		// A zero type prints as "0" and is mapped straight to TYPE_00; other keys without a match
		// are shown raw, as are unknown fee keys below.
		String paymentType = Byte.toString(payment.getPaymentType());
		if("0".equals(paymentType)) {
			setPaymentType(DtazvPaymentType.TYPE_00.getDescription());
		} else {
			DtazvPaymentType pt = DtazvPaymentType.getForKey(paymentType);
			setPaymentType(pt!=null?pt.getDescription():paymentType);
		}
		String payFeeType = Byte.toString(payment.getFeeType());
		DtazvFeeType feeType=DtazvFeeType.getByKey(payFeeType);
		setFeeType(feeType!=null?feeType.getDescription():payFeeType);
		setAdditionalInformation(payment.getInstructions());
		setPurpose(createMultilineInfo(payment.getPurpose(), payment.getPurpose2(), payment.getPurpose3(), payment.getPurpose4()));

		setNavigationButtons(pos);
	}

    private String getRecipientBankText(DTAZVTransaction payment) {
        if(payment.getBank() != null) {
            AddressData addressData = new AddressData();
            String additionalLines = StringUtils.checkNullAndTrim(payment.getBank2());
            if(additionalLines.length() > 0) {
                addressData.getAddressLines().add(additionalLines);
            }
            additionalLines = StringUtils.checkNullAndTrim(payment.getBank3());
            if(additionalLines.length() > 0) {
                addressData.getAddressLines().add(additionalLines);
            }
            additionalLines = StringUtils.checkNullAndTrim(payment.getBank4());
            if(additionalLines.length() > 0) {
                addressData.getAddressLines().add(additionalLines);
            }
            String country = StringUtils.checkNullAndTrim(payment.getBankCountry());
            if(country.length() > 0) {
                addressData.setCountry(country);
            }
            return addressUtil.getAddressInfo(payment.getBank(), addressData, true, Locale.getDefault());
        }
        return null;
    }

	@Override
	protected void exportPayments(File file) throws IOException {
		// Exports every payment in the list, not only the one shown.
		new DTAZVPaymentCsvExport(Locale.getDefault()).write(file, payments);
	}

	@Override
	protected void next() {
		// Moves to the next item, or to item 0 of the next payment once current's last item is
		// passed; past the last payment, payments.get throws IndexOutOfBoundsException.
		pos++;
		if(itemIndex < current.getTransactions().size() - 1) {
			itemIndex++;
		} else {
			paymentIndex++;
			current = payments.get(paymentIndex);
			itemIndex = 0;
		}
		updateCurrent();
	}

	@Override
	protected void previous() {
		// Mirror of next, e.g. item 0 of one payment steps back to item 2 of a preceding
		// three-item payment.
		pos--;
		if(itemIndex > 0) {
			itemIndex--;
		} else {
			paymentIndex--;
			current = payments.get(paymentIndex);
			itemIndex = current.getTransactions().size() - 1;
		}
		updateCurrent();
	}

	@Override
	protected int getSize() {
		return total;
	}

	@Override
	protected int getPosition() {
		return pos;
	}

	@Override
	protected void setPosition(int pos) {
		this.pos = pos;
		// The field keeps the flat value while the parameter shrinks by each skipped payment's
		// size; with sizes 3 and 2 and pos 4, 4 is not below 3, so pos becomes 1 and index 1,
		// giving paymentIndex 1, itemIndex 1.
		int index = 0;
		for(DTAZVPayment p : payments) {
			if(pos < p.getTransactions().size()) {
				current = p;
				paymentIndex = index;
				itemIndex = pos;
				break;
			} else {
				pos -= p.getTransactions().size();
				index++;
			}
		}
		updateCurrent();
	}

}
