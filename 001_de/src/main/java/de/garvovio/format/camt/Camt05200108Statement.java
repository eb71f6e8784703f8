/*
 * Turns each account report of an ISO 20022 camt.052 version 08 message into a CamtStatement.
 * fromDocument builds one instance per report, and every instance shares the message's group
 * header. The constructor counts and sums the entries, then reads the opening and closing balances
 * from the first two balance records. addBookings and getAllRecords flatten entries into PdfRecord
 * rows, one per transaction detail. getBookingDetails fills each row from the proprietary
 * transaction code, related parties and agents, references, charges and amount details, and
 * printHeader recomputes counts and sums into an ordered header map.
 */
package de.garvovio.format.camt;

import de.garvovio.format.camt052.Camt05200108Booking;
import de.garvovio.format.iso20022.camt05200108.AccountReport25;
import de.garvovio.format.iso20022.camt05200108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05200108.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05200108.AmountAndCurrencyExchangeDetails3;
import de.garvovio.format.iso20022.camt05200108.BankToCustomerAccountReportV08;
import de.garvovio.format.iso20022.camt05200108.BankTransactionCodeStructure4;
import de.garvovio.format.iso20022.camt05200108.BaseOneRate;
import de.garvovio.format.iso20022.camt05200108.CashBalance8;
import de.garvovio.format.iso20022.camt05200108.Charges6;
import de.garvovio.format.iso20022.camt05200108.ChargesRecord3;
import de.garvovio.format.iso20022.camt05200108.CurrencyExchange5;
import de.garvovio.format.iso20022.camt05200108.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.camt05200108.Document;
import de.garvovio.format.iso20022.camt05200108.EntryDetails9;
import de.garvovio.format.iso20022.camt05200108.EntryStatus1Choice;
import de.garvovio.format.iso20022.camt05200108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05200108.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05200108.GroupHeader81;
import de.garvovio.format.iso20022.camt05200108.Max105Text;
import de.garvovio.format.iso20022.camt05200108.Max35Text;
import de.garvovio.format.iso20022.camt05200108.Max500Text;
import de.garvovio.format.iso20022.camt05200108.Party40Choice;
import de.garvovio.format.iso20022.camt05200108.PartyIdentification135;
import de.garvovio.format.iso20022.camt05200108.PaymentReturnReason5;
import de.garvovio.format.iso20022.camt05200108.ProprietaryBankTransactionCodeStructure1;
import de.garvovio.format.iso20022.camt05200108.ReportEntry10;
import de.garvovio.format.iso20022.camt05200108.TransactionAgents5;
import de.garvovio.format.iso20022.camt05200108.TransactionParties6;
import de.garvovio.format.sepa.SEPAPurposeCode;
import de.garvovio.format.sepa.SEPAReturnReasonCode;
import de.garvovio.format.swift.mt940.BookingKey;
import de.garvovio.format.swift.mt940.GVC;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends CamtStatement, whose inherited fields hold the opening and closing balances, their dates
 * and the intermediate flags that the constructor sets.
 */
public class Camt05200108Statement extends CamtStatement {

	/**
	 * The single report this instance wraps; every getter and record builder reads from it.
	 */
	private final AccountReport25                statement    ;
	/**
	 * Group header of the enclosing message, shared by all statements built from the same
	 * document; it supplies the message id and the page number.
	 */
	private       GroupHeader81                  header       ;
	/**
	 * Counted per transaction detail by countCreditsAndDebits, not per entry, so together they can
	 * exceed getCountBookings.
	 */
	private       int                            countCredits =    0;
	private       int                            countDebits  =    0;
	/**
	 * Filled by calculateCreditsAndDebits from entry amounts; debits are added negated, so
	 * sumDebits is zero or negative.
	 */
	private       BigDecimal                     sumCredits   =    BigDecimal.ZERO;
	private       BigDecimal                     sumDebits    =    BigDecimal.ZERO;
	/**
	 * Highest and smallest values start at zero, and their getters report zero as null.
	 */
	private       BigDecimal                     highestCredit=    BigDecimal.ZERO;
	private       BigDecimal                     highestDebit =    BigDecimal.ZERO;
	private       BigDecimal                     smallestCredit=   BigDecimal.ZERO;
	private       BigDecimal                     smallestDebit =   BigDecimal.ZERO;

	/**
	 * Requires the report's entry list and each entry's credit/debit indicator to be present,
	 * since both counting passes walk them before the balances are read.
	 */
	public Camt05200108Statement(GroupHeader81 header, AccountReport25 statement) {
		this.statement    = statement;
		this.header       = header;
	    countCreditsAndDebits();
	    calculateCreditsAndDebits();
	    
	    @SuppressWarnings("unchecked")
		List<CashBalance8> bals = this.statement.getBals();
	    // Balances are read only when at least two exist: the first is taken as the opening
	    // balance and the second as the closing balance. With fewer, the inherited balance fields
	    // stay unset.
	    if (bals.size() >= 2) {
	    	CashBalance8 openingBalance = (CashBalance8) bals.get(0);
	    	String openingCode = openingBalance.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
	    	// PRCD gives a regular opening balance and ITBD an intermediate one; any other code
	    	// leaves the opening values untouched.
	    	if ("PRCD".equals(openingCode)) {
	    		isIntermediateOpeningBalance = false;
	    		this.openingBalance = Camt05200108Util.getAmount(openingBalance.getAmt(), openingBalance.getCdtDbtInd());
	    		this.openingDate    = Camt05200108Util.getDateFromChoice(openingBalance.getDt());
	    	} else if ("ITBD".equals(openingCode)) {
	    		isIntermediateOpeningBalance = true;
	    		this.openingBalance = Camt05200108Util.getAmount(openingBalance.getAmt(), openingBalance.getCdtDbtInd());
	    		this.openingDate    = Camt05200108Util.getDateFromChoice(openingBalance.getDt());
	    	}
	    	
	    	CashBalance8 closingBalance = (CashBalance8) bals.get(1);
	    	String closingCode = closingBalance.getTp().getCdOrPrtry().getChoice1().getCd().getValue();
	    	// The closing side works the same way: CLBD is final, ITBD is intermediate, and any
	    	// other code is ignored.
	    	if ("CLBD".equals(closingCode)) {
	    		isIntermediateBalance = false;
	    		this.balance = Camt05200108Util.getAmount(closingBalance.getAmt(), closingBalance.getCdtDbtInd());
	    		this.date    = Camt05200108Util.getDateFromChoice(closingBalance.getDt());
	    	} else if ("ITBD".equals(closingCode)) {
	    		isIntermediateBalance = true;
	    		this.balance = Camt05200108Util.getAmount(closingBalance.getAmt(), closingBalance.getCdtDbtInd());
	    		this.date    = Camt05200108Util.getDateFromChoice(closingBalance.getDt());
	    	}
	    }
	}
	
