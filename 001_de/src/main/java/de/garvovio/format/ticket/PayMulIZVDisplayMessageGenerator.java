/*
 * Builds a printable payment ticket from parsed EDI segments. getMessage passes this object as the
 * listener to PayMulParser, and addElement handles each segment against three levels of open
 * state: currentA for the interchange opened by UNB, currentB for a group opened by LIN, and
 * currentC for a transaction opened by SEQ. When a SEQ, LIN or UNT arrives, the pending
 * transaction becomes PaymentDetails on a subticket keyed by Lookup. When a LIN or UNT closes a
 * group, that subticket moves into the ticket that getMessage returns. With keepDetails set, every
 * segment is also recorded so write can emit them again.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.paymul.EDIException;
import de.garvovio.format.paymul.at.ATUStructure;
import de.garvovio.format.paymul.at.BUS;
import de.garvovio.format.paymul.at.CNT;
import de.garvovio.format.paymul.at.COM;
import de.garvovio.format.paymul.at.CTA;
import de.garvovio.format.paymul.at.DTM;
import de.garvovio.format.paymul.at.EDIObject;
import de.garvovio.format.paymul.at.EDISegment;
import de.garvovio.format.paymul.at.FII;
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
import de.garvovio.util.Objects;

import java.io.FileInputStream;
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

public class PayMulIZVDisplayMessageGenerator extends ATUStructure implements PayMulListener, DisplayMessageGenerator {

	private static final String YYYYMMDD = "yyyyMMdd";
	private static final String YYMMDD = "yyMMdd";
	private static final String EUR = "EUR";
	/**
	 * Segments recorded in arrival order when keepDetails is true; write replays them.
	 */
	private ArrayList<EDISegment> result = new ArrayList<>();
	/**
	 * Replaced on every UNB, so a stream with several interchanges yields only the last one's
	 * ticket.
	 */
	private PayMulTicket ticket = new PayMulTicket();
	/**
	 * A null level means that level is not open: LIN starts a fresh currentB and clears currentC,
	 * and SEQ starts a fresh currentC.
	 */
	private PayMulA currentA;
	private PayMulB currentB;;
	private PayMulC currentC;
	/**
	 * Holds at most one subticket at a time: a second distinct key throws, and LIN and UNT clear
	 * the map after moving its entry into the ticket.
	 */
	private HashMap<Lookup, PayMulSubticket> subtickets = new HashMap<>();
	private boolean keepDetails = false;

	public PayMulIZVDisplayMessageGenerator(boolean keepDetails) {
		this.keepDetails = keepDetails;
	}

	@Override
	public List<EDIObject> getEdiObjects() {
		return this.ediObjects;
	}

	@Override
	public void addElement(EDISegment element, long pos) throws IOException {
		// A SEQ closes the previous transaction and adds it to the subticket for the current
		// account before starting a new C; a LIN or UNT closes the group's last one. A preceding
		// UNB is required, since currentA is dereferenced.
		if (element instanceof SEQ || element instanceof LIN || element instanceof UNT) {
			if (currentC != null) {
				Lookup l = new Lookup(currentA, currentB);
				PayMulSubticket subticket = subtickets.get(l);

				// The first transaction of a group creates the subticket, dated by the group's DTM
				// when present and otherwise by the UNB date. The subticket is always marked
				// domestic, so its printout says Credit transfer.
				if (subticket == null) {
					if (subtickets.size() != 0)
						throw new EDIException("Position " + pos + ": Invalid account:");

					Date date = currentA.date;
					if (currentB.date != null)
						date = currentB.date;

					subticket = new PayMulSubticket(true, l.initiator, l.bankCode, l.account, l.currency, l.type, date,
							currentB.fileNumber, currentA.cta, currentA.com);
					subtickets.put(l, subticket);
				}
				handleTransaction(subticket);

				// The first transaction's CurrencyInfo object itself becomes the subticket's EUR
				// entry, and later transactions go to its add. The amounts already copied into
				// PaymentDetails are plain values taken through getSum, so they are not affected.
				CurrencyInfo currInfo = subticket.currencies.get(EUR);
				if (currInfo == null) {
					if (subticket.currencies.size() != 0)
						throw new EDIException(
								"Position " + pos + ": No different currencies allowed in same LIN segment: EUR");
					currInfo = currentC.amount;
					subticket.currencies.put(EUR, currInfo);
				} else {
					currInfo.add(currentC.amount.getSum());
				}
			}
		}
		// SEQ dereferences currentA, so a UNB must come first.
		if (element instanceof SEQ) {
			currentC = new PayMulC();
			currentA.nbSeq++;
		} else if (element instanceof LIN) {
			if (currentB != null) {
				Lookup l = new Lookup(currentA, currentB);
				PayMulSubticket subticket = subtickets.get(l);
				if (subticket == null) {
					Date date = currentA.date;
					if (currentB.date != null)
						date = currentB.date;
					subticket = new PayMulSubticket(true, l.initiator, l.bankCode, l.account, l.currency, l.type, date,
							currentB.fileNumber, currentA.cta, currentA.com);
					subtickets.put(l, subticket);

					CurrencyInfo currInfo = subticket.currencies.get(EUR);
					if (currInfo == null) {
						currInfo = currentB.amount;
						subticket.currencies.put(EUR, currInfo);
					} else {
						currInfo.add(currentB.amount.getSum());
					}
				}

				ticket.subtickets.add(subticket);
				currentA.nbLin++;
				subtickets.clear();
			}
			currentB = new PayMulB();
			currentC = null;
		} else if (element instanceof FII) {
			if (currentB != null && currentC == null) {
				currentB.account = get(element, 1, 0);
				currentB.accCur = get(element, 1, 3);
				currentB.bankCode = get(element, 2, 3);
			}
			if (currentC != null) {
				currentC.account = get(element, 1, 0);
				currentC.recipName = get(element, 1, 1);
				currentC.bankCode = get(element, 2, 0);
				if (currentC.bankCode.isEmpty())
					currentC.bankCode = get(element, 2, 3);
			}
		} else if (element instanceof NAD) {
			// Only a NAD before the first LIN counts; it becomes the initiator through Lookup.
			if (currentB == null && currentC == null)
				currentA.owner = get(element, 3, 0);
		} else if (element instanceof FTX) {
			if (currentC == null && currentB != null)
				currentB.purpose = get(element, 3, 0);
			if (currentC != null)
				currentC.purpose = get(element, 3, 0);
		} else if (element instanceof BUS) {
			// A type set before the first LIN goes to currentA and takes precedence over the group
			// type in Lookup.
			if (currentB == null && currentA != null)
				currentA.type = get(element, 3, 0);
			if (currentB != null && currentC == null)
				currentB.type = get(element, 3, 0);
		} else if (element instanceof RFF) {
			// Qualifier AEK requires an open group, because it writes currentB.fileNumber even
			// inside a transaction.
			String qual = get(element, 0, 0);
			String val = get(element, 0, 1);
			if ("AEK".equals(qual))
				currentB.fileNumber = val;
			if (currentC != null) {
				if ("CR".equals(qual))
					currentC.customerReference = val;
				if ("PQ".equals(qual))
					currentC.purpose = val;
			}
		} else if (element instanceof MOA) {
			// An amount counts only inside a transaction of a group.
			if (currentB != null && currentC != null) {
				MOA moa = (MOA) element;
				// The amount is element 1 of composite 0, with a comma decimal separator turned
				// into a point, so "12,50" becomes 12.50. A non-numeric value throws
				// NumberFormatException.
				BigDecimal val = new BigDecimal(get(moa, 0, 1).replaceAll(",", "."));
				currentC.amount = new CurrencyInfo(val);
			}
		} else if (element instanceof UNB) {
			// Resets all levels and the ticket. The date comes from composite 3 element 0 in
			// yyMMdd form; empty text leaves it null, and unparsable text throws
			// IllegalArgumentException with the position.
			currentA = new PayMulA();
			currentB = null;
			currentC = null;
			ticket = new PayMulTicket();

			String dateText = get(element, 3, 0);
			Date date = null;
			if (dateText != null && dateText.length() > 0) {
				try {
					date = new SimpleDateFormat(YYMMDD).parse(dateText);
					currentA.date = date;
				} catch (ParseException ex) {
					throw new IllegalArgumentException("Position " + pos + ": " + dateText + " is not a valid date");
				}
			}
		} else if (element instanceof UNT) {
			// Closes the last group like LIN does, but without counting it or resetting currentB.
			// This dereferences currentB, so at least one LIN must precede UNT.
			Lookup l = new Lookup(currentA, currentB);
			PayMulSubticket subticket = subtickets.get(l);
			if (subticket == null) {
				Date date = currentA.date;
				if (currentB.date != null)
					date = currentB.date;
				subticket = new PayMulSubticket(true, l.initiator, l.bankCode, l.account, l.currency, l.type, date,
						currentB.fileNumber, currentA.cta, currentA.com);
				subtickets.put(l, subticket);
				CurrencyInfo currInfo = subticket.currencies.get(EUR);
				if (currInfo == null) {
					currInfo = currentB.amount;
					subticket.currencies.put(EUR, currInfo);
				} else {
					currInfo.add(currentB.amount.getSum());
				}

			}
			ticket.subtickets.add(subticket);
			subtickets.clear();
		} else if (element instanceof CNT) {
			// Codes 2 and 39 both set ctrlSum through Long.parseLong, which rejects non-integer
			// text; code 1 sets amount with the same comma handling as MOA.
			String val = get(element, 0, 1);
			String field = get(element, 0, 0);
			if ("1".equals(field))
				currentA.amount = new BigDecimal(val.replaceAll(",", "."));
			else if ("2".equals(field))
				currentA.ctrlSum = Long.parseLong(val);
			else if ("39".equals(field))
				currentA.ctrlSum = Long.parseLong(val);
		} else if (element instanceof CTA) {
			// CTA and COM count only before the first LIN; every subticket of the interchange then
			// carries them.
			if (currentB == null && currentA != null)
				currentA.cta = get(element, 1, 1);
		} else if (element instanceof COM) {
			if (currentB == null && currentA != null)
				currentA.com = get(element, 0, 1);
		} else if (element instanceof DTM) {
			// Only group-level dates count, in yyyyMMdd form rather than the UNB's yyMMdd, and
			// they override the interchange date for that group's subticket.
			if (currentB != null && currentC == null) {
				String dateText = get(element, 0, 1);
				Date date = null;
				if (dateText != null && dateText.length() > 0) {
					try {
						date = new SimpleDateFormat(YYYYMMDD).parse(dateText);
						currentB.date = date;
					} catch (ParseException ex) {
						throw new IllegalArgumentException("Position " + pos + ": " + dateText + " is not a valid date");
					}
				}
			}
		}
		// Recorded after handling, so a segment that throws is not kept.
		if (keepDetails)
			result.add(element);
	}

	/**
	 * The currency is fixed to EUR, and currentC.amount must have been set by a MOA before the
	 * transaction closes.
	 */
	protected void handleTransaction(PayMulSubticket subticket) {
		subticket.add(new PaymentDetails(currentC.recipName, currentC.bankCode, currentC.account, EUR,
				currentC.amount.getSum(), currentC.customerReference, currentC.purpose));
	}

	/**
	 * Reads the file named by the first argument and prints the ticket's text; any failure is
	 * printed as a stack trace.
	 */
	public static void main(String args[]){
		PayMulIZVDisplayMessageGenerator gen = new PayMulIZVDisplayMessageGenerator(false);

		try (FileInputStream fin = new FileInputStream(args[0])) {
			System.out.println(gen.getMessage(fin).toString());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public DisplayMessage getMessage(InputStream in) throws Exception {
		new PayMulParser(this).parse(in);
		return ticket;
	}

	/**
	 * Returns the ticket built so far without parsing.
	 */
	public PayMulTicket getMessage(){
		return ticket;
	}

	/**
	 * Writes nothing when keepDetails was false.
	 */
	public void write(OutputStream dos) throws IOException {
		for (EDISegment element : result)
			element.write(dos);
	}

	/**
	 * sIdx picks the data element and idx the component inside it. A null segment or a missing
	 * position gives "", so callers can call isEmpty without null checks. For this two-index path,
	 * the element at sIdx must be a DEG.
	 */
	private static String get(EDISegment element, int sIdx, int idx) {
		if (element == null)
			return "";
		return get(get(element.getDataElements(), new int[]{sIdx, idx}));
	}

	private static String get(DE de) {
		if (de == null)
			return "";
		if (de instanceof StringDE)
			return empty(((StringDE) de).getValue());
		else if (de instanceof NumberDE)
			return ((NumberDE) de).getValue().toString();
		else
			return "";
	}

	private static String empty(String string) {
		if (string == null)
			return "";
		return string;
	}

	// Follows the index path through nested data element groups.
	private static DE get(DE de[], int[] idxs) {
		// An empty path or a first index past the end gives null, which get(DE) turns into "". For
		// {1, 3}, de[1] is treated as a group and its element 3 is returned.
		if (de == null || idxs.length == 0 || de.length <= idxs[0]) {
			return null;
		}
		if (idxs.length > 1) {
			int[] nIdx = new int[idxs.length - 1];
			System.arraycopy(idxs, 1, nIdx, 0, nIdx.length);
			return get(((DEG) de[idxs[0]]).getDataElements(), nIdx);
		} else {
			return de[idxs[0]];
		}
	}

	/**
	 * Key for grouping transactions by ordering account. equals and hashCode use bank code,
	 * account, currency and type but not initiator.
	 */
	private static class Lookup {
		String bankCode;
		String account;
		String initiator;
		String currency;
		String type;

		public Lookup(PayMulA a, PayMulB b) {
			// Interchange-level owner, type and bank code win when non-empty; account and currency
			// always come from the group.
			if (a.owner == null || a.owner.isEmpty())
				initiator = b.owner;
			else
				initiator = a.owner;

			if (a.type == null || a.type.isEmpty())
				type = b.type;
			else
				type = a.type;

			account = b.account;

			if (a.bankCode == null || a.bankCode.isEmpty())
				bankCode = b.bankCode;
			else
				bankCode = a.bankCode;

			currency = b.accCur;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof Lookup))
				return false;
			Lookup l = (Lookup) obj;
			return Objects.equals(bankCode, l.bankCode) &&
					Objects.equals(account, l.account) &&
					Objects.equals(currency, l.currency) &&
					Objects.equals(type, l.type);
		}

		@Override
		public int hashCode() {
			// Null fields contribute nothing, and the four hashes are rotated by different amounts
			// before XOR so that equal strings in different fields do not cancel out.
			int hash = 0;
			if (bankCode != null)
				hash = bankCode.hashCode();
			if (account != null)
				hash ^= Integer.rotateLeft(account.hashCode(), 10);
			if (type != null)
				hash ^= Integer.rotateLeft(type.hashCode(), 20);
			if (currency != null)
				hash ^= Integer.rotateLeft(currency.hashCode(), 30);
			return hash;
		}
	}

	/**
	 * Interchange state from one UNB to the next; nbLin and nbSeq count the groups and
	 * transactions seen.
	 */
	class PayMulA {
		String type;
		BigDecimal amount;
		Date date;
		BigDecimal ctrlAmount;
		long ctrlSum;
		long nbLin;
		int nbSeq;
		String account;
		String bankCode;
		String owner;
		String cta;
		String com;
	}

	/**
	 * Group state from one LIN to the next LIN or UNT.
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
	 * Transaction state from one SEQ to the next SEQ, LIN or UNT.
	 */
	class PayMulC {
		CurrencyInfo amount;
		String account;
		String bankCode;
		String recipName;
		String customerReference;
		String purpose;
	}
}
