package com.brilalin.main.model;

import android.content.Context;

import com.brilalin.main.network.CommunicationUtil;

import java.io.InputStream;

/** Reads a server reply (after its status) into the database, preferences and holders. */
public interface HelperInterface {
	void readData(Context context, CommunicationUtil cu, InputStream in) throws Exception;

	void refreshRoutes(Context context, CommunicationUtil cu, InputStream in) throws Exception;

	void refreshProducts(Context context, CommunicationUtil cu, InputStream in) throws Exception;

	void readSupervisorShops(Context context, CommunicationUtil cu, InputStream in, int rootId) throws Exception;
}