    @SuppressWarnings("unchecked")
	public static List<CamtStatement> fromDocument(Document document) {
        List<CamtStatement>               list         = new ArrayList<CamtStatement>();              
    	BankToCustomerAccountReportV08   bkToCstmrAcctRpt= document.getBkToCstmrAcctRpt();
        GroupHeader81                    grpHdr       = bkToCstmrAcctRpt.getGrpHdr();
        List<AccountReport25>            rpts         = bkToCstmrAcctRpt.getRpts();
        
        for (AccountReport25 report : rpts) {
    		Camt05200108Statement statement = new Camt05200108Statement(grpHdr, report);
        	list.add(statement);
        }
    	return list;
    }
    
    @Override
    public String getAccount() {
		String result = null;
		// Prefers the IBAN and otherwise falls back to the other-identification id, which must
		// then be present.
		if (statement.getAcct().getId().getChoice1().getIBAN() != null) {
			result = statement.getAcct().getId().getChoice1().getIBAN().getValue();
		} else {
			result = statement.getAcct().getId().getChoice1().getOthr().getId().getValue();
		}
        return result;    	
    }
    
    @Override
	public Date getCreDtTmDate() {
		// Creation time of this report, not of the group header.
		return statement.getCreDtTm().getDate();
    }
    
    @Override
	public String getElctrncSeqNb() {
		// toPlainString renders the number without an exponent, so a value held as 1.2E+1 gives
		// "12"; an absent number gives null.
		return (null != statement.getElctrncSeqNb() ? statement.getElctrncSeqNb().getValue().toPlainString() : null);
    }
    
    @Override
	public String getLglSeqNb() {
		return (null != statement.getLglSeqNb() ? statement.getLglSeqNb().getValue().toPlainString() : null);
    }
    
    @Override
	public String getAccountName() {
    	// An absent account name yields an empty string rather than null, unlike the sequence
    	// numbers.
    	if (statement.getAcct().getNm() != null) {
    		return statement.getAcct().getNm().getValue();
    	} else {
    		return "";
    	}
    }

    @Override
	public String getCurrency() {
    	if (statement.getAcct().getCcy() != null) {
    		return statement.getAcct().getCcy().getValue();
    	} else {
    		return "";
    	}
    }
    
	@Override
	public Date getOpeningDate() {
		return openingDate;
	}

    @Override
	public String getSubNumber() {
    	// Uses the page number from the group header's pagination as the sub-number; it is empty
    	// when the message has no pagination.
    	if (header.getMsgPgntn() != null) {
    		return header.getMsgPgntn().getPgNb().getValue();
    	} else {
    		return "";
    	}
    }
    
    @Override
	public Date getStatementDate() {
		return date;
	}
    
	@Override
	public BigDecimal getBalance() {
		return this.balance;
	}
    
	@Override
	public BigDecimal getOpeningBalance() {
		return this.openingBalance;
	}
	
	@Override
	public BigDecimal getSumCredits() {
		return sumCredits;
	}
	
	@Override
	public BigDecimal getSumDebits() {
		return sumDebits;
	}

	@Override
	public int getCountBookings() {
		// Counts report entries only, so an entry with several transaction details still counts
		// once here.
		return statement.getNtrys().size();
	}

	@Override
	public int getCountCredits() {
		return countCredits;
	}

	@Override
	public int getCountDebits() {
		return countDebits;
	}

	@Override
	public BigDecimal getHighestCredit() {
		// Zero doubles as "not set", so a zero value is reported as null.
		return (BigDecimal.ZERO.equals(highestCredit) ? null : highestCredit);
	}

	@Override
	public BigDecimal getSmallestCredit() {
		return (BigDecimal.ZERO.equals(smallestCredit) ? null : smallestCredit);
	}

	@Override
	public BigDecimal getHighestDebit() {
		return (BigDecimal.ZERO.equals(highestDebit) ? null : highestDebit);
	}

	@Override
	public BigDecimal getSmallestDebit() {
		return (BigDecimal.ZERO.equals(smallestDebit) ? null : smallestDebit);
	}

	@Override
	public String getFieldReference1() {
		// The first reference is the group header's message id and the second is the report's own
		// id; both fall back to an empty string.
		if (header.getMsgId() != null) {
			return header.getMsgId().getValue();
    	} else {
    		return "";
    	}
	}
    
	@Override
	public String getFieldReference2() {
		if (statement.getId() != null) {
			return statement.getId().getValue();
    	} else {
    		return "";
    	}
	}
	
	/**
	 * Returns the report's entry list as the report holds it.
	 */
	public List<ReportEntry10> getNtrys() {
		return statement.getNtrys();
	}
	
	@Override
    public boolean hasBookings() {
        return !this.statement.getNtrys().isEmpty();
    }
	
