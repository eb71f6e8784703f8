/*
 * Splits a SEPA payment XML file into smaller files holding up to maxCount transactions each.
 * splitSepaFile streams the input as StAX events and buffers them in three lists: the header up to
 * the first PmtInf, the current PmtInf up to its first transaction, and the transactions since the
 * last split. When a transaction ends with maxCount counted, or a PmtInf ends, writeFile emits
 * header, payment info and transactions into the next part of the SplittingFileOutputStream. It
 * rewrites control sums, counts and IDs to fit the part, then closes that part. Options can mark
 * the output as urgent and move every element into one namespace.
 */
package de.garvovio.format.sepa;

import de.garvovio.io.SplittingFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class Splitter {

	private static final XMLOutputFactory XML_OUTPUT_FACTORY = XMLOutputFactory.newFactory();
	private static final XMLEventFactory XML_EVENT_FACTORY = XMLEventFactory.newFactory();

	/**
	 * Selects which buffer an event goes to. Header is the state from the start of the document
	 * until the first PmtInf, and the state changes only on a PmtInf or a transaction start
	 * element.
	 */
	private static enum Collector {
		Header, PaymentInfo, Transaction;

		public static Collector getByXmlElement(String localName) {
			if ("PmtInf".equals(localName)) {
				return PaymentInfo;
			}
			if ("DrctDbtTxInf".equals(localName) || "CdtTrfTxInf".equals(localName)) {
				return Transaction;
			}
			return null;
		}
	}

	private static enum Content {
		MessageId,	// in the local context: GroupHeader
		GroupHeaderControlSum,
		GroupHeaderNumberOfTransactions,
		PaymentInfoId,
		InstructedAmount,
		NumberOfTransactions,
		ControlSum;

		/**
		 * CtrlSum and NbOfTxs are ambiguous by name, so the current collector decides between
		 * group header and payment info; inside a transaction they map to null.
		 */
		public static Content getByXmlElement(String localName, Collector collector) {
			if ("PmtInfId".equals(localName)) {
				return PaymentInfoId;
			}
			if ("MsgId".equals(localName)) {
				return MessageId;
			}
			if ("InstdAmt".equals(localName)) {
				return InstructedAmount;
			}
			if ("CtrlSum".equals(localName)) {
				if (collector == Collector.Header) {
					return GroupHeaderControlSum;
				}
				if (collector == Collector.PaymentInfo) {
					return ControlSum;
				}
			} else if ("NbOfTxs".equals(localName)) {
				if (collector == Collector.Header) {
					return GroupHeaderNumberOfTransactions;
				}
				if (collector == Collector.PaymentInfo) {
					return NumberOfTransactions;
				}
			}
			return null;
		}
	}

	private final InputStream in;
	private final SplittingFileOutputStream out;
	private final int maxCount;
	/**
	 * When true, writeFile replaces the service level code with GeneralSEPAExtractor.URGP and the
	 * charge bearer with SHAR, the latter except for pain.001.001.03 input.
	 */
	private final boolean createUrgentTransactions;
	/**
	 * Null keeps namespaces as read; otherwise it holds one default-namespace declaration that
	 * convertNamespace applies to start elements.
	 */
	private final Set<Namespace> outputNamespaces;

	public Splitter(InputStream in, SplittingFileOutputStream out, int maxCount, boolean createUrgentTransactions) {
		this(in, out, maxCount, createUrgentTransactions, null);
	}

	public Splitter(InputStream in, SplittingFileOutputStream out, int maxCount, boolean createUrgentTransactions, String outputNamespace) {
		super();
		this.in = in;
		this.out = out;
		this.maxCount = maxCount;
		this.createUrgentTransactions = createUrgentTransactions;

		if (outputNamespace != null) {
			this.outputNamespaces = new HashSet<Namespace>();
			this.outputNamespaces.add(XML_EVENT_FACTORY.createNamespace("", outputNamespace));
		} else {
			this.outputNamespaces = null;
		}
	}

	public final void splitSepaFile() throws XMLStreamException, IOException {
		XMLInputFactory inputFactory = XMLInputFactory.newFactory();
		// SEPA files need no external entities
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		XMLEventReader eventReader = inputFactory.createXMLEventReader(in);

		try {
			List<XMLEvent> headerEvents = new ArrayList<XMLEvent>();
			List<XMLEvent> currentPaymentInfoEvents = new ArrayList<XMLEvent>();
			List<XMLEvent> currentTransactionEvents = new ArrayList<XMLEvent>();

			// The sum and count cover only the transactions buffered since the last written part,
			// and are reset after each write.
			BigDecimal currentControlSum = BigDecimal.ZERO;
			int currentCount = 0;

			Collector currentCollector = Collector.Header;
			Content currentContent = null;

			while (eventReader.hasNext()) {
				XMLEvent event = eventReader.nextEvent();

				if (event.isStartElement()) {
					Collector c = Collector.getByXmlElement(event.asStartElement().getName().getLocalPart());
					if (c != null) {
						currentCollector = c;
						// A new PmtInf starts a fresh payment info buffer; the header buffer is
						// never cleared, so every part reuses the same header.
						if (currentCollector == Collector.PaymentInfo) {
							currentPaymentInfoEvents.clear();
						}
					} else {
						Content content = Content.getByXmlElement(event.asStartElement().getName().getLocalPart(), currentCollector);
						if (content != null) {
							currentContent = content;
						}
					}
				} else if (event.isEndElement()) {
					// The continue below keeps the triggering end event out of every buffer; for a
					// transaction end, checkForWriteFile has already appended it.
					if (checkForWriteFile(event, currentCount, currentTransactionEvents)) {
						writeFile(headerEvents, currentPaymentInfoEvents, currentTransactionEvents, currentControlSum, currentCount);
						currentTransactionEvents.clear();
						currentCount = 0;
						currentControlSum = BigDecimal.ZERO;
						continue;
					}
				} else if (event.isCharacters()) {
					// Only the first character event after an InstdAmt start is read as the
					// amount, and its text must parse as a BigDecimal or the split stops with
					// NumberFormatException. Example: amounts 10.50 and 4.50 give a sum of 15.00
					// and a count of 2.
					if (Content.InstructedAmount.equals(currentContent)) {
						currentControlSum = currentControlSum.add(new BigDecimal(event.asCharacters().getData()));
						currentCount++;
						currentContent = null;
					}
				}

				// After the last transaction of a PmtInf, the collector stays on Transaction until
				// the next PmtInf, so trailing events land in the transaction buffer.
				if (currentCollector == Collector.Transaction) {
					currentTransactionEvents.add(event);
				} else if (currentCollector == Collector.Header) {
					headerEvents.add(event);
				} else if (currentCollector == Collector.PaymentInfo) {
					currentPaymentInfoEvents.add(event);
				}
			}
		} finally {
			try {
				eventReader.close();
			} catch (XMLStreamException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With maxCount 2, the first transaction end sees a count of 1 and goes on; the second sees 2,
	 * appends its end event and triggers a write. A PmtInf end always triggers, so the rest of one
	 * PmtInf never shares a file with the next. A maxCount below 1 is never matched once an amount
	 * is counted, so parts then follow PmtInf ends only.
	 */
	private boolean checkForWriteFile(XMLEvent event, int currentCount, List<XMLEvent> currentTransactionEvents) {
		if (!event.isEndElement()) {
			return false;
		}

		if ("DrctDbtTxInf".equals(event.asEndElement().getName().getLocalPart()) || "CdtTrfTxInf".equals(event.asEndElement().getName().getLocalPart())) {
			if (currentCount == maxCount) {
				currentTransactionEvents.add(event);
				return true;
			}
		} else if ("PmtInf".equals(event.asEndElement().getName().getLocalPart())) {
			return true;
		}

		return false;
	}

	private void writeFile(List<XMLEvent> headerEvents, List<XMLEvent> paymentInfoEvents, List<XMLEvent> currentTransactionEvents, BigDecimal currentControlSum, int currentCount)
	throws IOException, XMLStreamException {
		// Nothing is written and no part is closed when no amount was counted, as with a PmtInf
		// end right after a split at maxCount.
		if (currentTransactionEvents.isEmpty() || currentCount == 0) {
			return;
		}

		try {
			boolean isPain001v03 = false;
			XMLEventWriter eventWriter = XML_OUTPUT_FACTORY.createXMLEventWriter(out, "UTF-8");
			// Holds the element path from GrpHdr (from PmtInf in the second loop) downward, so
			// character events can be matched by location such as /GrpHdr/CtrlSum; elements
			// outside GrpHdr leave it empty.
			StringBuilder replace = new StringBuilder();

			for (XMLEvent event : headerEvents) {
				if (event.isStartElement()) {
					QName qName = event.asStartElement().getName();
					boolean isGrpHdr = "GrpHdr".equals(qName.getLocalPart());
					if (isGrpHdr && qName.getNamespaceURI() != null) {
						isPain001v03 = qName.getNamespaceURI().contains("pain.001.001.03");
					}
					if (replace.length() > 0 || isGrpHdr) {
						replace.append('/').append(qName.getLocalPart());
					}
				} else if (event.isEndElement()) {
					for (int i = replace.length() - 1; i >= 0; i--) {
						if (replace.charAt(i) == '/') {
							replace.setLength(i);
							break;
						}
					}
				} else if (event.isCharacters()) {
					if ("/GrpHdr/CtrlSum".equals(replace.toString())) {
						eventWriter.add(XML_EVENT_FACTORY.createCharacters(currentControlSum.toPlainString()));
						continue;
					}
					if ("/GrpHdr/NbOfTxs".equals(replace.toString())) {
						eventWriter.add(XML_EVENT_FACTORY.createCharacters(String.valueOf(currentCount)));
						continue;
					}
					if ("/GrpHdr/MsgId".equals(replace.toString())) {
						// When out reports one or more created files, the ID gets a suffix of '-'
						// plus that count, and is cut first so the result stays within 35
						// characters. Example: a 40-character ID with a count of 12 is cut to 32
						// characters and becomes 35 with '-12'.
						StringBuilder newMsgId = new StringBuilder(event.asCharacters().getData());
						if (out.getNumberOfCreatedFiles() > 0) {
							String s = String.valueOf(out.getNumberOfCreatedFiles());
							if (newMsgId.length() > 35 - s.length() - 1) {
								newMsgId.setLength(35 - s.length() - 1);
							}
							newMsgId.append('-').append(s);
						}
						eventWriter.add(XML_EVENT_FACTORY.createCharacters(newMsgId.toString()));
						continue;
					}
				}
				eventWriter.add(convertNamespace(event));
			}

			replace.setLength(0);
			for (XMLEvent event : paymentInfoEvents) {
				if (event.isStartElement()) {
					replace.append('/').append(event.asStartElement().getName().getLocalPart());
				} else if (event.isEndElement()) {
					for (int i = replace.length() - 1; i >= 0; i--) {
						if (replace.charAt(i) == '/') {
							replace.setLength(i);
							break;
						}
					}
				} else if (event.isCharacters()) {
					if ("/PmtInf/CtrlSum".equals(replace.toString())) {
						eventWriter.add(XML_EVENT_FACTORY.createCharacters(currentControlSum.toPlainString()));
						continue;
					}
					if ("/PmtInf/NbOfTxs".equals(replace.toString())) {
						eventWriter.add(XML_EVENT_FACTORY.createCharacters(String.valueOf(currentCount)));
						continue;
					}
					if ("/PmtInf/PmtInfId".equals(replace.toString())) {
						StringBuilder newPmtInfId = new StringBuilder(event.asCharacters().getData());
						if (out.getNumberOfCreatedFiles() > 0) {
							String s = String.valueOf(out.getNumberOfCreatedFiles());
							if (newPmtInfId.length() > 35 - s.length() - 1) {
								newPmtInfId.setLength(35 - s.length() - 1);
							}
							newPmtInfId.append('-').append(s);
						}
						eventWriter.add(XML_EVENT_FACTORY.createCharacters(newPmtInfId.toString()));
						continue;
					}
					if (createUrgentTransactions && "/PmtInf/PmtTpInf/SvcLvl/Cd".equals(replace.toString())) {
						eventWriter.add(XML_EVENT_FACTORY.createCharacters(GeneralSEPAExtractor.URGP));
						continue;
					}
					if (createUrgentTransactions && !isPain001v03 && "/PmtInf/ChrgBr".equals(replace.toString())) {
						eventWriter.add(XML_EVENT_FACTORY.createCharacters(SEPAFeeType.SHAR.name()));
						continue;
					}
				}

				eventWriter.add(convertNamespace(event));
			}

			for (XMLEvent event : currentTransactionEvents) {
				eventWriter.add(convertNamespace(event));
			}

			// Walks the header backwards and emits an end element for each start element that
			// precedes GrpHdr, innermost first. Start elements inside GrpHdr come after it and are
			// passed over.
			ListIterator<XMLEvent> iterator = headerEvents.listIterator(headerEvents.size());
			boolean foundGroupHeader = false;
			while (iterator.hasPrevious()) {
				XMLEvent event = iterator.previous();
				if (event.isStartElement()) {
					if (!foundGroupHeader && "GrpHdr".equals(event.asStartElement().getName().getLocalPart())) {
						foundGroupHeader = true;
					} else if (foundGroupHeader){
						eventWriter.add(XML_EVENT_FACTORY.createEndElement(convertNamespace(event).asStartElement().getName(), null));
					}
				}
			}

			eventWriter.add(XML_EVENT_FACTORY.createEndDocument());
			eventWriter.close();
		} finally {
			// Runs even when writing throws, ending the current part of out.
			out.closeCurrentFile();
		}
	}

	/**
	 * Rebuilds a start element with the output namespace URI and its original local name and
	 * attributes. The default-namespace declaration replaces the element's own declarations only
	 * when it had any; other events pass through unchanged.
	 */
	private XMLEvent convertNamespace(XMLEvent event) {
		if (outputNamespaces == null) {
			return event;
		}
		if (event.isStartElement()) {
			StartElement start = event.asStartElement();
			Iterator<? extends Namespace> iterator = start.getNamespaces();
			if (iterator != null && iterator.hasNext()) {
				iterator = outputNamespaces.iterator();
			}
			return XML_EVENT_FACTORY.createStartElement(new QName(outputNamespaces.iterator().next().getNamespaceURI(), start.getName().getLocalPart()), start.getAttributes(), iterator);
		}
		return event;
	}

	/**
	 * Splits args[0] into parts of args[1] transactions, named after args[2] or else the source
	 * file name, in the source's directory with ".out" passed to SplittingFileOutputStream; urgent
	 * rewriting stays off.
	 */
	public static void main(String[] args) throws Exception {
		if (args == null || args.length < 2) {
			System.err.println("usage: Splitter <in> <count> [<out-basename>]");
			return;
		}

		File source = new File(args[0]);
		int count = Integer.parseInt(args[1]);
		String basename;

		if (args.length > 2) {
			basename = args[2];
		} else {
			basename = source.getName();
		}

		InputStream in = new FileInputStream(source);
		SplittingFileOutputStream out = null;
		try {
			out = new SplittingFileOutputStream(source.getParentFile(), basename, ".out");
			Splitter splitter = new Splitter(in, out, count, false);
			splitter.splitSepaFile();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
