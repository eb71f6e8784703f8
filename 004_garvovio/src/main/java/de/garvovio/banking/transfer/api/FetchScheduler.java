/*
 * Runs scheduled EBICS downloads for scheduler entries on a shared delayed-task pool. fetch turns
 * an entry's cron fields into the next run time and queues a FetchScheduler task, keeping the
 * newest future per scheduler id in MAP. When the task runs, call picks a bank user and works out
 * the order or file types, through a PreScheduler class or a comma list. It downloads each type
 * with fetchFileFromBank, runs the registered post-processing, writes the outcome to the entry,
 * and in its finally block queues the next run through fetch again.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.HTDProcessing;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.FdlOrderParams;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.SingleChildParser;
import de.garvovio.ebics.DateRange;
import de.garvovio.ebics.HaaResponseData;
import de.garvovio.ebics.HaaResponseOrderData;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.NoDataException;
import de.garvovio.ebics.EbicsFetchResponseException;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.EbicsInvalidFetchException;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.task.CronBitSet;
import de.garvovio.util.SystemUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xml.sax.SAXException;

/**
 * Each instance is one queued run for one scheduler entry; the static members own the executor and
 * the id-to-future registry that instances reschedule themselves into.
 */
public class FetchScheduler implements Callable<List<Fetch>> {
	
	/**
	 * Post-processing classes, instantiated afresh for every fetch; as a HashSet it ignores
	 * repeated registrations and gives no run order.
	 */
	private static final HashSet<Class<? extends Processing>> PROCESSINGS = new HashSet<>();	
	/**
	 * Thread count comes from the named system property and defaults to 1; the field is not final
	 * because reset swaps in a new executor.
	 */
	private static ScheduledThreadPoolExecutor SERVICE = new ScheduledThreadPoolExecutor(Integer.parseInt(System.getProperty("de.garvovio.banking.transfer.api.FetchScheduler.Threads", "1")));
	/**
	 * Scheduler id to the most recently registered future, read by nextFetch and remove and
	 * replaced by fetch.
	 */
	private static final HashMap<Integer, ScheduledFuture<List<Fetch>>> MAP = new HashMap<>();
	
	public static void addPostProcessing(Class<? extends Processing> processing) {
		PROCESSINGS.add(processing);
	}

	/**
	 *
	 * @param id	id of the scheduler
	 * @return <code>null</code> if not registered
	 */
	public static Date nextFetch(int id) {
		// Remaining delay plus current time gives the due instant; the extra 30 s is added on top,
		// so the reported time lies after the real start.
		ScheduledFuture<List<Fetch>> future = MAP.get(id);
		if (future != null) {
			return new Date(System.currentTimeMillis()+future.getDelay(TimeUnit.MILLISECONDS)+30000); // adding 30s
		}
		else {
			return null;
		}
	}
	
	public static void remove(int id) {
		ScheduledFuture<List<Fetch>> scheduledFuture = MAP.remove(id);
		if (scheduledFuture != null) {
			// cancel(false) stops a queued run but does not interrupt one already executing.
			scheduledFuture.cancel(false);
		}
	}

