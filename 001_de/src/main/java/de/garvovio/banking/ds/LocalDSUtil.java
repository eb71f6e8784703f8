package de.garvovio.banking.ds;

import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.DsSigningInfo;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.ebics.PartnerUserInfo;
import de.garvovio.ebics.OrderDetails4;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.io.Streams;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A utility class for the local DS directory.
 */
public final class LocalDSUtil
{
	/**
	 * Build the content of the file to be displayed in the protocol or in the DS details.
	 * @param dsOrder the DS order
	 * @param removeFilename if <code>true</code> the first line containing the filename is removed
	 * @return the text to display or an empty string if the order has no ticket
	 */
	public static String buildDisplayFile(DsOrderDetails dsOrder, boolean removeFilename)
	{
		if(dsOrder.getTicket() == null)
			return "";
		
		String value = DsOpenOrder.getTicket(dsOrder.getTicket());
		//check if we have to remove the first line containing the file name
		if(removeFilename)
		{
			int index = value.indexOf('\n');
			// The first line is dropped only when it holds a file name; a ticket whose text starts
			// with "====" has no file name line and is returned whole. An index of 0 means the
			// text starts with a newline, and then nothing is removed.
			if(index > 0 && !value.trim().startsWith("===="))
				return value.substring(index+1);
		}
		return value;
	}
	
	/**
	 * Find a DS order details item for a given file type or order type and the other order params.
	 * @param settings the bank settings
	 * @param fileType the new file type (may be <code>null</code>)
	 * @param orderType the old order type (may be a BTF or any order type)
	 * @param orderId the order ID
	 * @param date the date of ordering
	 * @param customerId the customer ID
	 * @return the order details item
	 */
	public static DsOrderDetails findOrderForInfo(BankSettings settings, String fileType, String orderType, String orderId, Timestamp date, String customerId)
	{
		//check which order type is specified (file type or order type || BTF or order type)
		String type = fileType != null ? fileType : orderType;
		return findOrderForInfo(settings, type, orderId, date, customerId);
	}
	
	/**
	 * Find a DS order details item for a given file type or order type and the other order params.
	 * @param settings the bank settings
	 * @param type the file type or order type
	 * @param orderId the order ID
	 * @param date the date of ordering
	 * @param customerId the customer ID
	 * @return the order details item
	 */
	private static DsOrderDetails findOrderForInfo(BankSettings settings, String type, String orderId, Timestamp date, String customerId)
	{
		List<DsOrderDetails> results = DsOrderDetails.findByOrder(settings, type, orderId, date, customerId);
		if(results.isEmpty())
		{
			return null;
		}
		else if(results.size() == 1)
		{
			return results.get(0);
		}
		else
		{
			//more than one item found. Pick one with the date next to date.
			DsOrderDetails result = null;
			long newDate = Long.MAX_VALUE;
			for(DsOrderDetails item : results)
			{
				// Several orders match, so the one submitted closest to the given date wins. With
				// a date of 10:00 and submissions at 09:00 and 10:30, the 10:30 order is 30
				// minutes away and is chosen. Because the comparison is strict, on a tie the
				// earlier list entry is kept.
				if(result == null || Math.abs(item.getSubmissionDate().getTime()- date.getTime()) < newDate)
				{
					result = item;
					newDate = Math.abs(result.getSubmissionDate().getTime()-date.getTime());
				}
			}
			return result;
		}
	}
	
	/**
	 * Read the file name from the header of the order ticket.
	 * @param ticket the ticket to read the file name from
	 * @return the file name or <code>null</code>
	 */
	public static String readFilenameFromTicket(byte[] ticket)
	{
		if(ticket == null || ticket.length == 0)
			return null;
		//first line is file name
		for(int i = 0; i < ticket.length; ++i)
		{
			// A newline at index 0 is passed over, so the search goes on to the next newline.
			if(ticket[i] == '\n' && i > 0)
			{
				String orderFile = DsOpenOrder.getTicket(Arrays.copyOfRange(ticket, 0, i-1));
				return orderFile.startsWith("====") ? null : orderFile;
			}
		}
		return null;
	}
	
