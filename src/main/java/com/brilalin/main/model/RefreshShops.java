package com.brilalin.main.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.db.DatabaseConnection;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.network.HTTPWorkerAsyncTask;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.R;
import com.brilalin.main.ui.ShopsListScreen;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.Utils;

import java.io.InputStream;

/**
 * 
 * This class is used to refresh the shops of the selected root for a supervisor
 */
public class RefreshShops extends DatabaseConnection implements DataListener {

	public HTTPWorkerAsyncTask httpWorker=null;
	Context context;
	String requestType;


	/**
	 * requestType is kept so that dataParsed can forward it to ShopsListScreen as an intent extra.
	 */
	public RefreshShops(Context context,String requestType) {
		super(context);
		this.requestType = requestType;
	}

	/**
	 * This method parses the shop data of the selected root sent by the server
	 */
	@Override
	public void dataArrived(Object ctx, InputStream inputStream) {

		CommunicationUtil cu=new CommunicationUtil();
		try{
			this.context = (Context) ctx;
				//continue only when no application update is pending
				if(httpWorker!=null){
					if("0".equals(Resources.getResources().getServersideApplicationVersion())){


						//open the db transaction
						open();
						db.beginTransaction();
						// The selected root is read from preferences and parsed to an int. User
						// type 2 selects the supervisor helper in LoginFactory.
						int rootId = Utils.parseInteger(UserPreferences.getPreferences().getUserSelectedRoot(context));

						LoginFactory.getInstance("MMA Plus",2).readSupervisorShops(context,cu, inputStream,rootId);					

						// The transaction is marked successful only if readSupervisorShops
						// returns.
						db.setTransactionSuccessful();
						db.endTransaction();
						close();
					}
				}else{
					Resources.alertTitle="Error";
					Resources.alertMessage="Invalid User Code";
				}
		}catch(Exception e){
			Log.e("", "");
			// A reply that breaks off (or none at all) must not leave the shared database locked.
			rollback();
			Resources.alertTitle="Error";
			Resources.alertMessage="Could not read the server's reply.";
		}
	}

	/**
	 * This method drops the reference to the currently running task
	 */
	@Override
	public void cancleRequest() {
		if(httpWorker!=null){
			httpWorker=null;
		}
	}
	/**
	 * This method setHttpWorker 
	 */
	@Override
	public void setHTTPWorker(HTTPWorkerAsyncTask httpWorker) {
		this.httpWorker=httpWorker;		
	}
	/**
	 * This is called by UI thread post parsing or sending data to server 
	 * In order to make changes to UI
	 */
	@Override
	public void dataParsed() {
		if(httpWorker!=null&&Resources.alertTitle!=null){
			// No shops came (the server could not be reached or its reply broke off): the sending screen shows why.
			Resources.getResources().showAlert(context,Resources.alertTitle,Resources.alertMessage);
			return;
		}
		if(httpWorker!=null){
			// While a worker is still set, the selected root is recorded as downloaded and
			// ShopsListScreen is opened with the stored request type.
			UserPreferences.getPreferences().setDownloadedRoot(context, UserPreferences.getPreferences().getUserSelectedRoot(context));
			Intent intent = new Intent(context, ShopsListScreen.class);
			intent.putExtra(context.getString(R.string.request_type), requestType);
			context.startActivity(intent);
		}
	}

}