	@Override
	public void addBookings(BLTable<?> table, boolean isSorted) throws PDFException {
		// Records of all entries are concatenated in entry order; the list stays null when the
		// report has no entries.
		List<ReportEntry10> ntrys = statement.getNtrys();
		List<PdfRecord>     records = null;
		for (ReportEntry10 entry : ntrys) {
			if (records == null) {
				records = getAllRecords(entry);
			} else {
				records.addAll(getAllRecords(entry));
			}
		}
		
        if (isSorted) {
            // Sorting happens before printing, so the alternating row flag below follows the
            // sorted order.
            PdfRecord.sort(records);
        }
        
        if (records != null) {
            // print all amount records
            boolean odd = false;
            
            for (PdfRecord record : records) {
                record.print(table, odd);
                odd = !odd;
            }
        }
	}

	/**
	 * Splits the proprietary bank transaction code at each plus sign, so "NMSC+123+9876+00" gives
	 * four parts. String.split drops trailing empty parts, so "NMSC+123++" gives two. Returns null
	 * when the code structure or its proprietary part is missing.
	 */
	private static String[] getProprietaryCodeParts(EntryTransaction10 transaction) {
		BankTransactionCodeStructure4 bkTxCd = transaction.getBkTxCd();
		if (bkTxCd != null) {
			ProprietaryBankTransactionCodeStructure1 prtry = bkTxCd.getPrtry();
			if (prtry != null) {
				String code = prtry.getCd().getValue();
				return code.split("\\+");
			}
		}
		
		return null;
	}
	
	@Override
	protected List<PdfRecord> getAllRecords() {
		List<ReportEntry10> ntrys = statement.getNtrys();
		List<PdfRecord>     records = null;
		for (ReportEntry10 entry : ntrys) {
			if (records == null) {
				records = getAllRecords(entry);
			} else {
				records.addAll(getAllRecords(entry));
			}
		}
		return records;
	}
	
	/**
	 * Produces one record per transaction detail of the entry, so an entry whose detail blocks
	 * list no transactions produces none. Booking date, value date, currency and the debit flag
	 * come from the entry and are shared by all of its records.
	 */
	private static List<PdfRecord> getAllRecords(ReportEntry10 entry) {
		List<PdfRecord> result     = new ArrayList<PdfRecord>();
		String          creditDebit= entry.getCdtDbtInd().getValue();
		List<EntryDetails9> ntryDtlss = entry.getNtryDtlss();
		DateAndDateTime2Choice bookgDt   = entry.getBookgDt();
		String                 currency  = entry.getAmt().getCcy().getValue();
		DateAndDateTime2Choice valDt     = entry.getValDt();

		Date        bookingDate= Camt05200108Util.getDateFromChoice(bookgDt);
		Date        valueDate  = Camt05200108Util.getDateFromChoice(valDt);
		ActiveOrHistoricCurrencyAndAmount amt;
		
		// The entry amount is the starting value; the loop only overwrites it and never resets it
		// per transaction.
		amt = entry.getAmt();
		
		// Only DBIT marks a debit; any other indicator value is treated as a credit.
		boolean debit = "DBIT".equals(creditDebit);
		
		for (EntryDetails9 entryDetails9 : ntryDtlss) {
			List<EntryTransaction10> txDtlss = entryDetails9.getTxDtlss();
			for (EntryTransaction10 transaction : txDtlss) {
				// The transaction amount inside the amount details wins. If amount details exist
				// but lack it, the previously chosen amount stays. The transaction's own amount is
				// used only when amount details are missing entirely.
				AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();

				if (null != amtDtls) {
					AmountAndCurrencyExchangeDetails3 txAmt = amtDtls.getTxAmt();
					if (null != txAmt) {
						if(null != txAmt.getAmt())  {
							amt = txAmt.getAmt();
						}
					}
				} else {
					if (transaction.getAmt() != null) {
						 amt = transaction.getAmt();
					}
				}

				if (null != amt) {
					BookingDetails details = getBookingDetails(debit, transaction, entry); 
					boolean isRti = false;
					// When the booking key text contains RTI, the roles below are reversed:
					// creditor data is stored as originator and debtor data as recipient.
					if (details != null && details.getBookingKey() != null) {
						isRti = details.getBookingKey().contains("RTI");
					}
					
					// details is never null here, because getBookingDetails always returns a new
					// object.
					if (null != transaction.getRefs()) {
						if (null != transaction.getRefs().getTxId()) {
							details.setTransactionRef(transaction.getRefs().getTxId().getValue());							
						}
					}
					
					// Status comes from the entry, preferring the code over the proprietary text.
					// It is stored as state only when it is non-empty and not BOOK, so booked
					// entries carry no state.
					String status = "";
					EntryStatus1Choice sts =  entry.getSts();
					if (sts != null && sts.getChoice1() != null) {
						if (sts.getChoice1().getCd() != null) {
							status = sts.getChoice1().getCd().getValue();
						} else if (sts.getChoice1().getPrtry() != null) {
							status = sts.getChoice1().getPrtry().getValue();
						}
						if (!status.isEmpty() && !"BOOK".equals(status)) {
							details.setState(status);
						}
					}
					TransactionParties6 rltdPties = transaction.getRltdPties(); 
					// Without the RTI marker, the creditor account is the recipient's and the
					// debtor account the originator's.
					if (null != rltdPties) {
						if (rltdPties.getCdtrAcct() != null) {
							if (isRti) {
								details.setOrigAccountNumber( Camt05200108Util.getAccount(rltdPties.getCdtrAcct()));
							} else {
								details.setRecipAccountNumber( Camt05200108Util.getAccount(rltdPties.getCdtrAcct()));
							}
						}
						if (rltdPties.getDbtrAcct() != null) {
							if (isRti) {
								details.setRecipAccountNumber( Camt05200108Util.getAccount(rltdPties.getDbtrAcct()));
							} else {
								details.setOrigAccountNumber( Camt05200108Util.getAccount(rltdPties.getDbtrAcct()));
							}
						}
					}
					
					// Agent BICs follow the same swap: the debtor agent belongs to the originator
					// unless the RTI marker is present.
					TransactionAgents5 rltdAgts = transaction.getRltdAgts();
					if (null!= rltdAgts) {
						if (null != rltdAgts.getDbtrAgt()) {
							if (isRti) {
								details.setRecipBankCode( Camt05200108Util.getBic( rltdAgts.getDbtrAgt()));
							} else {
								details.setOrigBankCode( Camt05200108Util.getBic( rltdAgts.getDbtrAgt()));
							}
						}
						if (null != rltdAgts.getCdtrAgt()) {
							if (isRti) {
								details.setOrigBankCode( Camt05200108Util.getBic(rltdAgts.getCdtrAgt()));
							} else {
								details.setRecipBankCode( Camt05200108Util.getBic(rltdAgts.getCdtrAgt()));
							}
						}
					}
					
		            PaymentReturnReason5 rtrInf     = transaction.getRtrInf();
		            // Reference and bank reference are looked up per transaction; the additional
		            // info joins the transaction's return details with the entry's own text.
		            String               reference  = getDtiReference(entry, entryDetails9, transaction);
		            String               bankRef    = getBankReference(entry);
		            
		            details.setReference(reference);
		            details.setBankRef(bankRef);
		            String addInfos = getAdditionalInfos(entry, rtrInf);
		            details.setAddInfos(addInfos);
		            
				    // The amount object is passed as found; the debit flag and the entry currency
				    // travel with it separately.
				    PdfRecord rec = new PdfRecord(bookingDate, valueDate, details, amt, debit, currency);
				    result.add(rec);
				}
			}
		}
		return result;
	}
	
