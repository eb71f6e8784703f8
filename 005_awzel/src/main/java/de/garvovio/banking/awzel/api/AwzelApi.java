package de.garvovio.banking.awzel.api;

import de.garvovio.banking.database.vo.AwzelDikaEntry;
import de.garvovio.banking.database.vo.AwzelDirInvEntry;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelTransitEntry;
import de.garvovio.banking.database.vo.PaymentExchangeRate;
import de.garvovio.util.Currency;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Generic interface for all actions on {@link AwzelEntry}
 * objects.
 *
 */
public final class AwzelApi {

	/**
	 * Pattern to match ISIN numbers.
	 */
	public static final Pattern ISIN_PATTERN = Pattern.compile("[A-Z]{2}[0-9A-Z]{10}");

	/**
	 * Simple pattern to match some phone numbers.
	 */
	public static final Pattern PHONE_PATTERN = Pattern.compile("(\\+?[\\d ]+)?(\\([\\d ]+\\))?([\\d ]+/)?[\\d \\-]+");

	/**
	 * Pattern to match BaFin extranet user ids.
	 */
	public static final Pattern EXTRANET_ID_PATTERN = Pattern.compile("(E|e)(X|x)(N|n)[A-Za-z0-9]{5}");

	/**
	 * Simple pattern to match mail addresses.
	 */
	public static final Pattern SIMPLE_MAIL_PATTERN = Pattern.compile("([\\S && [^@\\.]]{1})([\\S && [^@]]*)@([\\S && [^@]]*)\\.([\\S* && [^@\\.]]{2,4})");

	/**
	 * ISO code for germany
	 */
	public static final String COUNTRY_CODE_GERMANY = Locale.GERMANY.getCountry();

	/**
	 * ISO code that is used if the country code for
	 * an {@link de.garvovio.banking.database.vo.Account}
	 * cannot be detected.
	 */
	public static final String COUNTRY_CODE_UNKNOWN = "XY";

	/**
	 * Minimum payment amount that will be reported
	 */
	public static final BigDecimal MIN_REPORT_AMOUNT = BigDecimal.valueOf(50000);

	/**
	 * Format of the data file month
	 */
	public static final DateFormat DATA_FILE_MONTH_FORMAT = new SimpleDateFormat("yyyyMM");

	/**
	 * global static euro currency instance
	 */
	public static final Currency EUR = Currency.getInstance("EUR");

	/**
	 * Check if a given {@link AwzelEntry} is valid.<br />
	 * @param entry The entry to check, might be <code>null</code>
	 * @return <code>true</code> if the given entry is valid, <code>false</code> otherwise.
	 * If the given entry is <code>null</code> the returned value will be <code>false</code>.
	 */
	public static boolean isEntryValid(final AwzelEntry entry) {
		// A null entry counts as invalid instead of causing an exception.
		if(entry == null) {
			return false;
		}

		// Every reporter field must be present, whatever the entry type. Only presence is checked
		// here, not the format of phone or mail.
		if(entry.getEntryReporter() == null
				|| entry.getEntryReporter().getCompany() == null
				|| entry.getEntryReporter().getCompany().getInstituteId() == null
				|| entry.getEntryReporter().getCompany().getName() == null
				|| entry.getEntryReporter().getSurname() == null
				|| entry.getEntryReporter().getPhone() == null
				|| entry.getEntryReporter().getEmail() == null) {
				return false;
			}

		// Only the length is checked: the service code must be exactly three characters, with any
		// content.
		if(entry.getServiceCode() == null || entry.getServiceCode().length() != 3) {
			return false;
		}
		
		AwzelEntry.EntryType type = entry.getType();
		
		// Each type allows its own category range: DIKA 1 to 4, TRANSIT 5 to 6, DIRINV 3 to 4. So
		// categories 3 and 4 pass for both DIKA and DIRINV.
		if(type == AwzelEntry.EntryType.DIKA) {
			// DIKA needs exactly one sub entry. The checks below read it through getDikaEntry and
			// rely on this size check having passed.
			if(entry.getDikaEntries() == null || entry.getDikaEntries().size() != 1 ) {
				return false;
			}
			
			AwzelDikaEntry dikaEntry = entry.getDikaEntry();

			if(entry.getCategory() == null || entry.getCategory() < 1 || entry.getCategory() > 4) {
				return false;
			}
			// An empty purpose is rejected just like a missing one.
			if(dikaEntry.getPurpose() == null || dikaEntry.getPurpose().length() == 0) {
				return false;
			}
			if(dikaEntry.getAmountInEur() == null || dikaEntry.getCountryCode() == null) {
				return false;
			}
		} else if(type == AwzelEntry.EntryType.TRANSIT) {
			// At least one transit sub entry is required, and every one must pass
			// isTransitEntryValid. The first failing sub entry ends the check.
			if(entry.getTransitEntries() == null || entry.getTransitEntries().size() == 0) {
				return false;
			}

			if(entry.getCategory() == null || entry.getCategory() < 5 || entry.getCategory() > 6) {
				return false;
			}

			for (AwzelTransitEntry transitEntry : entry.getTransitEntries()) {
				if(!isTransitEntryValid(transitEntry)) {
					return false;
				}
			}
		} else if(type == AwzelEntry.EntryType.DIRINV) {
			// At least one direct investment sub entry is required, and every one must pass
			// isDirInvEntryValid.
			if(entry.getDirInvEntries() == null || entry.getDirInvEntries().size() == 0) {
				return false;
			}

			if(entry.getCategory() == null || entry.getCategory() < 3 || entry.getCategory() > 4) {
				return false;
			}

			for (AwzelDirInvEntry dirInvEntry : entry.getDirInvEntries()) {
				if(!isDirInvEntryValid(dirInvEntry)) {
					return false;
				}
			}
		}else {
			// A null type, or any type not handled above, makes the entry invalid.
			return false;
		}

		return true;
	}