	/**
	 * Creates a DS order for an order type or file type.
	 * @param settings the bank settings
	 * @param user the current user
	 * @param orderInfo the info object which must have a ticket string which describes the order
	 * @param ticket the original downloaded ticket
	 * @param signatureHash the signature hash
	 * @param dataFile the data file to be written to workspace (may be <code>null</code>)
	 * @param paymentDataFile the payment data file to be written to workspace (may be <code>null</code>)
	 * @param type the DS type
	 * @param userSigned <code>true</code> if the user has signed the request already
	 * @param ipAddress the IP address of the user's client
	 * @return the DS order details reqeuest object which is already saved in database
	 * @throws IOException on error writing the data files
	 */
	public static DsOrderDetails createDsOrder(BankSettings settings, User user, BaseOrderInfo orderInfo, byte[] ticket, String signatureHash, File dataFile, File paymentDataFile, DsOrderDetails.Type type, boolean userSigned, String ipAddress) throws IOException
	{
		DsOrderDetails details = null;
		boolean newDetails = false;
		String fileType = DSUtil.getGeneralizedOrderType(orderInfo);
		// The lookup uses the current time, so when several orders match, the one submitted
		// closest to now is reused and updated instead of a new one being created.
		details = LocalDSUtil.findOrderForInfo(settings, fileType, orderInfo.getOrderID().getValue(), new Timestamp(System.currentTimeMillis()),
				orderInfo.getOriginatorInfo().getPartnerId().getValue());
		if(details == null)
		{
			details = new DsOrderDetails();
			details.setBank(settings);
			details.setPmtType(SendParameters.getPmtType(settings, fileType));
			details.setFileType(fileType);
			details.setOrderId(orderInfo.getOrderID().getValue());
			newDetails = true;
		}
		details.setSignatureHash(signatureHash);
		//show filename?
		DatabasePreferenceStore store = new DatabasePreferenceStore(Preference.ApplicationId.BANKING, user);
		if(store.getBoolean(PreferenceConstants.DS_SHOW_FILENAME))
			details.setFilename(LocalDSUtil.readFilenameFromTicket(ticket));
		details.setSubmissionDate(new Timestamp(orderInfo.getOriginatorInfo().getTimestamp().getDate().getTime()));
		details.setCustomerId(orderInfo.getOriginatorInfo().getPartnerId().getValue());
		if(orderInfo.getOriginatorInfo().getUserId() != null)
			details.setUserId(orderInfo.getOriginatorInfo().getUserId().getValue());
		//if we got the user name from the associated send item then use it.
		String userName = getSenderFromSendItem(details);
		if(userName != null)
			details.setUserName(userName);
		else if(orderInfo.getOriginatorInfo().getName6() != null)
			details.setUserName(orderInfo.getOriginatorInfo().getName6().getValue());
		else
			details.setUserName(orderInfo.getOriginatorInfo().getUserId().getValue());
		
		if(orderInfo.getSigningInfo() != null)
		{
			details.setNumSigDone(orderInfo.getSigningInfo().getNumSigDone());
			details.setNumSigRequired(orderInfo.getSigningInfo().getNumSigRequired());
		}
		else
		{
			// Without signing info the order counts as fully signed, one of one.
			details.setNumSigDone(1);
			details.setNumSigRequired(1);
		}

		determineAmountFromOrder(orderInfo, details);
		
		details.setTicket(ticket);
		details.setType(type);
		if(type == DsOrderDetails.Type.SIGNED)
			details.setState(DsOrderDetails.State.WAITING);
		else
			details.setState(DsOrderDetails.State.CANCELLED);
		// The order is saved here and saved again at the end, after signing infos, data files and
		// additional info have been added.
		details.save();
		//save signing info objects if a new object has been created or signing info already exists check if they need to be updated.
		for(PartnerUserInfo p : orderInfo.getSigners())
		{
			// For a reused order, a signer that matches an existing info on both customer and user
			// ID is updated in place, so repeated downloads don't duplicate signing infos.
			if(!newDetails)
			{
				//check if signing info Object already exists
				boolean found = false;
				for(DsSigningInfo info : details.getSigningInfos())
				{
					if(info.getCustomerId().equals(p.getPartnerId().getValue()) && info.getUserId().equals(p.getUserId().getValue()))
					{
						found = true;
						//update signInfo
						info.setPermission(p.getPermission().getAuthorisationLevel().charAt(0));
						if(orderInfo.getSigners().size() == 1 && (info.getUserName() == null || info.getUserName().isEmpty()))
							info.setUserName(details.getUserName());
						DB.save(info);
						break;
					}
				}
				if(found)
					continue;
			}
			//create the info object
			DsSigningInfo info = new DsSigningInfo();
			info.setCustomerId(p.getPartnerId().getValue());
			info.setUserId(p.getUserId().getValue());
			// A lone signer takes the order's user name. With several signers each gets "name
			// (customer / user)", or no name if the signer carries none.
			if(orderInfo.getSigners().size() == 1)
				info.setUserName(details.getUserName());
			else
			{
				if(p.getUserName() != null)
					info.setUserName(p.getUserName().getValue()+" ("+info.getCustomerId()+" / "+info.getUserId()+")");
			}

			info.setSignDate(new Timestamp(p.getTimestamp().getDate().getTime()));
			//also write the permission attribute as given in the order info object
			info.setPermission(p.getPermission().getAuthorisationLevel().charAt(0));
			details.getSigningInfos().add(info);
		}
		// The current user's signature is always added as a new info, with no check for an
		// existing one.
		if(userSigned)
		{
			//set the signing info for the current user
			DsSigningInfo info = new DsSigningInfo();
			info.setIpAddress(ipAddress);
			info.setDsOrderDetails(details);
			info.setCustomerId(settings.getCustomerId());
			BankUser bankUser = BankUser.findBankUser(settings, user);
			info.setUserId(bankUser.getDefaultUser());
			info.setUserName(user.getName()+" ("+settings.getCustomerId()+" / "+bankUser.getDefaultUser()+")");
			info.setSignDate(new Timestamp(System.currentTimeMillis()));
			UserPermission.AuthorizationLevel highestLevel = null;
			//permission set for user?
			List<UserPermission> permissions = UserPermission.findUserPermission(bankUser, OrderType.TransferType.SEND, fileType);
			// With no permission for this type, the lookup is retried with the counterpart type. A
			// BTF maps to an order type and an order type maps to a BTF, preferring the bank's
			// mapping for the payment type when one is set.
			if(permissions.isEmpty())
			{
				//search in order<>BTF table as fallback
				String order = null;
				if(BtfFormatter.isBtf(fileType))
				{
					PaymentTransferType.PmtType pmtType = details.getPmtType();
					if(pmtType != null)
					{
						//now get the order type for given file type
						order = SendParameters.getOrderType(settings, pmtType);
					}
					else
					{
						order = BtfFormatter.toOrderType(fileType);
					}
				}
				else if(Util.isOrderType(fileType))
				{
					PaymentTransferType.PmtType pmtType = details.getPmtType();
					if(pmtType != null)
					{
						//now get the BTF for given file type
						order = SendParameters.getBTF(settings, pmtType);
					}
					else
					{
						order = BtfFormatter.toBtf(fileType);
					}
				}
				if(order != null)
					permissions = UserPermission.findUserPermission(bankUser, OrderType.TransferType.SEND, order);
			}
			for(UserPermission m : permissions)
			{
				if(m.getAuthLevel() == null)
					continue;
				// A lower ordinal is treated as the higher level, and permissions without a level
				// are ignored.
				if(highestLevel == null || highestLevel.ordinal() > m.getAuthLevel().ordinal())
					highestLevel = m.getAuthLevel();
			}
			// If no level is found, the permission is a blank character.
			if(highestLevel == UserPermission.AuthorizationLevel.SINGLE)
				info.setPermission('E');
			else if(highestLevel == UserPermission.AuthorizationLevel.SECOND)
				info.setPermission('B');
			else if(highestLevel == UserPermission.AuthorizationLevel.TRANSPORT)
				info.setPermission('T');
			else if(highestLevel == UserPermission.AuthorizationLevel.FIRST)
				info.setPermission('A');
			else
				info.setPermission(' ');

			details.getSigningInfos().add(info);
			// The own signature is counted only when the order carries signing info. The required
			// count is raised so done never exceeds it; 2 of 2 becomes 3 of 3.
			if(orderInfo.getSigningInfo() != null)
			{
				details.setNumSigDone(details.getNumSigDone()+1);
				if(details.getNumSigDone() > details.getNumSigRequired())
					details.setNumSigRequired(details.getNumSigDone());
			}
		}
		// A size from the order info takes precedence, because writeDataFile only fills the size
		// when it is still null.
		if(orderInfo.getOrderDataSize() != null)
			details.setDatasize(orderInfo.getOrderDataSize().asLong());
		//now store order data
		if(dataFile != null && dataFile.exists())
		{
			try(InputStream is = Files.newInputStream(dataFile.toPath()))
			{
				LocalDSUtil.writeDataFile(LocalDSUtil.getDsDirectory(), details, is);
			}
		}
		if(paymentDataFile != null && paymentDataFile.exists())
		{
			try(InputStream is = Files.newInputStream(paymentDataFile.toPath()))
			{
				LocalDSUtil.writePaymentDataFile(LocalDSUtil.getDsDirectory(), details, is);
			}
		}
		
		if(orderInfo.getAdditionalOrderInfo() != null)
		{
			details.setAdditionalOrderInfo(orderInfo.getAdditionalOrderInfo().getValue());
		}
		//Try to find a SEND item
		//check if we can find a new SendItem in database
		List<Send> sends = Send.findByOrderDetails(settings, details.getFileType(), details.getOrderId(), details.getSubmissionDate());
		// Send data is copied only when exactly one send item matches. A copy error is ignored so
		// the order is still saved.
		if(sends != null && sends.size() == 1)
		{
			try
			{
				LocalDSUtil.copyDetailsFromSendItem(sends.get(0), details);
			}
			catch (IOException exc)
			{
				//Ignore
			}
		}
		details.save();
		return details;
	}
	