	/**
	 * Later sources override earlier ones: the entry's additional-info message id beats the batch
	 * payment information id, which beats the transaction's instruction id. For example, with both
	 * an instruction id and a batch id, the batch id is returned. The result is null when none is
	 * present, and entry must not be null.
	 */
	public static String getDtiReference(ReportEntry10 entry, EntryDetails9 entryDetails9, EntryTransaction10 transaction) {
        String reference = null; 
        if (transaction != null) {
        	if (transaction.getRefs() != null) {
        		if (transaction.getRefs().getInstrId() != null) {
        			reference = transaction.getRefs().getInstrId().getValue();
        		}
        	}
        }
    	if (entryDetails9 != null) {
    		if (entryDetails9.getBtch() != null) {
    			if (entryDetails9.getBtch().getPmtInfId() != null) {
    				reference = entryDetails9.getBtch().getPmtInfId().getValue();
    			}
    		}
    	}
        
    	if (entry.getAddtlInfInd() != null) {
    		if (entry.getAddtlInfInd().getMsgId() != null) {
    			reference = entry.getAddtlInfInd().getMsgId().getValue();
    		}
    	}
		return reference;
	}

	/**
	 * Return-reason lines are separated by newlines only when there are several. The entry's
	 * additional text is appended last, after a newline if anything precedes it. An empty result
	 * becomes null.
	 */
	private static String getAdditionalInfos(ReportEntry10 entry, PaymentReturnReason5 rtrInf) {
		StringBuilder infos = new StringBuilder();
        if (rtrInf != null && rtrInf.getAddtlInfs() != null) {
        	for (Max105Text info : rtrInf.getAddtlInfs()) {
        		if (rtrInf.getAddtlInfs().size() > 1) {
        			if (!infos.toString().isEmpty()) {
        				infos.append("\n");
        			} 
        		}
        		infos.append(info.toString());
        	}
        }
        
        Max500Text addInfos = entry.getAddtlNtryInf();
        if (null != addInfos) {
        	if (!infos.toString().isEmpty()) {
				infos.append("\n");
			} 
        	infos.append(addInfos);
        }
        
        if (infos.toString().isEmpty()) {
        	return null;
        } else {
        	return infos.toString();
        }
	}

	private static String getBankReference(ReportEntry10 entry) {
		String result = null;
		// The entry's account servicer reference, or null.
		Max35Text acctSvcrRef = entry.getAcctSvcrRef(); 
		if (null != acctSvcrRef)
		{
			result = acctSvcrRef.getValue();
		}
		return result;
	}
	
