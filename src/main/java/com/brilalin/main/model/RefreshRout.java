package com.brilalin.main.model;

import android.content.Context;
import android.util.Log;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.bo.Route;
import com.brilalin.main.db.DatabaseConnection;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.network.HTTPWorkerAsyncTask;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.ui.CategoriesScreen;
import com.brilalin.main.ui.MainScreen;
import com.brilalin.main.ui.NonSyncShopsListScreen;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.Utils;

import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * This class is used to refresh the roots for a merchandiser
 */
public class RefreshRout extends DatabaseConnection implements DataListener {
	/**
	 * Same flow as RefreshRoots, but the parse runs in a transaction and the refresh time is
	 * recorded.
	 */
	public HTTPWorkerAsyncTask httpWorker=null;
	Context context;
	String[] monthArray=new String[]{"JANUARY","FEBRUARY","MARCH","APRIL","MAY","JUNE","JULY","AUGUST","SEPTEMBER","OCTOBER","NOVEMBER","DECEMBER"};
	
	public RefreshRout(Context context) {
		super(context);
	}

	/**
	 * This method parses the refreshed route data sent by the server
	 */
	@SuppressWarnings("unused")
	@Override
	public void dataArrived(Object ctx, InputStream inputStream) {

		CommunicationUtil cu=new CommunicationUtil();
		try{
			this.context = (Context) ctx;
			// The first int is a status flag. Only 1 with a worker still set is parsed.
			int dataAvailable= cu.readInt(inputStream);
			Log.i("REFERESH ROUTE", "<***> "+dataAvailable);
			if(dataAvailable==1&&httpWorker!=null){	
				//continue only when no application update is pending
				if("0".equals(Resources.getResources().getServersideApplicationVersion())){
					// The refresh time is stored before any route data is read, so it is set even
					// if parsing then fails.
					UserPreferences.getPreferences().setRefreshRouteTime(context,Utils.getNewFormatDateTime());
					
					//open the db transaction
					open();
					// The transaction is marked successful only if refreshRoutes returns. An
					// exception also skips the success alert and the route count update below.
					db.beginTransaction();

					// Routes, shops, shop actions and competition entries are cleared inside the
					// transaction, so a failed parse keeps them.
					MerchandiserDataDao.removeRootListItems();
					MerchandiserDataDao.removeShopListItems();
					MerchandiserDataDao.removeShopActionItems();
					MerchandiserDataDao.removeCompetition();

					LoginFactory.getInstance("MMA Plus",1).refreshRoutes(context,cu, inputStream);					

					db.setTransactionSuccessful();
					db.endTransaction();
					close();
					
						// The success alert is stored here and shown later by dataParsed.
						Resources.alertTitle="Info";
						Resources.alertMessage="Routes updated successfully.";
						// The current route update count is recorded as seen.
						UserPreferences.getPreferences().setOldUpdateRootCount(this.context,UserPreferences.getPreferences().getUpdateRootCount(this.context));
						if(context instanceof MainScreen){
							((MainScreen)context).repaint();
						}
		
				
				}
			}else{
				Resources.alertTitle="Error";
				Resources.alertMessage="Invalid User Code";
			}
		}catch(Exception e){
			// A reply that breaks off rolls back, reloads the kept routes and is reported.
			if(rollback()){
				LoadDataDao.populateRouteAndRemarkContainers();
			}
			Resources.alertTitle="Error";
			Resources.alertMessage="Could not read the server's reply.";
		}
	}

	//checks whether any stored route is dated today
	@SuppressWarnings("unused")
	private boolean routeTest(){
		// Returns true if at least one held route is dated today in the database date format. A
		// null or empty container gives false.
		Vector<Route> v=DataHolder.getDataHolder().getRouteContainer();
		Vector<String> data=new Vector<String>();
		boolean flg=false;
		if(v!=null&&v.size()>0){
			for(int i=0;i<v.size();i++){
				data.add(v.get(i).getRoute_title());
				if(v.get(i).getRouteDate().equals(Utils.getCurrentDateDatabaseFormat())){
					flg=true;
				}
			}
		}
		return flg;
	}
	@SuppressWarnings("unused")
	private String getRequiredDateFormate(){
		String date=Utils.getCurrentDateDatabaseFormat();
		String[] splitData=date.split("-");
		// The month field is one-based. A value of "12" gives index 11, which is "DECEMBER". The
		// third field is appended as is.
		String monthStr=monthArray[Utils.parseInteger(splitData[1])-1];
		String routeStr=getRouteName(Utils.getStringToDate(Utils.getCurrentDateDatabaseFormat()));
		return routeStr+" "+monthStr+" "+splitData[2];

	}

	/**
	 * This method gets the week day name of the date object 
	 * @param aDate for which the week day name is needed
	 * @return the week day particular to given date
	 */
	@SuppressWarnings("static-access")
	public static String getRouteName(Date aDate){
		Calendar lCalendar = Calendar.getInstance();
		lCalendar.setTime(aDate);
		// DAY_OF_WEEK is a static constant reached through the instance, hence the suppressed
		// warning. Its range is 1 (Sunday) to 7, matching the entries of getWeekdays(), where
		// index 0 is empty.
		int lDay = lCalendar.get(lCalendar.DAY_OF_WEEK);
		String weekdays[] = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
		return weekdays[lDay];
	}

	/**
	 * This method drops the reference to the currently running task
	 */
	@Override
	public void cancleRequest() {
		// Only the reference is dropped and the task keeps running. dataArrived then stores the
		// error alert and dataParsed does nothing.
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
		// Nothing happens once the worker reference has been dropped.
		if(httpWorker!=null){
			if(!"0".equals(Resources.getResources().getServersideApplicationVersion())){
				Resources.getResources().showUpdateAppAlert(context,"Info",Resources.getResources().getUpdateApplicationAlert());
			}else{
				if(context instanceof MainScreen || context instanceof NonSyncShopsListScreen){
					((MainScreen)context).rootsRefreshed();
					// The refreshing-roots flag is cleared before the thanks screen is launched,
					// so the launch happens once per refresh.
					if(Resources.getResources().isRefereshingRoots()){
						Resources.getResources().setRefereshingRoots(false);
						if(context instanceof NonSyncShopsListScreen){
							((NonSyncShopsListScreen)context).launchThanksScreen();
						}else{
							((MainScreen)context).launchThanksScreen();
						}
					}
				}else if(context instanceof CategoriesScreen){
					// CategoriesScreen clears the flag and launches the thanks screen whatever the
					// flag's value.
					Resources.getResources().setRefereshingRoots(false);
					((CategoriesScreen)context).launchThanksScreen();
				}
				if(Resources.alertTitle!=null&&Resources.alertTitle.length()>0){
					Log.i("SHOWING ALERT ", "THNKAKS SCREEN");
					Resources.getResources().showAlert(context,Resources.alertTitle,Resources.alertMessage);
					// The slider is repainted only on MainScreen, and only when an alert was
					// shown.
					if(context instanceof MainScreen)
						((MainScreen)context).repaintSlider();
				}
			}
		}
	}

}
