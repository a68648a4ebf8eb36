package com.brilalin.main.model;

import android.content.Context;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.db.DatabaseConnection;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.network.HTTPWorkerAsyncTask;
import com.brilalin.main.network.NetManger;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.MainScreen;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.Utils;

import java.io.InputStream;

/**
 * Handles the login response. On success the received data is stored
 * in the database and the main screen is updated or launched.
 *
 */
public class Login extends DatabaseConnection implements DataListener {
	Context context;
	public HTTPWorkerAsyncTask httpWorker = null;

	public Login(Context context) {
		super(context);
	}

	@SuppressWarnings("unused")
	@Override
	public void dataArrived(Object context, InputStream inputStream) {

		CommunicationUtil cu=new CommunicationUtil();
		try{
			this.context=(Context)context;
			// The first int of the response is a status flag. Only 1 with a worker still set leads
			// to parsing. Anything else takes the error branch, which reads the next string as the
			// alert message.
			int dataAvailable = cu.readInt(inputStream);
			// A cancelled request has httpWorker set to null, so it also takes the error branch.
			if(dataAvailable==1 && httpWorker!=null){	
				//continue only when no application update is pending
				if("0".equals(Resources.getResources().getServersideApplicationVersion())){

					//parse the server response & populate db with proper values
					//open the DB & begin the transaction
					open();
					// The whole parse runs in one transaction, which is marked successful only
					// after readData returns. If readData throws, control jumps to the catch,
					// which clears the data-completed flag and rolls the transaction back.
					db.beginTransaction();

					LoginFactory.getInstance("MMA Plus",1).readData(this.context,cu, inputStream);

					//close the db transaction
					db.setTransactionSuccessful();
					db.endTransaction();
					close();

					// check if data population was success or not
					if(UserPreferences.getPreferences().isDataCompleted(this.context)){
						//Send token request to NetManager
						NetManger.getInstance().sendTokenRequest();

						// Once the data is complete, the current product and route update counts
						// are copied into their "old" counterparts.
						UserPreferences.getPreferences().setOldUpdateProductCount(this.context,UserPreferences.getPreferences().getUpdateProductCount(this.context));
						UserPreferences.getPreferences().setOldUpdateRootCount(this.context,UserPreferences.getPreferences().getUpdateRootCount(this.context));
						//update the page once new data is downloaded
						if(this.context instanceof MainScreen){
							// The context is copied to a final local for the anonymous Runnable,
							// and updateData is posted to the UI thread.
							final Context c=this.context;
							((MainScreen)context).runOnUiThread(new Runnable(){
								@Override
								public void run() {
									((MainScreen)c).updateData();
								}
							});
						}else{
							// Any context other than MainScreen gets the main screen launched
							// instead.
							Utils.launchMainScreen(this.context);
						}
					}
				}
			}else{
				UserPreferences.getPreferences().setDataCompleted(this.context,false);
				Resources.alertTitle="Error";
				Resources.alertMessage=cu.readString(inputStream);
			}

		}catch(Exception e){
			UserPreferences.getPreferences().setDataCompleted(this.context,false);
			// A reply that breaks off rolls back and is reported.
			rollback();
			Resources.alertTitle="Error";
			Resources.alertMessage="Could not read the server's reply.";
		}
	}
	/**
	 * This method cancels the currently running task
	 */
	@Override
	public void cancleRequest() {
		if(httpWorker!=null){
			httpWorker.cancel(true);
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
		// A pending application update alert takes priority. The stored alert is shown only while
		// the worker is still set.
		if(context instanceof MainScreen)
			((MainScreen) context).rootsRefreshed();
		if(!"0".equals(Resources.getResources().getServersideApplicationVersion())){
			Resources.getResources().showUpdateAppAlert(context,"Info",Resources.getResources().getUpdateApplicationAlert());
		}else if(Resources.alertTitle!=null&&Resources.alertTitle.length()>0&&httpWorker!=null){
			Resources.getResources().showAlert(context,Resources.alertTitle,Resources.alertMessage);
		}
	}

}
