package com.brilalin.main.network;

import android.content.Context;
import android.os.AsyncTask;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.Resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts one request to server_url + name; the listener reads the reply in the background. */
public class HTTPWorkerAsyncTask extends AsyncTask<Void, Void, Void> {
	private final Context context;
	private final String name;
	private final byte[] body;
	private final DataListener listener;

	public HTTPWorkerAsyncTask(Context context, String name, byte[] body, DataListener listener) {
		this.context = context;
		this.name = name;
		this.body = body;
		this.listener = listener;
	}

	/** Sets the listener's worker and runs the request. */
	public void send() {
		listener.setHTTPWorker(this);
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected Void doInBackground(Void... params) {
		Resources.alertTitle = null;
		Resources.alertMessage = null;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(context.getString(R.string.server_url) + name).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			OutputStream out = con.getOutputStream();
			out.write(body);
			out.close();
			InputStream in = con.getInputStream();
			String version = con.getHeaderField("App-Version");
			Resources.getResources().setServersideApplicationVersion(version == null ? "0" : version);
			// disconnect() below closes the stream: a failing close must not hand the listener a second, empty reply.
			listener.dataArrived(context, in);
		} catch (IOException e) {
			// No reply: the listener still gets its context and, reading nothing, takes its error branch.
			listener.dataArrived(context, new ByteArrayInputStream(new byte[0]));
			Resources.alertTitle = context.getString(R.string.network_error);
			Resources.alertMessage = "Could not reach the server.";
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		listener.dataParsed();
	}
}
