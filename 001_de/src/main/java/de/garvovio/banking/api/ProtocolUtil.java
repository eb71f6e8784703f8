/*
 * Finds the HAC and PTK protocol entries for a sent order (Send) or a DS order (DsOrderDetails)
 * within a time window around its send or submission time, and derives order states and acceptance
 * times from them. Public methods unpack the order into bank, type, id and timestamp, then pass
 * these to private helpers. The helpers choose between order-type and file-type queries via
 * Util.isOrderType. When a file-type query finds nothing, they retry with a reduced BTF. The state
 * updaters clear the stored state, save it, then apply every found HAC entry in query order
 * through updateOrderState or ProtocolListenerDS, so the final state depends on that order.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.ebics.CacheKeyCodec;
import de.garvovio.ebics.DateTime2;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.ptk2.Action;
import de.garvovio.format.ptk2.Result;

import io.ebean.Query;

import java.sql.Timestamp;
import java.util.List;

public class ProtocolUtil {
	/**
	 * Milliseconds per day, 86,400,000, which still fits in int arithmetic; THIRTY_DAYS
	 * (2,592,000,000) exceeds int range but is computed in long because ONE_DAY is already long.
	 */
	static private final long ONE_DAY = 1000 * 60 * 60 * 24;
	static private final long THIRTY_DAYS = ONE_DAY * 30;
	
	/**
	 * Window start for normal lookups, one day before the timestamp; a null timestamp throws
	 * NullPointerException.
	 */
	private static Timestamp getMinTime(final Timestamp sent) {
		return new Timestamp(sent.getTime()-ONE_DAY);
	}
	
	/**
	 * DS lookups reach back thirty days instead of one; for example, a submission on day 40 gives
	 * a window starting on day 10.
	 */
	private static Timestamp getMinTimeDS(final Timestamp sent) {
		return new Timestamp(sent.getTime()-THIRTY_DAYS);
	}

	/**
	 * Every window, normal or DS, ends thirty days after the timestamp.
	 */
	private static Timestamp getMaxTime(final Timestamp sent) {
		return new Timestamp(sent.getTime()+THIRTY_DAYS);
	}
	
	public static boolean hasHacEntries(final DsOrderDetails dsOrderDetails) {
		return hasHacEntries(dsOrderDetails.getBank(), dsOrderDetails.getFileType(), dsOrderDetails.getOrderId(), dsOrderDetails.getSubmissionDate());
	}
	
	/**
	 * Counts instead of loading, always with the one-day lower bound even for DS details, and
	 * without a customer filter or a BTF retry.
	 */
	private static boolean hasHacEntries(final BankSettings bank, final String fileType, final String orderId, final Timestamp submissionDate) {
		if (Util.isOrderType(fileType)) {
			return HacEntry.countByOrderType(bank, fileType, orderId, getMinTime(submissionDate), getMaxTime(submissionDate))>0;
		}
		
		return HacEntry.countByFileType(bank, fileType, orderId, getMinTime(submissionDate), getMaxTime(submissionDate))>0;
	}
	
	public static Query<HacEntry> getHacEntries(final Send order) {
		// Filters by the bank's customer id and first tries the original send type; findCount runs
		// a separate count query only to decide whether the fallback is needed.
		final Query<HacEntry> result = getHacEntries(order.getBank(), order.getBank().getCustomerId(), order.getOriginalSendType(), order.getOrderNumber(), order.getSent(), false);
		
		// Fall back to the BTF of the order when nothing was found for its order type
		if (result.findCount() == 0 && Util.isOrderType(order.getOriginalSendType()) && order.getBTF()!=null) {
			// The BTF is passed as the file type, so if it is not an order type the helper takes
			// the file-type path and may also retry with its reduced form.
			return getHacEntries(order.getBank(), order.getBank().getCustomerId(), order.getBTF(), order.getOrderNumber(), order.getSent(), false);
		}
		
		return result;
	}
	
	public static Query<HacEntry> getHacEntries(final DsOrderDetails dsOrderDetails) {
		return getHacEntries(dsOrderDetails.getBank(), dsOrderDetails.getCustomerId(), dsOrderDetails.getFileType(), dsOrderDetails.getOrderId(), dsOrderDetails.getSubmissionDate(), true);
	}
	
	private static Query<HacEntry> getHacEntries(final BankSettings bank, final String customerId, final String fileType, final String orderId, final Timestamp submissionDate, final boolean isDS) {
		// isDS widens only the lower bound, from one to thirty days before submissionDate.
		final Timestamp minTime = isDS ? getMinTimeDS(submissionDate) : getMinTime(submissionDate);
		final Timestamp maxTime = getMaxTime(submissionDate);
		
		if (Util.isOrderType(fileType)) {
			return HacEntry.queryByOrderType(bank, customerId, fileType, orderId, minTime, maxTime);
		}
		
		final Query<HacEntry> result = HacEntry.queryByFileType(bank, customerId, fileType, orderId, minTime, maxTime);
		// The reduced BTF is tried only when the exact file type found nothing; if parseFields
		// returns null or reduction changes nothing, the empty first query is returned.
		if (result.findCount()==0) {
			// Strip additional characters from fileType
			CacheKeyCodec btf = CacheKeyCodec.parseFields(fileType);	
			if (btf!=null) {
				reduceMsgElements(btf);
				String simpleBTF = btf.toString();
				// Skipping the second query when nothing was stripped avoids running the same
				// empty query twice.
				if (!simpleBTF.equals(fileType)) {
					return HacEntry.queryByFileType(bank, customerId, simpleBTF, orderId, minTime, maxTime);
				}
			}
		}
		return result;
	}
	
	public static Query<HacEntry> getHacEntries(final DsOrderDetails dsOrderDetails, final Integer action) {
		return getHacEntries(dsOrderDetails.getBank(), dsOrderDetails.getCustomerId(), dsOrderDetails.getFileType(), dsOrderDetails.getOrderId(), dsOrderDetails.getSubmissionDate(), action, true);
	}
	
	/**
	 * Same lookup and BTF fallback as the six-argument helper, but narrowed to a single action
	 * value.
	 */
	private static Query<HacEntry> getHacEntries(final BankSettings bank, final String customerId, final String fileType, final String orderId, final Timestamp submissionDate, final Integer action, final boolean isDS) {
		final Timestamp minTime = isDS ? getMinTimeDS(submissionDate) : getMinTime(submissionDate);
		final Timestamp maxTime = getMaxTime(submissionDate);
		
		if (Util.isOrderType(fileType)) {
			return HacEntry.queryByOrderTypeAndAction(bank, customerId, fileType, action, orderId, minTime, maxTime);
		}
		
		final Query<HacEntry> result = HacEntry.queryByFileTypeAndAction(bank, customerId, fileType, action, orderId, minTime, maxTime);
		if (result.findCount()==0) {
			// Strip additional characters from fileType
			CacheKeyCodec btf = CacheKeyCodec.parseFields(fileType);	
			if (btf!=null) {
				reduceMsgElements(btf);
				String simpleBTF = btf.toString();
				if (!simpleBTF.equals(fileType)) {
					return HacEntry.queryByFileTypeAndAction(bank, customerId, simpleBTF, action, orderId, minTime, maxTime);
				}
			}
		}
		return result;
	}

	/**
	 * Reduces the BTF to the main value and removes all additional values like open, comma and star value.
	 * @param btf which should be reduced by additional information
	 */
	private static void reduceMsgElements(final CacheKeyCodec btf) {
		// Mutates btf in place; for example, a main value "ABC:1" becomes "ABC", a value without a
		// colon stays as it is, and a colon at index 0 is kept because idx must be above zero.
		String msgKey = btf.getMainValue();
		int idx = msgKey.indexOf(":");
		if (idx>0) {
			btf.setMainValue(msgKey.substring(0,idx));
		}
		btf.setOpenValue(null);
		btf.setCommaValue(null);
		btf.setStarValue(null);
	}
	
	public static boolean hasPtkEntries(final DsOrderDetails dsOrderDetails) {
		return hasPtkEntries(dsOrderDetails.getBank(), dsOrderDetails.getFileType(), dsOrderDetails.getOrderId(), dsOrderDetails.getSubmissionDate());
	}
	
	private static boolean hasPtkEntries(final BankSettings bank, final String fileType, final String orderId, final Timestamp submissionDate) {
		// PTK lookups have no file-type branch and use the one-day lower bound, also for DS
		// details.
		return PtkEntry.countByOrderType(bank, fileType, orderId, getMinTime(submissionDate), getMaxTime(submissionDate))>0;
	}
	
	public static Query<PtkEntry> getPtkEntries(final Send order) {
		return getPtkEntries(order.getBank(), order.getOriginalSendType(), order.getOrderNumber(), order.getSent());
	}
	
	public static Query<PtkEntry> getPtkEntries(final DsOrderDetails dsOrderDetails) {
		return getPtkEntries(dsOrderDetails.getBank(), dsOrderDetails.getFileType(), dsOrderDetails.getOrderId(), dsOrderDetails.getSubmissionDate());
	}
	
	private static Query<PtkEntry> getPtkEntries(final BankSettings bank, final String fileType, final String orderId, final Timestamp submissionDate) {
		return PtkEntry.queryByOrderType(bank, fileType, orderId, getMinTime(submissionDate), getMaxTime(submissionDate));
	}
	
	public static List<HacEntry> findHacEntriesWithTicket(final Send order) {
		// Limits the result to the three final HAC actions, passed as enum ordinals because the
		// stored action is an Integer.
		return findHacEntriesWithAdditionalInfo(order.getBank(), order.getOriginalSendType(), order.getOrderNumber(), order.getSent(),
				HAC30Entry.Action.ORDER_HAC_FINAL_NEG.ordinal(),
				HAC30Entry.Action.ORDER_HAC_FINAL_POS.ordinal(),
				HAC30Entry.Action.ORDER_HAC_FINAL.ordinal());
	}
	
	/**
	 * Branches like the other helpers but uses the one-day window, with no customer filter and no
	 * BTF retry.
	 */
	private static List<HacEntry> findHacEntriesWithAdditionalInfo(final BankSettings bank, final String fileType, final String orderId, final Timestamp submissionDate, final Integer ... actions) {
		if (Util.isOrderType(fileType)) {
			return HacEntry.findEntriesWithAdditionalInfoByOrderType(bank, fileType, orderId, getMinTime(submissionDate), getMaxTime(submissionDate), actions);
		}
		return HacEntry.findEntriesWithAdditionalInfoByFileType(bank, fileType, orderId, getMinTime(submissionDate), getMaxTime(submissionDate), actions);
	}
	
	public static List<PtkEntry> findPtkEntriesWithTicket(final Send order) {
		// Uses order.getOrderType() rather than the original send type used by the HAC variant,
		// and accepts any of seven PTK action ids.
		return PtkEntry.findByAction(order.getBank(), order.getOrderType(), order.getOrderNumber(), getMinTime(order.getSent()), getMaxTime(order.getSent()),
				Action.ACCOUNT_CHECK.getId(),
				Action.DISPLAY_CONTENT.getId(),
				Action.DS_FINISH.getId(),
				Action.ORDER_EXPIRATION.getId(),
				Action.SIGNATURE_CHECK.getId(),
				Action.SEND_FILE.getId(),
				Action.SEND_FILE_AND_SIGNATURE.getId());
	}
	
	/**
	 * Returns the time at which the bank has accepted this order.
	 *
	 * @param order Order for which the acceptance time should be determined
	 * @return the time of acceptance or null if the function failed to find acceptance information in the database
	 */
	public static Timestamp getAcceptanceTime(final Send order) {
		final BankSettings bank = order.getBank();
		final String orderType = order.getOriginalSendType();
		final String orderId = order.getOrderNumber();
		final Send.State state = order.getState();
		// Holds the start of the window, not the send time itself.
		final Timestamp sent = getMinTime(order.getSent());
		final Timestamp to = getMaxTime(order.getSent());
		
		// Order types are checked in this priority: a positive final HAC, then a PTK DS_FINISH
		// with an OK result, then, for FINISHED_OK orders only, a PTK SIGNATURE_CHECK with
		// SIGNATURES_OK.
		if (Util.isOrderType(orderType)) {
			final List<HacEntry> positiveHacs = HacEntry.findEntriesWithAdditionalInfoByOrderType(bank, orderType, orderId, sent, to, HAC30Entry.Action.ORDER_HAC_FINAL_POS.ordinal());
			if (positiveHacs.size()>0) {
				// Takes the first entry in the order the query returns it; nothing here sorts by
				// time.
				return positiveHacs.get(0).getHacTime();
			}
			// If order type is an order type and HAC is not available, try to find PTK DS_FINISH result
			final List<PtkEntry> finishedPTKs = PtkEntry.findByAction(bank, orderType, orderId, sent, to, Action.DS_FINISH.getId());
			if (finishedPTKs.size()>0) {
				final PtkEntry ptk = finishedPTKs.get(0);
				// Only the first DS_FINISH entry is checked; if its result is not OK, later
				// DS_FINISH entries are ignored and the next criterion is tried.
				if (Result.DS_FINISH_OK.getId() == ptk.getResult()) {
					return ptk.getPtkTime();
				}
			}
			if (Send.State.FINISHED_OK.equals(state)) {
				// If order type is an order type and is State#FINISHED_OK, try to find PTK SIGNATURE_CHECK result
				final List<PtkEntry> sigVerifiedPTKs = PtkEntry.findByAction(order.getBank(), order.getOrderType(), order.getOrderNumber(), sent, to, Action.SIGNATURE_CHECK.getId());
				if (sigVerifiedPTKs.size()>0) {
					final PtkEntry ptk = sigVerifiedPTKs.get(0);
					if (Result.SIGNATURES_OK.getId()==ptk.getResult()) {
						return ptk.getPtkTime();
					}
				}
			}
		}
		else {
			// For file types a plain final HAC counts only when the order is already FINISHED_OK,
			// while a positive final HAC counts in any state.
			final List<HacEntry> pos9971 = HacEntry.findEntriesWithAdditionalInfoByFileType(bank, orderType, orderId, sent, to, HAC30Entry.Action.ORDER_HAC_FINAL.ordinal());
			if (pos9971.size()>0 && Send.State.FINISHED_OK.equals(state)) {
				return pos9971.get(0).getHacTime();
			}
			final List<HacEntry> pos9972 = HacEntry.findEntriesWithAdditionalInfoByFileType(bank, orderType, orderId, sent, to, HAC30Entry.Action.ORDER_HAC_FINAL_POS.ordinal());
			if (pos9972.size()>0) {
				return pos9972.get(0).getHacTime();
			}
		}
		
		// Reached when no criterion in the chosen branch matched.
		return null;
	}

	public static void updateOrderStateByHac(final Send order) {
		// findList runs the query, including the BTF fallback of getHacEntries(Send).
		final List<HacEntry> list = ProtocolUtil.getHacEntries(order).findList();
		if (list!=null && list.size()>0) {
			final Send.State oldState = order.getState();
			// Clearing and saving first means every entry is applied from a null state;
			// updateOrderState saves again after each entry.
			order.setState(null); // Reset before all HAC entries are applied again
			order.save();
			for (final HacEntry entry:list) {
				// An ORDER_HAC_FINAL entry makes updateOrderState reload all HAC entries, so its
				// verdict covers the whole list, not only the entries applied so far.
				updateOrderState(order, ProtocolUtil.toHAC(entry));
			}
			final Send.State newState = order.getState();
			Util.logger.logInfo("Send order "+PaymentTypeUtil.geOrderIdentification(order)+" state was updated from "+oldState+" to "+newState);
		}
	}
	
	public static void updateOrderStateByHac(final DsOrderDetails order) {
		// Uses the DS variant, so the lookup reaches back thirty days.
		final List<HacEntry> list = ProtocolUtil.getHacEntries(order).findList();
		if (list!=null && list.size()>0) {
			final DsOrderDetails.State oldState = order.getState();
			final Timestamp oldSubmissionDate = order.getSubmissionDate(); 
			order.setState(null); // Reset before all HAC entries are applied again
			order.save();
			for (final HacEntry entry:list) {
				ProtocolListenerDS.determineStateFromHacEntry(order, entry);
				// Each FILE_UPLOAD entry overwrites the submission date with its HAC time, so the
				// last upload in the list wins.
				if (entry.getAction()!=null && entry.getAction() == HAC30Entry.Action.FILE_UPLOAD.ordinal()) {
					if (order.getSubmissionDate()==null || order.getSubmissionDate().compareTo(entry.getHacTime())!=0) {
						order.setSubmissionDate(entry.getHacTime());
					}
				}
			}
			// One save after the loop stores the replayed state and any new submission date; a
			// changed date shifts the window of later lookups.
			order.save();
			Util.logger.logInfo("DsOrderDetails "+order.getFileType()+" "+order.getOrderId()+" Updated state from "+oldState+" to "+order.getState()+". Updated submission date from "+oldSubmissionDate+" to "+order.getSubmissionDate());
		}
	}

	/**
	 * Updates the order state according to the protocol entry.
	 * @param send order to be updated
	 * @param hac received protocol entry
	 */
	public static void updateOrderState(final Send send, final HAC30Entry hac) {
	
		// The error code is set only when the ISO code maps to a known ReasonCode, including
		// success codes; an unknown code leaves both reasonCode and the stored error code
		// untouched.
		HAC30Entry.ReasonCode reasonCode = null;
		if (hac.getRsn()!=null) {
			reasonCode = HAC30Entry.ReasonCode.getByIsoCode(hac.getRsn());
		}
		if (reasonCode!=null) {
			send.setErrorCode(hac.getRsn());
		}
		
		if (PreferenceUtil.logPerformance()) {
			Util.logger.logInfo("Begin processing of hac entry for order "+send.getOrderNumber()+" with timestamp "+hac.getTimeStampString()+", action "+hac.getAction()+" and reasonCode "+hac.getRsn()+". The state of the send item is "+send.getState()+".");
		}
		
		// Most transitions only advance from earlier states; for example, a successful upload
		// moves null, SENT or NOT_CONFIRMED to CONFIRMED but leaves WAITING_IN_DS unchanged.
		if (hac.getAction() == HAC30Entry.Action.FILE_UPLOAD || hac.getAction() == HAC30Entry.Action.ES_UPLOAD) {
			if (reasonCode == HAC30Entry.ReasonCode.TRANSMISSION_SUCCESSFUL) {
				if (send.getState() == null || send.getState() == Send.State.SENT || send.getState() == Send.State.NOT_CONFIRMED) {
					send.setState(Send.State.CONFIRMED);
				}
			} else if (!isReferentialOrderType(hac.getOrderType())) {
				send.setState(Send.State.FINISHED_ERROR);
			}
		} else if (hac.getAction() == HAC30Entry.Action.ES_VERIFICATION && reasonCode == HAC30Entry.ReasonCode.DATA_SIGN_REQUESTED) {
			send.setState(Send.State.SIGNATURE_STILL_MISSING);
		} else if (hac.getAction() == HAC30Entry.Action.VEU_FORWARDING) {
			// Any forwarding reason other than TRANSFER_ORDER ends in FINISHED_ERROR from any
			// state.
			if (reasonCode == HAC30Entry.ReasonCode.TRANSFER_ORDER) {
				if (send.getState() == null || send.getState() == Send.State.SENT || send.getState() == Send.State.CONFIRMED || send.getState() == Send.State.SIGNATURE_STILL_MISSING) {
					send.setState(Send.State.WAITING_IN_DS);
				}
			} else {
				send.setState(Send.State.FINISHED_ERROR);
			}
		} else if (hac.getAction() == HAC30Entry.Action.VEU_VERIFICATION_END && reasonCode == HAC30Entry.ReasonCode.ORDER_FORWARDED_FOR_POSTPROCESSING) {
			if (send.getState() == null || send.getState() == Send.State.SENT || send.getState() == Send.State.CONFIRMED
					|| send.getState() == Send.State.WAITING_IN_DS || send.getState() == Send.State.SIGNATURE_STILL_MISSING) {
				send.setState(Send.State.FINISHED_OK);
			}
		} else if (hac.getAction() == HAC30Entry.Action.VEU_CANCEL_ORDER && reasonCode == HAC30Entry.ReasonCode.ORDER_CANCELLED) {
			// A cancellation never overrides an earlier error.
			if (send.getState() != Send.State.FINISHED_ERROR) {
				send.setState(Send.State.CANCELED);
			}
		} else if (hac.getAction() == HAC30Entry.Action.ORDER_HAC_FINAL_POS) {
			// Überschreibe den Status nur, wenn der Auftrag nicht storniert wurde
			if (send.getState() != Send.State.CANCELED) {
				send.setState(Send.State.FINISHED_OK);
			}
		} else if (hac.getAction() == HAC30Entry.Action.ORDER_HAC_FINAL_NEG) {
			// Überschreibe den Status nur, wenn der Auftrag nicht storniert wurde
			if (send.getState() != Send.State.CANCELED) {
				send.setState(Send.State.FINISHED_ERROR);
			}
		} else if (hac.getAction() == HAC30Entry.Action.ES_VERIFICATION && reasonCode == HAC30Entry.ReasonCode.NOT_ALLOWED_PAYMENT) {
			send.setState(Send.State.FINISHED_ERROR);
		} else if (hac.getAction() == HAC30Entry.Action.ORDER_HAC_FINAL) {
			if (send.getState() == null || send.getState() == Send.State.SENT || send.getState() == Send.State.CONFIRMED
					|| send.getState() == Send.State.WAITING_IN_DS || send.getState() == Send.State.SIGNATURE_STILL_MISSING) {
				
				// => Überprüfe alle HAC-Quittungen des Auftrags:
				// Wenn jede außer der finalen HAC einem Erfolgs-Status entspricht (Kombination aus Action- und Reason-Code) => Status auf FINISHED_OK
				//    sonst => Status auf FINISHED_ERROR
				final List<HacEntry> hacList = ProtocolUtil.getHacEntries(send).findList();
				if (hacList!=null && hacList.size()>0) {
					boolean isOK = true;
					for (final HacEntry h:hacList) {
						final Integer currentAction = h.getAction();
						// Final HAC entries are skipped; every other entry that isSuccess rejects
						// makes the verdict FINISHED_ERROR, and the loop still logs every failing
						// entry.
						if (HAC30Entry.Action.ORDER_HAC_FINAL.ordinal()==currentAction) {
							continue;
						}
						if (!HAC30Entry.isSuccess(currentAction, h.getReason())) {
							isOK = false;
							Util.logger.logWarning("Send order "+PaymentTypeUtil.geOrderIdentification(send)+" was set to state FINISHED_ERROR because of HAC entry "+HAC30Entry.getSymbolicActionName(currentAction)+" with reason "+h.getReason());
						}
					}
					if (isOK) {
						send.setState(Send.State.FINISHED_OK);
					} else {
						send.setState(Send.State.FINISHED_ERROR);
					}
				}
			}
		}
		
		if (PreferenceUtil.logPerformance()) {
			Util.logger.logInfo("End processing of hac entry for order "+send.getOrderNumber()+". The state of the send item is "+send.getState()+".");
		}
		
		// Saved on every call, even when no branch changed the state.
		send.save();
	}
	
	public static boolean isReferentialOrderType(final String orderType) {
		// Exact, case-sensitive match; null gives false.
		return "HVE".equals(orderType) || "HVS".equals(orderType);
	}
	
	public static HAC30Entry toHAC(final HacEntry hac) {
		final String fileType;
		final CacheKeyCodec btf;
		
		String hacFileType = hac.getFileType();
		// A value recognised as a BTF is passed only as parsed BTF with a null file type; any
		// other value is passed as a plain file type with a null BTF.
		if (BtfFormatter.isBtf(hacFileType)) {
			btf = BtfFormatter.parseBtfRequest(hacFileType);
			fileType = null;
		} else {
			btf = null;
			fileType = hacFileType;
		}
		
		// values()[action] needs the stored action to be a valid HAC30Entry.Action ordinal; an
		// out-of-range value throws ArrayIndexOutOfBoundsException and null throws
		// NullPointerException.
		return new HAC30Entry(hac.getBank().getHostId(), HAC30Entry.Action.values()[hac.getAction()], hac.getCustomerId(), hac.getUserId(), hac.getOrderType(), hac.getOrderNumber(),
				hac.getReason(), fileType, btf, DateTime2.toString(hac.getHacTime()), hac.getAdditionalInformation());
	}
}
