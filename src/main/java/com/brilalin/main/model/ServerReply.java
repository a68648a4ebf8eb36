/*
 * Parses the generic reply of a request (an int status, then a message string) on the worker
 * thread and leaves an alert in Resources' static title and message for dataParsed to show on the
 * UI thread.
 */
package com.brilalin.main.model;

import android.content.Context;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.db.SyncDao;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.network.HTTPWorkerAsyncTask;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.Resources;

import java.io.InputStream;

/**
 * Listener of the requests no other listener answers: reads the status and message and shows them.
 * A token reply also carries the update counts and the re-login flag; a received single survey
 * marks the saved visits sent.
 */
public class ServerReply implements DataListener {
	private final String request;
	private final Context context;
	public HTTPWorkerAsyncTask httpWorker = null;

	public ServerReply(Context context, String request) {
		this.context = context;
		this.request = request;
	}

	@Override
	public void dataArrived(Object ctx, InputStream inputStream) {
		CommunicationUtil cu = new CommunicationUtil();
		try {
			int status = cu.readInt(inputStream);
			String message = cu.readString(inputStream);
			// A successful token reply returns before the alert fields are set, leaving them as
			// HTTPWorkerAsyncTask cleared them, so dataParsed shows nothing.
			if (status == 1 && "token".equals(request)) {
				UserPreferences.getPreferences().setUpdateRootCount(context, cu.readInt(inputStream));
				UserPreferences.getPreferences().setUpdateProductCount(context, cu.readInt(inputStream));
				UserPreferences.getPreferences().setReLoginFlag(context, cu.readString(inputStream));
				return;
			}
			if (status == 1 && "singleSurvey".equals(request)) {
				// The update has no where clause, so every merchandiser_data row gets sent = 1.
				SyncDao.markSavedDataSent();
			}
			Resources.alertTitle = status == 1 ? "Info" : "Error";
			Resources.alertMessage = message;
		} catch (Exception e) {
			// Any read failure lands here, including the short read on the empty stream
			// HTTPWorkerAsyncTask passes after a network error, which then overwrites these fields
			// with its own message.
			Resources.alertTitle = "Error";
			Resources.alertMessage = "Invalid reply from the server.";
		}
	}

	@Override
	public void cancleRequest() {
		if (httpWorker != null) {
			httpWorker.cancel(true);
			httpWorker = null;
		}
	}

	@Override
	public void setHTTPWorker(HTTPWorkerAsyncTask httpWorker) {
		this.httpWorker = httpWorker;
	}

	@Override
	public void dataParsed() {
		// cancleRequest nulls httpWorker, so a cancelled request shows no alert.
		if (Resources.alertTitle != null && Resources.alertTitle.length() > 0 && httpWorker != null) {
			Resources.getResources().showAlert(context, Resources.alertTitle, Resources.alertMessage);
		}
	}
}