	private static String getSenderFromSendItem(DsOrderDetails details)
	{
		Send send = Send.findByDsOrderDetails(details);
		if(send != null)
			return send.getSender();
		return null;
	}
	
	/**
	 * Find a send item for an OrderDetails object.
	 * @param settings current bank settings
	 * @param orderInfo the OrderDetails object
	 * @return the sendItem or <code>null</code>
	 */
	public static Send findByOrderDetails(BankSettings settings, BaseOrderInfo orderInfo)
	{
		// Only orders of the bank's own customer are matched.
		if(orderInfo.getOriginatorInfo() != null && !settings.getCustomerId().equals(orderInfo.getOriginatorInfo().getPartnerId().getValue()))
			return null;

		// Sends are searched from 30 days before to 1 day after the order timestamp; an order
		// stamped on day 40 matches sends from day 10 to day 41.
		Calendar calendarStart = Calendar.getInstance();
		calendarStart.setTime(new Timestamp(orderInfo.getOriginatorInfo().getTimestamp().getDate().getTime()));
		calendarStart.add(Calendar.DATE, -30);
		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.setTime(new Timestamp(orderInfo.getOriginatorInfo().getTimestamp().getDate().getTime()));
		calendarEnd.add(Calendar.DATE, 1);

		List<Send> resultList = null;
		// Up to H004 the match uses the order type; later versions use the BTF derived from the
		// order's service.
		if(orderInfo.isH004AndBelow())//First search by order number
		{
			resultList = DB.find(Send.class).where().eq("bank", settings).
					eq("orderNumber", orderInfo.getOrderID().getValue()).
					eq("orderType", orderInfo.getOrderType().getValue()).
					between("sent", calendarStart.getTime(), calendarEnd.getTime()).findList();
		}
		else//search by file order number
		{
			resultList = DB.find(Send.class).where().eq("bank", settings).
					eq("orderNumber", orderInfo.getOrderID().getValue()).
					eq("fileType", BtfFormatter.toBtf(orderInfo.getService())).
					between("sent", calendarStart.getTime(), calendarEnd.getTime()).findList();
		}
		// No match or several matches both give null.
		if(resultList.size() == 1)
			return resultList.get(0);
		return null;
	}
	
