/*
 * Parses line-oriented SWIFT text by offering each line to an ordered list of handlers that a
 * subclass registers, with repeat and if/else markers placed between them. While the list is
 * built, the add methods push open repeat and if positions onto a stack and wire their jump
 * targets, so BeginRepeat/EndRepeat and If/Else/EndIf must be nested and closed in order. During
 * parsing, bytes are split into lines and each line is offered to handlers from the current
 * position onward. The first handler that accepts a line starts a new block, and lines no handler
 * accepts are appended to the current block. close flushes the last line and block and checks the
 * remaining mandatory handlers.
 */
package de.garvovio.format.swift;

import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class NewSwiftParser
{
	/**
	 * Line-break state: 0 inside a line, 1 right after a carriage return, 2 after a line feed; it
	 * lets \r\n and \n\r count as a single break.
	 */
	private int inLineBreak = 0;
	private int lineNumber = 1;
	/**
	 * Lines collected for currentHandler: the line it accepted plus following lines no handler
	 * claimed, capped at maxBlockLength.
	 */
	private final List<String> block = new ArrayList<String>(4);
	private int maxBlockLength = 0;

	private final List<SwiftHandler> handlers = new ArrayList<SwiftHandler>();
	private int handlerPosition = 0;
	private SwiftHandler currentHandler;
	/**
	 * While handlers are being added, this holds the indices of BeginRepeat and If markers still
	 * waiting for their matching end call.
	 */
	private final List<Integer> parserStack = new LinkedList<Integer>();
	private final ByteArrayOutputStream currentLine = new ByteArrayOutputStream(80);
	/**
	 * Repeat markers passed while scanning the current line; their handle(null) fires only if some
	 * later handler accepts the line.
	 */
	private final List<SwiftHandler> pendingHandlers = new ArrayList<SwiftHandler>();

	private final Charset charset;

	protected NewSwiftParser(final Charset charset)
	{
		super();
		Charset cs = charset;
		if (cs == null)
		{
			// Without an explicit charset, line bytes are decoded as ISO-8859-15.
			cs = Charset.forName("ISO-8859-15");
		}
		this.charset = cs;
	}

	protected void addOptional(final SwiftHandler handler)
	{
		handler.mandatory = false;
		add(handler);
	}

	protected void addMandatory(final SwiftHandler handler)
	{
		handler.mandatory = true;
		add(handler);
	}

	protected void addBeginRepeat()
	{
		add(new BeginRepeatHandler());
	}

	protected void addEndRepeat()
	{
		add(new EndRepeatHandler());
	}

	protected void addIf()
	{
		add(new IfHandler());
	}

	protected void addElse()
	{
		// Peeks without popping, so the following addEndIf still finds the IfHandler.
		final Integer position = this.parserStack.get(this.parserStack.size() - 1);
		final SwiftHandler currentHandler = this.handlers.get(position);
		if (currentHandler instanceof IfHandler)
		{
			// The ElseHandler bypasses add so nothing is pushed; jumpTo then points just past it,
			// where the else branch starts.
			this.handlers.add(new ElseHandler());
			((IfHandler) currentHandler).jumpTo = this.handlers.size();
		}
		else
		{
			throw new IllegalStateException("Not in if");
		}
	}

	protected void addEndIf()
	{
		final Integer position = this.parserStack.remove(this.parserStack.size() - 1);
		final SwiftHandler currentHandler = this.handlers.get(position);
		if (!(currentHandler instanceof IfHandler))
		{
			throw new IllegalStateException("Endif not expected here");
		}
		final IfHandler ifHandler = (IfHandler) currentHandler;
		// A positive jumpTo means addElse ran and left the ElseHandler at jumpTo - 1, which then
		// receives the end index; e.g. If at 0, A at 1, addElse puts Else at 2 with jumpTo 3, B
		// goes to 3, then addEndIf sets endIf 4.
		if (ifHandler.jumpTo > 0)
		{
			final ElseHandler elseHandler = (ElseHandler) this.handlers.get(ifHandler.jumpTo - 1);
			elseHandler.endIf = this.handlers.size();
		}
		else
		{
			ifHandler.jumpTo = this.handlers.size();
		}
	}

	private void add(final SwiftHandler handler)
	{
		if (handler instanceof BeginRepeatHandler)
		{
			// The recorded index is the marker's own position, since it is pushed before the
			// marker is appended.
			this.parserStack.add(this.handlers.size());
		}
		if (handler instanceof EndRepeatHandler)
		{
			// Pops the innermost open marker, so an EndRepeat that would close an If is rejected;
			// with nothing open, remove(-1) throws IndexOutOfBoundsException.
			final Integer position = this.parserStack.remove(this.parserStack.size() - 1);
			if (this.handlers.get(position) instanceof BeginRepeatHandler)
			{
				((EndRepeatHandler) handler).loopBegin = position;
			}
			else
			{
				throw new IllegalStateException("End of loop not expected here");
			}
		}
		if (handler instanceof IfHandler)
		{
			this.parserStack.add(this.handlers.size());
		}
		this.handlers.add(handler);
	}

	public void parse(final InputStream input) throws IOException, ParseException
	{
		final byte[] buffer = new byte[4096];
		int len;
		// Chunks of up to 4096 bytes go to handleBytes until read reports end of stream; then the
		// stream is closed and close() runs the end-of-input checks.
		while ((len = input.read(buffer)) > 0)
		{
			handleBytes(buffer, 0, len);
		}
		input.close();
		close();
	}

	public void parseAndClose(InputStream source) throws IOException, ParseException
	{
		try
		{
			parse(source);
			// Clearing the reference after success means the finally block only hands the stream
			// to SystemUtils.close when parse threw, since parse closes it otherwise.
			source = null;
		}
		finally
		{
			SystemUtils.close(source);
		}
	}

	public void handleBytes(final byte[] buffer, int offset, int length) throws ParseException
	{
		while (length > 0)
		{
			final byte b = buffer[offset++];
			length--;
			// A \r ends the line only when not already in a break, so \r\n yields one line and a
			// \r right after \r or \n ends nothing.
			if (b == '\r')
			{
				if (this.inLineBreak == 0)
				{
					this.inLineBreak = 1;
					handleLine();
					this.lineNumber++;
				}
			}
			else if (b == '\n')
			{
				// A \n ends a line unless it directly follows a \r, so \n\n ends two lines, the
				// second one empty.
				if ((this.inLineBreak == 0) || (this.inLineBreak == 2))
				{
					handleLine();
					this.lineNumber++;
				}
				this.inLineBreak = 2;
			}
			else
			{
				this.inLineBreak = 0;
				// Bytes are buffered raw and decoded only once the line is complete.
				this.currentLine.write(b & 0x00ff);
			}
		}
	}

	public void close() throws ParseException
	{
		// Input without a final line break still delivers its last line.
		if (this.currentLine.size() > 0)
		{
			handleLine();
		}
		if (!this.block.isEmpty())
		{
			this.currentHandler.handle(this.block);
		}
		// Walks the handlers not yet reached to close open repeats and check mandatory ones;
		// ifJumpTo remembers where the current if branch ends, so a missing mandatory member
		// inside it skips the branch instead of failing.
		int ifJumpTo = -1;
		while (this.handlerPosition < this.handlers.size())
		{
			final SwiftHandler handler = this.handlers.get(this.handlerPosition);
			if (handler instanceof EndRepeatHandler)
			{
				handler.handle(null);
			}
			else if (handler instanceof IfHandler)
			{
				final IfHandler ifHandler = (IfHandler) handler;
				ifJumpTo = ifHandler.jumpTo;
			}
			else if (handler instanceof ElseHandler)
			{
				this.handlerPosition = ((ElseHandler) handler).endIf;
				continue;
			}
			else if (handler.mandatory)
			{
				// A mandatory handler that accepts an empty string is fed a one-line block holding
				// ""; one that refuses it throws, unless it lies before the remembered if jump
				// target.
				if (handler.willHandle("") == null)
				{
					if ((ifJumpTo > this.handlerPosition) && (ifJumpTo >= 0))
					{
						this.handlerPosition = ifJumpTo;
						continue;
					}
					else
					{
						throw new ParseException("Missing mandatory handler " + handler);
					}
				}
				this.block.clear();
				this.block.add("");
				handler.handle(this.block);
			}
			this.handlerPosition++;
		}
	}

	protected void throwParseException(final String info) throws ParseException
	{
		throw new ParseException("line " + this.lineNumber + ": " + info);
	}

	private void handleLine() throws ParseException
	{
		// The buffer is reset only after the line was handled, so a ParseException leaves it
		// holding that line.
		handleLine(StringUtils.toString(this.currentLine.toByteArray(), this.charset));
		this.currentLine.reset();
	}

	private void handleLine(final String line) throws ParseException
	{
		SwiftHandler handler;
		String maybe;
		// Each willHandle returns either null or the prefix it consumes; when the prefix is
		// shorter than the line, the rest is parsed recursively as if it were the next line.
		this.pendingHandlers.clear();

		for (int position = this.handlerPosition; position < this.handlers.size(); position++)
		{
			handler = this.handlers.get(position);

			if (handler instanceof IfHandler)
			{
				final IfHandler ifHandler = (IfHandler) handler;
				// Tries the if branch's handlers in turn, stopping at the first mandatory one that
				// refuses or at the branch end; without a match scanning resumes at jumpTo, which
				// is the else branch or the code after the if.
				for (int ifPos = position + 1;; ifPos++)
				{
					final SwiftHandler ifHandler2 = this.handlers.get(ifPos);
					if ((maybe = ifHandler2.willHandle(line)) != null)
					{
						doHandle(line, ifHandler2);
						this.handlerPosition = ifPos + 1;
						if (maybe != line)
						{
							handleLine(line.substring(maybe.length()));
						}
						return;
					}

					if (ifHandler2.isMandatory() || ((ifPos + 1) >= ifHandler.jumpTo))
					{
						break;
					}
				}
				position = ifHandler.jumpTo;
				handler = this.handlers.get(position);
			}
			if (handler instanceof ElseHandler)
			{
				// Reaching an ElseHandler means the if branch was passed over, so the else part is
				// skipped up to endIf.
				position = ((ElseHandler) handler).endIf;
				handler = this.handlers.get(position);
			}

			if (handler instanceof BeginRepeatHandler)
			{
				// Entering a loop is only recorded here; its handle(null) fires in doHandle once a
				// handler inside accepts the line.
				this.pendingHandlers.add(handler);
			}
			else if (handler instanceof EndRepeatHandler)
			{
				final EndRepeatHandler erh = (EndRepeatHandler) handler;
				this.pendingHandlers.add(handler);

				// At a loop end the body is tried again from its start; a match records both this
				// EndRepeat and its BeginRepeat, closing the iteration and opening the next, while
				// no match lets scanning continue after the loop.
				for (int candidate = erh.loopBegin + 1; candidate < position; candidate++)
				{
					final SwiftHandler candidateHandler = this.handlers.get(candidate);
					if ((maybe = candidateHandler.willHandle(line)) != null)
					{
						this.pendingHandlers.add(this.handlers.get(erh.loopBegin));
						doHandle(line, candidateHandler);
						this.handlerPosition = candidate + 1;
						if (maybe != line)
						{
							handleLine(line.substring(maybe.length()));
						}
						return;
					}
					if (candidateHandler.isMandatory())
					{
						break;
					}
				}
			}
			else if ((maybe = handler.willHandle(line)) != null)
			{
				doHandle(line, handler);
				this.handlerPosition = position + 1;
				if (!maybe.equals(line))
				{
					handleLine(line.substring(maybe.length()));
				}
				return;
			}
			else if (handler.isMandatory())
			{
				break;
			}
		}
		// No handler claimed the line, so it continues the current block; a block already at
		// maxBlockLength lines rejects it, and before any match both values are 0, so an unclaimed
		// first line fails too.
		if (this.block.size() == this.maxBlockLength)
		{
			throw new ParseException("Unhandled content of " + this.currentHandler + " in line " + this.lineNumber + ": " + line);
		}
		this.block.add(line);
	}

	private void doHandle(final String line, final SwiftHandler handler) throws ParseException
	{
		// The previous block is handed over complete before the markers fire, so a handler
		// receives all its lines before the repeat events that follow it.
		if (!this.block.isEmpty())
		{
			this.currentHandler.handle(this.block);
		}
		for (final SwiftHandler beginRepeat : this.pendingHandlers)
		{
			beginRepeat.handle(null);
		}
		this.maxBlockLength = handler.getMaxBlockLength();
		this.currentHandler = handler;
		this.block.clear();
		this.block.add(line);
	}

}
