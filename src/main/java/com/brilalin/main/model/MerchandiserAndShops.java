/*
 * Parses a supervisor's merchandiser reply: a status int, then, when it is 1, a worker is set and
 * no application update is pending, the DAO lists are cleared, the nested merchandiser and shop
 * records are read, the list is repopulated from the database and the merchandiser list screen
 * opens. Outcomes pass to dataParsed through the shared Resources alert fields.
 */
package com.brilalin.main.model;

import android.content.Context;
import android.util.Log;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.network.HTTPWorkerAsyncTask;
import com.brilalin.main.ui.SupervisorMainScreen;
import com.brilalin.main.utils.Resources;

import java.io.InputStream;

/**
 * 
 * This class logs the incoming merchandiser and shop names, repopulates the
 * merchandiser shop list and launches the merchandiser list screen
 *
 */
public class MerchandiserAndShops  implements DataListener{
	/**
	 * Set on each dataArrived; dataParsed shows its alerts on it.
	 */
	Context context;
	/**
	 * While null, dataArrived reports no data and dataParsed shows no error alert.
	 */
	public HTTPWorkerAsyncTask httpWorker=null;

	@SuppressWarnings("unused")
	@Override
	public void dataArrived(Object context, InputStream inputStream) {
		CommunicationUtil cu=new CommunicationUtil();
		try{
			this.context=(Context)context;
			int  dataAvailable= cu.readInt(inputStream);
			Log.i("MERCHANDISER AND SHOPS DATA AVAILABLE", "<***> "+dataAvailable);
			if(dataAvailable==1&&httpWorker!=null){
				//continue only when no application update is pending
				if("0".equals(Resources.getResources().getServersideApplicationVersion())){
					MerchandiserDataDao.removeMerchandiserListItems();
					MerchandiserDataDao.removeShopListItems();
					
					// Each merchandiser is a status, a name and a shop count, then two values per
					// shop; e.g. two merchandisers with 3 and 0 shops read 6 + 6 = 12 values after
					// this count.
					int merCount = cu.readInt(inputStream);
					
					for(int i=0;i<merCount;i++){
						int status=cu.readInt(inputStream);
						String MerchendiserName=cu.readString(inputStream);
						Log.i("Mercahndiser Name", "<><>"+MerchendiserName);
						
						int shopCount = cu.readInt(inputStream);
						
						for(int j=0;j<shopCount;j++){
							// Shop values are only logged, but reading them keeps the stream
							// aligned for the next record.
							int shopStatus=cu.readInt(inputStream);
							String shopName = cu.readString(inputStream);
							Log.i("Shop Name", "<><>"+shopName);
							
						}
					}
					// A context that is not a SupervisorMainScreen makes the cast below throw,
					// which ends in the read-error alert.
					LoadDataDao.populateMerchandisorShopsListItems();
					((SupervisorMainScreen)context).launchMerchandiserListScreen();
				}
			}else{
				Resources.alertTitle="Error";
				Resources.alertMessage="Merchandiser Data Not Available";
			}
		}catch(Exception e){
			// The emptied merchandiser list refills from the database when next read.
			Resources.alertTitle="Error";
			Resources.alertMessage="Could not read the server's reply.";
		}
	}

	@Override
	public void cancleRequest() {
		if(httpWorker!=null){
			httpWorker.cancel(true);
			httpWorker=null;
		}
	}

	@Override
	public void setHTTPWorker(HTTPWorkerAsyncTask httpWorker) {
		this.httpWorker=httpWorker;		
	}

	@Override
	public void dataParsed() {
		// A pending update alert takes precedence over any stored error.
		if(!"0".equals(Resources.getResources().getServersideApplicationVersion())){
			Resources.getResources().showUpdateAppAlert(context,"Info",Resources.getResources().getUpdateApplicationAlert());
		}else if(Resources.alertTitle!=null&&Resources.alertTitle.length()>0&&httpWorker!=null){
			Resources.getResources().showAlert(context,Resources.alertTitle,Resources.alertMessage);
		}
		
	}

}
