/*
 * Builds each request body from a list of parts and hands it with a listener to
 * HTTPWorkerAsyncTask, which posts it and calls the listener back. Most requests use a ServerReply
 * given the request's own name, so a successful token or singleSurvey reply gets its special
 * handling. The static context is overwritten by every send and is what sendTokenRequest reuses.
 */
package com.brilalin.main.network;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.StatFs;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.bo.SingleSurveyData;
import com.brilalin.main.db.SyncDao;
import com.brilalin.main.model.Login;
import com.brilalin.main.model.MerchandiserAndShops;
import com.brilalin.main.model.ServerReply;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.DeviceStatus;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/** Sends the app's requests; each body is written with CommunicationUtil. */
public class NetManger {
	private static NetManger instance;
	/** The last context a request was sent from (the token request has none of its own). */
	private static Context context;

	public static NetManger getInstance() {
		if (instance == null) {
			instance = new NetManger();
		}
		return instance;
	}

	public Typeface font(Context ctx) {
		return Typeface.DEFAULT;
	}

	public void sendAppAttenticationRequest(Context ctx, String userCode) {
		// The code is stored before sending so later requests, which read it through userCode,
		// send the same user.
		UserPreferences.getPreferences().setUserCode(ctx, userCode);
		send(ctx, "login", new Login(ctx), userCode);
	}

	public void sendTokenRequest() {
		// Uses the context of the most recent send; before any send it is null.
		send(context, "token", new ServerReply(context, "token"), userCode(context));
	}

	public static void sendRefreshRoutesRequest(Context ctx, DataListener listener, String[] args) {
		// Casting to Object keeps the array a single part, so send writes its count then the
		// strings; uncast, varargs would spread the strings into separate parts with no count.
		send(ctx, "refreshRoutes", listener, (Object) args);
	}

	public static void sendRefreshProductsRequest(Context ctx, DataListener listener, String[] args) {
		send(ctx, "refreshProducts", listener, (Object) args);
	}

	public static void sendUncapturedShopRequest(Context ctx, DataListener listener, String[] args) {
		send(ctx, "uncapturedShops", listener, (Object) args);
	}

	public void sendMerchandiserAndShopsRequest(Context ctx) {
		send(ctx, "merchandiserAndShops", new MerchandiserAndShops(), userCode(ctx));
	}

	/** Export Data: the unsent saved visits' byte streams. */
	public void sendUploadAuthenticationRequest(Context ctx) {
		Vector<byte[]> streams = SyncDao.getSavedStreams();
		// Body: user code, stream count, then each stream length-prefixed; two streams give four
		// parts.
		Object[] parts = new Object[streams.size() + 2];
		parts[0] = userCode(ctx);
		parts[1] = streams.size();
		for (int i = 0; i < streams.size(); i++) {
			parts[i + 2] = streams.get(i);
		}
		send(ctx, "uploadAuthentication", new ServerReply(ctx, "uploadAuthentication"), parts);
	}

	/** Sync Data: the survey with the unsent saved visits, as JSON. */
	public static void sendSingleSurveyRequest(Context ctx, SingleSurveyData data, boolean showProgress) {
		// This is null when nothing is unsent; Gson's default skips null fields, so the JSON then
		// carries no survey list.
		data.setAuditSurveyList(SyncDao.populateMerchandisorSavedData(ctx));
		send(ctx, "singleSurvey", new ServerReply(ctx, "singleSurvey"), new Gson().toJson(data));
	}

	public static void sendAbnormalShops(Context ctx) {
		send(ctx, "abnormalShops", new ServerReply(ctx, "abnormalShops"), userCode(ctx));
	}

	public static void sendMerchandiserEvaluationScoreRequest(Context ctx, String type) {
		send(ctx, "merchandiserEvaluationScore", new ServerReply(ctx, "merchandiserEvaluationScore"), userCode(ctx), type);
	}

	public static void sendEvaluationScoreRequest(Context ctx, String type) {
		send(ctx, "evaluationScore", new ServerReply(ctx, "evaluationScore"), userCode(ctx), type);
	}

	public void sendRedFlagShopsRequest(Context ctx) {
		send(ctx, "redFlagShops", new ServerReply(ctx, "redFlagShops"), userCode(ctx));
	}

	public static DeviceStatus getDeviceMemoryStatus(Context ctx) {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		StatFs storage = new StatFs(ctx.getFilesDir().getPath());
		return new DeviceStatus(memory.totalMem, memory.availMem, storage.getTotalBytes(), storage.getAvailableBytes());
	}

	private static String userCode(Context ctx) {
		return UserPreferences.getPreferences().getUserCode(ctx);
	}

	/** Writes the parts (String, Integer, byte[] image, String[] as count then strings) and posts them. */
	private static void send(Context ctx, String name, DataListener listener, Object... parts) {
		context = ctx;
		CommunicationUtil cu = new CommunicationUtil();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			for (Object part : parts) {
				if (part instanceof Integer) {
					cu.writeInt(body, (Integer) part);
				} else if (part instanceof byte[]) {
					cu.writeImage(body, (byte[]) part);
				} else if (part instanceof String[]) {
					String[] args = (String[]) part;
					cu.writeInt(body, args.length);
					for (String arg : args) {
						cu.writeString(body, arg);
					}
				} else {
					// Any other part, including null, goes through the String cast: null is
					// written as -1, while a non-String object throws ClassCastException.
					cu.writeString(body, (String) part);
				}
			}
		} catch (IOException e) {
			// ByteArrayOutputStream does not fail on write; the catch only meets the checked
			// IOException of the CommunicationUtil writers.
			throw new IllegalStateException(e);
		}
		// The request runs on the shared thread pool, so send returns before any reply arrives.
		new HTTPWorkerAsyncTask(ctx, name, body.toByteArray(), listener).send();
	}
}
