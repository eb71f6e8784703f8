/*
 * Builds a CFONB240 display message by feeding a parser a new listener on each getMessage call, so
 * no state carries over between calls. The listener records the header's issuer and the account
 * details of the first transaction. On each trailer it appends a logical file that combines these
 * values with the trailer's total amount and count.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.cfonb240.CFONB240Block03;
import de.garvovio.format.cfonb240.CFONB240Block06;
import de.garvovio.format.cfonb240.CFONB240Block08;
import de.garvovio.format.cfonb240.CFONB240Listener;
import de.garvovio.format.cfonb240.CFONB240Parser;

import java.io.InputStream;

public class CFONB240DisplayMessageGenerator implements DisplayMessageGenerator
{
	public CFONB240DisplayMessageGenerator()
	{
	}

	@Override
	public CFONB240DisplayMessage getMessage(InputStream in) throws Exception
	{
		MyCFONB240Listener listener = new MyCFONB240Listener();
		CFONB240Parser parser = new CFONB240Parser(listener);
		parser.parse(in);
		return listener.toReturn;
	}

	private static class MyCFONB240Listener implements CFONB240Listener
	{
		private CFONB240DisplayMessage toReturn = new CFONB240DisplayMessage();
		private String originator;
		private String bankCode;
		private String agencyCode;
		private String accountNumber;

		@Override
		public void handleHeader(CFONB240Block03 b)
		{
			originator = b.getIssuer();
		}

		@Override
		public void handleBlock06(CFONB240Block06 b)
		{
			// Account details are kept only until a non-null account number is seen. handleHeader
			// does not reset them, so later logical files reuse the first details captured.
			if (accountNumber == null)
			{
				// we'll try to use the account details of the first transaction
				bankCode = b.getBankCode();
				agencyCode = b.getAgencyCode();
				accountNumber = b.getAccountNumber();
			}
		}

		@Override
		public void handleTrailer(CFONB240Block08 b)
		{
			// Each trailer adds exactly one logical file, in input order.
			toReturn.logicalFiles.add(new CFONB240LogicalFile(originator, bankCode,
					agencyCode, accountNumber, b.getTotalAmount(), b
							.getTotalCount()));
		}
	}
}
