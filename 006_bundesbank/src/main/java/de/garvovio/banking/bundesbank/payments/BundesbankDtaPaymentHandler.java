/*
 * Specializes DTAUS payment handling for Bundesbank order types, grouped as priority-1 credit,
 * priority-3 credit and debit, with a subset handled in compressed form. The group decides which
 * wizard is built and which description is shown. The compressed subset switches logical files,
 * items and extractors from the Bundesbank DTA classes to the Mcv classes. getBundesbankFileType
 * maps each order type to the two-letter file type used here and by the converter.
 * getLogicalFileLimit caps priority-1 logical files at 80 items.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.dta.DTAUSPayment;
import de.garvovio.banking.dta.DTAUSPaymentHandler;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.format.dta.BundesbankDtaExtractor;
import de.garvovio.format.dta.BundesbankDtaItem;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.McvExtractor;
import de.garvovio.format.dta.McvItem;
import de.garvovio.format.dta.McvLogicalFile;
import de.garvovio.format.dta.SLF;
import de.garvovio.util.StringUtils;

import java.io.OutputStream;
import java.util.Date;

public class BundesbankDtaPaymentHandler extends DTAUSPaymentHandler {
	
	protected static String XG1 = "XG1"; //$NON-NLS-1$
	private static String QG1 = "QG1"; //$NON-NLS-1$
	protected static String XGK = "XGK"; //$NON-NLS-1$
	private static String XCG = "XCG"; //$NON-NLS-1$
	private static String QE9 = "QE9"; //$NON-NLS-1$
	private static String QE1 = "QE1"; //$NON-NLS-1$
	
	protected static String XLK = "XLK"; //$NON-NLS-1$
	private static String XCL = "XCL"; //$NON-NLS-1$
	private static String QEA = "QEA"; //$NON-NLS-1$
	private static String QE3 = "QE3"; //$NON-NLS-1$
	
	/**
	 * The union of both priority groups; getMandatoryDebitFlag returns false for any type in it.
	 */
	static String[] CREDIT_ORDER_TYPES = new String[] {
		XG1, XGK, XCG, QG1, QE9, QE1
	};
	static String[] PRIOR1_CREDIT_ORDER_TYPES = new String[] {
		XG1, QG1
	};
	static String[] PRIOR3_CREDIT_ORDER_TYPES = new String[] {
		XGK, XCG, QE9, QE1
	};
	static String[] DEBIT_ORDER_TYPES = new String[] {
		XLK, XCL, QEA, QE3
	};
	/**
	 * Order types listed here take the Mcv classes in createLogicalFile, createItem and
	 * createExtractor; each also belongs to a credit or debit group.
	 */
	private static String[] COMPRESSED_ORDER_TYPES = new String[] {
		XCG, QE1, XCL, QE3
	};
	
	@Override
    public PaymentWizard getWizard(DTAUSPayment payment, boolean includeDefaultPages) {
		// Any order type outside both credit priority groups, unknown ones included, gets the
		// debit wizard; a null payment gives null. With includeDefaultPages true the payment is
		// passed to the wizard, otherwise an empty wizard is built.
		if (payment != null) {
			String orderType = payment.getOrderType();
			if (StringUtils.isContainedInArray(orderType, PRIOR1_CREDIT_ORDER_TYPES)) {
				if (includeDefaultPages) {
					return new XG1PaymentWizard(payment);
				} else {
					return new XG1PaymentWizard();
				}
			} else if (StringUtils.isContainedInArray(orderType, PRIOR3_CREDIT_ORDER_TYPES)) {
				if (includeDefaultPages) {
					return new XGKPaymentWizard(payment);
				} else {
					return new XGKPaymentWizard();
				}
			} else {
				if (includeDefaultPages) {
					return new XLKPaymentWizard(payment);
				} else {
					return new XLKPaymentWizard();
				}
			}
		}
		return null;
	}
	
	@Override
    public PaymentWizard getWizardForPeriodicPayment(PeriodicPayment payment) throws PaymentException {
		// Same grouping as getWizard, but the payment must not be null because its order type is
		// read directly.
		if (StringUtils.isContainedInArray(payment.getOrderType(), PRIOR1_CREDIT_ORDER_TYPES)) {
			return new XG1PaymentWizard(payment);
		} else if (StringUtils.isContainedInArray(payment.getOrderType(), PRIOR3_CREDIT_ORDER_TYPES)) {
			return new XGKPaymentWizard(payment);
		} else {
			return new XLKPaymentWizard(payment);
		}
	}

	@Override
	public String getPaymentTypeDescription(String orderType, boolean recurring, boolean credit) {
		// Unlike the wizard choice, an order type in no group yields an empty description here.
		if (StringUtils.isContainedInArray(orderType, PRIOR1_CREDIT_ORDER_TYPES)) {
			return Messages.getString("XG1Payment.description"); //$NON-NLS-1$
		} else if (StringUtils.isContainedInArray(orderType, PRIOR3_CREDIT_ORDER_TYPES)) {
			return Messages.getString("XGKPayment.description"); //$NON-NLS-1$
		} else if (StringUtils.isContainedInArray(orderType, DEBIT_ORDER_TYPES)) {
			return Messages.getString("XLKPayment.description"); //$NON-NLS-1$
		}
		return ""; //$NON-NLS-1$
	}
	
	@Override
	protected String getDescription(DTAUSPayment payment) {
		String orderType = payment.getOrderType();
		// Produces e.g. the type XGK followed by the priority-3 description in parentheses; for an
		// unknown type such as ABC the result is "ABC ()".
		StringBuffer result = new StringBuffer(orderType);
		result.append(" ("); //$NON-NLS-1$
		if (StringUtils.isContainedInArray(orderType, PRIOR1_CREDIT_ORDER_TYPES)) {
			result.append(Messages.getString("XG1Payment.description")); //$NON-NLS-1$
		} else if (StringUtils.isContainedInArray(orderType, PRIOR3_CREDIT_ORDER_TYPES)) {
			result.append(Messages.getString("XGKPayment.description")); //$NON-NLS-1$
		} else if (StringUtils.isContainedInArray(orderType, DEBIT_ORDER_TYPES)) {
			result.append(Messages.getString("XLKPayment.description")); //$NON-NLS-1$
		}
		result.append(")"); //$NON-NLS-1$
		return result.toString();
	}
	
	@Override
	protected DTAUSLogicalFile createLogicalFile(Bank issuerBank, String orderType, boolean mandatoryIsDebit,
			int limit, long limitAmount, String issuerName, Date creationDate) {
		// Numbering starts at 1 without a bank; the compressed and uncompressed constructors take
		// the file number at different argument positions.
		int fileNumber = 1;
		if (issuerBank != null) {
			fileNumber = FileNumberHandler.getSequentialFileNumber(issuerBank);
		}
		if (StringUtils.isContainedInArray(orderType, COMPRESSED_ORDER_TYPES)) {
			return new McvLogicalFile(orderType, false, getBundesbankFileType(orderType), limit,
					limitAmount, issuerName, null, fileNumber);
		} else {
			return new BundesbankDtaLogicalFile(orderType, false, fileNumber, getBundesbankFileType(orderType), mandatoryIsDebit,
					limit, limitAmount, issuerName, null);
		}
	}
	
	@Override
	protected DTAUSItem createItem(String orderType, DTAUSLogicalFile lf, String[] currency,
			int invoiceAmountExponent, long invoiceAmount, String[] reference, FieldC7 record7,
			long prevDebitAmount, String[] internalDescription) {
		if (StringUtils.isContainedInArray(orderType, COMPRESSED_ORDER_TYPES)) {
			return new McvItem(lf, currency, invoiceAmountExponent, invoiceAmount, reference,
					record7, prevDebitAmount, internalDescription);
		} else {
			return new BundesbankDtaItem(lf, currency, invoiceAmountExponent, invoiceAmount, reference,
					record7, prevDebitAmount, internalDescription);
		}
	}

	@Override
	protected OutputStream createExtractor(DTAUSExtractor.DTAUSListener listener, String orderType) {
		if (StringUtils.isContainedInArray(orderType, COMPRESSED_ORDER_TYPES)) {
			McvExtractor mcvExtractor = new McvExtractor(listener);
			// Both extractors receive the credit/debit flag, which is null for an order type in
			// neither group.
			mcvExtractor.setMandatoryIsDebit(getMandatoryDebitFlag(orderType));
			return mcvExtractor;
		} else {
			BundesbankDtaExtractor dtaExtractor = new BundesbankDtaExtractor(listener, SLF.SLF_4_UNCOMPRESSED);
			dtaExtractor.setMandatoryIsDebit(getMandatoryDebitFlag(orderType));
			return dtaExtractor;
		}
	}
	
	@Override
	protected Boolean getMandatoryDebitFlag(String orderType) {
		if (StringUtils.isContainedInArray(orderType, CREDIT_ORDER_TYPES))
			return Boolean.FALSE;
		else if (StringUtils.isContainedInArray(orderType, DEBIT_ORDER_TYPES))
			return Boolean.TRUE;
		
		// null means the order type is neither a credit nor a debit type.
		return null;
	}

	@Override
	protected boolean doMergeLogicalFiles(String orderType) {
		return false;
	}
	
    public static String getBundesbankFileType(String orderType) {
    	String bundesbankFileType;
    	// Any order type not listed, including XG1 and QG1, falls through to GT, the file type the
    	// converter splits after every 80 items.
    	if (XGK.equals(orderType) || XCG.equals(orderType)) {
    		bundesbankFileType = "GK"; //$NON-NLS-1$
    	} else if (QE9.equals(orderType) || QE1.equals(orderType)) {
    		bundesbankFileType = "GB"; //$NON-NLS-1$
    	} else if (XLK.equals(orderType) || XCL.equals(orderType)) {
    		bundesbankFileType = "LK"; //$NON-NLS-1$
    	} else if (QEA.equals(orderType) || QE3.equals(orderType)) {
    		bundesbankFileType = "LB"; //$NON-NLS-1$
    	} else {
    		bundesbankFileType = "GT"; //$NON-NLS-1$
    	}
    	return bundesbankFileType;
    }
    
    @Override
	protected int getLogicalFileLimit(String orderType) {
    	// XG1 and QG1 are limited to 80 items per logical file, matching the GT split in the
    	// converter; other types keep the inherited limit.
    	if (StringUtils.isContainedInArray(orderType, PRIOR1_CREDIT_ORDER_TYPES)) {
    		return 80;
    	} else {
        	return super.getLogicalFileLimit(orderType);
    	}
	}
}
