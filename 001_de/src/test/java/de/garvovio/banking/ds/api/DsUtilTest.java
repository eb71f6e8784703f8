package de.garvovio.banking.ds.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.garvovio.banking.database.vo.DsOrderDetails;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

/**
 * Reads the execution date from the ticket of an order waiting for distributed signatures.
 */
class DsUtilTest
{
	private static DsOrderDetails order(String ticket, Charset charset)
	{
		DsOrderDetails order = new DsOrderDetails();
		order.setTicket(ticket.getBytes(charset));
		return order;
	}

	@Test
	void uniqueExecutionDate() throws Exception
	{
		String ticket = "==========\r\nAuftraggeber      : BEISPIEL GMBH\r\nAusführungsdatum  : 22.09.2026\r\n==========\r\n"
				+ "Ausführungsdatum  : 22.09.2026\r\n";
		assertEquals("22.09.2026", DsUtil.getUniqueExecutionDate(order(ticket, StandardCharsets.UTF_8)));
		// A ticket stored in Latin-1 is read again in that charset when UTF-8 finds no date.
		assertEquals("22.09.2026", DsUtil.getUniqueExecutionDate(order("Ausführung: 22.09.2026\r\n", StandardCharsets.ISO_8859_1)));
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("22.09.2026"), DsUtil.getDate("22/09/2026"));
	}

	@Test
	void severalOrNoExecutionDates()
	{
		assertNull(DsUtil.getUniqueExecutionDate(order("Execution date: 22.09.2026\nExecution date: 23.09.2026\n", StandardCharsets.UTF_8)));
		assertNull(DsUtil.getUniqueExecutionDate(order("Auftraggeber: BEISPIEL GMBH\nExecution date:\n", StandardCharsets.UTF_8)));
		assertNull(DsUtil.getDate("2026-09-22"));
	}
}
