/*
 * Reads and writes the length-prefixed binary format shared by every request body and reply.
 */
package com.brilalin.main.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Wire format: ints are 4 bytes big-endian; strings an int byte count then UTF-8 (null = -1);
 * images an int count then the bytes.
 */
public class CommunicationUtil {

	public int readInt(InputStream in) throws IOException {
		byte[] b = readBytes(in, 4);
		// Masking each byte with 0xff stops sign extension; bytes 00 00 01 2C give 300.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public String readString(InputStream in) throws IOException {
		int n = readInt(in);
		return n < 0 ? null : new String(readBytes(in, n), StandardCharsets.UTF_8);
	}

	public void writeInt(OutputStream out, int v) throws IOException {
		out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
	}

	public void writeString(OutputStream out, String s) throws IOException {
		if (s == null) {
			writeInt(out, -1);
		} else {
			// The prefix is the UTF-8 byte count, not the char count.
			writeImage(out, s.getBytes(StandardCharsets.UTF_8));
		}
	}

	public void writeImage(OutputStream out, byte[] data) throws IOException {
		writeInt(out, data.length);
		out.write(data);
	}

	private byte[] readBytes(InputStream in, int n) throws IOException {
		byte[] b = new byte[n];
		int off = 0;
		while (off < n) {
			// read may return fewer bytes than asked, so the loop keeps going; end of stream
			// before n bytes throws.
			int r = in.read(b, off, n - off);
			if (r < 0) {
				throw new IOException("Short read");
			}
			off += r;
		}
		return b;
	}
}
