/*
 * Home screen activity for a logged-in user: it shows the user name and the route list, starts a
 * day's merchandising for the chosen route, and hosts a side drawer of actions. onCreate builds
 * the drawer from the MERCHANDISER arrays and then calls displayRouteFormate, which fills the
 * route spinner or the route label from DataHolder, depending on the project type. onSubmitClick
 * checks the re-login flag, the refresh counters and the weekday name before moveToNextScreen
 * branches to the manual setting list, a confirmation dialog, the wizard path or the shop list.
 * rootVector, the spinner position and UserPreferences are the state that every one of these steps
 * reads.
 */
package com.brilalin.main.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brilalin.main.adapters.SliderAdapter;
import com.brilalin.main.bo.Route;
import com.brilalin.main.bo.SingleSurveyData;
import com.brilalin.main.bo.Surveyor;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.LoginDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.db.SyncDao;
import com.brilalin.main.network.NetManger;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.Constants;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.DeviceStatus;
import com.brilalin.main.utils.OwnAttendance;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Home Screen
 */

public class MainScreen extends BaseActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    /**
     * Static link to the login activity. When set, onCreate and finishLoginScreen cast it to
     * LoginScreen and finish it, so it must hold a LoginScreen or null.
     */
    public static Object parentActivity;
    /**
     * Drawer layout that onOptionClick opens and closes and that mDrawerToggle listens to.
     */
    protected DrawerLayout Drawer;
    /**
     * Drawer toggle built in onCreate, or rebuilt by setupDrawerToggle; syncState keeps its icon
     * matched to the drawer state.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar toolbar;
    /**
     * The text of its checked button decides manual or auto setting in isManualSetting. For
     * project type 1 it is made INVISIBLE but is still read.
     */
    private RadioGroup radioSetting;
    private ListView listView;
    /**
     * Drawer list adapter; it is notified whenever the route or product refresh counters are found
     * behind, so the drawer rows can redraw.
     */
    private SliderAdapter sliderAdapter;
    /**
     * Read-only field that shows the user name. moveToNextScreen treats empty text here as having
     * no route to start.
     */
    private EditText name;
    /**
     * rootName is the route label used for project type 1. Its text is also saved as the selected
     * route name in several start paths.
     */
    private TextView rootName, currentVersion;
    /**
     * Routes taken from DataHolder and read again on each displayRouteFormate. Spinner positions
     * index straight into this vector.
     */
    private Vector<Route> rootVector;
    private Spinner rootSpinner;
    /**
     * Route titles, kept in the same order as rootVector so that a spinner position maps one to
     * one onto a route.
     */
    private Vector<String> rootItems;
    private ArrayAdapter<String> spinnerArrayAdapter;
    /**
     * Holds -1 before matching, the index of the route dated today, or -2 when no route carries
     * today's date.
     */
    private int selectedRootPosition;
    /**
     * Non-cancelable themed progress dialog, set up once in onCreate.
     */
    private ProgressDialog progressDialog;
    private LinearLayout submitLay, daySpinerLay;
    /**
     * Latest dialog from showSettingAlert, kept so its Yes and No handlers can dismiss it.
     */
    private AlertDialog alertDialog;


    /**
     * Indexed by month number minus one when the route label is built. A month part of 03 gives
     * index 2, which is MARCH.
     */
    String[] MONTHS = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};


    /**
     * Attendance block, hidden as soon as the screen is built.
     */
    private LinearLayout attendanceLay;




    /**
     * Parallel to MERCHANDISER_TITLES, with 11 entries each. Both go to SliderAdapter, so an icon
     * and its title must stay at the same index.
     */
    int[] MERCHANDISER_ICONS = {R.drawable.user_profile,
                                R.drawable.sync,
                                R.drawable.setting,
                                R.drawable.database_upload,
                                R.drawable.out_of_route_icon,
                                R.drawable.abnormal_shop,
                                R.drawable.scoring_icon,
                                R.drawable.red_flag_shop,
                                R.drawable.shop_cart,
                                R.drawable.information,
                                R.drawable.logout};

    /**
     * merchandiserItemsClick switches on these exact strings, so renaming an entry here also needs
     * the matching case renamed. The array order is the drawer order, offset by one for the header
     * row.
     */
    String[] MERCHANDISER_TITLES = {"Update Profile",
                                    "Sync Data",
                                    "Setting",
                                    "Export Data",
                                    "Out Of Route",
                                    "abnormal_shops",
                                    "Merchandiser Scores",
                                    "RedFlag Shops",
                                    "USC",
                                    "Info",
                                    "Logout"};

    /**
     * Finds the views, builds the drawer list, progress dialog and drawer toggle, closes the login
     * screen, shows the user name and version, and fills the routes. name, rootSpinner,
     * radioSetting and rootName must all be found before displayRouteFormate runs, because it
     * reads each of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen);


        // Menu sets for other project types; not used by this screen.
        int[] HANGER_GOLD_ICOS = {R.drawable.user_profile,
                R.drawable.sync,
                R.drawable.refresh_planogram,
                R.drawable.setting,
                R.drawable.database_upload,
                R.drawable.measure,
                R.drawable.ranking,
                R.drawable.sync_report,
                R.drawable.information,
                R.drawable.shop_cart,
                R.drawable.shop_cart,
                R.drawable.logout};

        String[] HANGER_GOLD_TITLES = {getString(R.string.update_profile_menu),
                getString(R.string.sync_data),
                getString(R.string.refresh_planogram),

                getString(R.string.setting),
                getString(R.string.export_data),
                getString(R.string.qualitative_measure),
                getString(R.string.ranking),
                getString(R.string.sync_report),
                getString(R.string.info),
                "HyperStar",
                "USC",
                getString(R.string.logout)};


        int[] GOLD_ICOS = {R.drawable.user_profile,
                R.drawable.sync,
                R.drawable.refresh,
                R.drawable.refresh_product,
                R.drawable.refresh_planogram,
                R.drawable.setting,
                R.drawable.database_upload,
                R.drawable.out_of_route_icon,
                R.drawable.abnormal_shop,
                R.drawable.information,
                R.drawable.logout};

        String[] GOLD_TITLES = {getString(R.string.update_profile_menu),
                getString(R.string.sync_data),
                getString(R.string.refresh_route),
                getString(R.string.refresh_products),
                getString(R.string.refresh_planogram),
                getString(R.string.setting),
                getString(R.string.export_data),
                getString(R.string.out_of_route),
                getString(R.string.abnormal_shops),
                getString(R.string.info),
                getString(R.string.logout)};

        int[] MERCHANDISER_GOLD_ICOS = {R.drawable.user_profile,
                R.drawable.sync,
                R.drawable.refresh,
                R.drawable.refresh_product,
                R.drawable.refresh_planogram,
                R.drawable.setting,
                R.drawable.database_upload,
                R.drawable.information,
                R.drawable.logout};

        String[] MERCHANDISER_GOLD_TITLES = {getString(R.string.update_profile_menu),
                getString(R.string.sync_data),
                getString(R.string.refresh_route),
                getString(R.string.refresh_products),
                getString(R.string.refresh_planogram),
                getString(R.string.setting),
                getString(R.string.export_data),
                getString(R.string.info),
                getString(R.string.logout)};

        int[] MERCHANDISER_ICOS = {R.drawable.user_profile,
                R.drawable.sync,
                R.drawable.refresh,
                R.drawable.refresh_product,
                R.drawable.setting,
                R.drawable.database_upload,
                R.drawable.information,
                R.drawable.logout};

        String[] MERCHANDISER_ITEM_TITLES = {getString(R.string.update_profile_menu),
                getString(R.string.sync_data),
                getString(R.string.refresh_route),
                getString(R.string.refresh_products),
                getString(R.string.setting),
                getString(R.string.export_data),
                getString(R.string.info),
                getString(R.string.logout)};

        int[] SILVER_BRONZE_ICOS = {R.drawable.user_profile,
                R.drawable.sync,
                R.drawable.refresh_planogram,
                R.drawable.setting,
                R.drawable.database_upload,
                R.drawable.out_of_route_icon,
                R.drawable.information,
                R.drawable.logout};

        String[] SILVER_BRONZE_TITLES = {getString(R.string.update_profile_menu),
                getString(R.string.sync_data),
                getString(R.string.instructions),
                getString(R.string.setting),
                getString(R.string.export_data),
                getString(R.string.out_of_route),
                getString(R.string.info),
                getString(R.string.logout)};


        Drawer = findViewById(R.id.DrawerLayout);
        listView = findViewById(R.id.ListView1);
        daySpinerLay = findViewById(R.id.day_spinner_ly);
        // The header row from empty_layout takes list position 0, which is why
        // merchandiserItemsClick subtracts one from each clicked position.
        View view = getLayoutInflater().inflate(R.layout.empty_layout, listView, false);
        listView.addHeaderView(view);

        submitLay = findViewById(R.id.submit_lay);

        // Panel that slides up or down when the logo is tapped, in onLogoClicked.
        hiddenPanel = findViewById(R.id.tradetracker_dialog);
        attendanceLay = findViewById(R.id.attendance_lay);
        attendanceLay.setVisibility(View.GONE);
        submitLay.setVisibility(View.VISIBLE);
        daySpinerLay.setVisibility(View.VISIBLE);

        // Route type 1 is set on the shared upload container here. It is set to 1 again before the
        // shop list opens.
        UploadAbleDataConteiner.getDataContainer().setRouteType(1);

        // ContextThemeWrapper gives the progress dialog the device default theme instead of the
        // activity theme.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
        progressDialog.setCancelable(false);
        progressDialog.setIcon(R.drawable.trade_tracker_logo);
        progressDialog.setTitle(getString(R.string.please_wait));
        progressDialog.setMessage(getString(R.string.working));

        // The drawer rows come from the merchandiser icon and title arrays, not from the local
        // menu sets above.
        sliderAdapter = new SliderAdapter(this, MERCHANDISER_ICONS, MERCHANDISER_TITLES);
        listView.setAdapter(sliderAdapter);


        // Toggle that links the drawer with the toolbar. Opening the drawer asks for a fresh
        // layout pass.
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                {
                    Drawer.requestLayout();
                }
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        // set the drawer toggle as the DrawerListener
        Drawer.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the drawer has been laid out. Any exception it
        // throws is only logged.
        Drawer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mDrawerToggle.syncState();
                } catch (Exception e) {
                    Log.e("", "");
                }
            }
        });


        // Finishing the login activity here removes it from the back stack once the home screen
        // exists.
        if (parentActivity != null)
            ((LoginScreen) parentActivity).finish();

        name = findViewById(R.id.username_field_id);
        rootSpinner = findViewById(R.id.day_spinner);

        // The name comes from preferences, and the field is disabled so it only displays the
        // value.
        name.setText(UserPreferences.getPreferences().getUserName(this));
        name.setClickable(false);
        name.setEnabled(false);
        name.setFocusable(false);
        radioSetting = findViewById(R.id.settingRadio);

        currentVersion = findViewById(R.id.version);
        // Splitting on the underscore keeps only the part before the first one. That part, the
        // build type from Utils and the label string make up the version text.
        String date = "1.1_1.1".split("_")[0];
        currentVersion.setText(getString(R.string.current_version) + " " + date
                + " " + Utils.PROJECT_BUILD_TYPE);

        rootName = findViewById(R.id.root_text);
        // displayRouteFormate resets this value again for project type 1.
        selectedRootPosition = -1;

        // Routes are filled before the drawer click listener is attached.
        displayRouteFormate();
        listView.setOnItemClickListener(this);
    }


    /**
     * UI Update
     */
    public void updateData() {
        displayRouteFormate();
    }

    /**
     * Project type 1 hides the spinner, shows a label for the route dated today and loads the
     * spinner silently with that route. Every other type shows the spinner with all route titles
     * and restores the position saved in preferences.
     */
    private void displayRouteFormate() {
        // Taking the reference again on each call lets updateData, rootsRefreshed and onRestart
        // pick up a route list replaced elsewhere.
        rootVector = DataHolder.getDataHolder().getRouteContainer();
        if (UserPreferences.getPreferences().getProjectType(this) == 1) {
            rootItems = new Vector<String>();
            rootSpinner.setVisibility(View.GONE);
            radioSetting.setVisibility(View.INVISIBLE);
            rootName.setVisibility(View.VISIBLE);
            // Each refresh matches today's route again in the new list.
            selectedRootPosition = -1;
            // Clearing the adapter means a route from an earlier refresh cannot stay selected once
            // today's route is gone.
            rootSpinner.setAdapter(null);


            // With a null or empty list the label is left untouched and the spinner has no
            // adapter, so the selected position is invalid and Submit starts nothing.
            if (rootVector != null && rootVector.size() > 0) {
                for (int i = 0; i < rootVector.size(); i++) {
                    rootItems.add(rootVector.get(i).getRoute_title());
                    // If several routes carry today's date, the last one in the list wins.
                    if (rootVector.get(i).getRouteDate().equals(Utils.getCurrentDateDatabaseFormat())) {
                        selectedRootPosition = i;
                    }
                }

                // -1 means no route was dated today. It becomes -2: the label is left untouched and
                // the hidden spinner holds no route, so Submit starts none.
                if (selectedRootPosition == -1) {
                    selectedRootPosition = -2;
                } else if (selectedRootPosition >= 0) {
                    // Submit reads the route at the spinner's position, so the hidden spinner holds today's route.
                    rootSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spiner_item, rootItems));
                    rootSpinner.setSelection(selectedRootPosition);

                    String date = "";
                    if (rootVector.get(selectedRootPosition).getRouteDate() != null) {
                        String dateStr = rootVector.get(selectedRootPosition).getRouteDate();
                        // The route date is split on dashes, with the month taken from the second
                        // part and the day from the third. A value whose parts are ..., 03, 07
                        // gives MARCH camel-cased followed by 07.
                        String[] arr = dateStr.split("-");
                        String monthName = MONTHS[Utils.parseInteger(arr[1]) - 1];
                        date = Utils.toCamelCase(monthName) + " " + arr[2];
                    }
                    // The label reads weekday name, month and day, a comma, the route title, a
                    // slash and the total route count, for example "<weekday> <Month> 07 ,
                    // <title>/5" when five routes are loaded.
                    String s = getRouteName(Utils.getStringToDate(rootVector.get(selectedRootPosition).getRouteDate())) + " " + date + " , " + rootVector.get(selectedRootPosition).getRoute_title() + "/" + rootVector.size();
                    name.setText(UserPreferences.getPreferences().getUserName(this));
                    rootName.setText(s);
                }
            }


        } else {
            // Other project types let the user pick any route from a visible spinner and choose
            // auto or manual setting.
            rootSpinner.setVisibility(View.VISIBLE);
            radioSetting.setVisibility(View.VISIBLE);
            rootName.setVisibility(View.GONE);
            rootItems = new Vector<String>();
            // With no routes, the spinner keeps whatever adapter it already had.
            if (rootVector != null && rootVector.size() > 0) {

                for (int i = 0; i < rootVector.size(); i++) {
                    rootItems.add(rootVector.get(i).getRoute_title());
                }


                // initializing the spinner adapter
                spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spiner_item, rootItems);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spiner_item_popup);
                rootSpinner.setAdapter(spinnerArrayAdapter);
            }

            rootName = findViewById(R.id.root_text);
            // The listener methods are empty; Submit reads the spinner position directly.
            rootSpinner.setOnItemSelectedListener(this);

            // Restores the position saved by the start paths and the settings dialog. The saved
            // value must fit the current route list.
            rootSpinner.setSelection(UserPreferences.getPreferences().getUserSelectedRootPosition(this));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks run in a fixed order: the re-login flag, the route refresh counter, the product
     * refresh counter, then the weekday match. A stored old count below the current count blocks
     * the start. With an old route count of 3 and a current count of 4, the user is told to
     * refresh routes, and the drawer adapter is notified.
     */
    public void onSubmitClick(View view){

        if (UserPreferences.getPreferences().isReLoginFlagEnabled(this).equalsIgnoreCase("Y")){
            Resources.getResources().showAlert(this, getString(R.string.alert_title), getString(R.string.force_relogin));
        }else {
            if (UserPreferences.getPreferences().getOldUpdateRootCount(this) >= UserPreferences.getPreferences().getUpdateRootCount(this)) {
                if (UserPreferences.getPreferences().getOldUpdateProductCount(this) >= UserPreferences.getPreferences().getUpdateProductCount(this)) {
                    // getRouteName gives today's weekday in the device locale.
                    String name = getRouteName(new Date());
                    // A route may only be started when its title equals today's weekday name from
                    // getRouteName, which uses the device locale. Titles must match that language
                    // exactly. The spinner position indexes rootVector directly, which works
                    // because rootItems is filled from rootVector in the same order. With no route
                    // selected (-1) none is started.
                    if(rootSpinner.getSelectedItemPosition()>=0&&name.equals(rootVector.get(rootSpinner.getSelectedItemPosition()).getRoute_title())){
                        moveToNextScreen();
                    }else {
                        Resources.getResources()
                                .showAlert(this, getString(R.string.alert_title),
                                        getString(R.string.select_appropriate_route));
                    }

                } else {
                    Resources.getResources()
                            .showAlert(this, getString(R.string.alert_title),
                                    getString(R.string.refresh_product_before_merchandizing));
                    sliderAdapter.notifyDataSetChanged();
                    return;
                }
            } else {
                Resources.getResources()
                        .showAlert(this, getString(R.string.alert_title),
                                getString(R.string.refresh_route_before_merchandizing));
                sliderAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Sets the review type and then decides whether the day changed by comparing the stored view
     * date with Utils.getDate. An empty stored date counts as a new day. On a new day the wizard
     * flag is also cleared, so the wizard path is taken unless that flag reads back true.
     */
    private  void moveToNextScreen(){

        UserPreferences.getPreferences().setReviewType(this, Constants.SELECTED_REVIEW);

        String Stime = UserPreferences.getPreferences().getViewDate(this);
        if (Stime.length() > 0 && Stime.equalsIgnoreCase(Utils.getDate())) {
            UserPreferences.getPreferences().setRouteDateChanged(this, false);
        } else {
            UserPreferences.getPreferences().setRouteDateChanged(this, true);
            UserPreferences.getPreferences().setWizardScreenVisited(this, false);
        }

        // Empty user name text is treated the same as having no routes.
        if (name.getText().toString().length() > 0) {
            if (rootVector != null && rootVector.size() > 0) {
                // Requires a spinner position of 0 or more, which onSubmitClick checks before
                // calling. The id and title of that route are saved for the next screens.
                UserPreferences.getPreferences().setUserSelectedRoot(this, rootVector.get(rootSpinner.getSelectedItemPosition()).getId());
                UserPreferences.getPreferences().setUserSelectedRootName(this, rootVector.get(rootSpinner.getSelectedItemPosition()).getRoute_title());
                if (UserPreferences.getPreferences().isRouteDateChanged(this)) {
                    if (UserPreferences.getPreferences().isWizardScreenVisited(this)) {
                        showShopListScreenAction();
                    }else {
                        showWizardAction();
                    }
                }else {
                    showShopListScreenAction();
                }
            }else {
                Resources.getResources()
                        .showAlert(this, getString(R.string.alert_title),
                                getString(R.string.no_route_available));
            }
        }else {
            Resources.getResources()
                    .showAlert(this, getString(R.string.alert_title),
                            getString(R.string.no_route_available));
        }

    }

    /**
     * In manual setting it deletes the merchandiser rows and visited asset tracking for the
     * selected route, then opens ManualSettingListScreen. In auto setting with the auto flag on,
     * it asks for confirmation with dialog type 0. Otherwise it clears the visited status tables,
     * checks the weekday again and goes through checkUpdateOnCheckIn.
     */
    private  void showWizardAction(){
        if(isManualSetting()){

            MerchandiserDataDao.deleteMerchandiser(rootVector.get(rootSpinner.getSelectedItemPosition()).getId());
            MerchandiserDataDao.removeVisitedAssetTrackingParent("",rootVector.get(rootSpinner.getSelectedItemPosition()).getId(),"2");
            Intent intent = new Intent(MainScreen.this, ManualSettingListScreen.class);
            startActivity(intent);

        }else {
            if (UserPreferences.getPreferences().getAutoSetting(this)) {
                showSettingAlert(0, this, getString(R.string.alert_title), getString(R.string.auto_setting));
            }else {
                MerchandiserDataDao.deleteShopVisitedStatusTables();
                String name = getRouteName(new Date());
                if(name.equals(rootVector.get(rootSpinner.getSelectedItemPosition()).getRoute_title())){
                    UserPreferences.getPreferences().setUserSelectedRoot(MainScreen.this,
                            rootVector.get(rootSpinner.getSelectedItemPosition()).getId());
                    // Overwrites the title saved by moveToNextScreen with the text of the route
                    // label.
                    UserPreferences.getPreferences().setUserSelectedRootName(MainScreen.this, rootName.getText().toString());
                    checkUpdateOnCheckIn();
                }else {
                    Resources.getResources()
                            .showAlert(this, getString(R.string.alert_title),
                                    getString(R.string.select_appropriate_route));
                }

            }

            // Saved only on the non-manual path, so displayRouteFormate can restore this selection
            // later.
            UserPreferences.getPreferences().setUserSelectedRootPosition(MainScreen.this, rootSpinner.getSelectedItemPosition());
        }
    }

    /*
     * syncs pending data first, otherwise requests app authentication
     * */
    private void checkUpdateOnCheckIn() {
        // Saved data that is still pending is synced first. Only when none remains is app
        // authentication requested, using the user code.
        if ((SyncDao.populateMerchandisorSavedData(MainScreen.this)) != null) {
            syncData();
        } else {
            NetManger.getInstance().
                    sendAppAttenticationRequest(MainScreen.this,
                            UserPreferences.getPreferences().getUserCode(MainScreen.this));
        }
    }

    /**
     * Same-day start. Manual setting clears the route's merchandiser data and opens the manual
     * list; the auto flag shows dialog type 1; otherwise it saves position, id and label name,
     * sets route type 1 and opens ShopsListScreen.
     */
    private  void showShopListScreenAction(){
        if(isManualSetting()){

            Intent intent = new Intent(MainScreen.this, ManualSettingListScreen.class);
            MerchandiserDataDao.deleteMerchandiser(rootVector.get(rootSpinner.getSelectedItemPosition()).getId());
            MerchandiserDataDao.removeVisitedAssetTrackingParent("",rootVector.get(rootSpinner.getSelectedItemPosition()).getId(),"2");
            startActivity(intent);
        }else {
            if (UserPreferences.getPreferences().getAutoSetting(this)) {
                showSettingAlert(1, this, getString(R.string.alert_title), getString(R.string.auto_setting));
            } else {
                UserPreferences.getPreferences().setUserSelectedRootPosition(this, rootSpinner.getSelectedItemPosition());
                UserPreferences.getPreferences().setUserSelectedRoot(this, rootVector.get(rootSpinner.getSelectedItemPosition()).getId());
                UserPreferences.getPreferences().setUserSelectedRootName(this, rootName.getText().toString());
                UploadAbleDataConteiner.getDataContainer().setRouteType(1);
                Intent intent = new Intent(MainScreen.this, ShopsListScreen.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Two-button confirmation dialog. Yes clears the merchandiser data for the selected route and
     * the visited tables, marks a new day with the wizard unvisited and turns the auto setting
     * flag off. Type 0 then opens the shop list, and any other type opens OwnAttendance.
     */
    private void showSettingAlert(final int type, Context context,
                                  final String header, final String val) {
        View view_Osm = LayoutInflater.from(context).inflate(
                R.layout.custom_dialog_two_buttons, null);
        TextView heading = view_Osm.findViewById(R.id.dialoug_title);
        TextView message = view_Osm.findViewById(R.id.alert_text);
        final Button yes = view_Osm.findViewById(R.id.yes);
        Button no = view_Osm.findViewById(R.id.no);

        heading.setText(header);
        message.setText(val);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The route is read from the spinner at click time, not from the moment the dialog
                // was opened.
                MerchandiserDataDao.deleteMerchandiser(rootVector.get(rootSpinner.getSelectedItemPosition()).getId());
                MerchandiserDataDao.removeVisitedShopsId();
                MerchandiserDataDao.removeVisitedShopActionItems();
                MerchandiserDataDao.removeVisitedCategory();
                MerchandiserDataDao.removeVisitedAllParentTitle();

                {

                    UserPreferences.getPreferences().setRouteDateChanged(MainScreen.this, true);
                    UserPreferences.getPreferences().setWizardScreenVisited(MainScreen.this, false);
                    // With the auto setting flag off, the next Submit no longer shows this dialog.
                    UserPreferences.getPreferences().setAutoSetting(MainScreen.this, false);
                }
                if (type == 0){
                    UploadAbleDataConteiner.getDataContainer().setRouteType(1);
                    Intent intent = new Intent(MainScreen.this, ShopsListScreen.class);
                    startActivity(intent);
                    // Saving today's view date means the next start on the same day finds the date
                    // unchanged and goes straight to the shop list path.
                    UserPreferences.getPreferences().setViewDate(MainScreen.this,Utils.getDate());
                    UserPreferences.getPreferences().setUserSelectedRootPosition(MainScreen.this, rootSpinner.getSelectedItemPosition());



                    MerchandiserDataDao.removeVisitedShopsId();
                    MerchandiserDataDao.removeVisitedShopActionItems();
                    MerchandiserDataDao.removeVisitedCategory();
                    MerchandiserDataDao.removeVisitedAllParentTitle();
                }else {
                    UserPreferences.getPreferences().setViewDate(MainScreen.this,Utils.getDate());
                    UserPreferences.getPreferences().setUserSelectedRootPosition(MainScreen.this, rootSpinner.getSelectedItemPosition());
                    UserPreferences.getPreferences().setUserSelectedRoot(MainScreen.this,
                            rootVector.get(rootSpinner.getSelectedItemPosition()).getId());
                    UserPreferences.getPreferences().setUserSelectedRootName(MainScreen.this, rootName.getText().toString());

                    // Type 1 passes RequestType 0 to the attendance screen instead of opening the
                    // shop list.
                    Intent intent = new Intent(MainScreen.this, OwnAttendance.class);
                    intent.putExtra("RequestType",0);
                    startActivity(intent);
                }

                // Both type branches close the dialog at the end.
                alertDialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        AlertDialog.Builder dialogueBuilder = new AlertDialog.Builder(context)
                .setView(view_Osm);
        // show returns the dialog, and it replaces any earlier reference held in alertDialog.
        alertDialog = dialogueBuilder.show();

    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and getWeekdays returns an
     * array whose index 0 is unused. That lets day index it directly: a Sunday gives weekdays[1],
     * the default locale's name for Sunday. Route titles are compared with this exact text.
     */
    public static String getRouteName(Date date) {

        int day;
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        day = calendar.get(Calendar.DAY_OF_WEEK);
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        String weekdays[] = symbols.getWeekdays();
        return weekdays[day];
    }

    /**
     * Selection changes are ignored; onSubmitClick reads getSelectedItemPosition instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Coming back from another activity redraws the routes, so changes made elsewhere show up
     * here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        rootsRefreshed();
    }

    /**
     * Same cast and finish as in onCreate, for callers after creation.
     */
    public void finishLoginScreen() {
        if (parentActivity != null)
            ((LoginScreen) parentActivity).finish();
    }

    public void launchThanksScreen() {
        startActivity(new Intent(this, ThanksScreen.class));
    }

    /**
     * Public entry that redraws the route display, the same as updateData.
     */
    public void rootsRefreshed() {
        displayRouteFormate();
    }

    public void showRefreshPlanogramScreen() {
        startActivity(new Intent(this, PlanogramStatusScreen.class));
    }

    /**
     * Shows the user name again after the profile screen has stored a new one.
     */
    public void updateProfileSuccess() {
        name.setText(UserPreferences.getPreferences().getUserName(this));
    }

    /**
     * The first Back press shows the exit confirmation and consumes the event. Repeated key events
     * fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Utils.getInstance().showFieldExitAlert(this, getString(R.string.alert_title), getString(R.string.exit_app));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // True when the checked setting option is anything other than "Auto".
    private boolean isManualSetting(){
        // A radio button must be checked, because the view found by the checked id is cast and
        // read. The match against "Auto" ignores case.
        return !((RadioButton)findViewById(radioSetting.getCheckedRadioButtonId())).getText().toString().equalsIgnoreCase("Auto");
    }

    private void refreshRouteRequest(){
    }
    /**
     * Slide panel found in onCreate and toggled by onLogoClicked.
     */
    ViewGroup hiddenPanel;
    /**
     * Starts the slide animation first and then switches visibility, so the panel animates in or
     * out.
     */
    public void onLogoClicked(View view) {
        if (hiddenPanel.getVisibility() == View.VISIBLE) {
            Animation slide = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            hiddenPanel.startAnimation(slide);
            hiddenPanel.setVisibility(View.GONE);
        } else {
            Animation slide = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            hiddenPanel.startAnimation(slide);
            hiddenPanel.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds a plain toggle without the drawer callbacks set up in onCreate and syncs its icon at
     * once.
     */
    void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer,toolbar,R.string.open_drawer,R.string.close_drawer);
        //This is necessary to change the icon of the Drawer Toggle upon state change.
        mDrawerToggle.syncState();
    }
    /**
     * Attendance is blocked while the re-login flag is "Y", the same gate used by Submit.
     */
    public void onAttendanceClicked(View view) {
        if (UserPreferences.getPreferences().isReLoginFlagEnabled(this).equalsIgnoreCase("Y"))
            Resources.getResources().showAlert(this, getString(R.string.alert_title), getString(R.string.force_relogin));
        else
            startActivity(new Intent(this, OwnAttendance.class));

    }

    //*********************** pull drawer menu ***************************************//
    public void onOptionClick(View view) {
        // The drawer is attached to the left edge, so both calls use Gravity.LEFT.
        if (Drawer.isDrawerOpen(Gravity.LEFT))
            Drawer.closeDrawer(Gravity.LEFT);
        else
            Drawer.openDrawer(Gravity.LEFT);
    }
    //*********************** pull drawer menu ***************************************//

    public void repaint()
    {
        // The adapter is notified only when a route or product counter is behind. runOnUiThread
        // lets this be called off the main thread.
        if (UserPreferences.getPreferences().getOldUpdateRootCount(this) < UserPreferences.getPreferences().getUpdateRootCount(this) ||
                UserPreferences.getPreferences().getOldUpdateProductCount(this) < UserPreferences.getPreferences().getUpdateProductCount(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sliderAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Passes the raw list position, header included, to merchandiserItemsClick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        merchandiserItemsClick(position);
    }


    /**
     * Maps raw list positions 1 to 12 to actions by number rather than by title, so it depends on
     * a fixed row order.
     */
    private void supervisorItemsClick(int position) {
        switch (position) {
            case 1:
                startActivity(new Intent(this, ProfileUpdateScreen.class));
                break;

            case 2:
                syncData();
                break;
            case 3:
                // Planograms are offered only for project type 2; other types get an alert.
                if (UserPreferences.getPreferences().getProjectType(MainScreen.this) == 2)
                    refreshPlanogram();
                else
                    Resources.getResources()
                            .showAlert(MainScreen.this, "Alert", "Planograms not available.");
                break;
            case 4:
                settingScreen();
                break;
            case 5:
                NetManger.getInstance().sendUploadAuthenticationRequest(MainScreen.this);
                break;
            case 6:
                Resources.getResources()
                        .showAlert(this, getString(R.string.alert_title),
                                getString(R.string.feature_not_available));
                break;
            case 7:
                Resources.getResources()
                        .showAlert(this, getString(R.string.alert_title),
                                getString(R.string.feature_not_available));
                break;
            case 8:
                Resources.getResources()
                        .showAlert(this, getString(R.string.alert_title),
                                getString(R.string.feature_not_available));
                break;
            case 9:
                startActivity(new Intent(this, InfoScreen.class));
                break;
            case 10:
                Resources.getResources()
                        .showAlert(this, getString(R.string.alert_title),
                                getString(R.string.feature_not_available));
                break;
            case 11:
                Resources.getResources()
                        .showAlert(this, getString(R.string.alert_title),
                                getString(R.string.feature_not_available));
                break;
            case 12:
                // Logout is refused while saved data remains. Otherwise it wipes all tables and
                // preferences, opens the login screen and finishes this activity.
                if (SyncDao.populateMerchandisorSavedData(this) != null) {
                    Resources.getResources()
                            .showAlert(this, getString(R.string.alert_title),
                                    getString(R.string.sync_first_data));
                } else {
                    LoginDao.removeAllTablesData();
                    Utils.getInstance().clearPreferences(MainScreen.this);
                    startActivity(new Intent(MainScreen.this, LoginScreen.class));
                    finish();
                }
                break;

        }
    }

    /**
     * Positional variant in which 8 opens the out-of-route list, 9 sends abnormal shops and 11
     * logs out.
     */
    private void merchandiserItemsClickPNG(int position) {
        switch (position) {
            case 1:
                startActivity(new Intent(this, ProfileUpdateScreen.class));
                break;

            case 2:
                syncData();
                break;

            case 5:
                if (UserPreferences.getPreferences().getProjectType(MainScreen.this) == 2)
                    refreshPlanogram();
                else
                    Resources.getResources()
                            .showAlert(MainScreen.this, "Alert", "Planograms not available.");
                break;
            case 6:
                settingScreen();
                break;
            case 7:
                NetManger.getInstance().sendUploadAuthenticationRequest(MainScreen.this);
                break;
            case 8:
                Intent intent = new Intent(MainScreen.this, RouteListScreen.class);
                intent.putExtra("outOfRouteKey", "outOfRouteValue");
                startActivity(intent);
                break;

            case 9:
                NetManger.sendAbnormalShops(MainScreen.this);
                break;

            case 10:
                startActivity(new Intent(this, InfoScreen.class));
                break;
            case 11:
                if (SyncDao.populateMerchandisorSavedData(this) != null) {
                    Resources.getResources()
                            .showAlert(this, getString(R.string.alert_title),
                                    getString(R.string.sync_first_data));
                } else {
                    LoginDao.removeAllTablesData();
                    Utils.getInstance().clearPreferences(MainScreen.this);
                    startActivity(new Intent(MainScreen.this, LoginScreen.class));
                    finish();
                }
                break;
        }
    }

    private void merchandiserItemsClick(int position) {
        // position 0 is the list header
        if (position < 1 || position > MERCHANDISER_TITLES.length)
            return;
        // Subtracting one skips the header. Position 4 gives index 3, "Export Data", which sends
        // the upload authentication request.
        switch (MERCHANDISER_TITLES[position - 1]) {
            case "Update Profile":
                startActivity(new Intent(this, ProfileUpdateScreen.class));
                break;

            case "Sync Data":
                syncData();
                break;

            case "Refresh Routes":
                break;

            case "Refresh Products":
                break;
            case "Refresh Planogram":
                if (UserPreferences.getPreferences().getProjectType(MainScreen.this) == 2)
                    refreshPlanogram();
                else
                    Resources.getResources()
                            .showAlert(MainScreen.this, "Alert", "Planograms not available.");
                break;
            case "Setting":
                settingScreen();
                break;
            case "Export Data":
                NetManger.getInstance().sendUploadAuthenticationRequest(MainScreen.this);
                break;
            case "Out Of Route":
                // The review type is set before the route list opens in out-of-route mode, which
                // the extra marks.
                UserPreferences.getPreferences().setReviewType(MainScreen.this, Constants.SELECTED_REVIEW);
                Intent intent = new Intent(MainScreen.this, RouteListScreen.class);
                intent.putExtra("outOfRouteKey", "outOfRouteValue");
                startActivity(intent);
                break;

            case "abnormal_shops":
                NetManger.sendAbnormalShops(MainScreen.this);
                break;

            case "Sale":
                break;
            case "Merchandiser Scores":
                NetManger.sendMerchandiserEvaluationScoreRequest(MainScreen.this,"VO");
                break;
            case "Info":
                startActivity(new Intent(this, InfoScreen.class));
                break;
            case "Edit Stock":
                Intent intent1 = new Intent(MainScreen.this, TPOSMParentCategoryListScreen.class);
                intent1.putExtra("screenType", 1);
                startActivity(intent1);
                break;
            case "RedFlag Shops":
                NetManger.getInstance().sendRedFlagShopsRequest(MainScreen.this);
                break;
            case "USC":
                // USC clears the selected route to "-1", sets review type DEPOT and sends the shop
                // request with DEPOT and the user id as arguments.
                UserPreferences.getPreferences().setUserSelectedRoot(MainScreen.this,"-1");
                UserPreferences.getPreferences().setReviewType(MainScreen.this,"DEPOT");
                String[] Arguments = {"DEPOT",""+UserPreferences.getPreferences().getUserId(MainScreen.this)};
                NetManger.sendUncapturedShopRequest(MainScreen.this,
                        Resources.getResources().
                                getRefreshShops(MainScreen.this,
                                        "HYPERSTAR"),
                        Arguments);
                break;
            case "Logout":
                // Same logout guard as in the positional handlers: pending saved data must be
                // synced first.
                if (SyncDao.populateMerchandisorSavedData(this) != null) {
                    Resources.getResources()
                            .showAlert(this, getString(R.string.alert_title),
                                    getString(R.string.sync_first_data));
                } else {
                    LoginDao.removeAllTablesData();
                    Utils.getInstance().clearPreferences(MainScreen.this);
                    startActivity(new Intent(MainScreen.this, LoginScreen.class));
                    finish();
                }
                break;
        }
    }

    /**
     * Positional variant in which 6 opens the route list and 8 logs out.
     */
    private void hangerGoldItemsClick(int position) {
        switch (position) {
            case 1:
                startActivity(new Intent(this, ProfileUpdateScreen.class));
                break;

            case 2:
                syncData();
                break;
            case 3:
                if (UserPreferences.getPreferences().getProjectType(MainScreen.this) == 2)
                    refreshPlanogram();
                else
                    Resources.getResources()
                            .showAlert(MainScreen.this, "Alert", "Planograms not available.");

                break;

            case 4:
                settingScreen();
                break;
            case 5:
                NetManger.getInstance().sendUploadAuthenticationRequest(MainScreen.this);
                break;
            case 6:
                startActivity(new Intent(this, RouteListScreen.class));
                break;
            case 7:
                startActivity(new Intent(this, InfoScreen.class));
                break;

            case 8:
                if (SyncDao.populateMerchandisorSavedData(this) != null) {
                    Resources.getResources()
                            .showAlert(this, getString(R.string.alert_title),
                                    getString(R.string.sync_first_data));
                } else {
                    LoginDao.removeAllTablesData();
                    Utils.getInstance().clearPreferences(MainScreen.this);
                    startActivity(new Intent(MainScreen.this, LoginScreen.class));
                    finish();
                }
                break;
        }
    }

    /**
     * Positional variant in which 3 and 4 refresh routes and products.
     */
    private void goldItemsClick(int position) {
        switch (position) {
            case 1:
                startActivity(new Intent(this, ProfileUpdateScreen.class));
                break;

            case 2:
                syncData();
                break;

            case 3:
                refreshRoutes();
                break;

            case 4:
                refreshProducts();
                break;
            case 5:
                settingScreen();
                break;
            case 6:
                NetManger.getInstance().sendUploadAuthenticationRequest(MainScreen.this);
                break;

            case 7:
                startActivity(new Intent(this, InfoScreen.class));
                break;

            case 8:
                if (SyncDao.populateMerchandisorSavedData(this) != null) {
                    Resources.getResources()
                            .showAlert(this, getString(R.string.alert_title),
                                    getString(R.string.sync_first_data));
                } else {
                    LoginDao.removeAllTablesData();
                    Utils.getInstance().clearPreferences(MainScreen.this);
                    startActivity(new Intent(MainScreen.this, LoginScreen.class));
                    finish();
                }
                break;
        }
    }

    /**
     * When the memory status sync preference is set, it raises the sync flag and opens the
     * non-synced shop list. Otherwise it builds one survey payload from the surveyor id, the
     * current time, the device memory status with installed apps, check-in stats, TPOSM loading,
     * attendance and qualitative measures, and sends it with false.
     */
    private void syncData() {
        if (UserPreferences.getPreferences().isMemoryStatusSync(MainScreen.this)) {
            Resources.getResources()
                    .setSyncFlag(true);
            startActivity(new Intent(MainScreen.this, NonSyncShopsListScreen.class));
        } else {
            Surveyor surveyor = new Surveyor();
            // The user id is stored as text and parsed to an int for the surveyor.
            surveyor.setId(Utils.parseInteger(UserPreferences.getPreferences()
                    .getUserId(this)));
            String date = Utils.getCurrentTime(this);
            DeviceStatus status = NetManger.getDeviceMemoryStatus(MainScreen.this);
            status.setInstalledApplicationArrayList(Utils.getInstalledApps(MainScreen.this));
            SingleSurveyData singleSurveyData = new SingleSurveyData();
            singleSurveyData.setSurveyor(surveyor);
            singleSurveyData.setDate(date);
            singleSurveyData.setDeviceStatus(status);
            singleSurveyData.setCheckInStatList(Utils.getCheckInStats(this));
            singleSurveyData.setTposmLoadingList(LoadDataDao.getTPOSMLoadingSyncData());
            singleSurveyData.setAttendanceList(LoadDataDao.supervisorAttendanceList());
            singleSurveyData.setQualitativeMeasures(LoadDataDao.getQualitativeMeasureArrayList());
            NetManger.sendSingleSurveyRequest(MainScreen.this, singleSurveyData, false);
        }
    }

    /**
     * Refresh is refused while saved data is pending, and again when there is no network. The
     * request carries the user code as its only argument.
     */
    private void refreshRoutes() {
        if (SyncDao.populateMerchandisorSavedData(this) != null) {
            Resources.getResources()
                    .showAlert(this, getString(R.string.alert_title),
                            getString(R.string.sync_first_data));
        } else {
            if (Utils.isNetworkAvailable(this)) {
                String args[] = {UserPreferences.getPreferences().getUserCode(MainScreen.this)};
                NetManger.sendRefreshRoutesRequest(MainScreen.this, Resources.getResources().getRefreshRoots(MainScreen.this), args);
            } else

                Resources.getResources()
                        .showAlert(this, getString(R.string.network_error),
                                getString(R.string.network_not_available));
        }
    }

    /**
     * Opens the planogram screen with screenType 3 and finishes this activity, so this screen
     * leaves the back stack.
     */
    private void refreshPlanogram() {
        {
            Intent intent = new Intent(this, PlanogramStatusScreen.class);
            intent.putExtra("screenType", 3);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Same guards as refreshRoutes: pending saved data first, then network availability, with the
     * user code as the only argument.
     */
    private void refreshProducts() {
        if (SyncDao.populateMerchandisorSavedData(this) != null) {
            Resources.getResources()
                    .showAlert(this, getString(R.string.alert_title),
                            getString(R.string.sync_first_data));
        } else {
            if (Utils.isNetworkAvailable(this)) {
                String args[] = {UserPreferences.getPreferences().getUserCode(MainScreen.this)};
                NetManger.sendRefreshProductsRequest(MainScreen.this, Resources.getResources().getRefreProducts(MainScreen.this), args);
            } else
                Resources.getResources()
                        .showAlert(this, getString(R.string.network_error),
                                getString(R.string.network_not_available));
        }
    }

    /**
     * Notifies the adapter without checking the counters and without runOnUiThread, so callers
     * must already be on the main thread.
     */
    public void repaintSlider()
    {
        sliderAdapter.notifyDataSetChanged();
    }

    /**
     * Setting opens the same non-synced shop list that syncData opens when the memory status sync
     * preference is set.
     */
    private void settingScreen() {
        startActivity(new Intent(this, NonSyncShopsListScreen.class));
    }

}