	/**
	 * Schedules one run at the next time matching the entry's month, day, hour and minute fields,
	 * and returns null without touching MAP when no such time exists.
	 */
	public static ScheduledFuture<List<Fetch>> fetch(Scheduler scheduler, EbicsWorkerFactory factory) {
		CronBitSet months = null;
		CronBitSet days;
		CronBitSet hours;
		CronBitSet minutes;
		// Without a month field the days are read as days of the week; with one they are read as
		// days of the month, and months also constrain the run.
		if (scheduler.getMonth() == null || scheduler.getMonth().isEmpty()) {
			days = new CronBitSet(scheduler.getDays(), Calendar.DAY_OF_WEEK);
		}
		else {
			months = new CronBitSet(scheduler.getMonth(), Calendar.MONTH);
			days = new CronBitSet(scheduler.getDays(), Calendar.DAY_OF_MONTH);
		}
		hours = new CronBitSet(scheduler.getHour(), Calendar.HOUR_OF_DAY);
		// A preset interval replaces the minute field with a fixed minute list, e.g.
		// THIRTY_MINUTES gives minutes 0 and 30; NONE or a null interval uses the entry's own
		// minute field.
		if (scheduler.getInterval() != null) {
			switch (scheduler.getInterval()) {
			case NONE:
				minutes = new CronBitSet(scheduler.getMinute(), Calendar.MINUTE);
				break;
			case FIVE_MINUTES:
				minutes = new CronBitSet("0,5,10,15,20,25,30,35,40,45,50,55", Calendar.MINUTE);
				break;
			case FIFTEEN_MINUTES:
				minutes = new CronBitSet("0,15,30,45", Calendar.MINUTE);
				break;
			case THIRTY_MINUTES:
				minutes = new CronBitSet("0,30", Calendar.MINUTE);
				break;
			case HOURLY:
				minutes = new CronBitSet("0", Calendar.MINUTE);
				break;
			default:
				// Reached only for an interval constant not listed above.
				throw new MatchException(null, null);
			}
		}
		else {
			minutes = new CronBitSet(scheduler.getMinute(), Calendar.MINUTE);
		}
		Calendar next;
		// Delay is measured from this instant, while getNextRun receives its own fresh Calendar.
		Calendar now = Calendar.getInstance();
		if (months == null) {
			next = CronBitSet.getNextRun(Calendar.getInstance(), days, hours, minutes);	
		}
		else {
			next = CronBitSet.getNextRun(Calendar.getInstance(), months, days, hours, minutes);
		}
		if (next != null) {
			ScheduledFuture<List<Fetch>> future = SERVICE.schedule(new FetchScheduler(factory, scheduler), next.getTimeInMillis()-now.getTimeInMillis(), TimeUnit.MILLISECONDS);
			// Registering replaces any earlier future for the same id; that older one is cancelled
			// so only one queued run per id remains.
			ScheduledFuture<List<Fetch>> oldFuture = MAP.put(scheduler.getId(), future);
			if (oldFuture != null) {
				oldFuture.cancel(false);
			}
			return future;
		}
		else {
			return null;
		}
	}

	public static ScheduledFuture<List<Fetch>> fetchNow(Scheduler scheduler, final EbicsWorker worker) {
		// Wraps the given worker in a factory that ignores the user; keep is false, so the run is
		// not put into MAP, though its finally block still queues the regular next run when the
		// entry has an id.
		return fetchWithDelay(scheduler, user -> worker, 0, TimeUnit.MILLISECONDS, false);
	}

	public static ScheduledFuture<List<Fetch>> fetchWithDelay(Scheduler scheduler, EbicsWorkerFactory factory, long delay, TimeUnit timeUnit, boolean keep) {
		FetchScheduler fteSchdler = new FetchScheduler(factory, scheduler);
		ScheduledFuture<List<Fetch>> future = SERVICE.schedule(fteSchdler, delay, timeUnit);
		// Entries without an id are never registered; unlike fetch, a future replaced here is not
		// cancelled.
		if (keep && scheduler.getId() != null) {
			MAP.put(scheduler.getId(), future);
		}
		return future;
	}