	/**
	 * Handles each charge record that has a value and a currency code. It sets the fee currency,
	 * so the last such record wins, and adds the amount signed by the record's indicator, which is
	 * empty when absent. It also adds a display string: the formatted amount, followed by the
	 * agent BIC in parentheses when known. Other records are skipped.
	 */
	private static List<String> getFeeAmounts(EntryTransaction10 transaction, BookingDetails details) {
		List<String> result = new ArrayList<String>();
		Charges6 chrgs = transaction.getChrgs();
		if (null != chrgs) {
			List<ChargesRecord3> rcrds = chrgs.getRcrds();
			if (null != rcrds) {
				if (rcrds.size() >= 1) {
					for (ChargesRecord3 charges : rcrds) {
						ActiveOrHistoricCurrencyAndAmount amt = charges.getAmt();
						String chargeAmount = "";
						String bic = "";
						String indicator = "";
						if (charges.getAgt() != null) {
							if (charges.getAgt().getFinInstnId() != null) {
								if (charges.getAgt().getFinInstnId().getBICFI() != null) {
									bic = " (" + charges.getAgt().getFinInstnId().getBICFI().toString() + ")";
								}
							}
						}
						if (charges.getCdtDbtInd() != null) {
							indicator = charges.getCdtDbtInd().getValue();
						}
						if (null != amt) {
							if (amt.getValue() != null && amt.getCcy() != null) {
								if (null != amt.getCcy().getValue()) {
									 details.setFeeCurrency( amt.getCcy().getValue());
									 details.addFeeAmount(Camt05200108Util.getAmount(amt, indicator));
									 // Currency.getInstance throws IllegalArgumentException for a
									 // code that is not a known ISO 4217 currency.
									 chargeAmount = PaymentUtils.formatAmount(Camt05200108Util.getAmount(amt, indicator),  Currency.getInstance(amt.getCcy().getValue())) + bic; 

									 result.add(chargeAmount);
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

    /**
     * Returns the SEPA description of the trimmed purpose code when one is known, otherwise the
     * trimmed code itself; getTransactionReason returns the raw trimmed code of the same field.
     */
    private static String getPurposeCode(EntryTransaction10 transaction) {
    	String purposeCode = null;
    	if (transaction.getPurp() != null) {
    		if (transaction.getPurp().getChoice1() != null) {
    			if (transaction.getPurp().getChoice1().getCd() != null) {
    				if (transaction.getPurp().getChoice1().getCd().getValue() != null) {
    					
    					String code = SEPAPurposeCode.getDescription(transaction.getPurp().getChoice1().getCd().getValue().trim());
    					if (code != null) {
    						purposeCode = code;
    					} else {
    						purposeCode = transaction.getPurp().getChoice1().getCd().getValue().trim();
    					}
    				}
    			}
    		}
    	}
		return purposeCode;
	}
    
    /**
     * Returns the trimmed end-to-end id or null; getPmtInfId, getTxId and getMandatsReference
     * follow the same pattern for their references.
     */
    private static String getEndToEndId(EntryTransaction10 transaction) {
    	String endToEndId = null;
    	if (transaction.getRefs() != null) {
    		if (transaction.getRefs().getEndToEndId()!= null) {
    			if (transaction.getRefs().getEndToEndId().getValue() != null) {
    				endToEndId = transaction.getRefs().getEndToEndId().getValue().trim();
    			}
    		}
    	}
		return endToEndId;
	}
    
    /**
     * Returns the reason code's description in the default locale when one exists, otherwise the
     * trimmed code; getReturnReason always gives the raw trimmed code.
     */
    private static String getReturnReasonCode(EntryTransaction10 transaction) {
    	String returnReasonCode = null;
    	if (transaction.getRtrInf() != null) {
    		if (transaction.getRtrInf().getRsn() != null) {
    			if (transaction.getRtrInf().getRsn().getChoice1() != null) {
    				if (transaction.getRtrInf().getRsn().getChoice1().getCd() != null) {
        				if (transaction.getRtrInf().getRsn().getChoice1().getCd().getValue() != null) {
        					String returnReason=SEPAReturnReasonCode.getDescription(transaction.getRtrInf().getRsn().getChoice1().getCd().getValue().trim(), Locale.getDefault());
        					if (returnReason != null) {
	        					 returnReasonCode = returnReason;
	        				} else {
	        					 returnReasonCode = transaction.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();	        					
	        				}
        				}
        			}
    			}
    		}
    	}
		return returnReasonCode;
	}

    private static String getTransactionReason(EntryTransaction10 transaction) {
    	String transactionReason = null;
    	if (transaction.getPurp() != null) {
    		if (transaction.getPurp().getChoice1() != null) {
    			if (transaction.getPurp().getChoice1().getCd()!= null) {
    				if (transaction.getPurp().getChoice1().getCd().getValue() != null) {
    					transactionReason = transaction.getPurp().getChoice1().getCd().getValue().trim();
    				}
    			}
    		}
    	}
		return transactionReason;
	}
    
    private static String getReturnReason(EntryTransaction10 transaction) {
    	String returnReason = null;
    	if (transaction.getRtrInf() != null) {
    		if (transaction.getRtrInf().getRsn() != null) {
    			if (transaction.getRtrInf().getRsn().getChoice1() != null) {
    				if (transaction.getRtrInf().getRsn().getChoice1().getCd() != null) {
    					if (transaction.getRtrInf().getRsn().getChoice1().getCd().getValue() != null) {
    						returnReason=transaction.getRtrInf().getRsn().getChoice1().getCd().getValue().trim();
    					}
    				}
    			}
    		}
    	}
		return returnReason;
	}
    
	/**
     * Extract the remittance information
     * 
     * @param transaction the transaction 
     * @return the information
     */
    private static String[] getRemittanceInformation(EntryTransaction10 transaction) {
        // Delegates to Camt05200108Booking, built with only the transaction and nulls for its
        // first two arguments, and returns its purpose lines.
        String[] purpose = null;
        Camt05200108Booking booking= new Camt05200108Booking(null, null, transaction);
        purpose = booking.getPurpose();
		return purpose;
    }
    
	/**
	 * Formats the instructed amount in its own currency, negated when the debit flag is set, so
	 * 100.00 USD on a debit is formatted as -100.00. Returns null when the instructed amount, its
	 * value or its currency is missing.
	 */
	private static String getOriginalAmount (EntryTransaction10 transaction, boolean debitCreditInd) {
		String result = null;
		
		if (null != transaction) {
			AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
			if (null != amtDtls) {
				AmountAndCurrencyExchangeDetails3 instdAmount = amtDtls.getInstdAmt();
				if (null != instdAmount) {
					ActiveOrHistoricCurrencyAndAmount amt = instdAmount.getAmt();
					if (amt != null && null != amt.getValue() && (amt.getCcy() != null && null != amt.getCcy().getValue())) {
						String currency = amt.getCcy().getValue();
						result = PaymentUtils.formatAmount(((debitCreditInd ) ? amt.getValue().negate() : amt.getValue()), Currency.getInstance(currency));
					}
				}
			}
		}
		
		return result;
	}
    
	private static String getPmtInfId(EntryTransaction10 transaction) {
    	String pmtInfId = null;
    	if (transaction.getRefs() != null) {
    		if (transaction.getRefs().getPmtInfId()!= null) {
    			if (transaction.getRefs().getPmtInfId().getValue() != null) {
    				pmtInfId = transaction.getRefs().getPmtInfId().getValue().trim();
    			}
    		}
    	}
		return pmtInfId;
	}

	private static String getTxId(EntryTransaction10 transaction) {
    	String txId = null;
    	if (transaction.getRefs() != null) {
    		if (transaction.getRefs().getTxId()!= null) {
    			if (transaction.getRefs().getTxId().getValue() != null) {
    				txId = transaction.getRefs().getTxId().getValue().trim();
    			}
    		}
    	}
		return txId;
	}
	
	/**
	 * Returns the same instructed amount as a BigDecimal with the same sign rule, but needs only a
	 * value, not a currency.
	 */
	private static BigDecimal getOriginalAmountBD (EntryTransaction10 transaction, boolean debitCreditInd) {
		BigDecimal result = null;
		
		if (null != transaction) {
			AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
			if (null != amtDtls) {
				AmountAndCurrencyExchangeDetails3 instdAmount = amtDtls.getInstdAmt();
				if (null != instdAmount) {
					ActiveOrHistoricCurrencyAndAmount amt = instdAmount.getAmt();
					if (amt != null && null != amt.getValue()) {
						result = ((debitCreditInd ) ? amt.getValue().negate() : amt.getValue());
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the instructed amount's currency code, or null; the debit flag has no effect on the
	 * result.
	 */
	private static String getOriginalCurrency (EntryTransaction10 transaction, boolean debitCreditInd) {
		String result = null;
		
		if (null != transaction) {
			AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
			if (null != amtDtls) {
				AmountAndCurrencyExchangeDetails3 instdAmount = amtDtls.getInstdAmt();
				if (null != instdAmount) {
					ActiveOrHistoricCurrencyAndAmount amt = instdAmount.getAmt();
					if (amt != null && null != amt.getCcy() && null != amt.getCcy().getValue()) {
						result = amt.getCcy().getValue();
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the counter-value exchange rate rendered by BigDecimal.toString, or null when any
	 * level is missing.
	 */
	private static String getExchangeRate (EntryTransaction10 transaction) {
		String result = null;
		
		AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
		if (null != amtDtls) {
			AmountAndCurrencyExchangeDetails3 cntrValAmt = amtDtls.getCntrValAmt();
			if (null != cntrValAmt) {
				CurrencyExchange5 currencyExchange5 = cntrValAmt.getCcyXchg();
				if (null != currencyExchange5) {
					BaseOneRate baseOneRate = currencyExchange5.getXchgRate();
					if (null != baseOneRate) {
						BigDecimal rate = baseOneRate.getValue();
						if (null != rate) {
							result = rate.toString();
						}
					}
				}
			}
		}
		return result;
	}
    
	/**
	 * Formats the counter-value amount in its currency. Returns null when there is no counter
	 * value, when the value equals BigDecimal.ZERO, or when the currency is missing.
	 */
	private static String getCalculatedAmount (EntryTransaction10 transaction) {
		String result = null;
		
		AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
		if (null != amtDtls) {
			ActiveOrHistoricCurrencyAndAmount amt = null;
			AmountAndCurrencyExchangeDetails3 cntrValAmt = amtDtls.getCntrValAmt();
			if (null != cntrValAmt) {
				amt = cntrValAmt.getAmt();
			}
			
			if (null != amt) {
				
				BigDecimal amount = amt.getValue();
				if (!(BigDecimal.ZERO.equals(amount))) {
					if (null != amt.getCcy() && null != amt.getCcy().getValue()) {
						result = PaymentUtils.formatAmount(amount, Currency.getInstance(amt.getCcy().getValue()));
					} 			 
				}
			}
		}
		return result;
	}
    
	private static String getMandatsReference(EntryTransaction10 transaction) {
    	String mandatsId = null;
    	if (transaction.getRefs() != null) {
    		if (transaction.getRefs().getMndtId()!= null) {
    			if (transaction.getRefs().getMndtId().getValue() != null) {
    				mandatsId = transaction.getRefs().getMndtId().getValue().trim();
    			}
    		}
    	}
		return mandatsId;
	}
	
	/**
	 * Builds the display data of one transaction. The RTI flag is derived from the booking key set
	 * in the first block, so the code parts must be parsed before the parties are read.
	 */
	private static BookingDetails getBookingDetails(boolean debitCreditIndicator, EntryTransaction10 transaction, ReportEntry10 entry) {
		TransactionParties6 rltdPties = transaction.getRltdPties(); 
		BookingDetails details = new BookingDetails();
		String[]  proprietaryCodeParts = getProprietaryCodeParts(transaction);
		if (proprietaryCodeParts != null) {
			if (proprietaryCodeParts.length > 0) {
				// The booking key needs at least two characters and a leading N, which is
				// stripped: NMSC gives code MSC, stored with its localized text as "MSC - text".
				String code = proprietaryCodeParts[0]; // NMSC
				if (null != code && code.length() >= 2) {
					if (code.startsWith("N")) {
						code = code.substring(1);
						details.setBookingKeyCode(code);
						details.setBookingKey(code + " - " + BookingKey.getText(code, Locale.getDefault()));
					}
				}
			}
			// The second part is the GVC code, stored raw and with its localized text. The third
			// becomes the primanota only when non-empty, and the fourth becomes the key appendix.
			if (proprietaryCodeParts.length > 1) {
				String code = proprietaryCodeParts[1];
				if (null != code) {
					details.setGvoCode(code);
					details.setGvo(code + " - " + GVC.getText(code, Locale.getDefault()));
				}
			}
			if (proprietaryCodeParts.length > 2) {
				if (null != proprietaryCodeParts[2]) {
					if (!proprietaryCodeParts[2].isEmpty()) {
						details.setPrimanota(proprietaryCodeParts[2]);
					}
				}
			}
			if (proprietaryCodeParts.length > 3) {
				if (null != proprietaryCodeParts[3]) {
					details.setKeyAppendix(proprietaryCodeParts[3]);
				}
			}
		}
		
		boolean isRti = false;
		if (details != null && details.getBookingKey() != null) {
			isRti = details.getBookingKey().contains("RTI");
		}
		// Each party is either a person or organisation, named via getName, or an agent, named via
		// getInstituteName; a choice with neither stores a null name.
		if (null != rltdPties) {
			Party40Choice dbtr = rltdPties.getDbtr();
			if (dbtr != null) {
				String[] name = null;
				PartyIdentification135 pty = null;
				 
				Party40Choice.Party40Choice_C1 choice1 = dbtr.getChoice1();
				if (choice1 != null && choice1.getPty() != null) {
					pty = choice1.getPty();
					name = Camt05200108Util.getName(pty);
					// The debtor party's id is stored only under the RTI marker. Without it, the
					// creditor's and then the ultimate creditor's ids are stored, the later one
					// overwriting the earlier.
					if (isRti) {
						String crdIds = getPartyIdentification135Id(pty);
						if (null!= crdIds) {
							details.setCrdId(crdIds);
						}
					}
				} else {
					if (choice1 != null && choice1.getAgt() != null) {
						name =  Camt05200108Util.getInstituteName(choice1.getAgt());
					}
				}
				
				if (isRti) {
					details.setRecipName(name);
				} else {
					details.setOrigName(name);
				}
			}
			
			Party40Choice cdtr = rltdPties.getCdtr();
			if (cdtr != null) {
				String[] name = null;
				PartyIdentification135 pty = null;
				Party40Choice.Party40Choice_C1 choice1 = cdtr.getChoice1();
				if (choice1 != null && choice1.getPty() != null) {
					pty = choice1.getPty();
					name = Camt05200108Util.getName(pty);
					if (!isRti) {
						String crdIds = getPartyIdentification135Id(pty);
						if (null!= crdIds) {
							details.setCrdId(crdIds);
						}
					}
				} else {
					if (choice1 != null && choice1.getAgt() != null) {
						name =  Camt05200108Util.getInstituteName(choice1.getAgt());
					}
				}
				
				if (isRti) {
					details.setOrigName(name);
				} else {
					details.setRecipName(name);
				}
				
			}
			
			// The ultimate debtor never contributes an id; its name goes to the ultimate recipient
			// under RTI, otherwise to the ultimate originator.
			Party40Choice ultmtDbtr = rltdPties.getUltmtDbtr();
			if (ultmtDbtr != null) {
				String[] name = null;
				Party40Choice.Party40Choice_C1 choice1 = ultmtDbtr.getChoice1();
				if (choice1 != null && choice1.getPty() != null) {
					name = Camt05200108Util.getName(choice1.getPty());
				} else {
					if (choice1 != null && choice1.getAgt() != null) {
						name =  Camt05200108Util.getInstituteName(choice1.getAgt());
					}
				}
				
				if (isRti) {
					details.setUltimateRecip(name);
				} else {
					details.setUltimateOrig(name);
				}
			}
			
			Party40Choice ultmtCdtr = rltdPties.getUltmtCdtr();
			if (ultmtCdtr != null) {
				String[] name = null;
				PartyIdentification135 pty = null;
				Party40Choice.Party40Choice_C1 choice1 = ultmtCdtr.getChoice1();
				if (choice1 != null && choice1.getPty() != null) {
					pty = choice1.getPty();
					name = Camt05200108Util.getName(pty);
					if (!isRti) {
						String crdIds = getPartyIdentification135Id(pty);
						if (null!= crdIds) {
							details.setCrdId(crdIds);
						}
					}
				} else {
					if (choice1 != null && choice1.getAgt() != null) {
						name =  Camt05200108Util.getInstituteName(choice1.getAgt());
					}
				}
				
				if (isRti) {
					details.setUltimateOrig(name);
				} else {
					details.setUltimateRecip(name);
				}
			}
		}
		
		// getFeeAmounts also writes the fee currency and fee amounts into details directly,
		// besides returning the display strings.
		details.setFeeAmounts(getFeeAmounts(transaction, details));
		details.setMandateReference(getMandatsReference(transaction));
		
		details.setCalculatedAmount(getCalculatedAmount(transaction));
		details.setExchangeRate(getExchangeRate(transaction));
		details.setOriginalAmount(getOriginalAmount(transaction, debitCreditIndicator));
		details.setOriginalAmountBD(getOriginalAmountBD(transaction, debitCreditIndicator));
		details.setOriginalCurrency(getOriginalCurrency(transaction, debitCreditIndicator));
		details.setRemittanceInformation(getRemittanceInformation(transaction));
		details.setPurposeCode(getPurposeCode(transaction));
		details.setTransactionReason(getTransactionReason(transaction));
		details.setReturnReason(getReturnReason(transaction));
		details.setEndToEndId(getEndToEndId(transaction));
		details.setCustomerReference(getPmtInfId(transaction));
		details.setTransactionID(getTxId(transaction));
		details.setReturnReasonCode(getReturnReasonCode(transaction));
		// The reversal flag is set only when the entry carries an indicator; otherwise details
		// keeps its default.
		if (entry.getRvslInd() != null) {
			details.setReversal(entry.getRvslInd().booleanValue());
		}
		
		return details;
	}
	
	/**
	 * Returns the string form of the first private-person other-identification id; organisation
	 * ids are not read. Returns null when any level is missing or the list is empty.
	 */
	private static String getPartyIdentification135Id(PartyIdentification135 pty) {
		String result = null;
		if (null != pty.getId()) {
			if (null != pty.getId().getChoice1()) {
				if (null!= pty.getId().getChoice1().getPrvtId()) {
					@SuppressWarnings("unchecked")
					List<GenericPersonIdentification1> othrs = pty.getId().getChoice1().getPrvtId().getOthrs();
					if (null != othrs) {
						if (othrs.size() > 0) {
							GenericPersonIdentification1 genericPersonIdentification1 = othrs.get(0);
							if (null != genericPersonIdentification1) {
								result = genericPersonIdentification1.getId().toString();
							}
						}
					}
				}
			}
		}
		return result;
	}
	
    /**
     * Holds the already formatted header values for printHeader.
     */
    private static class Header {
        private String account;
        private String adviceDate;
        private String adviceNumber;
        private String countCredits;
        private String sumCredits;
        private String countDebits;
        private String sumDebits;

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAdviceDate(String adviceDate) {
            this.adviceDate = adviceDate;
        }

        public void setAdviceNumber(String adviceNumber) {
            this.adviceNumber = adviceNumber;
        }

        public void setCountCredits(String countCredits) {
            this.countCredits = countCredits;
        }

        public void setSumCredits(String sumCredits) {
            this.sumCredits = sumCredits;
        }

        public void setCountDebits(String countDebits) {
            this.countDebits = countDebits;
        }

        public void setSumDebits(String sumDebits) {
            this.sumDebits = sumDebits;
        }
        
        /**
         * LinkedHashMap keeps insertion order, so callers get account, name, advice date, advice
         * number, credit count and sum, then debit count and sum. The name is passed in rather
         * than stored.
         */
        public Map <String, String> getHeaderFields(String name) {
        	Map<String, String> header = new LinkedHashMap<String, String>();
        	
        	header.put("PrintAction.account", this.account);
        	header.put("PrintAction.name", name);
        	header.put("PrintAction.adviceDate", this.adviceDate);
        	
        	header.put("PrintAction.adviceNumber", this.adviceNumber);
        	
        	header.put("PrintAction.countCredits", this.countCredits);
        	header.put("PrintAction.sumCredits", this.sumCredits);

        	header.put("PrintAction.countDebits", this.countDebits);
        	header.put("PrintAction.sumDebits", this.sumDebits);
        	
        	return header;
        }
    }
	
	/**
	 * Resets and recomputes the sums from entry amounts only, ignoring transaction-level amounts.
	 * Credits of 100.00 and 20.00 and a debit of 30.00 give sumCredits 120.00 and sumDebits
	 * -30.00. Entries without an amount are skipped.
	 */
	private void calculateCreditsAndDebits() {
		List<ReportEntry10> ntrys = statement.getNtrys();
		sumCredits = BigDecimal.ZERO;
		sumDebits = BigDecimal.ZERO;
		highestCredit = BigDecimal.ZERO;
		highestDebit  = BigDecimal.ZERO;
		smallestDebit  = null;
		smallestCredit  = null;
		BigDecimal amount;
		
		for (ReportEntry10 entry : ntrys) {
			ActiveOrHistoricCurrencyAndAmount amt = entry.getAmt();
			String creditDebit= entry.getCdtDbtInd().getValue();
			boolean debit = "DBIT".equals(creditDebit);
			
			if (null != amt) {
				amount = amt.getValue();
				if (debit) {
					sumDebits = sumDebits.add(amount.negate());					
				} else {
					sumCredits = sumCredits.add(amount);
				}
			}
		}
	}
	
	/**
	 * Adds one per transaction detail, plus one for each details block without transactions. A
	 * debit entry with one block of three transactions and one empty block adds four to
	 * countDebits. An entry with no details blocks adds nothing.
	 */
	private void countCreditsAndDebits() {
		List<ReportEntry10> ntrys = statement.getNtrys();
		countCredits = 0;
		countDebits  = 0;
		
		for (ReportEntry10 entry : ntrys) {
			List<EntryDetails9> ntryDtlss = entry.getNtryDtlss();
			String creditDebit= entry.getCdtDbtInd().getValue();
			boolean debit = "DBIT".equals(creditDebit);
			
			for (EntryDetails9 entryDetail9 : ntryDtlss) {
				List<EntryTransaction10> txDtlss = entryDetail9.getTxDtlss();
				for (int i = 0; i < txDtlss.size(); i++) {
					if (debit) {
						this.countDebits++;
					} else {
						this.countCredits++;
					}
				}
				if (txDtlss.size() == 0) {
					if (debit) {
						this.countDebits++;
					} else {
						this.countCredits++;
					}
				}
			}
		}
	}

	@Override
	public Map<String, String> printHeader(DateFormat dateFormat, de.garvovio.format.swift.mt940.Messages callback, String accountName) {
		Header header = new Header();
        header.setAccount(getAccount());
        header.setAdviceDate(dateFormat.format(getCreDtTmDate()));
        header.setAdviceNumber(getElctrncSeqNb());
        String currencyString = "";
        // Uses the account currency when present, otherwise the first entry's currency, so an
        // account without a currency needs at least one entry. Currency.getInstance rejects
        // unknown codes.
        if (null != this.statement.getAcct() && null != statement.getAcct().getCcy() && null != statement.getAcct().getCcy().getValue()) {
        	currencyString = statement.getAcct().getCcy().getValue();
        } else {
        	currencyString = statement.getNtrys().get(0).getAmt().getCcy().getValue();
        }
        Currency currency = Currency.getInstance(currencyString);
        
		
		// Counts and sums are recomputed here, so the header reflects the current entry list even
		// if it changed after construction.
		countCreditsAndDebits();
        calculateCreditsAndDebits();

        //balances
        header.setCountCredits(String.valueOf(countCredits));
        header.setSumCredits(PaymentUtils.formatAmount(sumCredits, currency));
        header.setCountDebits(String.valueOf(countDebits));
        // sumDebits is formatted as accumulated, so it appears as zero or negative.
        header.setSumDebits(PaymentUtils.formatAmount(sumDebits, currency));
        
        return header.getHeaderFields(accountName);
	}
    
}
