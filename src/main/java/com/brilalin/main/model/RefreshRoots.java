package com.brilalin.main.model;

import android.content.Context;
import android.util.Log;

import com.brilalin.main.bo.DataListener;
import com.brilalin.main.bo.Route;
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
public class RefreshRoots extends HelperModel implements DataListener {
	/**
	 * Unlike RefreshRout, this listener opens no transaction around parsing and records no refresh
	 * time.
	 */
	public HTTPWorkerAsyncTask httpWorker=null;
	String[] monthArray=new String[]{"JANUARY","FEBRUARY","MARCH","APRIL","MAY","JUNE","JULY","AUGUST","SEPTEMBER","OCTOBER","NOVEMBER","DECEMBER"};
	private Context context;
	/**
	 * This method parses the refreshed route data sent by the server
	 */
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

					// Routes, shops, shop actions and competition entries are all cleared before
					// refreshRoutes reads the stream.
					MerchandiserDataDao.removeRootListItems();
					MerchandiserDataDao.removeShopListItems();
					MerchandiserDataDao.removeShopActionItems();
					MerchandiserDataDao.removeCompetition();
					
					LoginFactory.getInstance("MMA Plus",1).refreshRoutes(context,cu, inputStream);

					Resources.alertTitle="Info";
					Resources.alertMessage="Routes updated successfully.";
					// The current route update count is recorded as seen. The product count is
					// left unchanged.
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
			Resources.alertTitle="Error";
			Resources.alertMessage="Could not read the server's reply.";
		}
	}

	//checks whether any stored route is dated today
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

	private String getRequiredDateFormate(){
		String date=Utils.getCurrentDateDatabaseFormat();
		String[] splitData=date.split("-");
		// The date is split on "-", with the month as the second field. A month field of "03"
		// gives index 2, which is "MARCH". The third field is appended as is.
		String monthStr=monthArray[Utils.parseInteger(splitData[1])-1];
		String routeStr=getRouteName(Utils.getStringToDate(Utils.getCurrentDateDatabaseFormat()));
		return routeStr+" "+monthStr+" "+splitData[2];

	}

	/**
	 * This method gets the week day name of the date object 
	 * @param aDate for which the week day name is needed
	 * @return the week day particular to given date
	 */
	public static String getRouteName(Date aDate){
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, and getWeekdays() returns eight entries with
		// index 0 empty, so the value indexes it directly. The names follow the default locale.
		Calendar lCalendar = Calendar.getInstance();
		lCalendar.setTime(aDate);
		int lDay = lCalendar.get(Calendar.DAY_OF_WEEK);
		String weekdays[] = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
		return weekdays[lDay];
	}

	/**
	 * This method drops the reference to the currently running task
	 */
	@Override
	public void cancleRequest() {
		// Only the reference is dropped and the task keeps running. With the field null,
		// dataArrived takes the error branch and dataParsed does nothing.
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
				// Any stored alert is shown after navigation, whatever the context.
				if(Resources.alertTitle!=null&&Resources.alertTitle.length()>0){
					Log.i("SHOWING ALERT ", "THNKAKS SCREEN");
					Resources.getResources().showAlert(context,Resources.alertTitle,Resources.alertMessage);
				}
			}
		}
	}

}