	/**
	 * Check if a given AwzelTransitEntry is valid.
	 * @param entry The entry to check, might be <code>null</code>
	 * @return <code>true</code> if the given entry is valid, <code>false</code> otherwise.
	 * If the given entry is <code>null</code> the returned value will be <code>false</code>.
	 */
	public static boolean isTransitEntryValid(final AwzelTransitEntry entry) {
		if(entry == null) {
			return false;
		}

		// Only the ware code is required. The ware name may be missing.
		if(entry.getWareCode() == null) {
			return false;
		}

		if(entry.getAmountInEur() == null || entry.getCountryCode() == null) {
			return false;
		}

		return true;
	}

	/**
	 * Check if a given AwzelDirInvEntry is valid.
	 * @param entry The entry to check, might be <code>null</code>
	 * @return <code>true</code> if the given entry is valid, <code>false</code> otherwise.
	 * If the given entry is <code>null</code> the returned value will be <code>false</code>.
	 */
	public static boolean isDirInvEntryValid(final AwzelDirInvEntry entry) {
		if(entry == null) {
			return false;
		}

		// A stock number of zero counts as missing. The ISIN is checked for presence only, not
		// against ISIN_PATTERN.
		if(entry.getIsin() == null || entry.getLabel() == null || entry.getStockNumber() == null || entry.getStockNumber() == 0) {
			return false;
		}

		if(entry.getAmountInEur() == null || entry.getCountryCode() == null) {
			return false;
		}

		return true;
	}

	/**
	 * Checks if a given {@link AwzelEntry} entry can be cancelled.
	 * This is only the case if the entry has already been exported and is not a cancellation itself.
	 * @param entry The entry to check.
	 * @return <code>true</code> if the given entry can be cancelled, <code>false</code> otherwise.
	 */
	public static boolean isEntryCancelable(final AwzelEntry entry) {
		// A cancellation can never be cancelled itself, and an entry that was never exported
		// cannot be cancelled.
		return (entry != null && entry.isExported() && !entry.isCancellation());
	}

