/*
 * Shared base for importing parsed camt.05x bookings into the database. process hands the input
 * stream to a ZipHandler, passing this object as the ZipProcessing callback, and keeps the
 * handler's result. Subclasses supply processBookingData and the statement booking date, and build
 * on the account lookup, the booking upsert and the charge-record helpers here. The account lookup
 * and the booking setup share inherited fields (accountIdentifier, currency, bank, latestAccount),
 * so those must be set before the methods that read them run.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.ZipHandler;
import de.garvovio.banking.api.ZipProcessing;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmCharge;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.format.camt05x.Booking;
import de.garvovio.format.camt05x.ChargeRecord;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.util.List;

public abstract class Camt05XProcessing extends CMProcessingDb implements ZipProcessing {
	
	protected String originalFilename;
	
	/**
	 * Stays null until process has finished. It then holds whatever the ZipHandler reported.
	 */
	private ZipProcessingResult processingResult;
	
	public ZipProcessingResult getProcessingResult() {
		return processingResult;
	}
	
	protected Camt05XProcessing(BLLogger logger, EncryptData encryptData, DatabasePreferenceStore preferenceStore) {
		super(logger, encryptData, preferenceStore);
	}
	
	protected Camt05XProcessing(CmStatement.Type type, BankSettings bankSettings, CmReporter cmReporter, String value, BLLogger logger, EncryptData encryptData, DatabasePreferenceStore preferenceStore) {
		super(bankSettings, cmReporter, value, logger, encryptData, preferenceStore);
	}
	
	/**
	 * Stores the identifier and currency in inherited fields before delegating, because the
	 * no-argument overload reads them from there rather than taking parameters.
	 */
	protected Account findOrCreateAccount(String accountNumberString, Currency _currency) throws IOException {
		accountIdentifier = accountNumberString;
		this.currency = _currency;
		return findOrCreateAccount();
	}
	
	@Override
	protected Account findOrCreateAccount(){
		// A value that passes the IBAN check is looked up as an IBAN. Anything else, such as a
		// plain account number, is looked up as a CM identifier, in both cases under the inherited
		// bank and currency.
		if (IbanUtil.checkIban(accountIdentifier)){
			return findOrCreateAccountByIban(bank, accountIdentifier, currency);
		} else {
			return findOrCreateAccountByCmIdentifier(bank, accountIdentifier, currency);
		}
	}
	
	@Override
	public void process(InputStream in) throws Exception {
		ZipHandler stmtHandler = new ZipHandler(this, logger);
		stmtHandler.process(in);
		// Read only after the handler's process call returns, so a thrown exception leaves the
		// previous result in place.
		processingResult = stmtHandler.getProcessingResult();
	}
	
	protected CmBooking findOrCreateBooking(CmStatement statement, CmPage page, int pos, Booking booking, CmBooking parentBooking, boolean collective){
		// Bookings are keyed by statement, page and position, so importing the same data again
		// updates the existing row instead of adding a new one. Only a new booking gets its
		// position set, because a found booking already carries it.
		CmBooking cmBooking = findBooking(statement, page, pos);
		if (cmBooking == null){
			cmBooking = new CmBooking();
			cmBooking.setPos(pos);
		}
		processBookingData(cmBooking, statement, page, booking, parentBooking, collective);
		// A null id marks a booking not yet persisted, so it is saved. A booking that already has
		// an id is updated.
		if (cmBooking.getId() == null){
			DB.save(cmBooking);
		} else {
			DB.update(cmBooking);
		}
		return cmBooking;
	}
	
	protected abstract void processBookingData(CmBooking cmBooking, CmStatement statement, CmPage page, Booking booking, CmBooking detailsBooking, boolean collective);
	
	/**
	 * Being final, this mapping is shared by all subclasses. The account comes from the inherited
	 * latestAccount field, not from the booking, so that field must be set first.
	 */
	protected final void setBookingData(CmBooking cmBooking, CmStatement statement, CmPage page, Booking booking, CmBooking detailsBooking, boolean collective) {
		cmBooking.setAccount(latestAccount);
		cmBooking.setStatement(statement);
		cmBooking.setPage(page);
		cmBooking.setParentBooking(detailsBooking);
		cmBooking.setCollective(collective);
		cmBooking.setAmount(booking.getAmount());
		
		if (booking.getCurrency() != null){
			cmBooking.setCurrency(booking.getCurrency());
		}
		// When the booking has no booking date, the subclass supplies a date taken from the
		// statement. A missing value date is simply left unset.
		if (booking.getBookingDate() != null){
			cmBooking.setBookingDate(new java.sql.Date(booking.getBookingDate().getTime()));
		} else {
			cmBooking.setBookingDate(getBookingDateFromStatement(statement));
		}
		if (booking.getValueDate() != null){
			cmBooking.setValueDate(new java.sql.Date(booking.getValueDate().getTime()));
		}
		cmBooking.setSts(booking.getStatus());
		cmBooking.setTransactionCode(booking.getTransactionCode());
		cmBooking.setBookingKey(booking.getBookingKey());
		cmBooking.setGvc(booking.getGvc());
		cmBooking.setPrimanota(booking.getPrimanota());
		cmBooking.setTextKeyAppendix(booking.getTextKeyAppendix());

		cmBooking.setDomainCode(booking.getDomainCode());
		cmBooking.setFamilyCode(booking.getFamilyCode());
		cmBooking.setSubFamilyCode(booking.getSubFamilyCode());
		
		// The length check above 19 guarantees the 11-character BIC slice exists and leaves at
		// least 9 characters behind it. For example, an 11-character BIC followed by 8 date digits
		// and "REF1" stores the parsed date and keeps "REF1" as the reference. A reference whose
		// first 11 characters are not a BIC is kept whole.
		String customerReference = booking.getDtiReference();
		if (customerReference != null && customerReference.length() > 19){
			// a leading BIC and an optional YYYYMMDD date are stripped off the DTI reference
			if (PaymentUtils.isBIC(customerReference.substring(0, 11))){
				customerReference = customerReference.substring(11);
				java.util.Date test = startsWithYYYYMMDD(customerReference);
				// When no date prefix is recognised, the reference keeps everything after the BIC.
				if (test != null){
					cmBooking.setCustomerReferenceDate(new java.sql.Date(test.getTime()));
					customerReference = customerReference.substring(8);
				}
			}
		}
		cmBooking.setCustomerReference(customerReference);
		cmBooking.setMsgId(booking.getMsgId());
		cmBooking.setPmtInfId(booking.getPmtInfId());
		cmBooking.setEndToEndId(booking.getEndToEndId());
		cmBooking.setTransactionId(booking.getTransactionId());
		cmBooking.setInstrId(booking.getInstructionId());
		
		
		cmBooking.setBankReference(booking.getBankReference());
		cmBooking.setAdditionalInformation(booking.getAdditionalInformation());
		// The original and converted amounts are copied only when their currency is known, so an
		// amount without a currency is dropped.
		Currency originalCurrency = booking.getOriginalCurrency();
		if (originalCurrency != null){
			cmBooking.setOriginalAmount(booking.getOriginalAmount());
			cmBooking.setOriginalCurrency(originalCurrency.getCurrencyCode());
		}
		Currency convertedCurrency = booking.getConvertedCurrency();
		if (convertedCurrency != null){
			cmBooking.setConvertedAmount(booking.getConvertedAmount());
			cmBooking.setConvertedCurrency(convertedCurrency.getCurrencyCode());
		}
		cmBooking.setExchangeRate(booking.getExchangeRate());
		// Explicit total charges take precedence over calculated totals. If neither has a currency
		// code, the charges fields keep their previous values.
		if (booking.getTotalChargesCurrencyCode() != null){
			cmBooking.setChargesAmount(booking.getTotalChargesAmount());
			cmBooking.setChargesCurrency(booking.getTotalChargesCurrencyCode());
		} else if (booking.getCalculatedTotalChargesCurrencyCode() != null){
			cmBooking.setChargesAmount(booking.getCalculatedTotalChargesAmount());
			cmBooking.setChargesCurrency(booking.getCalculatedTotalChargesCurrencyCode());			
		}

		cmBooking.setCounterParty(booking.getCounterParty());
		cmBooking.setCounterPartyAccountNumber(booking.getCounterPartyAccount());
		cmBooking.setCounterPartyBankCode(booking.getCounterPartyBankCode());
		cmBooking.setUltimateCounterParty(booking.getUltimateCounterParty());
		cmBooking.setLocalParty(booking.getLocalParty());
		cmBooking.setLocalPartyAccountNumber(booking.getLocalPartyAccount());
		cmBooking.setLocalPartyBankCode(booking.getLocalPartyBankCode());
		cmBooking.setUltimateLocalParty(booking.getUltimateLocalParty());
		
		String[] purpose = booking.getPurpose();
		// The full purpose keeps one line per array entry. The overview joins the entries with
		// spaces and shortens the result to 140 characters.
		cmBooking.setPurpose(StringUtils.getStringFromStringArray(purpose, "\n"));
		cmBooking.setPurposeOverview(StringUtils.shorten(StringUtils.getStringFromStringArray(purpose, " "), 140));
		String purposeCode = booking.getPurposeCode();
		if (purposeCode != null){
			cmBooking.setPurposeCode(purposeCode);
		}
		cmBooking.setReversal(booking.isReversal());
		if (booking.getRejectionCode() != null){
			cmBooking.setRejectionCauseCode(booking.getRejectionCode());
		}
		// The length calls below rely on checkNullAndTrim returning a non-null string. A single
		// mandate id is stored as the local-party mandate reference when the counterparty has a
		// creditor id, as the counterparty mandate reference when the local party has one, and
		// under both when both are present.
		String mandateId = StringUtils.checkNullAndTrim(booking.getMandateId());
		String counterPartyCreditorId = StringUtils.checkNullAndTrim(booking.getCounterPartyCreditorId());
		String localPartyCreditorId = StringUtils.checkNullAndTrim(booking.getLocalPartyCreditorId());
		if (counterPartyCreditorId.length() > 0){
			cmBooking.setCounterPartyCreditorId(counterPartyCreditorId);
			if (mandateId.length() > 0){
				cmBooking.setLocalPartyMandateReference(mandateId);
			}
		}
		if (localPartyCreditorId.length() > 0){
			cmBooking.setLocalPartyCreditorId(localPartyCreditorId);
			if (mandateId.length() > 0){
				cmBooking.setCounterPartyMandateReference(mandateId);
			}
		}
		cmBooking.setDebit(booking.isDirectDebit());
		cmBooking.setNtryRef(booking.getNtryRef());
		cmBooking.setCountTransactions(booking.getNbOfTxs());
	}
	
	protected abstract Date getBookingDateFromStatement(CmStatement statement);

	/**
	 * Creates and saves one CmCharge per record in list order. An empty list creates nothing, and
	 * a null list throws a NullPointerException from the enhanced for loop.
	 */
	protected void createChargeRecords(CmBooking cmBooking, CmStatement statement, CmPage page, List<ChargeRecord> chargeRecords) {
		for (ChargeRecord rec : chargeRecords){
			createChargeRecord(cmBooking, statement, page, rec);
		}
	}
	
	/**
	 * Always creates and saves a new charge row, without looking for an existing one, and links it
	 * to the given booking, statement and page.
	 */
	protected void createChargeRecord(CmBooking cmBooking, CmStatement statement, CmPage page, ChargeRecord rec) {
		CmCharge c = new CmCharge();
		c.setBooking(cmBooking);
		c.setStatement(statement);
		c.setPage(page);
		c.setAmount(rec.getAmount());
		c.setCurrencyCode(rec.getCurrencyCode());
		c.setRate(rec.getRate());
		c.setIncluded(rec.isIncluded());
		c.setBankIdentification(rec.getBankIdentification());
		c.setType(rec.getType());
		c.setChargeBearerType(rec.getChargeBearerType());
		c.setTaxIdentification(rec.getTaxIdentification());
		c.setTaxAmount(rec.getTaxAmount());
		c.setTaxCurrencyCode(rec.getTaxCurrencyCode());
		c.setTaxRate(rec.getTaxRate());
		DB.save(c);
	}
	
	/**
	 * Returns null for null and returns strings of at most len characters unchanged. Otherwise it
	 * cuts to the first len characters, for example shorten("ABCDEF", 4) gives "ABCD". A negative
	 * len on a non-empty string makes substring throw.
	 */
	public static String shorten(String s, int len){
		if (s == null){
			return null;
		}
		if (s.length() <= len){
			return s;
		}
		return s.substring(0,len);
	}
}
