package de.garvovio.banking.transfer.api;

import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.OrderDetails4;
import de.garvovio.ebics.ResponseOrderData;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.DownloadOrderClient;
import de.garvovio.util.HexTool;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Special {@link PreScheduler}-Implementation for the HVZ fetch order.<br><br>
 *
 * <b>Important:</b> deactivated by default !<br><br>
 * Set system property de.garvovio.banking.transfer.api.HVZPreScheduler.dir to a directory path
 * to active the service.<br>
 * The fetched documents data will stored there named as follows <br><br>
 * &lt;bankName&gt;-HVZ-&lt;current date&gt;.xml <br><br>
 * for the metadata file and<br><br>
 * &lt;bankName&gt;-&lt;ordertype&gt;-&lt;orderid&gt;-&lt;datahash&gt;
 * <br><br> for the saved main data of an HVZ entry.
 */
public class HVZPreScheduler implements PreScheduler, RunnableFetchScheduler {

	/**
	 * Read once when the class loads, so setting the property later does not enable the export.
	 */
	private static final String EXPORT_PATH = System.getProperty(HVZPreScheduler.class.getName()+".dir", null);

	public static boolean canUseHVZPreScheduler() {
		return null!=EXPORT_PATH;
	}


	@Override
	public Set<String> getOrderOrFileTypes(Scheduler scheduler) {
		return Collections.singleton("HVZ");
	}

	@Override
	public YYMMDD getFromDate(Scheduler scheduler) {
		return null;
	}

	@Override
	public YYMMDD getToDate(Scheduler scheduler) {
		return null;
	}

	@Override
	public void setLastFetchDate(Scheduler scheduler, YYMMDD date) {
		// do nothing
	}

	@Override
	public void run(EbicsWorker ebicsWorker, Scheduler scheduler) {
		// Without the property, this run does nothing.
		if (canUseHVZPreScheduler()) {
			DownloadOrderClient fetcher = new DownloadOrderClient(ebicsWorker.getEbicsSession());
			try {
				// fetch document
				ResponseOrderData doc = fetcher.fetchOrderTypeServices((String[]) null);

				// prepare export target
				File exportDir = new File(EXPORT_PATH);
				if (!exportDir.exists()) {
					// If the directory cannot be created, the FileOutputStream below fails with an
					// IOException.
					exportDir.mkdirs();
				}
				String bankName = StringUtils.convertToValidFileName(scheduler.getBank().getDisplayName());
				// The timestamp has second resolution, so two runs for the same bank within one
				// second write to the same metadata file.
				String xmlFileName = bankName+"-HVZ-"+LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss"))+".xml";
				File xmlFile = new File(exportDir, xmlFileName);
				FileOutputStream xmlFOS = new FileOutputStream(xmlFile);
				XmlWriter writer = new XmlWriter(xmlFOS);

				// write finally export
				writer.writeDocument(doc);
				xmlFOS.close();

				// extract HVZ entries main data if not yet exported
				List<OrderDetails4> entries = doc.getOrderDetails();
				for (OrderDetails4 entry:entries) {
					// The name includes the data digest. An entry already on disk is not fetched
					// again, while changed data gets a new file.
					String dataFileName = StringUtils.convertToValidFileName(bankName+"-"+entry.getOrderTypeOrServiceAsString()+"-"+entry.getOrderID().getValue()+"-"+HexTool.toHex(entry.getDataDigest().getValue()));
					File dataFile = new File(exportDir, dataFileName);
					if (!dataFile.exists()) {
						FileOutputStream dataFOS = new FileOutputStream(dataFile);
						fetcher.downloadToStream(entry, dataFOS);
						dataFOS.close();
					}
				}

			} catch (EbicsException e) {
				// Both failure types are rethrown unchecked because run declares no checked
				// exceptions.
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

}