	/**
	 * Creates a normal awzel entry for Cancellation based on data of an {@link AwzelEntry}<br />
	 * The returned entry is immediately saved to the database.
	 * @param entry The entry to copy the base data from.
	 * @return A new and saved {@link AwzelEntry} object that is ready for cancellation.
	 * @see #isEntryCancelable(AwzelEntry)
	 */
	public static AwzelEntry createCancellationFromAwzelEntry(final AwzelEntry entry) {
		// The entry must not be null. This method does not call isEntryCancelable itself.
		AwzelEntry cancellation = new AwzelEntry();

		cancellation.setType(entry.getType());
		cancellation.setReportMonth(entry.getReportMonth());
		cancellation.setEntryReporter(entry.getEntryReporter());
		cancellation.setCategory(entry.getCategory());
		cancellation.setServiceCode(entry.getServiceCode());
		cancellation.setReportReference(entry.getReportReference());
		cancellation.setComment(entry.getComment());
		cancellation.setTenant(entry.getTenant());

		// Marked as cancellation and not yet exported, so it goes out with the next export. It can
		// never pass isEntryCancelable.
		cancellation.setCancellation(true);
		cancellation.setExported(false);

		// Sub entries are new objects linked back to the cancellation, so the original keeps its
		// own sub entries. Amounts are copied unchanged, not negated.
		if (entry.getType() == AwzelEntry.EntryType.DIKA) {
			AwzelDikaEntry dikaEntry = entry.getDikaEntry();
			// A DIKA entry without a sub entry produces a cancellation without one.
			if(dikaEntry != null) {
				AwzelDikaEntry cancellationDikaEntry = new AwzelDikaEntry();
	
				cancellationDikaEntry.setAbstractEntry(cancellation);
				cancellationDikaEntry.setPurpose(dikaEntry.getPurpose());
				cancellationDikaEntry.setAmountInEur(dikaEntry.getAmountInEur());
				cancellationDikaEntry.setCountryCode(dikaEntry.getCountryCode());
				cancellationDikaEntry.setReferenceAmount(dikaEntry.getReferenceAmount());
				cancellationDikaEntry.setSettlementKey(dikaEntry.getSettlementKey());
				cancellation.setDikaEntry(cancellationDikaEntry);
			}
		} else if (entry.getType() == AwzelEntry.EntryType.TRANSIT) {
			List<AwzelTransitEntry> transitEntries = new ArrayList<AwzelTransitEntry>();
			// Unlike the DIKA branch, there is no null check here: the source must carry a transit
			// list.
			for (AwzelTransitEntry transitEntry : entry.getTransitEntries()) {
				AwzelTransitEntry cancellationTransit = new AwzelTransitEntry();

				cancellationTransit.setAbstractEntry(cancellation);
				cancellationTransit.setWareCode(transitEntry.getWareCode());
				cancellationTransit.setWareName(transitEntry.getWareName());
				cancellationTransit.setAmountInEur(transitEntry.getAmountInEur());
				cancellationTransit.setCountryCode(transitEntry.getCountryCode());
				cancellationTransit.setReferenceAmount(transitEntry.getReferenceAmount());
				cancellationTransit.setSettlementKey(transitEntry.getSettlementKey());

				transitEntries.add(cancellationTransit);
			}
			cancellation.setTransitEntries(transitEntries);
		} else if (entry.getType() == AwzelEntry.EntryType.DIRINV) {
			List<AwzelDirInvEntry> dirInvEntries = new ArrayList<AwzelDirInvEntry>();
			// The source must carry a direct investment list here as well.
			for (AwzelDirInvEntry dirInvEntry : entry.getDirInvEntries()) {
				AwzelDirInvEntry cancellationDirInv = new AwzelDirInvEntry();

				cancellationDirInv.setAbstractEntry(cancellation);
				cancellationDirInv.setIsin(dirInvEntry.getIsin());
				cancellationDirInv.setLabel(dirInvEntry.getLabel());
				cancellationDirInv.setStockNumber(dirInvEntry.getStockNumber());
				cancellationDirInv.setAmountInEur(dirInvEntry.getAmountInEur());
				cancellationDirInv.setCountryCode(dirInvEntry.getCountryCode());
				cancellationDirInv.setReferenceAmount(dirInvEntry.getReferenceAmount());
				cancellationDirInv.setSettlementKey(dirInvEntry.getSettlementKey());

				dirInvEntries.add(cancellationDirInv);
			}
			cancellation.setDirInvEntries(dirInvEntries);
		}

		// Saved before returning, unlike createNewEntryForConversion.
		cancellation.save();
		return cancellation;
	}

