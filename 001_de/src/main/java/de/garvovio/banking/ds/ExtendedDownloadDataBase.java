/*
 * Downloads the complete data of one order with an XVT request through ExtendedFileTransfer and
 * writes it to a temporary file. It then hands that file to the subclass's createTray. The order
 * can be described either by stored DsOrderDetails plus BankSettings or by a live BaseOrderInfo.
 * Progress runs over 400 units: 5 after the session is obtained and 300 after the download, with
 * the rest left for createTray. Any exception is rethrown wrapped in an InvocationTargetException.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.ebics.PartnerIdElement;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.ebics.FetchOptions;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.HVTOrderParams;
import de.garvovio.ebics.OrderDataTarget;
import de.garvovio.ebics.OrderId;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.ServiceEntry;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Base class for all Download Operations that return an Order
 * 
 */
public abstract class ExtendedDownloadDataBase implements IRunnableWithProgress {

	private final Bank bank;

	private final PartnerIdElement customerId;

	private final OrderType2 orderType;

	private final ServiceEntry serviceType;

	private final OrderId orderId;

	private final FileFormat fileFormat;

	public ExtendedDownloadDataBase(final BankSettings bankSettings,
			final DsOrderDetails orderDetails) {
		this.bank = Bank.getBank( bankSettings );
		this.customerId = new PartnerIdElement( orderDetails.getCustomerId() );
		String fileType = orderDetails.getFileType();
		// Service file types set only serviceType and leave orderType null; any other file type
		// sets only orderType. run relies on this to pick the HVTOrderParams constructor.
		if ( BtfFormatter.isServiceFileType( fileType ) ) {
			this.orderType = null;
			this.serviceType = BtfFormatter.toServiceEntry( fileType );
		} else {
			this.orderType = new OrderType2( fileType );
			this.serviceType = null;
		}
		this.orderId = new OrderId( orderDetails.getOrderId() );
		this.fileFormat = new FileFormat( orderDetails.getFileType() );
	}

	/**
	 * Copies identifiers from the order info as they are, so whether orderType or serviceType is
	 * null depends on that object.
	 */
	public ExtendedDownloadDataBase(final Bank bank, final BaseOrderInfo orderInfo) {
		this.bank = bank;
		this.customerId = orderInfo.getOriginatorInfo().getPartnerId();
		this.orderId = orderInfo.getOrderID();
		this.orderType = orderInfo.getOrderType();
		this.serviceType = orderInfo.getService();
		this.fileFormat = orderInfo.getFileFormat();
	}

	@Override
	public void run(final IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		try {
			monitor.beginTask(Messages.getString("DSWizard.download.file"), 400); //$NON-NLS-1$

			EbicsSession session = bank.getWorker().getEbicsSession();
			// Returning on cancel skips monitor.done() and creates no file.
			if (monitor.isCanceled())
				return;

			monitor.worked(5);
			File toDisplay = Util.createTempFile("DSOrder", null); //$NON-NLS-1$

			FetchOptions opts = new FetchOptions();
			opts.setCompleteOrderData(true);

			HVTOrderParams orderParams;

			// A non-null orderType takes precedence; otherwise the request is built from
			// serviceType.
			if (orderType != null)
				orderParams = new HVTOrderParams(customerId, orderType, orderId, opts);
			else
				orderParams = new HVTOrderParams(customerId, serviceType, orderId, opts);

			// the file format is only sent from protocol version 4 on
			if (session.getProtocolVersion2().getNumber() >= 4) {
				orderParams.setFileFormat(fileFormat);
			}
			OutputStream os = Util.openOutputStream(toDisplay);
			ExtendedFileTransfer ft = new ExtendedFileTransfer(session);
			OrderDataTarget orderId = ft.extendedHVT(orderParams, os);

			// Each nextChunk call writes another chunk into os, and the empty loop keeps going
			// until it returns false, meaning all data has arrived.
			while (ft.nextChunk(orderId)) {
			}

			monitor.worked(300);

			// Closed before createTray so that the file is complete when the subclass reads it.
			os.close();

			createTray(monitor, toDisplay);

			monitor.done();

			// The file is not deleted right away, so the tray built from it can keep using it
			// until the JVM exits.
			toDisplay.deleteOnExit();
		} catch (Exception ex) {
			throw new InvocationTargetException(ex);
		}
	}

	/**
	 * Receives the downloaded temporary file and a monitor with 95 of its 400 units still unused.
	 */
	public abstract void createTray(IProgressMonitor monitor, File file) throws IOException,
			CoreException;

}