	/**
	 * Take any suitable info available for the DS order details and copy it from the send element.
	 * @param sendItem the corresponding sendItem
	 * @param details details to copy info to
	 * @throws IOException on error copying workspace data file
	 */
	public static void copyDetailsFromSendItem(Send sendItem, DsOrderDetails details) throws IOException
	{
		// Only fields that are still empty are filled, and the order is saved only if something
		// was copied.
		boolean modify = false;
		
		if(details.getUserName() == null && sendItem.getSender() != null)
		{
			details.setUserName(sendItem.getSender());
			modify = true;
		}
		if(details.getAmount() == null && sendItem.getAmount() != null)
		{
			details.setAmount(sendItem.getAmount());
			modify = true;
		}
		if(details.getAmountCurrency() == null && sendItem.getCurrency() != null)
		{
			details.setAmountCurrency(sendItem.getCurrency());
			modify = true;
		}
		// The send's workspace file is copied into a new DS file rather than shared.
		if(details.getDataFile() == null)
		{
			WorkspaceFile file = sendItem.getFile();
			if(file != null)
			{
				File source = WorkspaceFileSystem.getFile(file);
				if(source.exists())
				{
					try(InputStream is = Files.newInputStream(source.toPath()))
					{
						writeDataFile(getDsDirectory(), details, is);
					}
					modify = true;
				}
			}
		}
		if(details.getTicket() == null)
		{
			try
			{
				// The display message in the default locale becomes the ticket, encoded with the
				// platform charset. Any failure is ignored so the other copied fields are still
				// saved.
				String displayMessage = Util.getDisplayMessage(sendItem, Locale.getDefault());
				if(displayMessage != null && !displayMessage.isEmpty())
				{
					details.setTicket(displayMessage.getBytes());
					modify = true;
				}
			}
			catch(Exception exc)
			{
				//Ignore error on getting display message.
			}
		}
		if(modify)
			details.save();
	}

