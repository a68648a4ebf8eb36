package com.brilalin.main.model;

import android.content.Context;
import android.util.Log;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.db.DatabaseConnection;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.network.HTTPWorkerAsyncTask;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.MainScreen;
import com.brilalin.main.utils.Resources;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to refresh the categories and products for a merchandiser
 */
public class RefreshProducts  extends DatabaseConnection implements DataListener {
	Logger LOG=LoggerFactory.getLogger(AuditLoginHelper.class);
	public HTTPWorkerAsyncTask httpWorker=null;
	private Context context;
	
	public RefreshProducts(Context context) {
		super(context);
	}

	/**
	 * This method parses the refreshed product data sent by the server
	 */
	@SuppressWarnings("unused")
	@Override
	public void dataArrived(Object context, InputStream inputStream) {

		CommunicationUtil cu=new CommunicationUtil();
		try{
			this.context=(Context)context;
			
			// The first int is a status flag. Only 1 with a worker still set is parsed.
			int dataAvailable= cu.readInt(inputStream);
			LOG.debug("dataAvailable "+dataAvailable);
			Log.i("REFERESH PRODUCTS", "<***> "+dataAvailable);
			if(dataAvailable==1&&httpWorker!=null){	
				//continue only when no application update is pending
				if("0".equals(Resources.getResources().getServersideApplicationVersion())){
					open();
					db.beginTransaction();
					// Categories and products are cleared inside the transaction, so a failed
					// parse keeps them.
					MerchandiserDataDao.removeCategoryListItems();
					MerchandiserDataDao.removeProductList();

					// refreshProducts reads the rest of the stream inside one transaction, which
					// is marked successful only if it returns.
					LoginFactory.getInstance("MMA Plus",1).refreshProducts(this.context,cu, inputStream);

					//close the db transaction
					db.setTransactionSuccessful();
					db.endTransaction();
					close();

					// Only the product update count is recorded as seen. The route count is left
					// unchanged.
					UserPreferences.getPreferences().setOldUpdateProductCount(this.context,UserPreferences.getPreferences().getUpdateProductCount(this.context));
					if(this.context  instanceof MainScreen){
						Context c = this.context;
						((MainScreen)c).repaint();					
					}
					// The success alert is stored here and shown later by dataParsed.
					Resources.alertTitle="Info";
					Resources.alertMessage="Product updated successfully";
				}
			}else{
				// Any status other than 1, or a cancelled worker, stores the same "Invalid User
				// Code" alert.
				Resources.alertTitle="Error";
				Resources.alertMessage="Invalid User Code";
			}
		}catch(Exception e){
			// A reply that breaks off rolls back and is reported.
			rollback();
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

	/**
	 * The stored alert is shown only while the worker is still set, after checking for a pending
	 * application update.
	 */
	@Override
	public void dataParsed() {
		if(!"0".equals(Resources.getResources().getServersideApplicationVersion())){
			Resources.getResources().showUpdateAppAlert(context,"Info",Resources.getResources().getUpdateApplicationAlert());
		}else if(Resources.alertTitle!=null&&Resources.alertTitle.length()>0&&httpWorker!=null){
			Resources.getResources().showAlert(context,Resources.alertTitle,Resources.alertMessage);
		}
		
	}

}
