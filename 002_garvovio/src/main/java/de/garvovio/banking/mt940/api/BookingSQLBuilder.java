/*
 * Collects a selection of bank accounts, statements, pages and parent bookings and turns it into
 * an Ebean query expression over bookings. Each add method and setter drops the cached expression.
 * getExpression then rebuilds it lazily by running the private builders, which OR their conditions
 * into expr. They also collect a second condition, dti, that matches child bookings through their
 * parentBooking. All added CM accounts must share one period start and end date, and
 * clearSelection empties the selection but keeps the two flags.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;

import io.ebean.Expr;
import io.ebean.Expression;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BookingSQLBuilder {

	/**
	 * Cached OR of all selection conditions; null means it is not built yet or nothing is
	 * selected, so every mutator resets it together with dti.
	 */
	private Expression expr;
	/**
	 * Condition on parentBooking paths; getExpression uses it only when singleBookingsOnly is set,
	 * to also return child bookings of the selected accounts, statements and pages.
	 */
	private Expression dti;
	/**
	 * Accounts without advice handling, grouped by the creation timestamp of their newest
	 * statement; the key is null when an account has no newest statement.
	 */
	private Map<Timestamp, Set<Account>> accounts;
	/**
	 * The same accounts as in accounts, grouped instead by the value date of their newest
	 * statement booking; null keys are allowed.
	 */
	private Map<Date, Set<Account>> valueDateAccounts;
	/**
	 * Accounts that have a newest advice and whose bank provides cumulative or repeated multi-day
	 * advices.
	 */
	private Set<CMAccount> cmBankAccounts;
	private Set<Account> dtiAccounts;
	private Set<CmStatement> statements;
	/**
	 * Advice statements of banks with cumulative advice provision, which are selected together
	 * with the old-page filter.
	 */
	private Set<CmStatement> advicesWithIgnoreOlderPages;
	private Set<CmPage> pages;
	private Set<CmBooking> bookings;
	
	private Date periodStartDate;
	private Date periodEndDate;
	private boolean singleBookingsOnly = false;
	private boolean showAlsoOldAdvices = false;
	
	/**
	 * this method has to be adjusted when new booking types are added
	 */
	 @Deprecated
	 public Expression getExpression() {
		 return getExpression(true);
	 }
	 /**
	  * Builds expr and dti on the first call after a change, then adds the flag-dependent filter
	  * to a local copy, so the cached expr stays free of it. Returns null when nothing is
	  * selected.
	  */
	 public Expression getExpression(boolean addProtectionForDto) {
		 if(expr==null) {
			 getCmAccountExpression();
			 getDTIAccountExpression();
			 getStmtExpression();
			 getPageExpression();
			 getBookingExpression();
		 }
		 Expression result = expr;
		 if(result!=null) {
			 // Single-booking mode drops collective bookings, but then ORs in dti, so child
			 // bookings of the selected sources are returned even when their own account or
			 // statement was not matched.
			 if(singleBookingsOnly) {
				 result = Expr.and(result, Expr.eq("collective", false));
				 if(dti != null) {
					 result = Expr.or(result, dti);
				 }
			 } else if(addProtectionForDto) {
				 Expression notLowerTypes = Expr.not(Expr.in("statement.type", new Object[] { CmStatement.Type.CAMT053, CmStatement.Type.CAMT052, CmStatement.Type.CAMT054Advice }));
				 result = Expr.and(result, Expr.or(Expr.isNull("parentBooking"), notLowerTypes));
			 }
		 }
		 return result;
	 }
	 /**
	  * Empties the selection and the period; singleBookingsOnly and showAlsoOldAdvices keep their
	  * values.
	  */
	 public void clearSelection() {
		 expr = null;
		 dti = null;
		 accounts = null;
		 valueDateAccounts = null;
		 cmBankAccounts = null;
		 dtiAccounts = null;
		 statements = null;
		 advicesWithIgnoreOlderPages = null;
		 pages = null;
		 bookings = null;
		 periodStartDate = null;
		 periodEndDate = null;
	 }
	 
	 /**
	  * The first account sets the period, and a later account with another start or end date
	  * raises a RuntimeException. Accounts with a newest advice at a bank with cumulative or
	  * repeated multi-day advices go to cmBankAccounts. All others are entered into both
	  * date-keyed maps.
	  */
	 public void addCMAccount(CMAccount cmAccount) {
		 expr = null; dti = null;
		 if(periodStartDate != null && !periodStartDate.equals(cmAccount.getPeriodStartDate())) throw new RuntimeException("The start date for account"+cmAccount.getDisplayName()+"was different than excpected."); 
		 if(periodEndDate != null && !periodEndDate.equals(cmAccount.getPeriodEndDate())) throw new RuntimeException("The end date for account"+cmAccount.getDisplayName()+"was different than excpected."); 
		 periodStartDate = cmAccount.getPeriodStartDate();
		 periodEndDate = cmAccount.getPeriodEndDate();
		 CMBank bank = CMBank.get(cmAccount.getAccount().getBank());
		 if(cmAccount.getNewestAdvice() != null && ( bank.getCumulativeAdviceProvision() || bank.getMultidaysAdviceRepeated() ) ) {
			 if(cmBankAccounts == null) cmBankAccounts = new HashSet<CMAccount>();
			 cmBankAccounts.add(cmAccount);
		 } else  {
			 if(accounts==null) accounts = new HashMap<Timestamp, Set<Account>>();
			 Timestamp creationDate = cmAccount.getNewestStatement()==null ? null : cmAccount.getNewestStatement().getCreationDate();
			 accounts.computeIfAbsent( creationDate, (cd)->{ return new HashSet<Account>(); }).add(cmAccount.getAccount());
			 if(valueDateAccounts==null) valueDateAccounts = new HashMap<Date, Set<Account>>();
			 Date valueDate = cmAccount.getNewestStatementBooking()==null ? null : cmAccount.getNewestStatementBooking().getValueDate();
			 valueDateAccounts.computeIfAbsent( valueDate, (vd)-> { return new HashSet<Account>(); }).add(cmAccount.getAccount());
		 }
	 }
	 
	 public void addDTIAccount(Account account) {
		 expr = null; dti = null;
		 if(dtiAccounts==null) dtiAccounts = new HashSet<Account>();
		 dtiAccounts.add(account);
	 }
	 
	 /**
	  * Advices of banks with cumulative advice provision are kept apart so that pages flagged old
	  * can be filtered out for them.
	  */
	 public void addCmStatement(CmStatement statement) {
		 expr = null; dti = null;
		 if(statement.isAdvice() && CMBank.get(statement.getAccount().getBank()).getCumulativeAdviceProvision() ) {
			 if(advicesWithIgnoreOlderPages == null) advicesWithIgnoreOlderPages = new HashSet<CmStatement>();
			 advicesWithIgnoreOlderPages.add(statement);
		 } else {
			 if(statements==null) statements = new HashSet<CmStatement>();
			 statements.add(statement);
		 }
	 }
	 
	 public void addCmPage(CmPage page) {
		 expr = null; dti = null;
		 if(pages==null) pages = new HashSet<CmPage>();
		 pages.add(page);
	 }
	 
	 public void addCmBooking(CmBooking parentBooking) {
		 expr = null; dti = null;
		 if(bookings==null) bookings = new HashSet<CmBooking>(); 
		 bookings.add(parentBooking);
	 }

	 public boolean isSingleBookingsOnly() {
		return singleBookingsOnly;
	}
	public void setSingleBookingsOnly(boolean singleBookingsOnly) {
		this.expr = null; this.dti = null;
		this.singleBookingsOnly = singleBookingsOnly;
	}
	public boolean isShowAlsoOldAdvices() {
		return showAlsoOldAdvices;
	}
	public void setShowAlsoOldAdvices(boolean showAlsoOldAdvices) {
		this.expr = null; this.dti = null;
		this.showAlsoOldAdvices = showAlsoOldAdvices;
	}
	/* ------------------------- helper part -------------------------- */
	
	private void getCmAccountExpression() {
		// For each date group and each advice-bank account, statement bookings always match, while
		// advice bookings match only after the newest statement unless showAlsoOldAdvices is set.
		// An account that is in both maps yields two OR'ed clauses, so its advice booking passes
		// if it is newer either by statement creation time or by value date.
		Expression newbookings = null;
		if(accounts != null) {
			for(Timestamp creationDate : accounts.keySet()) {
				Expression where = Expr.in("account", accounts.get(creationDate));
				Expression eStatementTypes = Expr.in("statement.type", CmStatement.StatementTypes);
				Expression eAdviceTypes = Expr.in("statement.type", CmStatement.AdviceTypes);
				if(!showAlsoOldAdvices && creationDate != null) {
					eAdviceTypes = Expr.and(eAdviceTypes, Expr.gt("statement.creationDate", creationDate));		
				}
				newbookings = smartOr(newbookings, Expr.and(where,Expr.or(eStatementTypes, eAdviceTypes)));
			}
		}
		if(valueDateAccounts != null) {
			for(Date valueDate : valueDateAccounts.keySet()) {
				Expression where = Expr.in("account", valueDateAccounts.get(valueDate));
				Expression eStatementTypes = Expr.in("statement.type", CmStatement.StatementTypes);
				Expression eAdviceTypes = Expr.in("statement.type", CmStatement.AdviceTypes);
				if(!showAlsoOldAdvices && valueDate != null) {
					eAdviceTypes = Expr.and(eAdviceTypes, Expr.gt("valueDate", valueDate));		
				}
				newbookings = smartOr(newbookings, Expr.and(where,Expr.or(eStatementTypes, eAdviceTypes)));
			}
		}
		if(cmBankAccounts != null) {
			// For these accounts the advice cutoff compares the booking date with the closing date
			// of the newest statement.
			for(CMAccount cmAccount : cmBankAccounts) {
				Expression where = Expr.eq("account", cmAccount.getAccount());
				Expression eStatementTypes = Expr.in("statement.type", CmStatement.StatementTypes);
				Expression eAdviceTypes = Expr.in("statement.type", CmStatement.AdviceTypes);
				if(!showAlsoOldAdvices && cmAccount.getNewestStatement() != null) {
					eAdviceTypes = Expr.and(eAdviceTypes, Expr.gt("bookingDate", cmAccount.getNewestStatement().getClosingDate()));		
				}
				CMBank cmBank = CMBank.get(cmAccount.getAccount().getBank());
				// With cumulative provision only the newest advice counts, and pages flagged old
				// are excluded.
				if(cmBank.getCumulativeAdviceProvision()) {
					eAdviceTypes = Expr.and(eAdviceTypes, ignoreOlderPages());
					if(cmAccount.getNewestAdvice() != null) {
						eAdviceTypes = Expr.and(eAdviceTypes, Expr.eq("statement", cmAccount.getNewestAdvice()));
					}
				}
				// An advice booking is kept if its statement was created on or after midnight of
				// the latest advice's creation day, or if it was booked no later than its
				// statement's creation. Example: a latest advice created at 14:30 gives a cutoff
				// of 00:00 that day, in the default time zone.
				if(!showAlsoOldAdvices && cmBank.getMultidaysAdviceRepeated() && cmAccount.getNewestAdvice() != null) {
					CmStatement latestAdvice = cmAccount.getNewestAdvice();
					Calendar cal = Calendar.getInstance();
					cal.setTime(latestAdvice.getCreationDate());
					Calendar c2 = Calendar.getInstance();
					c2.clear();
					c2.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
					eAdviceTypes = Expr.and(eAdviceTypes, 
						Expr.or(
							Expr.ge("statement.creationDate", c2.getTime()),
							Expr.raw("bookingDate <= statement.creationDate")
					)); 
				}
				
				newbookings = smartOr(newbookings, Expr.and(where,Expr.or(eStatementTypes, eAdviceTypes)));
			}
		}
		// The period bounds apply to the CM account clauses built here, not to the statement, page
		// or booking selections added later.
		if(periodStartDate != null) {
			newbookings = Expr.and(newbookings, Expr.ge("bookingDate", periodStartDate));
		}
		if(periodEndDate != null) {
			newbookings = Expr.and(newbookings, Expr.le("bookingDate", periodEndDate));
		}
		expr = smartOr(expr, newbookings);
		
		// Seeds dti with child bookings whose parent belongs to any selected CM account.
		Set<Account> accounts = getAllAccounts();
		if(accounts != null && !accounts.isEmpty()) {
			dti = smartOr(dti, Expr.in("parentBooking.account", accounts));
		}
	}
	

	/**
	 * DTI accounts match only bookings from statements of the DTI types.
	 */
	private void getDTIAccountExpression() {
		if(dtiAccounts != null && !dtiAccounts.isEmpty() ) {
			Expression eDtiTypes = Expr.in("statement.type", CmStatement.DtiTypes);
			Expression nbookings = Expr.and(Expr.in("account", dtiAccounts), eDtiTypes);
			expr = smartOr(expr, nbookings);
		}
	}
	private void getStmtExpression() {
		if(statements != null && !statements.isEmpty() ) {
			expr = smartOr(expr, Expr.in("statement", statements));
			dti = smartOr(dti, Expr.in("parentBooking.statement", statements));
		}
		if(advicesWithIgnoreOlderPages != null && !advicesWithIgnoreOlderPages.isEmpty() ) {
			expr = smartOr(expr, Expr.in("statement", advicesWithIgnoreOlderPages));
			expr = Expr.and(expr, ignoreOlderPages());
			dti = smartOr(dti, Expr.in("parentBooking.statement", advicesWithIgnoreOlderPages));
		}
	}
	
	private void getPageExpression() {
		if(pages != null && !pages.isEmpty() ) {
			expr = smartOr(expr, Expr.in("page", pages));
			dti = smartOr(dti, Expr.in("parentBooking.page", pages));
		}
	}
	
	/**
	 * Selecting a booking matches its child bookings, not the booking itself.
	 */
	private void getBookingExpression() {
		if(bookings != null && !bookings.isEmpty() ) {
			expr = smartOr(expr, Expr.in("parentBooking", bookings));
		}
	}
	
	/**
	 * Never returns null. valueDateAccounts is not read because addCMAccount puts each of its
	 * accounts into accounts as well.
	 */
	private Set<Account> getAllAccounts() {
		Set<Account> result = new HashSet<Account>();
		if(accounts!=null) {
			for(Set<Account> set : accounts.values() ) {
				result.addAll(set);
			}
		}
		if(cmBankAccounts!=null) {
			for(CMAccount cma : cmBankAccounts ) {
				result.add(cma.getAccount());
			}
		}
		return result;
	}
	
	/**
	 * Matches bookings without a page or on a page not flagged old.
	 */
	private Expression ignoreOlderPages() {
		return Expr.or(Expr.isNull("page"), Expr.eq("page.old", false));
	}
	
	/**
	 * Null-tolerant OR: a null side is dropped and two nulls give null, which is how an empty
	 * selection stays null.
	 */
	private Expression smartOr(Expression expr1, Expression expr2) {
		if(expr1 == null) {
			return expr2;
		} else  if(expr2 == null) {
			return expr1;
		} else {
			return Expr.or(expr1, expr2);
		}
	}
}
