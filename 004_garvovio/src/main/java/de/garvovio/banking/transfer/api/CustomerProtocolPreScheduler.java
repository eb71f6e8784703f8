/*
 * Works out how the scheduler fetches customer protocols for one bank. Each method looks up the
 * CustomerProtocolSettings of the scheduler's bank user's bank. From those settings it derives
 * three things: the single order or file type from the configured protocol format, the start date
 * from the fetch mode and the last fetch date, and the new last fetch date taken from the given to
 * date.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.Scheduler;
import de.garvovio.bcs.core.YYMMDD;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

public final class CustomerProtocolPreScheduler implements PreScheduler
{

	@Override
	public Set<String> getOrderOrFileTypes(Scheduler scheduler)
	{
		CustomerProtocolSettings protocolSettings = CustomerProtocolSettings.byBank(scheduler.getBankUser().getBank());
		// This is a switch expression over the format enum with no default, so each ProtocolFormat
		// constant needs its own case or the class stops compiling. The result is always a
		// one-element set.
		return switch(protocolSettings.getProtocolFormat())
		{
			case PTK -> Collections.singleton("PTK");
			case HAC -> Collections.singleton("HAC");
			case PSR -> Collections.singleton("PSR");
		};
	}

	@Override
	public YYMMDD getFromDate(Scheduler scheduler)
	{
		CustomerProtocolSettings protocolSettings = CustomerProtocolSettings.byBank(scheduler.getBankUser().getBank());
		
		// In NEW fetch mode no from date is given, so the date-based logic below is skipped
		// entirely.
		if(CmBank.FetchMode.NEW.equals(protocolSettings.getProtocolFetchMode()))
		{
			return null;
		}
		
		Date lastFetchDate = protocolSettings.getLastProtocolFetchDate();
		// With no recorded fetch yet, the start is one day before the current time, taken from the
		// default-zone Calendar.
		if(lastFetchDate == null)
		{
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, -1);
			return new YYMMDD(c.getTimeInMillis());
		}
		return new YYMMDD(lastFetchDate.getTime());
	}

	@Override
	public YYMMDD getToDate(Scheduler scheduler)
	{
		// Always null, so no upper date is supplied for any bank.
		return null;
	}

	@Override
	public void setLastFetchDate(Scheduler scheduler, YYMMDD toDate)
	{
		CustomerProtocolSettings protocolSettings = CustomerProtocolSettings.byBank(scheduler.getBankUser().getBank());
		// Whatever to date the caller passes becomes the start for the next getFromDate call,
		// unless the fetch mode is NEW.
		protocolSettings.setLastProtocolFetchDate(toDate);
	}

}
