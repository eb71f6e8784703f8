/*
 * Holds, per bank and payment type, the order types and BTFs used to send payments of that type,
 * each with a VOP variant, plus a scheme. The nested PmtType enum classifies each payment type.
 * getFormatType derives the file format from name prefixes and suffixes, and getServiceLevel
 * builds on that format. getHandlerKey, isCallbackType, supportsImport and supportsVop map
 * constants directly. The static queries look up, map or delete a bank's records.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.HashMap;
import java.util.Map;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PaymentTransferType extends Model
{
	public enum FormatType
	{
		pain001, pain008, cfonb160, cfonb320, dtazv, mt101
	}
	/**
	 * Stored by constant name in pmtType columns, and several methods below test name prefixes,
	 * suffixes and substrings, so renaming a constant changes both the stored data and its
	 * classification.
	 */
	public enum PmtType
	{
		SEPA_CONFIDENTAL_TRANSFER, SEPA_URGENT_CONFIDENTAL_TRANSFER, DTAZV_TRANSFER, MT101_TRANSFER, SEPA_FOREIGN_TRANSFER, AUSTRIAN_TAX_PAYMENT, AUSTRIAN_POSTBAR_PAYMENT, SEPA_TRANSFER, SEPA_CORE_DIRECT_DEBIT, SEPA_B2B_DIRECT_DEBIT, C55_CALLBACK, SEPA_URGENT_TRANSFER, SEPA_INSTANT_TRANSFER, SEPA_FOREIGN_CURRENCY_TRANSFER, SEPA_URGENT_FOREIGN_TRANSFER, C55_SDD_CALLBACK, SWISS_DOMESTIC_TRANSFER_3, AUSTRIAN_URGENT_TAX_PAYMENT, AUSTRIAN_FOREIGN, AUSTRIAN_FOREIGN_SEPA_CHEQUE, SEPA_FOREIGN_CHEQUE, RELAY_TRANSFER, BBK_HBV_FOREIGN_TRANSFER_EUR, BBK_HBV_FOREIGN_TRANSFER_NON_EUR, BBK_HBV_DOMESTIC_SWIFT_TRANSFER, CFONB320_TRANSFER, CFONB160_TRANSFER, CFONB160_URGENT_TRANSFER, CFONB160_DIRECT_DEBIT, CFONB160_URGENT_DIRECT_DEBIT, CFONB160_BILL_OF_EXCHANGE, AT_THM_PAYMENTS, SEPA_COR1_DIRECT_DEBIT, SEPA_VIRTUAL_ACCOUNT_TRANSFER, SWISS_ESR_TRANSFER, BBK_HBV_TARGET2_TRANSFER, BBK_HBV_DOMESTIC_DTA_TRANSFER, BBK_EMZ_DTA_TRANSFER, BBK_EMZ_DTA_DIRECT_DEBIT, BBK_EMZ_STEP2_TRANSFER, BBK_EMZ_PACKED_DTA_TRANSFER, BBK_EMZ_PACKED_DTA_DIRECT_DEBIT, BBK_EMZ_PACKED_STEP2_TRANSFER, SWISS_ES1_TRANSFER, SWISS_ES2_TRANSFER, SWISS_SEPA_CORE_DIRECT_DEBIT, SWISS_SEPA_TRANSFER, SEPA_NON_SEPA_COUNTRY_TRANSFER, SWISS_QR_TRANSFER, SEPA_INSTANT_CONFIDENTAL_TRANSFER, SWISS_FOREIGN_TRANSFER, SWISS_DOMESTIC_TRANSFER_4, SWISS_SEPA_B2B_DIRECT_DEBIT, RELAY_CHEQUE;

		/**
		 * @return  the kind of file a payment of this type is sent in
		 */
		public FormatType getFormatType()
		{
			String name = name();
			// The CFONB checks come first because CFONB160 direct debits also end in DIRECT_DEBIT;
			// for example, CFONB160_URGENT_DIRECT_DEBIT gives cfonb160, not pain008.
			if (name.startsWith("CFONB160")) //$NON-NLS-1$
			{
				return FormatType.cfonb160;
			}
			if (name.startsWith("CFONB320")) //$NON-NLS-1$
			{
				return FormatType.cfonb320;
			}
			if (this == DTAZV_TRANSFER)
			{
				return FormatType.dtazv;
			}
			if (this == MT101_TRANSFER)
			{
				return FormatType.mt101;
			}
			// Any remaining name ending in DIRECT_DEBIT, such as SEPA_COR1_DIRECT_DEBIT or
			// BBK_EMZ_DTA_DIRECT_DEBIT, gives pain008; C55_CALLBACK matches neither test and falls
			// through to pain001.
			if (name.endsWith("DIRECT_DEBIT") || this == C55_SDD_CALLBACK) //$NON-NLS-1$
			{
				return FormatType.pain008;
			}
			// Every type not caught above ends here, among them the relay types and most BBK and
			// Swiss transfers.
			return FormatType.pain001;
		}

		/**
		 * @return  the (German) EBICS order type that sends this type and finds its handler,
		 *          the CFONB file type for the French types
		 */
		public String getHandlerKey()
		{
			switch (this)
			{
			case SEPA_TRANSFER:
			case SEPA_VIRTUAL_ACCOUNT_TRANSFER:
			case SEPA_NON_SEPA_COUNTRY_TRANSFER:
			case AUSTRIAN_TAX_PAYMENT:
			case AUSTRIAN_POSTBAR_PAYMENT:
			case AT_THM_PAYMENTS:
				return "CCT"; //$NON-NLS-1$
			case SEPA_CONFIDENTAL_TRANSFER:
				return "CCC"; //$NON-NLS-1$
			case SEPA_URGENT_TRANSFER:
			case SEPA_URGENT_CONFIDENTAL_TRANSFER:
			case AUSTRIAN_URGENT_TAX_PAYMENT:
				return "CCU"; //$NON-NLS-1$
			case SEPA_INSTANT_TRANSFER:
			case SEPA_INSTANT_CONFIDENTAL_TRANSFER:
				return "CIP"; //$NON-NLS-1$
			case SEPA_FOREIGN_TRANSFER:
			case SEPA_FOREIGN_CHEQUE:
			case SEPA_URGENT_FOREIGN_TRANSFER:
			case SEPA_FOREIGN_CURRENCY_TRANSFER:
			case AUSTRIAN_FOREIGN:
			case AUSTRIAN_FOREIGN_SEPA_CHEQUE:
				return "AXZ"; //$NON-NLS-1$
			case RELAY_TRANSFER:
			case RELAY_CHEQUE:
				return "C1F"; //$NON-NLS-1$
			case SEPA_CORE_DIRECT_DEBIT:
				return "CDD"; //$NON-NLS-1$
			case SEPA_COR1_DIRECT_DEBIT:
				return "CD1"; //$NON-NLS-1$
			case SEPA_B2B_DIRECT_DEBIT:
				return "CDB"; //$NON-NLS-1$
			case SWISS_SEPA_CORE_DIRECT_DEBIT:
				return "XE3"; //$NON-NLS-1$
			case SWISS_SEPA_B2B_DIRECT_DEBIT:
				return "XE4"; //$NON-NLS-1$
			case DTAZV_TRANSFER:
				return "AZV"; //$NON-NLS-1$
			case MT101_TRANSFER:
				return "RFT"; //$NON-NLS-1$
			case C55_CALLBACK:
			case C55_SDD_CALLBACK:
				return "C55"; //$NON-NLS-1$
			case CFONB320_TRANSFER:
				return "pain.xxx.cfonb320.xct"; //$NON-NLS-1$
			case CFONB160_TRANSFER:
				return "pain.xxx.cfonb160.dct"; //$NON-NLS-1$
			case CFONB160_URGENT_TRANSFER:
				return "pain.xxx.cfonb160.ict"; //$NON-NLS-1$
			case CFONB160_DIRECT_DEBIT:
				return "pain.xxx.cfonb160.ddd"; //$NON-NLS-1$
			case CFONB160_URGENT_DIRECT_DEBIT:
				return "pain.xxx.cfonb160.dda"; //$NON-NLS-1$
			case CFONB160_BILL_OF_EXCHANGE:
				return "pain.xxx.cfonb160.dco"; //$NON-NLS-1$
			case BBK_HBV_FOREIGN_TRANSFER_EUR:
				return "XDT"; //$NON-NLS-1$
			case BBK_HBV_FOREIGN_TRANSFER_NON_EUR:
				return "XWT"; //$NON-NLS-1$
			case BBK_HBV_DOMESTIC_SWIFT_TRANSFER:
				return "XG2"; //$NON-NLS-1$
			case BBK_HBV_DOMESTIC_DTA_TRANSFER:
				return "XG1"; //$NON-NLS-1$
			case BBK_HBV_TARGET2_TRANSFER:
				return "XTG"; //$NON-NLS-1$
			case BBK_EMZ_DTA_TRANSFER:
				return "XGK"; //$NON-NLS-1$
			case BBK_EMZ_DTA_DIRECT_DEBIT:
				return "XLK"; //$NON-NLS-1$
			case BBK_EMZ_STEP2_TRANSFER:
				return "XGS"; //$NON-NLS-1$
			case BBK_EMZ_PACKED_DTA_TRANSFER:
				return "XCG"; //$NON-NLS-1$
			case BBK_EMZ_PACKED_DTA_DIRECT_DEBIT:
				return "XCL"; //$NON-NLS-1$
			case BBK_EMZ_PACKED_STEP2_TRANSFER:
				return "XCS"; //$NON-NLS-1$
			// Reached by the eight Swiss types not listed above (the two domestic, ESR, ES1, ES2,
			// QR, SEPA and foreign transfers) and by any constant added later without its own
			// case.
			default:
				return "XE2"; //$NON-NLS-1$
			}
		}

		/**
		 * @return  the SEPA service level of the type, null for types outside SEPA
		 */
		public String getServiceLevel()
		{
			switch (getFormatType())
			{
			case pain001:
			case pain008:
				// Within the pain formats the name decides: SEPA_TRANSFER gives SEPA, while
				// SEPA_FOREIGN_TRANSFER, BBK_HBV_FOREIGN_TRANSFER_EUR and RELAY_CHEQUE give null;
				// DTAZV, MT101 and CFONB types reach the default and give null.
				return name().contains("FOREIGN") || name().startsWith("RELAY") ? null : "SEPA"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			default:
				return null;
			}
		}

		/**
		 * @return  true for the recall of sent payments
		 */
		public boolean isCallbackType()
		{
			return this == C55_CALLBACK || this == C55_SDD_CALLBACK;
		}

		/**
		 * @return  true if payments of this type can be imported from files
		 */
		public boolean supportsImport()
		{
			// False for the two C55 types and the three BBK_EMZ_PACKED types, true for every other
			// constant.
			return !isCallbackType() && !name().startsWith("BBK_EMZ_PACKED"); //$NON-NLS-1$
		}

		/**
		 * @return  true if the payee of this type is checked (verification of payee)
		 */
		public boolean supportsVop()
		{
			// Only the plain, urgent and instant SEPA transfers and their confidential variants
			// qualify; foreign, virtual account, non-SEPA country and Swiss transfers do not.
			switch (this)
			{
			case SEPA_TRANSFER:
			case SEPA_CONFIDENTAL_TRANSFER:
			case SEPA_URGENT_TRANSFER:
			case SEPA_URGENT_CONFIDENTAL_TRANSFER:
			case SEPA_INSTANT_TRANSFER:
			case SEPA_INSTANT_CONFIDENTAL_TRANSFER:
				return true;
			default:
				return false;
			}
		}
	}
	/**
	 * Stored by name; NONE is an ordinary constant and differs from a null scheme.
	 */
	public enum Scheme
	{
		NONE, pain00100109, pain00100108, pain00100103, pain00100102, pain00100103dk, pain00100303dk, pain00100203dk, pain00100202dk, pain00100103ch, pain00800108, pain00800102, pain00800101, pain00800102dk, pain00800302dk, pain00800202dk, pain00800201dk, pain00800102ch
	}

	@Id
	private Integer id;

	@ManyToOne
	private BankSettings bank;

	private String btf;

	/**
	 * Paired with btf just as orderTypeVop is paired with orderType; the full constructor sets
	 * both pairs together.
	 */
	private String btfVop;

	private String orderType;

	private String orderTypeVop;

	@Enumerated(EnumType.STRING)
	private PmtType pmtType;

	@Enumerated(EnumType.STRING)
	private Scheme scheme;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public String getBtf()
	{
		return btf;
	}

	public void setBtf(String btf)
	{
		this.btf = btf;
	}

	public String getBtfVop()
	{
		return btfVop;
	}

	public void setBtfVop(String btfVop)
	{
		this.btfVop = btfVop;
	}

	public String getOrderType()
	{
		return orderType;
	}

	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}

	public String getOrderTypeVop()
	{
		return orderTypeVop;
	}

	public void setOrderTypeVop(String orderTypeVop)
	{
		this.orderTypeVop = orderTypeVop;
	}

	public PmtType getPmtType()
	{
		return pmtType;
	}

	public void setPmtType(PmtType pmtType)
	{
		this.pmtType = pmtType;
	}

	public Scheme getScheme()
	{
		return scheme;
	}

	public void setScheme(Scheme scheme)
	{
		this.scheme = scheme;
	}

	public static PaymentTransferType findByBankAndPmtType(BankSettings bank, PaymentTransferType.PmtType pmtType)
	{
		// Returns null when the bank has no record for the type; if there are several, one of them
		// is returned, since the query is limited to one row and has no order.
		return DB.find(PaymentTransferType.class).where().eq("bank", bank).eq("pmtType", pmtType).setMaxRows(1).findOne();
	}


	/**
	 * Deletes the records of a bank.
	 */
	public static void deleteAll(BankSettings bank)
	{
		DB.find(PaymentTransferType.class).where().eq("bank", bank).delete(); //$NON-NLS-1$
	}

	/**
	 * Needed because declaring the other constructor removes the implicit default one, and JPA
	 * requires a no-argument constructor to build entities from rows.
	 */
	public PaymentTransferType()
	{
	}

	/**
	 * A payment type of a bank with the order types and BTFs that send it.
	 */
	public PaymentTransferType(BankSettings bank, PmtType pmtType, String orderType, String btf, String orderTypeVop, String btfVop)
	{
		// Sets fields in memory only; the scheme is left null and nothing is saved here.
		setBank(bank);
		setPmtType(pmtType);
		setOrderType(orderType);
		setBtf(btf);
		setOrderTypeVop(orderTypeVop);
		setBtfVop(btfVop);
	}

	/**
	 * @return  the payment types of the bank by their type
	 */
	public static Map<PmtType, PaymentTransferType> findMapByBank(BankSettings bank)
	{
		Map<PmtType, PaymentTransferType> map = new HashMap<>();
		for (PaymentTransferType type : DB.find(PaymentTransferType.class).where().eq("bank", bank).findList()) //$NON-NLS-1$
		{
			// One entry per type: a later record with the same pmtType replaces an earlier one,
			// and because the list has no order, which record survives is not fixed.
			map.put(type.getPmtType(), type);
		}
		return map;
	}
}
