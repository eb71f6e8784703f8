/*
 * Reads a segment-based payment message from a stream and hands each segment it reads to a
 * PayMulListener. parse skips an optional UNA service string advice and every header before UNB,
 * then walks the EDIObject templates the listener supplies. readObject checks the current header
 * against each template, reads a matching segment's content or recurses into a group's entries,
 * and repeats up to the template's maximum. The field header is a one-segment lookahead shared by
 * all three methods: each step leaves in it the next header not yet consumed.
 */
package de.garvovio.format.paymul.at;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;

public class PayMulParser {
	private static final String	DOC		= "DOC";
	private static final String	CNT		= "CNT";
	private static final String	LIN		= "LIN";
	private static final String	SEQ		= "SEQ";
	private static final String	UNB		= "UNB+";

	private static final String	UNA		= "UNA";

	private static final Logger LOGGER = Logger.getLogger(PayMulParser.class.getName());

	private final PayMulListener listener;

	public PayMulParser(PayMulListener rl)
	{
		listener = rl;
	}

	/**
	 * Lookahead holding the next unconsumed segment header, which carries one character after the
	 * tag; that is why UNB is compared as "UNB+" and the other tags are compared after dropping
	 * the last character.
	 */
	String header;

	public void parse(InputStream in) throws IOException
	{
		SimpleSegmentInputStream sis = new SimpleSegmentInputStream(in);

		header = sis.nextSegmentHeader();

		// A UNA header already holds two of the six separator characters at positions 3 and 4. The
		// other four are read straight from the stream so that the next header read starts after
		// them.
		if(UNA.equals(header.substring(0, 3)))
		{
			// service string advice: consume the remaining separator characters
			char[] seps = new char[6];
			seps[0] = header.charAt(3);
			seps[1] = header.charAt(4);
			for(int i = 2; i<6;i++)
				seps[i] = (char) sis.read();
			header = sis.nextSegmentHeader();
		}

		// Every header before the interchange header is discarded; the loop ends only when a
		// header equals "UNB+".
		while(!UNB.equals(header))
			header = sis.nextSegmentHeader();

		// The listener supplies the top-level templates, so it decides which message structure is
		// read.
		readObjects(listener.getEdiObjects(), sis);

	}

	private void readObjects(List<EDIObject> objs, SimpleSegmentInputStream sis) throws IOException
	{
		for(EDIObject obj : objs)
			readObject(obj, sis);
	}

	private void readObject(EDIObject obj, SimpleSegmentInputStream sis) throws IOException
	{
		LOGGER.finest("Looking for: " + obj.getElement().getClass().getName() + " Having: " + header);

		// A DOC header is skipped before any matching, together with every header up to the next
		// CNT, SEQ or LIN. For example, when readObject runs for SegmentGroup17, whose first entry
		// is DOC, the header has already moved past the DOC.
		if(DOC.equals(header.substring(0, header.length()-1)))
		{
			//skip to line!
			header = sis.nextSegmentHeader();

			String h = header.substring(0, header.length()-1);
			while(! ( CNT.equals(h) || SEQ.equals(h) || LIN.equals(h) ) )
			{
				LOGGER.finest("Looking for: " + obj.getElement().getClass().getName() + " Having: " + header);
				header = sis.nextSegmentHeader();
				h = header.substring(0, header.length()-1);
			}
		}

		// Each pass tries one more occurrence. For example, the SegmentGroup11 entry of
		// SegmentGroup4 allows 999999 groups, and reading continues while the header matches SEQ.
		for(int i = 0;i < obj.getMaxOccur();i++)
		{
			LOGGER.finest(obj.getMaxOccur() + " allowed. checking " + ( i+1 ));

			EDIElement elem;
			try
			{
				// A fresh instance from the template class's no-argument constructor, so each
				// segment read is a separate object handed to the listener; reflection failures
				// are rethrown as RuntimeException.
				elem = obj.getElement().getClass().newInstance();
			}
			catch(InstantiationException | IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}

			String h = header.substring(0, header.length()-1);
			if(!elem.matches(h))
			{
				// A mismatch after the first occurrence ends the repetitions. On the first
				// occurrence only a non-mandatory object is skipped; a mandatory one goes on to be
				// read with the current header.
				if(i != 0)
					return;
				if(!obj.isMandatory())
				{
					LOGGER.finest("Skipping optional " + h);
					return;
				}
			}

			if(elem instanceof EDISegment)
			{
				EDISegment s = (EDISegment) elem;
				s.readContent(header, sis);
				// The listener gets the segment with the stream position reached after its
				// content; advancing header afterwards keeps the lookahead current for the next
				// readObject call.
				listener.addElement(s, sis.getPosition());
				header = sis.nextSegmentHeader();
				LOGGER.finest("Found new segment. " + header);
			}
			else
				if(elem instanceof SegmentGroup)
				{
					// Recursion walks the template group's own entry list; the new instance elem
					// only served for the match test.
					SegmentGroup s = (SegmentGroup) obj.getElement();
					readObjects(s.ediObjects, sis);
				}
		}
	}
}