	/**
	 * Startet den Fetch eines Files von der Bank.<br/>
	 * Unterscheidet anhand des Order- oder File-Typs, ob es sich um einen OrderType, einen FileType oder einen OrderType aus der Liste handelt.
	 *
	 * @param user
	 * 					User für den das File abgeholt werden soll
	 * @param worker
	 * 					Instanz die mit der Bank kommuniziert
	 * @param orderOrFileType
	 * 					Order- oder File-Typ
	 * @param from
	 * 					Startdatum oder <code>null</code>
	 * @param to
	 * 					Enddatum
	 * @return das gespeicherte Fetch-Objekt
	 * @throws Exception bei Fehlern beim Abholen
	 */
	public static Fetch fetchFileFromBank(BankUser user, EbicsWorker worker, String orderOrFileType,
			YYMMDD from, YYMMDD to) throws Exception {
		// The three branches below choose the order type, the file type stored on the Fetch, and
		// the temp-file name parts.
		String orderType;
		String fileType = null;
		String filePrefix;
		String fileSuffix;
		ServiceEntry orderTypeBO = null;
		BankSettings bank = user.getBank();
		// A BTF-style type becomes a BTD order whose service entry names the file prefix and, when
		// it has a container, the suffix.
		if (BtfFormatter.isBtf(orderOrFileType)) {	// if it's a FileType => get OrderType
			orderType = "BTD";
			fileType = orderOrFileType;
			orderTypeBO = BtfFormatter.toServiceEntry(fileType);
			filePrefix = orderTypeBO.getMsgName().getValue();
			if (orderTypeBO.getContainer() != null) {
				fileSuffix = orderTypeBO.getContainer().getContainer().getValue();
			}
			else {
				fileSuffix = "BTD";
			}
		}
		else if (orderOrFileType.length() > 3) {
			orderType = "FDL";
			fileType = orderOrFileType;
			filePrefix = "FDL";
			fileSuffix = "FDL";
		}
		else {
			orderType = orderOrFileType;
			filePrefix = orderOrFileType;
			fileSuffix = orderOrFileType;
			// Hier die FileTypes aus den OrderTypes erzeugen.
			String fType;
			// From protocol version EbicsVersion.VERSION_H005 upward, a type not contained in OrderType2.ACTIVE_ORDER_TYPES gets the BTD suffix.
			// It switches to a BTD order only when BtfFormatter.getFetchTypeForOrderType yields a value.
			if (EbicsVersion.fromValue(bank.getProtocolVersion()).compare(EbicsVersion.VERSION_H005) >= 0 && !OrderType2.ACTIVE_ORDER_TYPES.contains(new OrderType2(orderOrFileType))) {
				fileSuffix = "BTD";
				fileType = orderOrFileType;
				if ((fType = BtfFormatter.getFetchTypeForOrderType(fileType)) != null) {
					orderType = "BTD";
					orderTypeBO = BtfFormatter.toServiceEntry(fType);
				}
			}
		}

		// Downloads are grouped per bank under its unique key; the directory is created on first
		// use.
		File fetchDir = new File(WorkspaceFileSystem.FETCH_DIR, bank.getUniqueKey());
		if (!fetchDir.exists()) {
			fetchDir.mkdirs();
		}
		File tmpFile = File.createTempFile(filePrefix+"_", "." + fileSuffix, fetchDir);
		// The encrypted stream is wrapped in a counter, so the stored size is the number of bytes
		// written before encryption.
		CountingFilterOutputStream fetchOutputStream = new CountingFilterOutputStream(EncryptData.getInstance().openOutputStream(tmpFile));
		// Stays true until the download has been closed and counted, so the finally block removes
		// the partial temp file after any failure up to that point.
		boolean error = true;
		try {
			// FDL requests carry a date range only when a start date is given; the end date is
			// then taken as is.
			if ("FDL".equals(orderType) && fileType != null) {
				Util.logger.logInfo("Starting download for " + fileType + " from " + bank.getDisplayName() + " ("+ bank.getBankId()+ "), from=" + from + " to=" + to);
				FdlOrderParams tostn = new FdlOrderParams(new FileFormat(fileType));
				if (from != null) {
					tostn.setDateRange(new DateRange(new XmlDateValue(from), new XmlDateValue(to)));
				}
				worker.fetchFDL(fetchOutputStream, tostn);
			}
			else if (orderTypeBO != null) { // FileType used for Id (3.0)
				Util.logger.logInfo("Starting download for " + fileType + " from " + bank.getDisplayName() + " ("+ bank.getBankId()+ "), from=" + from + " to=" + to);
				worker.fetchFile30(fetchOutputStream, orderTypeBO, from, to);
			}
			else {
				// A null start date is passed through to the worker unchanged.
				if (!"HAA".equals(orderType)) {	// only log "real" files (no HAA files)
					Util.logger.logInfo("Starting download for " + orderType + " from " + bank.getDisplayName() + " ("+ bank.getBankId()+ "), from=" + from + " to=" + to);
				}
				worker.fetchFile(fetchOutputStream, orderType, from, to);
			}
			fetchOutputStream.close();
			long bytes = fetchOutputStream.getWritten();
			// Logs the file type when there is one, otherwise the order type.
			Util.logger.logInfo("Download done for "+ Objects.requireNonNullElse(fileType, orderType) + " from " + bank.getDisplayName() + " ("+ bank.getBankId()+ ") with " + bytes + " bytes.");
			// From here the temp file is handed over to the workspace record, and the finally
			// block no longer deletes it.
			error = false;
			Fetch fetch = new Fetch();
			fetch.setBank(bank);
			fetch.setFetched(new Timestamp(System.currentTimeMillis()));
			fetch.setFile(WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.DATA_FETCHED, tmpFile, bytes, null, null));
			fetch.setFileType(fileType);
			fetch.setOrderType(orderType);
			// Both dates are stored only together; a start date implies the caller supplied an end
			// date.
			if (from != null) {
				fetch.setFromDate(new java.sql.Date(from.getTime()));
				fetch.setToDate(new java.sql.Date(to.getTime()));
			}
			// Fetcher text is user name, customer id and default user, e.g. "Name (C1 / U1)", cut
			// to 255 characters.
			StringBuilder customerName = new StringBuilder(user.getUser().getName());
			customerName.append(" (");
			customerName.append(bank.getCustomerId()).append(" / ").append(user.getDefaultUser());
			customerName.append(')');
			if (customerName.length() > 255) {
				customerName.setLength(255);
			}
			fetch.setFetcher(customerName.toString());
			fetch.save();

			return fetch;
		}
		finally {
			if (error) {
				fetchOutputStream.close();
				if (tmpFile.exists()) {
					SystemUtils.deleteFile(tmpFile);
				}
			}
		}
	}

	/**
	 * Runs the registered post-processing functions for a fetch.
	 *
	 * @param fetch
	 * 							Fetch-Objekt
	 * @param scheduler
	 * 							Objekt des Zeitplaners
	 * @param user
	 * 							Bank-User
	 */
	public static void doPostProcessing(Fetch fetch, Scheduler scheduler, User user) {
		// Clears any earlier error and saves it first, so the error field afterwards lists only
		// failures of this pass.
		fetch.setError(null);
		fetch.save();
		for (Class<? extends Processing> processingClass : PROCESSINGS) {
			try {
				// Each class needs a public no-arg constructor; a missing one lands in the catch
				// below like any other failure.
				Processing processing = processingClass.getDeclaredConstructor().newInstance();
				// SchedulerProcessing is tested before UserProcessing, so a class implementing
				// both receives the scheduler variant.
				if (processing instanceof SchedulerProcessing sp) {
					sp.doPostProcessing(fetch, scheduler);
				}
				else if (processing instanceof UserProcessing up) {
					up.doPostProcessing(fetch, user);
				}
				else {
					processing.doPostProcessing(fetch);
				}
			}
			catch (Exception ex) {
				// Failures are joined line by line and saved at once; the loop goes on with the
				// next class.
				String message = fetch.getError();
				if (message == null) {
					message = ex.getMessage();
				}
				else {
					message = message + "\n" + ex.getMessage();
				}
				fetch.setError(message);
				fetch.save();
				Util.logger.logWarning("PostProcessing of fetch-id "+fetch.getId()+" failed for class "+processingClass.getName(), ex);
			}
		}
	}
	
	/**
	 * Entry this run works on; its error field collects the outcome until call copies it to the
	 * stored row.
	 */
	private final Scheduler scheduler;
	/**
	 * Factory, not a worker: call asks it for a worker per bank user and passes it on when
	 * rescheduling.
	 */
	private final EbicsWorkerFactory worker;
	
	private FetchScheduler(EbicsWorkerFactory worker, Scheduler scheduler) {
		this.worker = worker;
		this.scheduler = scheduler;
	}
	
	/**
	 * Fetches and returns all file types which Orders can be placed at.<br/>
	 * Equivalent to executing HAA and getting a list of all single FileTypes.
	 * 
	 * @param worker
	 * 					EbicsWorker to initialize HAA.
	 * @return List of all FileTypes that the HAA order yields.
	 */
	private List<String> fetchHAA(EbicsWorker worker) throws SAXException, IOException, EbicsException {
			
		// The whole HAA response is buffered in memory before parsing. Below version EbicsVersion.VERSION_H005 it is
		// read as a list of OrderType2 values.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// HAA is requested without a date range.
		worker.fetchFile(bos, "HAA", null, null);
		// From H005 on, each service entry is turned into its BTF string form, so the list can be
		// fed back into fetchFileFromBank.
		if (worker.getProtocolVersion().compare(EbicsVersion.VERSION_H005) >= 0) {
			HaaResponseOrderData typen = new HaaResponseOrderData();
			SingleChildParser parser = new SingleChildParser(null, typen);
			DocumentParser.parse(new ByteArrayInputStream(bos.toByteArray()), parser);
			List<String> ret = new ArrayList<>();
			// Services are read through a raw-list cast; each element is taken to be a
			// ServiceEntry.
			for (ServiceEntry bo : (List<ServiceEntry>) (List) typen.getServices()) {
				ret.add(BtfFormatter.format(bo));
			}
			return ret;
		}
		else {
			HaaResponseData typen = new HaaResponseData(worker.getProtocolVersion());
			SingleChildParser parser = new SingleChildParser(null, typen);
			DocumentParser.parse(new ByteArrayInputStream(bos.toByteArray()), parser);
			List<String> ret = new ArrayList<>();
			for (Iterator<?> iterator = typen.getOrderTypes().iterator(); iterator.hasNext();) {
				OrderType2 cq = (OrderType2) iterator.next();
				ret.add(cq.getValue());
			}
			return ret;
		}
	}

	@Override
	public List<Fetch> call() {
		List<Fetch> fetches = new ArrayList<>();
		try {
			// Without an assigned user, every non-deactivated user still in CREATED state gets an
			// HTD download and is promoted to READY, and assignment is retried after each one.
			BankUser bankUser = assignActiveBankUser(scheduler);
			if (bankUser == null) {
				List<BankUser> bankUsers = BankUser.findForBankAndStates(scheduler.getBank(), new BankUser.UserState[] { BankUser.UserState.CREATED }).stream().filter(user -> !user.isDeactivated()).toList();
				for (BankUser bankUser2 : bankUsers) {
					EbicsWorker worker2;
					try {
						worker2 = worker.getEbicsWorker(bankUser2);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						worker2.fetchFile(bos, "HTD", null, null);
						if (BankUtils.isCreated(bankUser2)) {
							bankUser2.setState(BankUser.UserState.READY);
							bankUser2.save();
						}
						HTDProcessing htdProcessing = new HTDProcessing();
						InputStream inputStream = new ByteArrayInputStream(bos.toByteArray());
						htdProcessing.handleHtdFromInputStream(bankUser2, inputStream);
						
					}
					catch (EbicsException | SAXException | IOException ex) {
						// A user whose HTD download or processing fails is skipped, and the next
						// one is tried.
						continue;
					}
					bankUser = assignActiveBankUser(scheduler);
					if (bankUser != null) {
						// Stops at the first user that makes assignment succeed.
						break;
					}
				}
			}
			// Checks the entry's user after the assignment attempts; if there still is none, or it
			// is neither ready nor created, the exception below is thrown.
			if (BankUtils.isReady(scheduler.getBankUser()) || BankUtils.isCreated(scheduler.getBankUser())) {
				EbicsWorker worker2 = worker.getEbicsWorker(scheduler.getBankUser());

				PreScheduler preScheduler = null;
				Set<String> orderTypes = new HashSet<>();
				YYMMDD fetchDate = null;
				YYMMDD toDate = null;

				try {
					// Klasse instanzieren
					preScheduler = (PreScheduler) Class.forName(scheduler.getOrderOrFileType()).getDeclaredConstructor().newInstance();
					// A RunnableFetchScheduler does the whole run itself, so no files are fetched
					// here, null is returned and the error is set only on the in-memory entry.
					if (preScheduler instanceof RunnableFetchScheduler runnableFetchScheduler) {
						try {
							scheduler.setError(null);
							runnableFetchScheduler.run(worker2, scheduler);
							return null;
						}
						catch (Exception ex) {
							scheduler.setError(ex.getMessage());
							Util.logger.logError("An error occurred while special scheduler runs from " + scheduler.getBankUser().getBank().getDisplayName()+": "+ ex.getMessage(), ex);
							return null;
						}
					}
					orderTypes = preScheduler.getOrderOrFileTypes(scheduler);
					fetchDate = preScheduler.getFromDate(scheduler);
					toDate = preScheduler.getToDate(scheduler);
				}
				catch (Exception ex) {
					// Alle kommagetrennten OrderOrFileTypes
					String[] types = scheduler.getOrderOrFileType().split(",");
					for (String type : types) {
						orderTypes.add(type.trim());
					}
				}

				scheduler.setError(null);

				// orderTypes is emptied before HAA is asked, so if HAA fails nothing is fetched in
				// this run.
				if (orderTypes.size() == 1 && orderTypes.contains("HAA")) {
					// Nur wenn es NUR "HAA" gibt, wird "HAA" durch die Ergebnisliste von HAA ersetzt
					try {
						orderTypes.clear();
						orderTypes.addAll(fetchHAA(worker2));
					}
					catch (Exception ex) {
						scheduler.setError(ex.getMessage());
						Util.logger.logError("An error occurred while fetching HAA from "+scheduler.getBankUser().getBank().getDisplayName()+": "+ex.getMessage(), ex);
					}
				}
				else if (orderTypes.size() >= 2 && fetchDate == null) {
					// Nur die OrderTypes behalten, die laut HAA verfuegbar sind
					try {
						List<String> tlsappl = fetchHAA(worker2);
						orderTypes.retainAll(tlsappl);
					}
					catch (Exception ex) {
						scheduler.setError(ex.getMessage());
						Util.logger.logError("An error occurred while fetching HAA from "+scheduler.getBankUser().getBank().getDisplayName()+": "+ex.getMessage(), ex);
					}
				}

				for (String orderType : orderTypes) {
					YYMMDD now = new YYMMDD();
					// toDate is set in the first pass and then kept, so every type in this run
					// shares the same end date; without a start date both dates go out as null.
					if (toDate == null && fetchDate != null) { // end date only needed with a start date
						toDate = now;
					}
					try {
						Fetch fetch = fetchFileFromBank(scheduler.getBankUser(), worker2, orderType, fetchDate, fetchDate == null ? null : toDate);
						fetches.add(fetch);
						if (preScheduler != null) {
							// The last fetch date is moved only after a successful download.
							preScheduler.setLastFetchDate(scheduler, now);
						}
						// Post-Processing
						doPostProcessing(fetch, scheduler, scheduler.getBankUser().getUser());
						Util.logger.logInfo("Postprocessing done for "+orderType+" for "+scheduler.getBank().getDisplayName()+" ("+scheduler.getBank().getBankId()+").");
					}
					catch (NoDataException noData) {
						Util.logger.logInfo("No data for orderType "+orderType+"for "+scheduler.getBank().getDisplayName()+" ("+scheduler.getBank().getBankId()+").");
						scheduler.setError(null);
					}
					catch (EbicsInvalidFetchException | EbicsFetchResponseException | EbicsFetchStateException developErrors) {
						Util.logger.logError("Fetching failed for order type '"+orderType+"' from bank "+scheduler.getBank().getDisplayName()+" ("+scheduler.getBank().getBankId()+"): "+developErrors.getMessage());
						// Only an AlternativePreScheduler gets a second try, with a substitute
						// type; a success is stored as the new type for this entry.
						if (preScheduler instanceof AlternativePreScheduler altScheduler) {
							// Check whether an alternative order or file type exists
							String alternativeOrderFileType = altScheduler.getAlternativeOrderFileType(scheduler, orderType);
							// When no alternative is offered, the error field is left as it was.
							if (alternativeOrderFileType != null) {
								try {
									Fetch fetch = fetchFileFromBank(scheduler.getBankUser(), worker2, alternativeOrderFileType, fetchDate, fetchDate == null ? null : toDate);
									fetches.add(fetch);
									altScheduler.saveNewOrderOrFileType(scheduler, orderType, alternativeOrderFileType);
									preScheduler.setLastFetchDate(scheduler, now);
									// Post-Processing
									doPostProcessing(fetch, scheduler, scheduler.getBankUser().getUser());
									Util.logger.logInfo("Postprocessing alternative done for "+alternativeOrderFileType+"(first try was "+orderType+") for "+scheduler.getBank().getDisplayName()+" ("+scheduler.getBank().getBankId()+").");
								}
								catch (Exception ex) {
									Util.logger.logError("Fetching failed for alternative order type '"+alternativeOrderFileType+"'' from bank "+scheduler.getBank().getDisplayName()+" ("+scheduler.getBank().getBankId()+"): "+developErrors.getMessage());
									scheduler.setError(developErrors.getMessage()); 
								}
							}
						}
						else {
							scheduler.setError(developErrors.getMessage());
						}
					}
					catch (EbicsException te) {
						scheduler.setError(te.getMessage());
						Util.logger.logError("Fetching failed for order type '" + orderType + "' from bank " + scheduler.getBank().getDisplayName() + " (" + scheduler.getBank().getBankId() + "): " + te.getMessage());
					}
					catch (Exception ex) {
						scheduler.setError(ex.getMessage());
						Util.logger.logError("An error occurred while fetching files from "+scheduler.getBankUser().getBank().getDisplayName()+": "+ex.getMessage(), ex);
					}
				}
				
				
				
				// Only lastFetch and error are copied onto the freshly loaded row, so other fields
				// edited while the run was going on are not overwritten by this in-memory copy.
				if (scheduler.getId() != null) {
					// Aktuellen Stand aus der Datenbank laden
					Scheduler score = DB.find(Scheduler.class, scheduler.getId());
					if (score != null) { // kann null sein, wenn zwischendurch geloescht
						score.setLastFetch(new Timestamp(System.currentTimeMillis()));
						score.setError(scheduler.getError());
						score.save();
					}
				}
				return fetches;
			}
			else {
				// Thrown after the finally block has queued the next run; the caller sees it only
				// through the future.
				throw new RuntimeException(scheduler.getBankUser().getUser().getName()+"("+scheduler.getBankUser().getDefaultUser()+") state might not be ready or is not created");
			}
		}
		finally {
			if (scheduler.getId() != null) {
				try {
					// Rescheduling from the stored row lets edited cron fields take effect; a
					// deleted row yields null and ends the chain.
					Scheduler next = DB.find(Scheduler.class, scheduler.getId());
					if (next != null) {
						fetch(next, worker);
					}	
				}
				catch (Exception e) {
					Util.logger.logError("Error while restarting a fetchScheduler, restart with old values for id "+scheduler.getId());
					// Falls back to the timing fields of the in-memory entry.
					fetch(scheduler, worker);
				}
			}
		}
	}
	
	public static void shutdown(int timeout, TimeUnit unit) throws InterruptedException {
		// With both policies false, tasks still waiting for their delay are dropped on shutdown.
		SERVICE.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
		SERVICE.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
		SERVICE.shutdown();
		// Waits only when a positive timeout and a unit are given; reset passes neither.
		if (timeout > 0 && unit != null) {
			SERVICE.awaitTermination(timeout, unit);
		}
	}
	
	public static void reset() throws InterruptedException {
		shutdown(0, null);
		// The new executor has one thread whatever the system property says, and the MAP entries
		// stay in place.
		SERVICE = new ScheduledThreadPoolExecutor(1);
	}

	/**
	 * Liefert/setzt den aktiven Bank-User des Fetch-Scheduler-Eintrags.
	 *
	 * @param scheduler
	 * 				Eintrag im Zeitplaner
	 * @return den aktiven Bank-User
	 */
	public static BankUser assignActiveBankUser(Scheduler scheduler) {
		// Assignment happens only while the entry has no bank user; an assigned one is returned
		// unchanged.
		if (scheduler.getBankUser() == null) {
			// Bank-User finden
			Set<String> orderTypes = getOrderTypes(scheduler);
			User bankUser = BankUser.findForBankAndStates(scheduler.getBank(), new BankUser.UserState[] { BankUser.UserState.READY }).stream().filter(user -> !user.isDeactivated())
					.filter(user -> orderTypes.stream().map(orderType -> Util.hasFetchPermission(user, orderType)).reduce((ok, ok2) -> ok && ok2).orElse(true))
					.map(BankUser::getUser).reduce((user1, user2) -> user1.getId() < user2.getId() ? user1 : user2).orElse(null);
			if (bankUser != null) {
				// Saved at once, so later runs skip the search.
				scheduler.setLoginUser(bankUser);
				scheduler.save();
			}
		}
		return scheduler.getBankUser();
	}

	/**
	 *
	 * @param scheduler	Scheduler-Eintrag
	 * @return Liste der OrderTypes
	 */
	public static Set<String> getOrderTypes(Scheduler scheduler) {
		if (scheduler.getBankUser() == null) {
			// Empty when no bank user is set.
			return new HashSet<>();
		}
		try {
			return ((PreScheduler) Class.forName(scheduler.getOrderOrFileType()).getDeclaredConstructor().newInstance()).getOrderOrFileTypes(scheduler);
		}
		catch (ClassNotFoundException | InstantiationException | IllegalAccessException | InvocationTargetException
						| NoSuchMethodException e) {
			// Unlike call, items are not trimmed, so "A, B" yields "A" and " B".
			return new HashSet<>(Arrays.asList(scheduler.getOrderOrFileType().split(",")));
		}
	}

	/**
	 * Takes a snapshot of the current executor; later changes are not reflected.
	 */
	public static QueueStatistics getQueueStatistics() {
		return new QueueStatistics(SERVICE);
	}
	
	/**
	 * Called once per run and user; fetchNow supplies a factory that returns one fixed worker for
	 * any user.
	 */
	public interface EbicsWorkerFactory {
		
		EbicsWorker getEbicsWorker(BankUser user);
		
	}
	
	/**
	 * Immutable snapshot of executor counters that can be turned into a pipe-separated string and
	 * read back.
	 */
	public static class QueueStatistics {
		
		public final int activeCount;
		public final long completedTaskCount;
		public final int corePoolSize;
		public final int largestPoolSize;
		public final int maximumPoolSize;
		public final long poolSize;
		public final long taskCount;
		
		public QueueStatistics(ScheduledThreadPoolExecutor executor) {
			super();
			this.activeCount = executor.getActiveCount();
			this.completedTaskCount = executor.getCompletedTaskCount();
			this.corePoolSize = executor.getCorePoolSize();
			this.largestPoolSize = executor.getLargestPoolSize();
			this.maximumPoolSize = executor.getMaximumPoolSize();
			this.poolSize = executor.getPoolSize();
			this.taskCount = executor.getTaskCount();
		}

		/**
		 * Used only by fromString, which rebuilds a snapshot without an executor.
		 */
		private QueueStatistics(int activeCount, long completedTaskCount, int corePoolSize, int largestPoolSize, int maximumPoolSize, long poolSize, long taskCount) {
			super();
			this.activeCount = activeCount;
			this.completedTaskCount = completedTaskCount;
			this.corePoolSize = corePoolSize;
			this.largestPoolSize = largestPoolSize;
			this.maximumPoolSize = maximumPoolSize;
			this.poolSize = poolSize;
			this.taskCount = taskCount;
		}
		
		@Override
		public String toString() {
			// Field order here must match the parse order in fromString, e.g. "0|5|1|1|1|1|6".
			return activeCount+"|"+completedTaskCount+"|"+corePoolSize+"|"+largestPoolSize+"|"+maximumPoolSize+"|"+poolSize+"|"+taskCount;
		}
		
		public static QueueStatistics fromString(String s) {
			// The pipe is escaped because split takes a regular expression; fewer than seven parts
			// or a non-numeric part makes parsing throw.
			String[] array = s.split("\\|"); 
			return new QueueStatistics(
				Integer.parseInt(array[0]),
				Long.parseLong(array[1]),
				Integer.parseInt(array[2]),
				Integer.parseInt(array[3]),
				Integer.parseInt(array[4]),
				Long.parseLong(array[5]),
				Long.parseLong(array[6])
			);
		}
		
	}

}
