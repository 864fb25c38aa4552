/*
 * Wraps RandomAccessFile with a 64 KiB window aligned to multiples of 65536 bytes, so most reads
 * and writes touch only memory. position is the caller's pointer and filePosition tracks the real
 * file pointer. Bytes written into the window reach the file only when flushBuffer runs: on flush,
 * on close, on a seek outside the window, or on a seek backwards.
 */
package cn.seltetia.download;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class CachedRandomAccessFile extends RandomAccessFile {

	private String path;
	private byte[] buffer;

	/**
	 * Window start, computed as position & BUFFER_ADDR_MASK, e.g. 70000 gives 65536 and a bufEnd
	 * of 131072.
	 */
	private long bufStart;
	private long bufEnd;
	private long position;
	private long filePosition;
	/**
	 * End of the window bytes that hold file data or written data; reads stop here.
	 */
	private long validEnd;
	private boolean bufferDirty;
	private boolean hasWritten;

	private boolean eof;
	private static final int BUFFER_ADDR_BITS = 16;
	private static final int BUFFER_LENGTH = 1 << BUFFER_ADDR_BITS;
	private static final long BUFFER_ADDR_MASK = ~(long) (BUFFER_LENGTH - 1);

	public CachedRandomAccessFile(String name, String mode)
			throws FileNotFoundException {
		super(name, mode);
		path = name;
		bufferDirty = false;
		validEnd = 0;
		position = 0;
		bufStart = 0;
		buffer = new byte[BUFFER_LENGTH];
		bufEnd = BUFFER_LENGTH;
		eof = false;
		filePosition = 0;
	}

	/**
	 * Writes the window bytes from bufStart up to position, moving the real pointer only when it
	 * differs.
	 */
	private void flushBuffer() throws IOException {
		if (bufferDirty) {
			if (filePosition != bufStart) {
				super.seek(bufStart);
			}
			int length = (int) (position - bufStart);
			super.write(buffer, 0, length);
			filePosition = position;
			bufferDirty = false;
		}
	}

	public final void flush() throws IOException {
		flushBuffer();
	}

	@Override
	public final void close() throws IOException {
		flushBuffer();
		buffer = null;
		super.close();
	}

	@Override
	public final long getFilePointer() {
		return position;
	}

	@Override
	public final long length() throws IOException {
		// Counts bytes still held in the window that will grow the file.
		return Math.max(position, super.length());
	}

	@Override
	public final int read() throws IOException {
		int i = -1;
		if (position >= validEnd) {
			if (eof) {
				return -1;
			}
			seek(position);
			if (position == validEnd) {
				return -1;
			}
		}
		i = buffer[(int) (position - bufStart)] & 0xff;
		position++;
		return i;
	}

	@Override
	public final int read(byte[] buffer) throws IOException {
		return read(buffer, 0, buffer.length);
	}

	@Override
	public final int read(byte[] buffer, int offset, int length)
			throws IOException {
		int i = -1;
		if (position >= validEnd) {
			if (eof) {
				return -1;
			}
			seek(position);
			if (position == validEnd) {
				return -1;
			}
		}
		// Copies only up to validEnd, so a read spanning two windows returns a short count; with a
		// full window, asking for 10 bytes at 65530 yields 6.
		i = Math.min(length, (int) (validEnd - position));
		int j = (int) (position - bufStart);
		System.arraycopy(this.buffer, j, buffer, offset, i);
		position += i;
		return i;
	}

	@Override
	public final void seek(long position) throws IOException {
		// A backward seek inside the window flushes first, because flushBuffer writes only up to
		// position and moving position back would leave later written bytes out.
		if ((position >= validEnd) || (position < bufStart)) {
			flushBuffer();
			bufStart = (position & BUFFER_ADDR_MASK);
			bufEnd = bufStart + buffer.length;
			if (filePosition != bufStart) {
				super.seek(bufStart);
				filePosition = bufStart;
			}
			// fill the buffer from the file until it is full or the file ends
			int j = 0;
			int i;
			for (int k = buffer.length; k > 0; k -= i) {
				i = super.read(buffer, j, k);
				if (i < 0) {
					break;
				}
				j += i;
			}
			if (j < 0) {
				eof = (j < buffer.length);
				if (eof) {
					Arrays.fill(buffer, j, buffer.length, (byte) -1);
				}
			}
			filePosition += j;
			validEnd = bufStart + j;
		} else if (position < this.position) {
			flushBuffer();
		}
		this.position = position;
	}

	@Override
	public final void write(int value) throws IOException {
		// Past the valid bytes, the window is reloaded around position; writing exactly at the end
		// of the data extends validEnd by one to append.
		if (position >= validEnd) {
			if (eof && validEnd < bufEnd) {
				validEnd += 1;
			} else {
				seek(position);
				if (position == validEnd) {
					validEnd++;
				}
			}
		}
		buffer[(int) (position - bufStart)] = (byte) value;
		position++;
		bufferDirty = true;
		hasWritten = true;
	}

	@Override
	public final void write(byte[] buffer) throws IOException {
		write(buffer, 0, buffer.length);
	}

	@Override
	public final void write(byte[] buffer, int offset, int length)
			throws IOException {
		while (length > 0) {
			// At the end of data the valid range opens to the whole window so a chunk can fill it,
			// and the loop then reloads the next window; e.g. 10 bytes at 65530 go as 6 then 4.
			if (position >= validEnd) {
				if ((eof) && (validEnd < bufEnd)) {
					validEnd = bufEnd;
				} else {
					seek(position);
					if (position == validEnd) {
						validEnd = bufEnd;
					}
				}
			}
			int i = Math.min(length, (int) (validEnd - position));
			int j = (int) (position - bufStart);
			System.arraycopy(buffer, offset, this.buffer, j, i);
			position += i;
			offset += i;
			length -= i;
			bufferDirty = true;
			hasWritten = true;
		}
	}
}