	/**
	 * Copy a given entry to a new {@link AwzelEntry},
	 * converting it to the given {@code newEntryType}.<br />
	 * Please note that the returned {@link AwzelEntry} object is
	 * <b>not</b> immediately saved to the database.
	 *
	 * @param entry The source {@link AwzelEntry}
	 * @param newEntryType Which type the newly created entry will be.
	 * AWZEL doesn't allow mixed entries, so trying to combine them results in
	 * loss of data, if the original entry is not valid.
	 * @return A new {@link AwzelEntry}, that is based on the data from {@code entry}
	 */
	public static AwzelEntry createNewEntryForConversion(final AwzelEntry entry, final AwzelEntry.EntryType newEntryType) {

		// Returns the very same instance, not a copy, so the caller may get back an entry that is
		// already saved.
		if(newEntryType == null || newEntryType == entry.getType()) {
			// no target type or already of the target type, so nothing to convert
			return entry;
		}

		// Only these header fields carry over. Cancellation and exported flags, end to end id,
		// origin and signed payment are not copied.
		AwzelEntry newEntry = new AwzelEntry();
		newEntry.setType(newEntryType);
		newEntry.setReportMonth(entry.getReportMonth());
		newEntry.setEntryReporter(entry.getEntryReporter());
		newEntry.setCategory(entry.getCategory());
		newEntry.setServiceCode(entry.getServiceCode());
		newEntry.setReportReference(entry.getReportReference());
		newEntry.setComment(entry.getComment());
		newEntry.setTenant(entry.getTenant());

		// Fields with no counterpart in the target type are dropped: purpose, ware code and name,
		// ISIN, label and stock number. The result may therefore fail isEntryValid until it is
		// completed.
		if(newEntry.getType() == AwzelEntry.EntryType.DIKA) {
			loadDikaEntryData(entry, newEntry);
		} else if(newEntry.getType() == AwzelEntry.EntryType.DIRINV) {
			loadDirInvEntryData(entry, newEntry);
		} else if(newEntry.getType() == AwzelEntry.EntryType.TRANSIT) {
			loadTransitEntryData(entry, newEntry);
		} else {
			// should never happen
			return null;
		}

		return newEntry;
	}

	/**
	 * A DIKA source becomes one transit sub entry, and a DIRINV source becomes one transit sub
	 * entry per direct investment. The ware code stays unset, so isTransitEntryValid fails until
	 * it is filled in.
	 */
	private static void loadTransitEntryData(final AwzelEntry entry, final AwzelEntry newEntry) {
		if(entry.getType() == AwzelEntry.EntryType.DIKA) {
			AwzelTransitEntry transitEntry = new AwzelTransitEntry();
			// The source DIKA sub entry must not be null here.
			AwzelDikaEntry dikaEntry = entry.getDikaEntry();
			transitEntry.setAmountInEur(dikaEntry.getAmountInEur());
			transitEntry.setCountryCode(dikaEntry.getCountryCode());
			transitEntry.setReferenceAmount(dikaEntry.getReferenceAmount());
			transitEntry.setSettlementKey(dikaEntry.getSettlementKey());
			newEntry.addTransitEntry(transitEntry);
		} else if(entry.getType() == AwzelEntry.EntryType.DIRINV) {
			for (AwzelDirInvEntry dirInvEntry : entry.getDirInvEntries()) {
				AwzelTransitEntry transitEntry = new AwzelTransitEntry();
				transitEntry.setAmountInEur(dirInvEntry.getAmountInEur());
				transitEntry.setCountryCode(dirInvEntry.getCountryCode());
				transitEntry.setReferenceAmount(dirInvEntry.getReferenceAmount());
				transitEntry.setSettlementKey(dirInvEntry.getSettlementKey());
				newEntry.addTransitEntry(transitEntry);
			}
		}
	}