	/**
	 * Archives the data file.
	 * The data is copied into a new temporary file in the bank's DS directory, which is
	 * registered as workspace file and set as data file of the details object.
	 * @param dsDirectory the DS directory (bank-id is added to this directory)
	 * @param details the DS order to attach the data file to
	 * @param inStream the input stream to read the data file from
	 * @throws IOException on error writing file
	 */
	public static void writeDataFile(File dsDirectory, DsOrderDetails details, InputStream inStream) throws IOException
	{
		OutputStream out = null;
		try
		{
			File bankDir = new File(dsDirectory, details.getBank().getUniqueKey());
			if(!bankDir.isDirectory())
				bankDir.mkdirs();
			// A unique file name is created for every call, so data files of different orders
			// never overwrite each other.
			File outFile = File.createTempFile("ds_", ".data", bankDir);
			out = Files.newOutputStream(outFile.toPath());
			long datasize = Streams.copy(inStream, out);
			details.setDataFile(WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.DS, outFile, datasize, null, null));
			// A size already known from the order info is not overwritten by the copied byte
			// count.
			if(details.getDatasize() == null)
				details.setDatasize(datasize);
		}
		finally
		{
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch (@SuppressWarnings("unused") IOException exc)
				{
					//Ignore
				}
			}
		}
	}
	
	/**
	 * Saves the payment data file in the workspace. 
	 * @param dsDirectory the DS directory (bank-id is added to this directory)
	 * @param details the DS order to attach the payment data file to
	 * @param inStream the input stream to read the data file from
	 * @throws IOException on error writing file
	 */
	public static void writePaymentDataFile(File dsDirectory, DsOrderDetails details, InputStream inStream) throws IOException
	{
		OutputStream out = null;
		try
		{
			File bankDir = new File(dsDirectory, details.getBank().getUniqueKey());
			if(!bankDir.isDirectory())
				bankDir.mkdirs();
			File outFile = File.createTempFile("ds_", ".data", bankDir);
			out = Files.newOutputStream(outFile.toPath());
			long datasize = Streams.copy(inStream, out);
			// Unlike writeDataFile, this leaves the order's data size untouched.
			details.setPaymentData(WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.DS, outFile, datasize, null, null));
		}
		finally
		{
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch (@SuppressWarnings("unused") IOException exc)
				{
					//Ignore
				}
			}
		}
	}
	
	private static void determineAmountFromOrder(BaseOrderInfo orderInfo, DsOrderDetails dsOrderDetail)
	{
		// Only OrderDetails4 carries a total amount. The currency is set only together with an
		// amount, so an order without an amount keeps its previous currency.
		if(orderInfo instanceof OrderDetails4)
		{
			OrderDetails4 od = (OrderDetails4)orderInfo;
			if(od.getTotalAmount() != null)
			{
				dsOrderDetail.setAmount(od.getTotalAmount().getValue());
				if(od.getCurrency() != null)
					dsOrderDetail.setAmountCurrency(od.getCurrency().getValue());
			}
		}
	}

	public static File getDataFile(DsOrderDetails details)
	{
		if(details == null || details.getDataFile() == null)
			return null;
		
		File file = WorkspaceFileSystem.getFile(details.getDataFile());
		// A workspace entry whose file is missing or is not a regular file yields null.
		if(file.exists() && file.isFile())
			return file;
		else
			return null;
	}
	
	/**
	 * Get the data file for a send item, searching the DS data file directory.
	 * The corresponding DS order item is searched by searching for a DS order with
	 * the same bank, sendtype (original or old) and order number.
	 * @param send the send item for which to search the corresponding DS data file from DS directory
	 * @param warnLogger a logger for warnings (may be <code>null</code>)
	 * @return the data file or <code>null</code> if no such file exist or more than one DS order exists for the send item
	 */
	public static File getDataFileFromDs(Send send, BLLogger warnLogger)
	{
		List<DsOrderDetails> dsOrders = DsOrderDetails.findByOrder(send.getBank(), send.getOriginalSendType(), send.getOrderNumber(), send.getSent(), send.getBank().getCustomerId());
		if(!dsOrders.isEmpty())
		{
			// More than one match is ambiguous, so null is returned and a warning is logged when a
			// logger is given.
			int size = dsOrders.size();
			if(size == 1)
			{
				return getDataFile(dsOrders.get(0));
			}
			else if(warnLogger != null)
			{
				warnLogger.logWarning("Found "+size+" DS orders for send order to bank '"+send.getBank().getDisplayName()+"', sendType = "+send.getOriginalSendType()+" and orderNumber = "+send.getOrderNumber()+". No data file from DS is returned!", null);
			}
		}
		return null;
	}

	/**
	 * Get the data file for a send item, searching the DS data file directory.
	 * The corresponding DS order item is searched by searching for a DS order with
	 * the same bank, sendtype (original or old) and order number.
	 * @param send the send item for which to search the corresponding DS data file from DS directory
	 * @return the data file or <code>null</code> if no such file exist or more than one DS order exists for the send item
	 */
	public static File getDataFileFromDs(Send send)
	{
		return getDataFileFromDs(send, null);
	}
	
	/**
	 * Get the DS directory (internal directory).
	 * @return the DS directory
	 */
	public static File getDsDirectory()
	{
		return WorkspaceFileSystem.DS_DIRECTORY;
	}
	
	/**
	 * Sort the signing infos for a DS order by signin date (infos without date last).
	 * @param order the order to get the signing infos from
	 * @return the list of sorted signing infos
	 */
	public static List<DsSigningInfo> getSortedSigningInfos(DsOrderDetails order)
	{
		List<DsSigningInfo> infos = order.getSigningInfos();
		// A null list gives a new empty list that is not attached to the order.
		if(infos == null)
			return new ArrayList<>();
		else if(infos.size()<=1)
			return infos;
		// The order's own list is sorted in place and returned. Entries without a date go last,
		// and entries with equal dates keep their order because the sort is stable.
		infos.sort((info1, info2) ->
		{
			if(info1.getSignDate() == null)
			{
				if(info2.getSignDate() == null)
					return 0;
				else
					return 1;
			}
			if(info2.getSignDate() == null)
				return -1;
			return info1.getSignDate().compareTo(info2.getSignDate());
        });
		return infos;
	}
	
	private LocalDSUtil()
	{
		//Use only static methods
	}
}
