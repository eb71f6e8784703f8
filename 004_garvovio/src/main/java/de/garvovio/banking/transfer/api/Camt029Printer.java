/*
 * Renders stored camt.029 notifications into a PDF document. getPageSize reads and parses the
 * notification file and keeps the resulting report generator in a field. addToDocument then uses
 * that generator, so getPageSize must run first for the same notification.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.format.camt029.Camt029Extractor;
import de.garvovio.format.camt029.Camt029Notification;
import de.garvovio.format.sepa.OrderData;
import de.garvovio.format.sepa.pdf.Camt029ReportGenerator;
import de.garvovio.pdf.BLDocument;

import java.io.InputStream;
import java.util.Locale;

public class Camt029Printer implements NotificationHandler {

	private final EncryptData encryptData;

	private Camt029ReportGenerator generator;
	
	private final Locale locale;
	
	public Camt029Printer(EncryptData encryptData, Locale locale) {
		this.encryptData = encryptData;
		this.locale = locale;
	}
	
	@Override
	public void addToDocument(Notification notification, BLDocument document) throws Exception {
		generator.addToDocument(notification.getBank().getDisplayName(), document);
	}

	@Override
	public BLDocument.PageLayout getPageSize(Notification notification) {
		
		InputStream stream = null;
		// Any failure while opening or parsing the file is swallowed, and the stream is closed in
		// either case.
		try{
			stream = encryptData.openInputStream(WorkspaceFileSystem.getFile(notification.getFile()));
			Camt029Notification camt029 = Camt029Extractor.getNotification(stream);
			generator = new Camt029ReportGenerator(camt029, getOrderData(notification.getSend()), locale);
		} catch (Exception e) {
		} finally {
			Util.closeStream(stream);
		}
		if(generator != null){
			return generator.getPageSize();
		}
		// A4 is the fallback when no generator has been built.
		return BLDocument.PageLayout.A4;
	}

	/**
	 * Builds OrderData from the linked send order and flags pain.008 when the send's payment type
	 * has that format. A missing send gives null, and a missing payment type leaves the flag
	 * false.
	 */
	private OrderData getOrderData(Send send) {
		if(send != null) {
			boolean isPain008 = false;
			PaymentTransferType.PmtType pmtType = send.getPmtType();
			if(pmtType != null) {
				isPain008 = PaymentTransferType.FormatType.pain008.equals(pmtType.getFormatType());
			}
			return new OrderData(send.getOriginalSendType(), send.getOrderNumber(), isPain008);
		}
		return null;
	}
}