	/**
	 * Same mapping as for transit. ISIN, label and stock number stay unset, so isDirInvEntryValid
	 * fails until they are filled in.
	 */
	private static void loadDirInvEntryData(final AwzelEntry entry, final AwzelEntry newEntry) {
		if(entry.getType() == AwzelEntry.EntryType.DIKA) {
			AwzelDirInvEntry dirInvEntry = new AwzelDirInvEntry();
			AwzelDikaEntry dikaEntry = entry.getDikaEntry();
			dirInvEntry.setAmountInEur(dikaEntry.getAmountInEur());
			dirInvEntry.setCountryCode(dikaEntry.getCountryCode());
			dirInvEntry.setReferenceAmount(dikaEntry.getReferenceAmount());
			dirInvEntry.setSettlementKey(dikaEntry.getSettlementKey());
			newEntry.addDirInvEntry(dirInvEntry);
		} else if(entry.getType() == AwzelEntry.EntryType.TRANSIT) {
			for (AwzelTransitEntry transitEntry : entry.getTransitEntries()) {
				AwzelDirInvEntry dirInvEntry = new AwzelDirInvEntry();
				dirInvEntry.setAmountInEur(transitEntry.getAmountInEur());
				dirInvEntry.setCountryCode(transitEntry.getCountryCode());
				dirInvEntry.setReferenceAmount(transitEntry.getReferenceAmount());
				dirInvEntry.setSettlementKey(transitEntry.getSettlementKey());
				newEntry.addDirInvEntry(dirInvEntry);
			}
		}
	}

	/**
	 * Merges many sub entries into one DIKA entry. Amounts are summed. Country code and settlement
	 * key are kept only if every non-null value agrees. The purpose is never set.
	 */
	private static void loadDikaEntryData(final AwzelEntry entry, final AwzelEntry newEntry) {
		AwzelDikaEntry dikaEntry = new AwzelDikaEntry();
		Long euroAmount = null;
		String countryCode = null;
		boolean disableCountryCode = false;
		Character settlementKey = null;
		boolean disableSettlementKey = false;

		// merge data from sub entries into the new dika entry
		if(entry.getType() == AwzelEntry.EntryType.DIRINV) {
			for (AwzelDirInvEntry dirInvEntry : entry.getDirInvEntries()) {
				// Null amounts are skipped. Example: amounts 100, null, 250 give 350. The sum uses
				// Long arithmetic.
				if(euroAmount == null) {
					euroAmount = dirInvEntry.getAmountInEur();
				} else {
					if(dirInvEntry.getAmountInEur() != null) {
						euroAmount = euroAmount + dirInvEntry.getAmountInEur();
					}
				}
				// Null country codes are ignored. Once two codes differ, the disable flag keeps
				// the result null even if later entries agree again. Example: DE, null, DE gives
				// DE; DE, FR, DE gives null.
				if(!disableCountryCode && dirInvEntry.getCountryCode() != null) {
					if(countryCode == null) {
						countryCode = dirInvEntry.getCountryCode();
					} else {
						if(!dirInvEntry.getCountryCode().equals(countryCode)) {
							disableCountryCode = true;
							countryCode = null;
						}
					}
				}
				// Settlement keys follow the same rule as country codes.
				if(!disableSettlementKey && dirInvEntry.getSettlementKey() != null) {
					if(settlementKey == null) {
						settlementKey = dirInvEntry.getSettlementKey();
					} else {
						if(!dirInvEntry.getSettlementKey().equals(settlementKey)) {
							disableSettlementKey = true;
							settlementKey = null;
						}
					}
				}
			}
		} else if(entry.getType() == AwzelEntry.EntryType.TRANSIT) {
			for (AwzelTransitEntry transitEntry : entry.getTransitEntries()) {
				if(euroAmount == null) {
					euroAmount = transitEntry.getAmountInEur();
				} else {
					if(transitEntry.getAmountInEur() != null) {
						euroAmount = euroAmount + transitEntry.getAmountInEur();
					}
				}
				if(!disableCountryCode && transitEntry.getCountryCode() != null) {
					if(countryCode == null) {
						countryCode = transitEntry.getCountryCode();
					} else {
						if(!transitEntry.getCountryCode().equals(countryCode)) {
							disableCountryCode = true;
							countryCode = null;
						}
					}
				}
				if(!disableSettlementKey && transitEntry.getSettlementKey() != null) {
					if(settlementKey == null) {
						settlementKey = transitEntry.getSettlementKey();
					} else {
						if(!transitEntry.getSettlementKey().equals(settlementKey)) {
							disableSettlementKey = true;
							settlementKey = null;
						}
					}
				}
			}
		}

		// If no sub entry has an amount, the amount of the new DIKA entry is left untouched.
		if(euroAmount != null) {
			dikaEntry.setAmountInEur(euroAmount);
		}
		dikaEntry.setCountryCode(countryCode);
		dikaEntry.setSettlementKey(settlementKey);

		newEntry.setDikaEntry(dikaEntry);
	}

