/*
 * Applies parsed PTK and HAC protocol entries, together with their stored rows, to Send records.
 * Each entry is matched by bank plus order number, and also by order type or file type. Among the
 * matches, the send whose sent time is nearest the protocol time is picked, and its state is
 * updated from the entry. When the state changes into FINISHED_ERROR, an error notification is
 * stored and a display hook is called. Entries carrying additional information are saved as
 * Notification rows instead. The refreshSend flag links the updates to processingDone, which hands
 * the flag to a subclass hook and clears it, so processingDone belongs after each batch.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.ProtocolFormat;
import de.garvovio.banking.api.ProtocolListener;
import de.garvovio.banking.api.ProtocolListenerDS;
import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Notification.Type;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.Preference.ApplicationId;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.Send.State;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.ptk2.Action;
import de.garvovio.format.ptk2.PTKEntry;
import de.garvovio.format.ptk2.Result;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class CustomerProtocolProcessing implements ProtocolListener
{

	/**
	 * Set when a send entry was updated during the current protocol
	 * processing; reset after processing is done.
	 */
	private boolean refreshSend = false;
	
	public static boolean IN_MIGRATION = false;

	/**
	 * Find the send entry whose sent time is closest to the given time.
	 */
	private Send findClosest(List<Send> sends, long ptkTime)
	{
		// The first candidate sets the baseline, and a later one replaces it only if strictly
		// closer, so ties keep the earlier list entry. For example, sent times 100 and 160 with
		// ptkTime 130 give diffs of 30 and 30, so the first is kept. An empty list returns null.
		// Each candidate needs a non-null sent time.
		Send foundSend = null;
		long diffSend = 0;
		for(Send candidate : sends)
		{
			if(foundSend == null)
			{
				foundSend = candidate;
				diffSend = Math.abs(foundSend.getSent().getTime() - ptkTime);
			}
			else
			{
				long diffToCheck = Math.abs(candidate.getSent().getTime() - ptkTime);
				if(diffToCheck < diffSend)
				{
					foundSend = candidate;
					diffSend = diffToCheck;
				}
			}
		}
		return foundSend;
	}

	@Override
	public void newPTK(BankSettings bank, PTKEntry ptkEntry, PtkEntry ptkEntryDb)
	{
		// The state update runs only for entries with order info whose type is not referential.
		// The ADDITIONAL_INFO check below is independent, so one PTK entry can trigger both.
		if(ptkEntry.getOrderInfo() != null && !ProtocolUtil.isReferentialOrderType(ptkEntry.getOrderInfo().getOrderType()))
		{
			Send changedSend = updateOrderStateByPTK(bank, ptkEntry, ptkEntryDb);
			checkForErrorMessage(changedSend, ProtocolFormat.PTK);
		}
		
		if (ptkEntry.getAction().equals(Action.ADDITIONAL_INFO))
		{
			// Passing only the PTK row makes the notification typed PTK.
			checkAdditionalMsg(bank, ptkEntry.toString(), ptkEntryDb, null);
		}
	}
	
	@Override
	public void newHAC30(BankSettings bank, HAC30Entry hacEntry, HacEntry hacEntryDb)
	{		
		// Unlike PTK, the state update and the additional-info notification are exclusive here. An
		// entry with an order id never produces a notification.
		if (hacEntry.getOrderID() != null)
		{
			Send changedSend = updateOrderStateByHAC(bank, hacEntry, hacEntryDb);
			checkForErrorMessage(changedSend, ProtocolFormat.HAC);
		}
		else if (hacEntry.getAction() == HAC30Entry.Action.ADDITIONAL)
		{
			checkAdditionalMsg(bank, hacEntry.getAddtlInfs(), null, hacEntryDb);
		}
	}
	
	private Send updateOrderStateByHAC(BankSettings bank, HAC30Entry hacEntry, HacEntry hacEntryDb)
	{
		// The order number comes from the stored row, while the parsed order id only decides
		// whether this method runs.
		String orderNumber = hacEntryDb.getOrderNumber();
		String orderType = hacEntryDb.getOrderType();
		// A blank file type becomes null, which switches the lookup to order type.
		String fileType = checkIfEmpty(hacEntryDb.getFileType());
		if(orderNumber == null)
		{
			return null;
		}

		List<Send> sends;
		if(fileType != null)
		{
			sends = Send.findByFileType(hacEntryDb.getBank(), fileType, orderNumber);
			// If the exact file-type match finds nothing, a second lookup by file-type prefix is
			// tried.
			if(sends.size() == 0)
			{
				sends = Send.findByBTFStartsWith(hacEntryDb.getBank(), fileType, orderNumber);
			}
		}
		else
		{
			sends = Send.find(hacEntryDb.getBank(), orderType, orderNumber);
		}
		if(sends.isEmpty())
		{
			Tenant tenant = hacEntryDb.getBank().getTenant();
			DatabasePreferenceStore store = new DatabasePreferenceStore(ApplicationId.TRANSFER, null, tenant);
			// Unknown orders become dummy sends only when both the import and migration
			// preferences are on for the bank's tenant.
			if(store.getBoolean(PreferenceConstants.IMPORT_UNKNOWN_SENDITEMS) && store.getBoolean(PreferenceConstants.DATABASE_MIGRATION))
			{
				// The stored file type is preferred, with the parsed HAC file format as fallback.
				createDummy(bank, orderType, fileType != null ? fileType : hacEntry.getFileFormat(), orderNumber, hacEntryDb.getHacTime());
			}
		}
		else
		{
			// Search the send entry to the date of the HAC
			Send send = findClosest(sends, hacEntryDb.getHacTime().getTime());

			if(send != null)
			{
				Send.State state = send.getState();
				// Update the send entry according to the results of the HAC
				ProtocolUtil.updateOrderState(send, hacEntry);
				refreshSend = true;

				// Only a state change is reported. A send already in FINISHED_ERROR that gets
				// another failing HAC returns null, so no duplicate error notification is made.
				if(!send.getState().equals(state))
				{
					return send;
				}
			}
		}
		return null;
	}

	private String checkIfEmpty(String fileType)
	{
		// For example, "  " becomes null and " X " becomes "X".
		if(fileType != null)
		{
			fileType = fileType.trim();
			if(fileType.length() == 0)
			{
				fileType = null;
			}
		}
		return fileType;
	}

	protected void createDummy(BankSettings bank, String orderType, String fileType, String orderNumber, Date hacTime)
	{
		// Technical order types never get a dummy send.
		if(ProtocolListenerDS.isTechnicalOrderType(orderType))
		{
			return;
		}
		Send dummy = new Send();
		dummy.setBank(bank);
		dummy.setFileType(fileType);
		dummy.setOrderNumber(orderNumber);
		dummy.setOrderType(orderType);
		// The payment type is looked up by file type when that is a BTF value, otherwise by order
		// type, and is left unset if none is found.
		PmtType pmtType = SendParameters.getPmtType(bank, BtfFormatter.isBtf(fileType) ? fileType : orderType);
		if(pmtType != null)
		{
			dummy.setPmtType(pmtType);
		}
		// The protocol time becomes the sent time, so later protocol entries for this order can
		// match it through findClosest.
		dummy.setSent(new Timestamp(hacTime.getTime()));
		dummy.setState(State.SENT);
		dummy.save();
	}

	/**
	 * @return the updated send job or null, if nothing was changed
	 */
	private Send updateOrderStateByPTK(BankSettings bank, PTKEntry ptkEntry, PtkEntry ptkEntryDb)
	{
		String orderType = ptkEntryDb.getOrderType();
		String orderNumber = ptkEntryDb.getOrderNumber();
		// Unlike HAC, both order type and order number are required here.
		if(orderNumber == null || orderType == null)
		{
			return null;
		}

		List<Send> sends = Send.find(ptkEntryDb.getBank(), orderType, orderNumber);
		if(sends.isEmpty())
		{
			Tenant tenant = ptkEntryDb.getBank().getTenant();
			DatabasePreferenceStore store = new DatabasePreferenceStore(ApplicationId.TRANSFER, null, tenant);
			if(store.getBoolean(PreferenceConstants.IMPORT_UNKNOWN_SENDITEMS) && store.getBoolean(PreferenceConstants.DATABASE_MIGRATION))
			{
				createDummy(bank, orderType, null, orderNumber, ptkEntry.getDate());
			}
		}
		else
		{
			// Search the send entry to the date of the PTK
			Send send = findClosest(sends, ptkEntryDb.getPtkTime().getTime());
			if(send != null)
			{
				Send.State state = send.getState();
				// Update the send entry according to the results of the PTK
				updateState(send, ptkEntry);
				refreshSend = true;

				if(!send.getState().equals(state))
				{
					return send;
				}
			}
		}
		return null;
	}

	private void updateState(Send send, PTKEntry ptkEntry)
	{
		// Waiting means no state yet or any state other than FINISHED_OK and FINISHED_ERROR. A
		// later success cannot downgrade a finished send, while a failure always overrides it.
		boolean waitingForResult = send.getState() == null || !(send.getState().equals(State.FINISHED_ERROR) || send.getState().equals(State.FINISHED_OK));

		Action action = ptkEntry.getAction();

		if(action.equals(Action.SEND_FILE) || action.equals(Action.SEND_FILE_AND_SIGNATURE))
		{
			if(ptkEntry.getResult().isSuccess())
			{
				if(waitingForResult)
				{
					send.setState(State.CONFIRMED);
				}
			}
			else
			{
				send.setState(State.FINISHED_ERROR);
			}
		}
		else if(action.equals(Action.DS_SIGNATURE))
		{
			// no state to be set
		}
		else if(action.equals(Action.DS_ENTRY))
		{
			// successfully added to the inbox of the ds
			if(ptkEntry.getResult().isSuccess())
			{
				if(waitingForResult)
				{
					send.setState(State.WAITING_IN_DS);
				}
			}
			else
			{
				send.setState(State.FINISHED_ERROR);
			}
		}
		else if(action.equals(Action.SIGNATURE_CHECK) || action.equals(Action.DISPLAY_CONTENT) || action.equals(Action.DS_FINISH) || action.equals(Action.ACCOUNT_CHECK))
		{
			// successfully processed
			if(ptkEntry.getResult().isSuccess())
			{
				// A failing SIGNATURE_CHECK, DISPLAY_CONTENT, DS_FINISH or ACCOUNT_CHECK is mapped
				// by its result code. DS_CANCEL_OK gives CANCELED, SIGFILE_NOT_AVAILABLE gives
				// SIGNATURE_STILL_MISSING, a DS_FINISH with no code still counts as FINISHED_OK,
				// and anything else gives FINISHED_ERROR.
				send.setState(State.FINISHED_OK);
			}
			else
			{
				if(ptkEntry.getResult() != null && Result.DS_CANCEL_OK.equals(ptkEntry.getResult().getResult()))
				{
					send.setState(State.CANCELED);
				}
				else if(ptkEntry.getResult() != null && Result.SIGFILE_NOT_AVAILABLE.equals(ptkEntry.getResult().getResult()))
				{
					send.setState(State.SIGNATURE_STILL_MISSING);
				}
				else if(action.equals(Action.DS_FINISH) && ptkEntry.getResult().getResult() == null)
				{
					send.setState(State.FINISHED_OK);
				}
				else
				{
					send.setState(State.FINISHED_ERROR);
				}
			}
		}
		else if(action.equals(Action.DS_CANCEL))
		{
			send.setState(State.CANCELED);
		}
		else if(action.equals(Action.ORDER_EXPIRATION))
		{
			send.setState(State.FINISHED_ERROR);
		}
		else if(action.equals(Action.SEND_SIGNATURE))
		{
			// no state to be set
		}
		else
		{
			// An unknown action only logs. The error code and save below still run.
			if(ptkEntry.getOrderInfo() != null)
			{
				Util.logger.logError("unknown action <" + action + "> found for: " + ptkEntry.getOrderInfo().toString(), null);
			}
			else
			{
				Util.logger.logError("unknown action <" + action + "> found for entry without orderInfo", null);
			}
		}

		// Any non-null result code is stored as its numeric id, whatever the action and whether or
		// not it succeeded.
		Result result = ptkEntry.getResult().getResult();
		if(result != null)
		{
			send.setErrorCode(String.valueOf(result.getId()));
		}

		send.save();
	}

	@Override
	public void processingDone(BankSettings account)
	{
		// The flag is passed on before it is reset, so the next batch starts clear.
		processingDone(refreshSend);
		refreshSend = false;
	}
	
	// Hook for subclasses, called after a protocol was processed
	protected void processingDone(boolean refreshSend2)
	{
		
	}

	/**
	 * Try to get the ErrorMessage String and save it in the Notification object
	 * of the send Object
	 * 
	 * @param send
	 *            <code>Send</code> object where the Notification object gets
	 *            connected
	 * @param protocolFormat
	 *            the protocol format
	 */
	private void checkForErrorMessage(Send send, ProtocolFormat protocolFormat)
	{
		// Only a send that has just turned into FINISHED_ERROR reaches here, as the update methods
		// return null otherwise.
		if(send != null && State.FINISHED_ERROR.equals(send.getState()))
		{
			NotificationUtil.storeErrorNotification(send, protocolFormat);
			displayErrorNotification(send, protocolFormat);
		}
	}
	
	// Hook for subclasses to show an error notification
	protected void displayErrorNotification(Send send, ProtocolFormat protocolFormat)
	{
		
	}

	protected void checkAdditionalMsg(BankSettings bank, String instruction, PtkEntry ptkDb, HacEntry hacDb)
	{
		// The order type recorded is the bank's configured protocol format, not the type of the
		// entry.
		ProtocolFormat protocolFormat = CustomerProtocolSettings.byBank(bank).getProtocolFormat();
		
		final Notification notification = new Notification();
		notification.setBank(bank);
		notification.setOrderType(protocolFormat.name());
		if (ptkDb != null) 
		{
			// The order info holds a reference to the stored protocol row, built from its id.
			notification.setOrderInfo(buildProtocolFilename(ptkDb));
			notification.setFetched(ptkDb.getPtkTime());
			notification.setType(Type.PTK);
		}
		else if (hacDb != null)
		{
			notification.setOrderInfo(buildProtocolFilename(hacDb));
			notification.setFetched(hacDb.getHacTime());
			notification.setType(Type.HAC);
		}
		else
		{
			// With neither row given, the notification has no order info or fetch time.
			notification.setType(Type.UNKNOWN);
		}
		DB.save(notification);
	}
	
	public static String buildProtocolFilename(PtkEntry ptkDb)
	{
		// For example, a row with id 42 gives "PTK.42".
		return "PTK." + ptkDb.getId();
	}
	
	public static String buildProtocolFilename(HacEntry hacDb)
	{
		return "HAC." + hacDb.getId();
	}
}
