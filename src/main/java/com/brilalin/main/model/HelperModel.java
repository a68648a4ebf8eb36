package com.brilalin.main.model;

import com.brilalin.main.db.LoginDao;
import com.brilalin.main.network.CommunicationUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Base of the reply readers: reads counted records and stores them. */
public abstract class HelperModel {

	/** Reads a count, then that many records of the field types (i int, s string). */
	protected List<Object[]> readRows(CommunicationUtil cu, InputStream in, String types) throws IOException {
		int n = cu.readInt(in);
		List<Object[]> rows = new ArrayList<Object[]>();
		for (int r = 0; r < n; r++) {
			rows.add(readRow(cu, in, types));
		}
		return rows;
	}

	protected Object[] readRow(CommunicationUtil cu, InputStream in, String types) throws IOException {
		Object[] row = new Object[types.length()];
		for (int i = 0; i < row.length; i++) {
			row[i] = types.charAt(i) == 'i' ? (Object) cu.readInt(in) : cu.readString(in);
		}
		return row;
	}

	/** Reads counted records of the types and replaces the table's rows with them. */
	protected void replace(CommunicationUtil cu, InputStream in, String table, String columns, String types) throws IOException {
		LoginDao.replaceRows(table, columns, readRows(cu, in, types), null);
	}
}