	/**
	 * This method tries to calculate the country code
	 * out of the given {@code bankCode} and {@code account} parameters.<br />
	 * Uses {@link RegularExpressions#IBAN} for matching.
	 * If this pattern doesn't match the given {@code account},
	 * the given {@code bankCode} is matched against
	 * {@link RegularExpressions#BIC} first, in which case the country code is taken from the BIC,
	 * and {@link RegularExpressions#GERMAN_BANK_CODE} last.
	 * If the given {@code bankCode} is a german bank code or <code>null</code>,
	 * the {@code account} string is matched against
	 * {@link RegularExpressions#GERMAN_ACCOUNT_NUMBER} and {@link #COUNTRY_CODE_GERMANY}
	 * is returned if {@code account} matches this pattern.
	 * In all other cases {@link #COUNTRY_CODE_UNKNOWN} is returned.
	 *
	 * @param bankCode The bank code {@link String}, this can
	 * be normal german bank code, a BIC or <code>null</code>
	 * @param account The account string, typically normal german
	 * account number or an IBAN
	 * @return The country code
	 */
	public static String getCountryCodeFromAccountString(final String bankCode, final String account) {
		// A null account gives the unknown code, even when bankCode is a valid BIC.
		if(account == null) {
			// country code is unknown
			return COUNTRY_CODE_UNKNOWN;
		}

		// test if the given "account" string is an iban
		if(RegularExpressions.IBAN.matches(account)) {
			// this is an iban, so just return the first two characters
			// iban always start with the country code (e.g. "DE" for germany)
			return account.substring(0, 2);
		} else {
			// "account" is a normal account string
			// try to check the bankCode
			if(bankCode != null && RegularExpressions.BIC.matches(bankCode)) {
				// bankCode is a BIC, so the country code is the 5th and 6th character
				return bankCode.substring(4, 6);
			} else if(bankCode != null) {
				// bankCode was given, so it might be a normal german account number
				// check this
				if(RegularExpressions.GERMAN_BANK_CODE.matches(bankCode)
						&& RegularExpressions.GERMAN_ACCOUNT_NUMBER.matches(account)) {
					// this is a german bank code and a german account number
					// so we assume that this is a german account
					return COUNTRY_CODE_GERMANY;
				}
			} else {
				// bank code was null, so just check the account
				if(RegularExpressions.GERMAN_ACCOUNT_NUMBER.matches(account)) {
					return COUNTRY_CODE_GERMANY;
				}
			}

			// no matching country code found
			return COUNTRY_CODE_UNKNOWN;
		}
	}

	/**
	 * Try to calculate how much a given amount would be when exchanged to the euro value using
	 * the exchange rate from the database.
	 * @param amount The original amount
	 * @param currency The currency to exchange.
	 * @return The value of the given amount and currency exchanged to euro. If the given amount is
	 * already euro or the currency is null, the same amount as given is returned.
	 * If no exchange rate is known for the given currency
	 * the returned value is {@code null}
	 */
	public static BigDecimal getAmountInEuro(final BigDecimal amount, final Currency currency) {
		// A null currency is treated like euro, so the amount comes back unconverted. The amount
		// itself may be null in that case.
		if(currency == null || ((Object) EUR).equals(currency)) {
			// currency is unknown or already euro
			return amount;
		}
		// The rate is looked up by currency code. A currency without a stored rate gives null
		// instead of an exception.
		PaymentExchangeRate exchRate = PaymentExchangeRate.findExchangeRate(currency.getCurrencyCode());
		if(exchRate == null) {
			// no exchange rate for this currency in database
			return null;
		}
		return exchRate.convertToEURO(amount);
	}

	// just here for the static methods
	private AwzelApi() { }
}
