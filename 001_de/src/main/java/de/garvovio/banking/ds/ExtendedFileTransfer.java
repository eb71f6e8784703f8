package de.garvovio.banking.ds;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.ebics.FileTransfer;
import de.garvovio.ebics.OrderDataTarget;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.StandardOrderParams;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Extends XVT/XVU - this are no standard orders in EBICS
 */
public class ExtendedFileTransfer extends FileTransfer {
	private static final OrderType2 XVT = new OrderType2("XVT"); //$NON-NLS-1$

	private static final OrderType2 XVU = new OrderType2("XVU"); //$NON-NLS-1$

	public ExtendedFileTransfer(EbicsSession session) {
		super(session);
	}

	/**
	 * Extended HVT Method
	 * 
	 * @param orderParams
	 * @param outputStream
	 * @return OrderDataTarget
	 * @throws IOException
	 * @throws EbicsException
	 */
	public OrderDataTarget extendedHVT(BaseElement orderParams, OutputStream outputStream)
			throws IOException, EbicsException {
		// Only starts the transfer. The caller must call nextChunk with the returned target until
		// it yields false.
		return super.fetchFileIntern(XVT, orderParams, outputStream);
	}

	/**
	 * Extended XVU Method
	 * 
	 * @param outputStream
	 *            The Stream, where the results will be written to
	 * 
	 * @throws IOException
	 * @throws EbicsException
	 */
	public void extendedHVU(OutputStream outputStream) throws IOException, EbicsException {
		// Unlike extendedHVT, this drains every chunk before returning and sends default
		// StandardOrderParams.
		OrderDataTarget target = fetchFileIntern(XVU, new StandardOrderParams(), outputStream);

		while (nextChunk(target)) {
		}
	}
}
