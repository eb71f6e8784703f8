/*
 * Builds a PayMul payment ticket from a stream of EDI segments that PayMulParser pushes into
 * addElement one at a time. Three nested cursors track the position: PayMulA for the interchange
 * opened by UNB, PayMulB for each LIN group and PayMulC for each SEQ transaction. Each finished
 * transaction is filed into a per-account subticket looked up by Lookup, which is added to the
 * ticket when the next LIN or the closing UNT arrives. With keepDetails set, every segment is also
 * kept so write can re-emit the input.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.paymul.EDIException;
import de.garvovio.format.paymul.at.ATFStructure;
import de.garvovio.format.paymul.at.BUS;
import de.garvovio.format.paymul.at.CNT;
import de.garvovio.format.paymul.at.COM;
import de.garvovio.format.paymul.at.CTA;
import de.garvovio.format.paymul.at.DTM;
import de.garvovio.format.paymul.at.EDIObject;
import de.garvovio.format.paymul.at.EDISegment;
import de.garvovio.format.paymul.at.FII2;
import de.garvovio.format.paymul.at.FII3;
import de.garvovio.format.paymul.at.FTX;
import de.garvovio.format.paymul.at.LIN;
import de.garvovio.format.paymul.at.MOA;
import de.garvovio.format.paymul.at.NAD;
import de.garvovio.format.paymul.at.PayMulListener;
import de.garvovio.format.paymul.at.PayMulParser;
import de.garvovio.format.paymul.at.RFF;
import de.garvovio.format.paymul.at.SEQ;
import de.garvovio.format.paymul.at.UNB;
import de.garvovio.format.paymul.at.UNT;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.hbci.DE;
import de.garvovio.hbci.DEG;
import de.garvovio.hbci.NumberDE;
import de.garvovio.hbci.StringDE;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Objects;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PayMulAZVDisplayMessageGenerator extends ATFStructure implements
		PayMulListener, DisplayMessageGenerator {
	
	/**
	 * Filled only when keepDetails is true, in parse order; write replays it unchanged.
	 */
	private ArrayList<EDISegment> result = new ArrayList<EDISegment>(); 
	/**
	 * Replaced on every UNB, so after parsing it holds only the subtickets of the last
	 * interchange.
	 */
	private PayMulTicket ticket = new PayMulTicket();

	private boolean keepDetails = false;
	
	public PayMulAZVDisplayMessageGenerator(boolean keepDetails) {
		this.keepDetails = keepDetails;
	}

	@Override
	public List<EDIObject> getEdiObjects() {
		return this.ediObjects;
	}

	/**
	 * Called once per segment in file order. The effect of most segments depends on which cursors
	 * are open: before the first LIN only currentA is set, between LIN and the first SEQ currentB
	 * is set and currentC is null, and after SEQ all three are set.
	 */
	@Override
	public void addElement(EDISegment seg, long filePos) throws IOException {
		
		if (seg instanceof SEQ) {
			
			// A new SEQ closes the previous transaction, so its data is filed before currentC is
			// replaced.
			if (currentC != null) {
				
				Lookup l = new Lookup(currentA, currentB); 
				PayMulSubticket sub = subtickets.get(l); 
				if (sub == null) {
					// The map is cleared at each LIN and holds at most one entry, so a second key
					// inside one LIN group means the account, bank code, currency or type changed
					// and is rejected.
					if (subtickets.size() != 0) {
						throw new EDIException("Invalid account at position " + filePos);
					}
					// A DTM date inside the LIN group overrides the interchange date from UNB.
					Date d = currentA.date;
					if (currentB.date != null) {
						d = currentB.date;
					}
					sub = new PayMulSubticket(false, l.initiator, l.bankCode, l.account, l.currency, l.type, d, currentB.fileNumber, currentA.cta, currentA.com);
					subtickets.put(l, sub);
				}
				
				handleTransaction(sub);
                // Verschiedene Währungen im selben Buchungsposten?
				CurrencyInfo curInfo = sub.currencies.get(currentC.cur);
				if(curInfo == null) {
					if (sub.currencies.size() != 0) {
						throw new EDIException("Position " +  filePos + ": No different currencies allowed in same LIN segment: " + currentC.cur);
					}
					// The first transaction's CurrencyInfo object becomes the running total, so
					// later add calls also change that transaction's amount object.
					curInfo = currentC.amount;
					sub.currencies.put(currentC.cur, curInfo);
				} else {
					curInfo.add(currentC.amount.getSum());
				}
			}
			
			currentC = new PayMulC();
			// Counts SEQ segments across the whole interchange, not per LIN group.
			currentA.nbSeq++;
		} else if (seg instanceof LIN) {
			// A LIN closes the group before it: the pending transaction is filed, the subticket is
			// added to the ticket and the lookup map is emptied. This does not happen for the
			// first LIN, where currentC is still null.
			if (currentC != null) {
				
				Lookup l = new Lookup(currentA, currentB); 
				PayMulSubticket sub = subtickets.get(l); 
				if (sub == null) {
					if (subtickets.size() != 0) {
						throw new EDIException("Position " + filePos + ": Invalid account:");
		            }
					
					Date d = currentA.date;
					if (currentB.date != null) {
						d = currentB.date;
					}
					sub = new PayMulSubticket(false, l.initiator, l.bankCode, l.account, l.currency, l.type, d, currentB.fileNumber, currentA.cta, currentA.com);
					subtickets.put(l, sub);
				}
				
				handleTransaction(sub);
                // Verschiedene Währungen im selben Buchungsposten?
				CurrencyInfo curInfo = sub.currencies.get(currentC.cur);
				if(curInfo == null) {
					if (sub.currencies.size() != 0) {
						throw new EDIException("Position " +  filePos + ": No different currencies allowed in same LIN segment: " + currentC.cur);
					}
					curInfo = currentC.amount;
					sub.currencies.put(currentC.cur, curInfo);
				} else {
					curInfo.add(currentC.amount.getSum());
				}
				
				ticket.subtickets.add(sub);
				currentA.nbLin += 1;
				
				subtickets.clear();
			}
			currentB = new PayMulB();
			currentC = null;
		} else if (seg instanceof FII2) {
			// Only the account data given before the group's first SEQ is used; it forms the
			// Lookup key.
			if (currentB != null && currentC == null) {
				currentB.account = get(seg, new int[]{1, 0});
				currentB.accCur = get(seg, new int[]{1 , 3});
				currentB.bankCode = get(seg, new int[]{2, 3});
				// Keine Bankleitzahl angegeben? (nur wenn keine IBAN angegeben wurde)
				if(!IbanUtil.checkIban(currentB.account) && StringUtils.isEmpty(currentB.bankCode)) {
					// A value that passes the IBAN check needs no bank code; any other account
					// with an empty bank code is rejected.
					throw new IOException("Position " +  filePos + ": Bankcode missing in segment group 6");
				}
			}
		} else if (seg instanceof FII3) {
			if (currentC != null) {
				currentC.account = get(seg, new int[]{1, 0});
				currentC.bankCode = get(seg, new int[]{2, 0});
				currentC.recipName = get(seg, new int[]{1, 1});
				
				// The helper get returns "" rather than null, so isEmpty is enough to fall back to
				// element 2/3 when element 2/0 is blank.
				if(currentC.bankCode.isEmpty()) {
					currentC.bankCode = get(seg, new int[]{2, 3});
				}
			}
		} else if (seg instanceof NAD) {
			// Only the name given before any LIN becomes the initiator.
			if (currentB == null && currentC == null) {
				currentA.owner = get(seg,  new int[]{3, 0});
			}
		} else if (seg instanceof BUS) {
			// A BUS before the first LIN sets the interchange type, and one after a LIN but before
			// its first SEQ sets the group type; Lookup prefers the interchange type.
			if (currentB == null && currentA != null) {
				currentA.type = get(seg,  new int[]{3, 0});
			}
			if (currentB != null && currentC == null) {
				currentB.type = get(seg,  new int[]{3, 0});
			}
		} else if (seg instanceof FTX) {
			if (currentC == null && currentB != null) {
				currentB.purpose = get(seg,  new int[]{3, 0});
			}
			if (currentC != null) {
				currentC.purpose = get(seg,  new int[]{3, 0});
			}
		} else if (seg instanceof CTA) {			
			if (currentB == null && currentA != null) {
				currentA.cta = get(seg,  new int[]{1, 1});
			}
		} else if (seg instanceof COM) {			
			if (currentB == null && currentA != null) {
				currentA.com = get(seg,  new int[]{0, 0});
			}
		} else if (seg instanceof MOA) {			
			// The decimal comma is turned into a point before parsing, so "1234,56" becomes
			// 1234.56. The amount is ignored outside a transaction.
			if (currentB != null && currentC != null) {
				MOA m = (MOA)seg;
				String cur = get(m,  new int[]{0, 2});
				BigDecimal amount  = new BigDecimal(get(m,  new int[]{0, 1}).replaceAll(",", "."));
				currentC.amount = new CurrencyInfo(amount);
				currentC.cur = cur;
			}
		} else if (seg instanceof UNB) {
			// UNB starts a new interchange and resets both cursors below it, but the subtickets
			// map is not cleared here.
			currentA = new PayMulA();
			currentB = null;
			currentC = null;

			this.ticket = new PayMulTicket();

			String dateStr = get(seg, new int[]{3, 0});
			
			// urgp is true only when element 4/3 is exactly "A".
			currentA.urgp = "A".equals(get(seg, new int[]{4, 3}));
			
			Date d = null;
			if (dateStr != null && dateStr.length() > 0) {
				try {
					// The UNB date has a two-digit year (yyMMdd), while DTM uses yyyyMMdd.
					d = new SimpleDateFormat("yyMMdd").parse(dateStr);
					currentA.date = d;
				} catch (ParseException e) {
					throw new IllegalArgumentException(dateStr + " is not a valid date");
				}
			}
		} else if (seg instanceof UNT) {
			// UNT files the last transaction and its subticket the same way LIN does, except that
			// no key-mismatch check is made before creating the subticket.
			Lookup l = new Lookup(currentA, currentB); 
			PayMulSubticket sub = subtickets.get(l); 
			if (sub == null) {
				Date d = currentA.date;
				if (currentB.date != null) {
					d = currentB.date;
				}
				sub = new PayMulSubticket(false, l.initiator, l.bankCode, l.account, l.currency, l.type, d, currentB.fileNumber, currentA.cta, currentA.com);
				subtickets.put(l, sub);
			}
			
			handleTransaction(sub);
            // Verschiedene Währungen im selben Buchungsposten?
			CurrencyInfo curInfo = sub.currencies.get(currentC.cur);
			if(curInfo == null) {
				if (sub.currencies.size() != 0) {
					throw new RuntimeException("Position " +  filePos + ": No different currencies allowed in same LIN segment: " + currentC.cur);
				}
				curInfo = currentC.amount;
				sub.currencies.put(currentC.cur, curInfo);
			} else {
				curInfo.add(currentC.amount.getSum());
			}
			
			ticket.subtickets.add(sub);
			subtickets.clear();
		} else if (seg instanceof CNT) {
			// Qualifier "1" sets the total amount, while "2" and "39" both set the control count.
			// Another qualifier is ignored.
			String sum = get(seg, new int[]{0, 1});
			String id = get(seg, new int[]{0, 0});
			if ("1".equals(id)) {
				currentA.amount = new BigDecimal(sum.replaceAll(",", "."));
			} else if("2".equals(id)) {
				currentA.ctrlSum = Long.parseLong(sum);
			} else if ("39".equals(id)) {
				currentA.ctrlSum = Long.parseLong(sum);
			}
		} else if (seg instanceof RFF) {
			// Only an RFF with qualifier AEK is used; it sets the file number of the current LIN
			// group.
			String id = get(seg, new int[]{0, 0});
			String value = get(seg, new int[]{0, 1});
			if ("AEK".equals(id)) {
				currentB.fileNumber = value;
			}
		} else if (seg instanceof DTM) {
			// Only a DTM between LIN and the first SEQ is read, giving the group date that
			// overrides the UNB date.
			if (currentB != null && currentC == null) {
				String dateStr = get(seg, new int[]{0, 1});
				Date d = null;
				if (dateStr != null && dateStr.length() > 0) {
					try {
						d = new SimpleDateFormat("yyyyMMdd").parse(dateStr);
						currentB.date = d;
					} catch (ParseException e) {
						throw new IllegalArgumentException(dateStr + " is not a valid date");
					}
				}
			}
		}
		
		if (this.keepDetails) {
			this.result.add(seg);
		}
	}
	
	/**
	 * Turns the open transaction into one PaymentDetails entry; the sixth argument is always null
	 * here.
	 */
	protected void handleTransaction(PayMulSubticket subticket) {
		subticket.add(new PaymentDetails(currentC.recipName, currentC.bankCode, currentC.account, currentC.cur, currentC.amount.getSum(), null, currentC.purpose));              
	}

	private PayMulA currentA;
	private PayMulB currentB;
	private PayMulC currentC;
	
	/**
	 * Maps each Lookup key to its subticket within the current LIN group, so several SEQ
	 * transactions with the same key collect into one subticket.
	 */
	private HashMap<Lookup, PayMulSubticket> subtickets = new HashMap<Lookup, PayMulSubticket>();
	
	

	/**
	 * Parsing drives addElement through the listener interface, so the ticket is complete when
	 * parse returns.
	 */
	@Override
	public DisplayMessage getMessage(InputStream in) throws Exception {
		new PayMulParser(this).parse(in);
		return ticket;
	}
	
	public PayMulTicket getMessage() {
		return this.ticket; 
	}
		
	public void write(OutputStream out) throws IOException {
		for(EDISegment seg : result) {
			seg.write(out);
		}
	}
	
	/**
	 * Reads the element at the given path as text. It returns "" for a null segment, a missing
	 * element or a type other than StringDE and NumberDE, so callers never get null.
	 */
	private static String get(EDISegment s, int[] idx) {
		if (s == null) {
			return "";
		}
		DE de = get(s.getDataElements(), idx);
		if (de == null) {
			return "";
		}
		if (de instanceof StringDE) {
			return empty(((StringDE)de).getValue());
		} else if (de instanceof NumberDE) {
			return ((NumberDE)de).getValue().toString();
		}
		return "";
	}

	private static String empty(String s) {
		if (s == null) {
			return "";
		}
		return s;
	}
	
	/**
	 * Walks the path level by level; for {1, 0} it takes des[1], treats it as a DEG and returns
	 * its element 0. An index beyond the array at any level gives null.
	 */
	private static DE get(DE[] des, int[] idx) {
		int i = 0;
		while (des != null) { 
			if (des.length <= idx[i]) {
				return null;
			}
			DE current = des[idx[i++]];
			if (i == idx.length) {
				return current;
			}
			des = ((DEG)current).getDataElements();
		}
		return null;
	}
	
	/**
	 * Interchange-level state, filled from UNB and from segments before the first LIN.
	 */
	class PayMulA {
		public boolean urgp;
		String type;	
		BigDecimal amount;
		Date date;
		BigDecimal ctrlAmount;
		long ctrlSum;
		long nbLin;
		int nbSeq;
		String account;
		String owner;
		String cta;
		String com;
	}
	
	/**
	 * State of one LIN group; its account, bank code and currency, set from FII2, form part of the
	 * Lookup key.
	 */
	class PayMulB {		
		String fileNumber;
		String type;
		String accCur;
		Date date;
		String account;
		String bankCode;
		CurrencyInfo amount;
		String owner;
		String purpose;
	}
	
	/**
	 * One SEQ transaction, turned into a PaymentDetails entry by handleTransaction.
	 */
	class PayMulC {
		CurrencyInfo amount;
		String cur;
		String account;
		String bankCode;
		String recipName;
		String purpose;
	}

	/**
	 * Diese Klasse wird für die "lookups" der subtickets benutzt.
	 *
	 */
	private static class Lookup {
	    String initiator;
	    String bankCode;
	    String account;
	    String currency;
	    String type;
	    
	    public Lookup(PayMulA a, PayMulB b) {
	    	// The interchange owner and type take precedence when non-empty, and the group values
	    	// are used otherwise.
	    	if (a.owner != null && a.owner.isEmpty() == false) {
	    		this.initiator = a.owner;
	    	} else {
	    		this.initiator = b.owner;
	    	}
	    	if (a.type != null && a.type.isEmpty() == false) { 
	    		this.type = a.type;
	    	} else {
	    		this.type = b.type;
	    	}
	    	this.account = b.account;
	    	this.bankCode = b.bankCode;
	    	this.currency = b.accCur;
	    }
	    
      /**
       * Equals wenn Bankleitzahl, Konto, Währung und Typ identisch sind
       */
      @Override
	  public boolean equals(Object obj) {
        if(!(obj instanceof Lookup)) {
          return false;
        }
        Lookup other = (Lookup)obj;
        
        // The initiator is not compared, so two keys that differ only in initiator share a
        // subticket.
        return Objects.equals(this.bankCode, other.bankCode) &&
               Objects.equals(this.account, other.account) &&
               Objects.equals(this.currency, other.currency) &&
               Objects.equals(this.type, other.type);
      }

      /**
       * Hashfunktion über Bankleitzahl, Konto, Typ und Währung (wenn nicht null)
       */
      @Override
	  public int hashCode() {
        // Each field is rotated by a different amount before the XOR, so equal strings in
        // different fields do not cancel out. It uses the same four fields as equals, which keeps
        // the two consistent.
        int hash = 0;
        if(bankCode != null)
          hash = bankCode.hashCode();
        if(account != null)
          hash ^= Integer.rotateLeft(account.hashCode(), 10);
        if(type != null)
          hash ^= Integer.rotateLeft(type.hashCode(), 20);
        if(currency != null)
          hash ^= Integer.rotateLeft(currency.hashCode(), 30);
        return hash;
      }
	    
	}}
