/*
 * Keeps a stored DsOrderDetails record in step with incoming protocol entries, one path for PTK
 * entries and one for HAC30 entries. Both entry points look up the matching order, or create one
 * when none exists and the entry qualifies. They then derive a state from the entry's action and
 * result, merge originator and signer data, possibly switch the type to REJECTED, and save. The
 * state step runs before the signer step because the signer step sets the required signature count
 * from the current state. The class holds no mutable fields, and each call works only on the
 * details record it is given.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.DsOrderDetails.State;
import de.garvovio.banking.database.vo.DsOrderDetails.Type;
import de.garvovio.banking.database.vo.DsSigningInfo;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.ds.LocalDSUtil;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.ptk2.Action;
import de.garvovio.format.ptk2.DSCancelResult;
import de.garvovio.format.ptk2.DSFinishResult;
import de.garvovio.format.ptk2.DSSignatureResult;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.ptk2.PTKEntry;
import de.garvovio.format.ptk2.Result;
import de.garvovio.format.ptk2.SignatureResult;
import de.garvovio.format.ptk2.TransferResult;
import de.garvovio.format.ptk2.UserInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

public class ProtocolListenerDS implements ProtocolListener {

	/**
	 * Tolerance for matching a cancellation HAC to an existing signing info by time: a sign date
	 * of 12:00:00.000 and a HAC time of 12:00:09.500 differ by 9500 ms, which is under 10000, so
	 * they count as the same signing.
	 */
	private static final long DIFF_IN_MILLIS_FOR_SIGNATURE_CHECK =  10000;

	// technical order types
	private static final String technicalOrderTypes[] =  new String[]{
		"INI", "HIA", "H3K", "HSA", "PUB", "HCA", "HCS", "SPR", "HVE", "HVS",
	};

	@Override
	public void newPTK(BankSettings bs, PTKEntry entry, PtkEntry ptkDbEntry) {
		// Order type and order number are the lookup keys, so an entry lacking either cannot be
		// tied to an order and is dropped without any save.
		if(ptkDbEntry.getOrderType() == null || ptkDbEntry.getOrderNumber() == null) {
			return;
		}
		// PTK lookups pass no file type and always use the bank's customer id, whereas the HAC
		// path passes the entry's file type and customer id.
		DsOrderDetails details = LocalDSUtil.findOrderForInfo(ptkDbEntry.getBank(), null, ptkDbEntry.getOrderType(), ptkDbEntry.getOrderNumber(), ptkDbEntry.getPtkTime(), ptkDbEntry.getBank().getCustomerId());
		// no details found
		if(details == null) {
			// A null result means the entry is additional info or a technical order type, so
			// nothing is stored for it.
			details = createOrderDetailsFromPtk(ptkDbEntry, entry);
			if(details == null) {
				return;
			}
		}
		// at first check what has happened from the ptk
		determineStateFromPtkEntry(details, entry);
		// check originator info
		checkOriginatorInfo(entry, ptkDbEntry, details);
		// check signer info
		checkSignerInfo(entry, ptkDbEntry, details);
		// check transfer / type
		checkDsType(entry, ptkDbEntry, details);
		// store updated entry to database
		details.save();
	}

	@Override
	public void newHAC30(BankSettings bs, HAC30Entry entry, HacEntry hacDbEntry) {
		// An order number is required, plus at least one of order type or file type to identify
		// the order.
		if((hacDbEntry.getOrderType() == null && hacDbEntry.getFileType() == null) || hacDbEntry.getOrderNumber() == null) {
			return;
		}
		// ES_UPLOAD HACs are skipped for order types that ProtocolUtil classifies as referential,
		// so they never create or change a record.
		if(HAC30Entry.Action.ES_UPLOAD.equals(entry.getAction()) && ProtocolUtil.isReferentialOrderType(entry.getOrderType())) {
			// ignore HACs for ES_UPLOAD of referential orders
			return;
		}
		// The lookup falls back to creating a record only when this returns null; the creation
		// step can itself return null for technical order types.
		DsOrderDetails details = LocalDSUtil.findOrderForInfo(hacDbEntry.getBank(), hacDbEntry.getFileType(), hacDbEntry.getOrderType(), hacDbEntry.getOrderNumber(), hacDbEntry.getHacTime(), hacDbEntry.getCustomerId());
		if(details == null) {
			details = createOrderDetailsFromHac(hacDbEntry);
			if(details == null) {
				return;
			}
		}
		
		// State is set first; checkSignerInfo then uses it to decide whether another signature is
		// still expected.
		determineStateFromHacEntry(details, hacDbEntry);
		// check originator info
		checkOriginatorInfo(entry, hacDbEntry, details);
		// check signer info
		checkSignerInfo(entry, hacDbEntry, details);
		// check transfer / type
		checkDsType(hacDbEntry, details);
		// check additional order information
		if(entry.getAddtlInfs() != null) {
			// For FILE_UPLOAD, non-blank additional text becomes the order's additional info. For
			// the three final-HAC actions it becomes the ticket, replacing any ticket set from the
			// database entry inside checkSignerInfo.
			if(HAC30Entry.Action.FILE_UPLOAD.equals(entry.getAction())) {
				if(!entry.getAddtlInfs().trim().isEmpty()) {
					details.setAdditionalOrderInfo(entry.getAddtlInfs());
				}
			} else if(HAC30Entry.Action.ORDER_HAC_FINAL.equals(entry.getAction()) || HAC30Entry.Action.ORDER_HAC_FINAL_NEG.equals(entry.getAction()) || HAC30Entry.Action.ORDER_HAC_FINAL_POS.equals(entry.getAction())) {
				handleTicket(entry.getAddtlInfs(), details);
			}
		}
		// store updated entry to database
		details.save();
	}
	

	/**
	 * No end-of-batch work is done; each entry is saved as it is handled.
	 */
	@Override
	public void processingDone(BankSettings bankSettings) {

	}


	/**
	 * handle ptk entries for which no details exists.
	 */
	public DsOrderDetails createOrderDetailsFromPtk(PtkEntry ptkDbEntry, PTKEntry entry) {
		// do not create details for infos and technical files
		if(Action.ADDITIONAL_INFO.equals(entry.getAction())) {
			return null;
		} else if(isTechnicalOrderType(ptkDbEntry.getOrderType())) {
			return null;
		}
		// New records start as 0 signatures done of 1 required; checkSignerInfo later recounts
		// from the signing infos.
		DsOrderDetails details = new DsOrderDetails();
		details.setBank(ptkDbEntry.getBank());
		// The payment type is resolved from the bank settings and the raw order type, which is
		// also stored as the file type.
		details.setPmtType(SendParameters.getPmtType(ptkDbEntry.getBank(), ptkDbEntry.getOrderType()));
		details.setFileType(ptkDbEntry.getOrderType());
		details.setOrderId(ptkDbEntry.getOrderNumber());
		details.setSubmissionDate(ptkDbEntry.getPtkTime());
		details.setCustomerId(ptkDbEntry.getBank().getCustomerId());
		details.setNumSigDone(0);
		details.setNumSigRequired(1);
		// Fields are copied from a stored send item only when exactly one matches bank, file type,
		// order id and submission date. With zero or several matches, or an IOException, the
		// record keeps only the PTK-derived values.
		List<Send> send = Send.findByOrderDetails(ptkDbEntry.getBank(), details.getFileType(), details.getOrderId(), details.getSubmissionDate());
		if(send != null && send.size() == 1) {
			try {
				LocalDSUtil.copyDetailsFromSendItem(send.get(0), details);
			} catch (IOException e) {
				// intentionally ignored. Could not read details from send item.
			}
		}
		// The type depends only on the action: a DS_CANCEL entry marks the order REJECTED whether
		// or not the cancel succeeded.
		if(entry.getAction() == Action.DS_CANCEL) {
			details.setType(Type.REJECTED);
		} else {
			details.setType(Type.SIGNED);
		}
		return details;
	}
	
	/**
	 * handle hac entries for which no details exists.
	 * Technical order types are not handled.
	 */
	public DsOrderDetails createOrderDetailsFromHac(HacEntry hacDbEntry) {
		// The technical check uses the raw order type, while file type and payment type below use
		// the generalized order type.
		if(isTechnicalOrderType(hacDbEntry.getOrderType())) {
			return null;
		}
		DsOrderDetails details = new DsOrderDetails();
		String orderType = hacDbEntry.getGeneralizedOrderType();
		details.setBank(hacDbEntry.getBank());
		details.setPmtType(SendParameters.getPmtType(hacDbEntry.getBank(), orderType));
		details.setFileType(orderType);
		details.setOrderId(hacDbEntry.getOrderNumber());
		details.setSubmissionDate(hacDbEntry.getHacTime());
		// When the HAC carries no customer id, the bank's customer id is used instead.
		if(hacDbEntry.getCustomerId() == null) {
			details.setCustomerId(hacDbEntry.getBank().getCustomerId());
		} else {
			details.setCustomerId(hacDbEntry.getCustomerId());
		}
		details.setNumSigDone(0);
		details.setNumSigRequired(1);

		List<Send> send = Send.findByOrderDetails(hacDbEntry.getBank(), details.getFileType(), details.getOrderId(), details.getSubmissionDate());
		if(send != null && send.size() == 1) {
			try {
				LocalDSUtil.copyDetailsFromSendItem(send.get(0), details);
			} catch (IOException e) {
				// intentionally ignored. Could not read details from send item.
			}
		}		
		// HAC database entries store the action as an enum ordinal, so it is compared against
		// ordinal() rather than the constant.
		if(hacDbEntry.getAction() == HAC30Entry.Action.VEU_CANCEL_ORDER.ordinal()) {
			details.setType(Type.REJECTED);
		} else {
			details.setType(Type.SIGNED);
		}
		return details;
	}

	
	/**
	 * check if order type is a technical order type
	 */
	public static boolean isTechnicalOrderType(String orderType) {
        // A null order type matches no element, so it is never treated as technical.
        for(String s : technicalOrderTypes) {
            if(s.equals(orderType)) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Checks the PTK Entry from the database and determines the new state for the details.
	 */
	private void determineStateFromPtkEntry(DsOrderDetails details,	PTKEntry entry) {
		// A null state means no state change; the error code below is still recorded.
		State state = null;
		if(entry.getAction() != null && entry.getResult() != null) {
			if(entry.getAction() == Action.DS_FINISH) {
				if(entry.getResult().isSuccess()) {
					state = State.FINISHED;
				} else {
					state = State.FINISHED_ERROR;
				}
			} else if(entry.getAction() == Action.SEND_FILE ||
					entry.getAction() == Action.SEND_FILE_AND_SIGNATURE) {
				if(entry.getResult().isSuccess()) {
					state = State.CONFIRMED;
				} else {
					state = State.FINISHED_ERROR;
				}
			} else if(entry.getAction() == Action.SIGNATURE_CHECK) {
				if(entry.getResult().isSuccess()) {
					state = State.FINISHED_FINAL;
				} else {
					state = State.FINISHED_ERROR;
				}
			}
			else if(entry.getAction() == Action.DS_SIGNATURE) {
				// DS_SIGNATURE, ACCOUNT_CHECK and DISPLAY_CONTENT yield a state only on failure;
				// on success the current state is left alone.
				if(!entry.getResult().isSuccess()) {
					state = State.FINISHED_ERROR;
				}
			}
			else if(entry.getAction() == Action.DS_ENTRY ) {
				if(!entry.getResult().isSuccess()) {
					state = State.FINISHED_ERROR;

				} else {
					state = State.WAITING;
				}
			}
			else if(entry.getAction() == Action.DS_CANCEL) {
				if(!entry.getResult().isSuccess()) {
					state = State.FINISHED_ERROR;
				} else {
					state = State.CANCELLED;
				}
			}
			else if(entry.getAction() == Action.ACCOUNT_CHECK) {
				if(!entry.getResult().isSuccess()) {
					state = State.FINISHED_ERROR;
				} 
			}
			else if(entry.getAction() == Action.DISPLAY_CONTENT) {
				if(!entry.getResult().isSuccess()) {
					state = State.FINISHED_ERROR;
				}
			}
			else if(entry.getAction() == Action.ORDER_EXPIRATION) {				
					// An expired order is always an error, whatever the result says.
					state = State.FINISHED_ERROR;
			}
			// The error code comes from the inner result's id and is set before the WAITING guard
			// below, so it is stored even when the state stays unchanged.
			Result result = entry.getResult().getResult();
			if(result != null) {
				details.setErrorCode(String.valueOf(result.getId()));
			}
			if(state != null) {
				// A later successful send must not move a WAITING order back to CONFIRMED.
				if(state.equals(State.CONFIRMED) && details.getState() != null && details.getState().equals(State.WAITING)) {
					// do not change state from waiting to confirmed, since 
					// this would overwrite already updated information
					return;
				}
				// Precedence rules: FINISHED_FINAL always applies; FINISHED_ERROR and
				// FINISHED_FINAL otherwise stay; FINISHED can only become FINISHED_ERROR. Example:
				// with the current state FINISHED, a new CONFIRMED is ignored and a new
				// FINISHED_ERROR is applied. Any other current state, including CANCELLED, takes
				// the new state.
				if(state == State.FINISHED_FINAL) {
					details.setState(state);
				}else if(details.getState() == null) {
					details.setState(state);
				}
				else if(details.getState() != DsOrderDetails.State.FINISHED_ERROR && details.getState() != DsOrderDetails.State.FINISHED_FINAL) { // free to change state, if current state is confirmed / waiting
					if(details.getState() == DsOrderDetails.State.FINISHED) {
						if(state == DsOrderDetails.State.FINISHED_ERROR) {
							details.setState(state);
						}
					} else {
						details.setState(state);
					}
				}
			}
		}
	}
	
	/**
	 * Checks the HAC Entry from the database and determines the new state for the details.
	 */
	public  static void determineStateFromHacEntry(DsOrderDetails details, HacEntry entry) {
		DsOrderDetails.State state = null;
		HAC30Entry.Action action = null;
		
		if( entry.getAction() != null) {
			// Maps the stored ordinal back to its enum constant. An unknown or null action leaves
			// action null, which matches no branch below, so the state is untouched.
			for(HAC30Entry.Action e : HAC30Entry.Action.values()) {
				if(entry.getAction() == e.ordinal()) {
					action = e;
					break;
				}
			}
		}
		HAC30Entry.ReasonCode reason = null;
		if( entry.getReason() != null) {
			// The raw ISO reason string is stored as the error code even if it maps to no known
			// ReasonCode.
			reason = HAC30Entry.ReasonCode.getByIsoCode(entry.getReason());
			details.setErrorCode(entry.getReason());
		}
		// Final positive or negative HACs do not override a cancelled order; in that case no state
		// is derived at all. A plain ORDER_HAC_FINAL derives no state.
		if(action == HAC30Entry.Action.ORDER_HAC_FINAL_POS && details.getState() != DsOrderDetails.State.CANCELLED) {
			state = DsOrderDetails.State.FINISHED;
		} else if(action == HAC30Entry.Action.ORDER_HAC_FINAL_NEG && details.getState() != DsOrderDetails.State.CANCELLED) {
			state = DsOrderDetails.State.FINISHED_ERROR;
		}
		else if(action == HAC30Entry.Action.FILE_UPLOAD || action == HAC30Entry.Action.ES_UPLOAD) {
			// Only TRANSMISSION_SUCCESSFUL confirms an upload; any other reason, including none,
			// is an error.
			if(reason == HAC30Entry.ReasonCode.TRANSMISSION_SUCCESSFUL) {
				state = DsOrderDetails.State.CONFIRMED;
			} else {
				state = DsOrderDetails.State.FINISHED_ERROR;
			}
		} else if(action == HAC30Entry.Action.VEU_CANCEL_ORDER && reason == HAC30Entry.ReasonCode.ORDER_CANCELLED) {
			state = DsOrderDetails.State.CANCELLED;
		} else if(action == HAC30Entry.Action.VEU_FORWARDING) {	
			state = DsOrderDetails.State.WAITING;			
		} else if(action == HAC30Entry.Action.VEU_VERIFICATION) {
			state = DsOrderDetails.State.WAITING;
		} else if(action == HAC30Entry.Action.VEU_VERIFICATION_END) {
			// verification end => order has been finished
			state = DsOrderDetails.State.FINISHED;
		} else if(action == HAC30Entry.Action.ES_VERIFICATION) {
			// Incorrect signatures mark an error. Correct ones only promote FINISHED to
			// FINISHED_FINAL: with WAITING, for example, the state is left unchanged.
			if(reason != HAC30Entry.ReasonCode.ELECTRONIC_SIGNATURES_CORRECT) {
				state = DsOrderDetails.State.FINISHED_ERROR;
			} else {
				if(details.getState() == DsOrderDetails.State.FINISHED) {
					state = DsOrderDetails.State.FINISHED_FINAL;
				}			
			}
		} else if(action == HAC30Entry.Action.ADDITIONAL && reason == HAC30Entry.ReasonCode.ORDER_REJECTED) {
			state = DsOrderDetails.State.FINISHED_ERROR;
		}
		// The same precedence as the PTK path, without the guard that keeps WAITING from becoming
		// CONFIRMED.
		if(state != null) {
			if(state == DsOrderDetails.State.FINISHED_FINAL) {
				details.setState(DsOrderDetails.State.FINISHED_FINAL);
			} else if(details.getState() == null) {
				details.setState(state);
			}
			else if(details.getState() != DsOrderDetails.State.FINISHED_ERROR && details.getState() != DsOrderDetails.State.FINISHED_FINAL) { // free to change state, if current state is confirmed / waiting
				if(details.getState() == DsOrderDetails.State.FINISHED) {
					if(state == DsOrderDetails.State.FINISHED_ERROR) {
						details.setState(state);
					}
				} else {
					details.setState(state);
				}
			}
		}
	}
		
	
	/**
	 * Check order originator information
	 * @return true, if details has been changed.
	 */
	public boolean checkOriginatorInfo(PTKEntry entry, PtkEntry ptkDbEntry, DsOrderDetails details){
		boolean update = false;

		// Only TransferResult entries carry originator data; every other result type leaves the
		// record unchanged.
		if(entry.getResult() instanceof TransferResult) {
			TransferResult result = (TransferResult)entry.getResult();
			// Submission date, customer, filename and user are taken only from results without a
			// reference. The ticket below is handled in either case.
			if(result.getReference() == null) {
				// Timestamps are compared with compareTo so that equal instants do not count as a
				// change.
				if(details.getSubmissionDate() == null || details.getSubmissionDate().compareTo(ptkDbEntry.getPtkTime()) != 0) {
					details.setSubmissionDate(ptkDbEntry.getPtkTime());
					update = true;
				}
				if(result.getCustomerId() != null) {
					if(!result.getCustomerId().equals(details.getCustomerId())) {
						details.setCustomerId(result.getCustomerId());
						update = true;
					}
				}
				if(result.getFilename() != null) {
					if(!result.getFilename().equals(details.getFilename())) {
						details.setFilename(result.getFilename());
					}
				}
				// The user info's customer id is applied after the result's, so it wins when both
				// are present.
				UserInfo info = result.getUserInfo();
				if(info != null) {
					if(info.getCustomerId() != null) {
						if(!info.getCustomerId().equals(details.getCustomerId())) {
							details.setCustomerId(info.getCustomerId());
							update = true;
						}
					}
					if(info.getUserId() != null) {
						if(!info.getUserId().equals(details.getUserId())) {
							details.setUserId(info.getUserId());
							update = true;
						}
					}
					if(info.getLongName() != null) {
						if(!info.getLongName().equals(details.getUserName())) {
							details.setUserName(info.getLongName());
							update = true;
						}
					}					
				}
			}
			// A ticket is stored only if the record has none yet (see handlePtkTicket).
			update |= handlePtkTicket(result.getTicket(), details);
		}
		return update;
	}


	/**
	 * Check order originator information
	 * @return true, if details has been changed.
	 */
	public boolean checkOriginatorInfo(HAC30Entry hac30, HacEntry entry, DsOrderDetails details) {
		boolean update = false;
		// update originator info when order is uploaded
		if(entry.getAction() != null && entry.getAction() == HAC30Entry.Action.FILE_UPLOAD.ordinal()) {
			if(details.getSubmissionDate() == null || details.getSubmissionDate().compareTo(entry.getHacTime()) != 0) {
				details.setSubmissionDate(entry.getHacTime());
				update = true;
			}
			// Unlike the user id below, the customer id is copied without a null check on the
			// entry's value.
			if(details.getCustomerId() == null || !details.getCustomerId().equals(entry.getCustomerId())) {
				details.setCustomerId(entry.getCustomerId());
				update = true;
			}
			if(entry.getUserId() != null) {
				if(details.getUserId() == null || !details.getUserId().equals(entry.getUserId())) {
					details.setUserId(entry.getUserId());
					update = true;
				}
			}
		}
		return update;
	}
	

	
	/**
	 * Check order signer information
	 */
	public boolean checkSignerInfo(PTKEntry entry, PtkEntry ptkDbEntry, DsOrderDetails details) {
		boolean update = false;
		UserInfo[] info = null;
		DisplayMessage ticket = null; 
		// Three result types carry signers. A DSSignatureResult holds a single signer, which is
		// wrapped in an array. Only DSFinishResult and SignatureResult also carry a ticket.
		if(entry.getResult() instanceof DSFinishResult) {
			DSFinishResult result = (DSFinishResult)entry.getResult();
			info = result.getUserInfos();
			ticket = result.getTicket();
		} else if(entry.getResult() instanceof DSSignatureResult) {
			UserInfo temp = ((DSSignatureResult)entry.getResult()).getUserInfo();
			if(temp != null) {
				info = new UserInfo[] {
					temp
				};
			}
		} else if(entry.getResult() instanceof SignatureResult) {
			SignatureResult result = (SignatureResult)entry.getResult();
			info = result.getUserInfos();
			ticket = result.getTicket();
		}
		if(info != null && info.length > 0) {
			// The previous count is kept so that required counts change only when new signers
			// actually appear.
			int numSigDone = details.getNumSigDone() == null ? 0 : details.getNumSigDone();
			for(UserInfo i : info) {
				// check if signing info with has already been added.
				boolean found = false;
				if (details.getSigningInfos() != null) {
					for (DsSigningInfo si : details.getSigningInfos()) {
						// Signers are deduplicated by user id. A signer with a null user id never
						// matches an existing info, so one is added for it each time.
						if (si.getUserId() != null && si.getUserId().equals(i.getUserId())) {
							found = true;
							break;
						}
					}
				}
				// add signing info, if not found in this ordersigninginfo
				if(!found) {
					createDsSigningInfo(details, i.getCustomerId(), i.getUserId(), i.getLongName(), ptkDbEntry.getPtkTime());
					update = true;
				}
			}
			// When the record has no originator yet, the first signer is used as originator.
			if(details.getUserId() == null && details.getUserName() == null) {
				if(info[0].getCustomerId() != null) {
					details.setCustomerId(info[0].getCustomerId());
					update = true;
				}
				if(info[0].getUserId() != null) {
					details.setUserId(info[0].getUserId());
					update = true;
				}
				if(info[0].getLongName() != null) {
					details.setUserName(info[0].getLongName());
					update = true;
				}
			}
			// The done count is the size of the signing info list. In a final or cancelled state,
			// required equals done; otherwise one more signature is expected. Example: two infos
			// while WAITING give 2 done and 3 required.
			int numSigDoneNew = details.getSigningInfos().size();
			if( numSigDoneNew > numSigDone) {
				details.setNumSigDone(numSigDoneNew);
				if(details.getState() == DsOrderDetails.State.FINISHED || 
						details.getState() == DsOrderDetails.State.FINISHED_FINAL || 
						details.getState() == DsOrderDetails.State.FINISHED_ERROR || 
						details.getState() == DsOrderDetails.State.CANCELLED) {						
					details.setNumSigRequired(numSigDoneNew);					
				} else {
					details.setNumSigRequired(numSigDoneNew+1);
				}
				update = true;
			}
		}
		// A successful cancel adds the canceller as a signing info without any duplicate check.
		if(entry.getResult() instanceof DSCancelResult && entry.getResult().isSuccess()) {
			UserInfo temp = ((DSCancelResult)entry.getResult()).getUserInfo();				
			createDsSigningInfo(details, temp.getCustomerId(), temp.getUserId(), temp.getLongName(), ptkDbEntry.getPtkTime());
			update = true;
		}
		
		// A finish result means signing is over, so required is set equal to done.
		if(entry.getResult() instanceof DSFinishResult && details.getNumSigDone() != null && !details.getNumSigDone().equals(details.getNumSigRequired())) {
			details.setNumSigRequired(details.getNumSigDone());
			update = true;
		}
		if(ticket != null) {
			update |= handlePtkTicket(ticket, details);
		}
		return update;
	}


	/**
	 * @return true, if changed
	 */
	public boolean checkSignerInfo(HAC30Entry hac30, HacEntry entry, DsOrderDetails details) {
		// On final HACs, the database entry's additional information becomes the ticket; the
		// return value is not added to the update flag.
		if(entry.getAction() == HAC30Entry.Action.ORDER_HAC_FINAL_NEG.ordinal() || entry.getAction() == HAC30Entry.Action.ORDER_HAC_FINAL_POS.ordinal() || entry.getAction() == HAC30Entry.Action.ORDER_HAC_FINAL.ordinal()) {
			if(entry.getAdditionalInformation() != null) {
				handleTicket(entry.getAdditionalInformation(), details);
			}
		}
		boolean update = false;
		if(entry.getUserId() != null) {
			// Signers are recorded only for signature verifications and for cancellations with
			// reason ORDER_CANCELLED.
			if(entry.getAction() == HAC30Entry.Action.ES_VERIFICATION.ordinal() || entry.getAction() == HAC30Entry.Action.VEU_VERIFICATION.ordinal() ||
					(entry.getAction() == HAC30Entry.Action.VEU_CANCEL_ORDER.ordinal() && HAC30Entry.ReasonCode.ORDER_CANCELLED.getIsoCode().equals(entry.getReason()))) {
				// update signing info or add it if there is none
				boolean found = false;
				// for cancellations user_id and date must match, otherwise it is a different signing
				boolean checkDate = (entry.getAction() != HAC30Entry.Action.ES_VERIFICATION.ordinal() && entry.getAction() != HAC30Entry.Action.VEU_VERIFICATION.ordinal()) ? true : false;
				// Verification signers match on user id alone; cancellations must also fall within
				// DIFF_IN_MILLIS_FOR_SIGNATURE_CHECK of an existing sign date to count as already
				// recorded.
				for(DsSigningInfo si : details.getSigningInfos()) {
					// update signing information, if found
					if(si.getUserId() != null) {
						if(entry.getUserId().equals(si.getUserId()) && (!checkDate || Math.abs(si.getSignDate().getTime() - entry.getHacTime().getTime()) < DIFF_IN_MILLIS_FOR_SIGNATURE_CHECK)) {
							// we have already added this info
							found = true;
							break;
						}
					}
				}
				// add signing info, if not found in this ordersigninginfo
				if(!found) {
					// The HAC30 partner id is preferred over the database entry's customer id; the
					// user name is left empty.
					String customerId = entry.getCustomerId();
					if(hac30 != null) {
						customerId = hac30.getPartnerID();
					}
					createDsSigningInfo(details, customerId, entry.getUserId(), null, entry.getHacTime());
					update = true;
				}
			}
		}
		// Without a stored done count, neither count is recomputed.
		if(details.getNumSigDone() == null) { // cannot add information since no count of signers is set
			return update;
		}
		// Recount example: one signing info, a stored done count of 0 and state WAITING give 1
		// done and 2 required; the same with state FINISHED gives 1 done and 1 required.
		if(!details.getNumSigDone().equals(details.getSigningInfos().size())) { // take correct number of signed and required numbers
			details.setNumSigDone(details.getSigningInfos().size());
			if(details.getState() == DsOrderDetails.State.CONFIRMED || details.getState() == DsOrderDetails.State.WAITING) {
				details.setNumSigRequired(details.getNumSigDone()+1);
			} else {
				details.setNumSigRequired(details.getNumSigDone());
			}
			update = true;
		}		

		if(!details.getNumSigDone().equals(details.getNumSigRequired())) {
			// For final or cancelled orders the required count is forced down to the done count,
			// since no further signatures will come.
			if(details.getState() == DsOrderDetails.State.FINISHED || 
					details.getState() == DsOrderDetails.State.FINISHED_FINAL || 
					details.getState() == DsOrderDetails.State.FINISHED_ERROR || 
					details.getState() == DsOrderDetails.State.CANCELLED) {						
				details.setNumSigRequired(details.getNumSigDone());		
				update = true;
			}
		}
		return update;
	}

	


	/**
	 * handle ticket / error code
	 * @return true, if details has changed.
	 */
	private boolean handlePtkTicket(DisplayMessage ticket, DsOrderDetails details) {
		// An existing ticket is never replaced from a PTK; the message text is rendered in the JVM
		// default locale.
		if(ticket != null) {
			if(details.getTicket() == null) {
				StringBuilder builder = new StringBuilder();
				ticket.appendText(Locale.getDefault(), builder);
				return handleTicket(builder.toString(), details);
			}
		}
		return false;
	}

	/**
	 * handle ticket / error code
	 * @return true, if details has changed.
	 */
	private boolean handleTicket(String ticket, DsOrderDetails details) {
		if(ticket != null) {
			// The text is stored as ISO-8859-1 bytes; characters outside that charset become the
			// charset's replacement byte.
			details.setTicket(ticket.getBytes(StandardCharsets.ISO_8859_1));
			if(details.getTicket() != null) {
				// The filename is parsed from the ticket only when none is known and the
				// DS_SHOW_FILENAME preference is enabled; a new preference store is created on
				// each call.
				if(details.getFilename() == null && new DatabasePreferenceStore(Preference.ApplicationId.BANKING, null).getBoolean(PreferenceConstants.DS_SHOW_FILENAME)) {
					details.setFilename(LocalDSUtil.readFilenameFromTicket(details.getTicket()));
				}
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Check for DSType and set it accordingly.
	 */
	private boolean checkDsType(PTKEntry entry, PtkEntry ptkDbEntry, DsOrderDetails details) {
		// The type change is one-way: only a SIGNED order becomes REJECTED, and only on a
		// successful cancel.
		if(details.getType() == Type.SIGNED && entry.getAction() == Action.DS_CANCEL && entry.getResult().isSuccess()) {
			details.setType(Type.REJECTED);
			return true;
		}
		return false;
	}

	private boolean checkDsType(HacEntry entry, DsOrderDetails details) {
		// For HACs, a cancellation counts as a rejection only with reason code ORDER_CANCELLED.
		if(details.getType() == Type.SIGNED && entry.getAction() != null && entry.getAction() == HAC30Entry.Action.VEU_CANCEL_ORDER.ordinal() && HAC30Entry.ReasonCode.ORDER_CANCELLED.getIsoCode().equals(entry.getReason())) {
			details.setType(Type.REJECTED);
			return true;
		}
		return false;
	}
	
	/**
	 * create signing info for specified parameters and add it to details.
	 */
	private void createDsSigningInfo(DsOrderDetails details, String customerId, String userId, String userName, Timestamp signDate) {
		// Missing customer or user ids fall back to the order's own values. The permission is set
		// to a blank character, and the details must already hold a non-null signing info list.
		DsSigningInfo si = new DsSigningInfo();
		if(customerId == null) {
			si.setCustomerId(details.getCustomerId());
		} else {
			si.setCustomerId(customerId);
		}
		if(userId == null) {
			si.setUserId(details.getUserId());
		} else {
			si.setUserId(userId);
		}
		if(userName != null) {
			si.setUserName(userName);
		}
		si.setSignDate(signDate);
		si.setPermission(' ');
		details.getSigningInfos().add(si);
	}
	
}
