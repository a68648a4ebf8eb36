/*
 * Builds one row per product of a category, each with a present/absent radio group and a numeric
 * facing field, and shows the running total of entered facing against the products' target facing.
 * Products come from productHash when the upload container's data type is 1, and otherwise from
 * the database by category and selected channel. Row answers live in two arrays placed on
 * DataHolder, indexed by product position: radio state and entered facing. Back, the Save menu
 * item and the submit button all call backBtn. It refuses to close until every state slot is set,
 * then merges the row values into the upload container under the key "dataType_categoryId_shopId",
 * marks the category and parent title visited, and finishes.
 */
package com.brilalin.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brilalin.main.bo.Product;
import com.brilalin.main.bo.PruductsValues;
import com.brilalin.main.db.DatabaseHandler;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.network.NetManger;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.Constants;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import java.util.Hashtable;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// This class provides the feature of entering the "Facing" (Space) or "Available" (Present/Absent) for a product
public class AvailablityFacingInputScreen extends BaseActivity implements View.OnTouchListener {
    static Logger LOG = LoggerFactory.getLogger(AvailablityFacingInputScreen.class);

    /**
     * Both arrays are parallel to productVector: index i is the row for product i.
     */
    private RadioGroup[] a_Items_array;
    private EditText[] a_textField_array;

    public static final int MUST_HAVE = 1;
    public static final int FACING = 2;
    public static final int STOCK_COUNT = 3;

    /**
     * Static, so its value is shared by every instance; it picks the Cadbury sub-heading for data
     * type 1 and decides what tempStoreProductsData writes.
     */
    public static int entryOption;
    private TextView subHeadingText;
    private TextView headingText;
    private LinearLayout viewHolderLinearLayout;
    private LinearLayout innerViewHolderLinearLayout;

    private Vector<Product> productVector;
    private String selectedListCateId;

    private Handler mHandler = new Handler();
    private Runnable runable = null;
    private Hashtable<String, Vector<Product>> productHash;
    private DatabaseHandler databaseHandler;
    private String categoryId;
    private String key;

    private TextView countText;
    /**
     * Sum of the products' target facing, added up while the rows are built and shown as the
     * denominator of the count.
     */
    private int desiredFacingCount;
    /**
     * Set again on each backBtn call; true when any product has no state yet.
     */
    boolean emptyFieldCheck = false;

    // Binds all the UI elements to their respective values
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_collection_screen);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        headingText = findViewById(R.id.collection_heading_text);
        headingText.setText(getIntent().getExtras().getString(getString(R.string.shop)));
        headingText.setTextColor(getResources().getColor(R.color.text_color_general));
        viewHolderLinearLayout = findViewById(R.id.dynamic_generation);

        InputFilter[] filters = new InputFilter[1];
        // Limits each facing field to 7 characters.
        filters[0] = new InputFilter.LengthFilter(7);
        InputFilter[] nonCompliantFilters = new InputFilter[1];
        nonCompliantFilters[0] = new InputFilter.LengthFilter(5);

        countText = findViewById(R.id.count_text);

        categoryId = getIntent().getExtras().getString(getString(R.string.cid));
        if (UploadAbleDataConteiner.getDataContainer().getDataType() == 1) {
            // Data type 1 takes the product list from productHash by category id instead of
            // querying the database.
            productVector = productHash.get(categoryId);
        } else {
            /** Loading the Products based on category id from the database */
            productVector = LoadDataDao.getProductList(0, Utils.parseInteger(categoryId), Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedChannelId()));
        }

        if (productVector != null && productVector.size() != 0) {
            subHeadingText = findViewById(R.id.textHeading);
            subHeadingText.setTextColor(getResources().getColor(R.color.text_color_general));

            if (UploadAbleDataConteiner.getDataContainer().getDataType() == 1) {
                // The sub-heading depends on the data type, the theme and the "shop" extra; for
                // data type 1 under the Cadbury theme it also depends on entryOption.
                if (Utils.getThemeId(this) == Utils.CADBURY_THEME) {
                    if (entryOption == FACING) {
                        subHeadingText.setText(getString(R.string.add_facing_for_sku));
                    } else if (entryOption == MUST_HAVE) {
                        subHeadingText.setText(getString(R.string.add_stock_for_sku));
                    } else if (entryOption == STOCK_COUNT) {
                        subHeadingText.setText(getString(R.string.add_stock_for_sku));
                    }
                } else {

                    if (getIntent().getExtras().getString(getString(R.string.shop)).equals(getString(R.string.planogram))) {
                        subHeadingText.setText(getString(R.string.add_facing_for_nestle_chiller));
                    } else {
                        subHeadingText.setText(getString(R.string.add_stock_count_for_nestle_chiller));
                    }
                }
            } else {
                if (Utils.getThemeId(this) == Utils.CADBURY_THEME) {
                    if (getIntent().getExtras().getString(getString(R.string.shop)).equals(getString(R.string.planograming))) {
                        subHeadingText.setText(getString(R.string.add_facing));
                    } else {
                        subHeadingText.setText(getString(R.string.add_available_unit));
                    }
                } else {
                    if (getIntent().getExtras().getString(getString(R.string.shop)).equals(getString(R.string.planogram))) {
                        subHeadingText.setText(getString(R.string.add_facing));
                    } else {
                        subHeadingText.setText(getString(R.string.add_available_unit));
                    }
                }

            }

            selectedListCateId = getIntent().getExtras().getString(getString(R.string.list_cat_id));
            String shopId = UploadAbleDataConteiner.getDataContainer().getSelectedShopId();
            // Same key format tempStoreProductsData reads and writes, e.g. data type 2, category
            // "15" and shop "88" give "2_15_88".
            key = UploadAbleDataConteiner.getDataContainer().getDataType() + "_" + categoryId + "_" + shopId;
            Vector<PruductsValues> tempPruductsValues = UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key);

            if (productVector != null && productVector.size() > 0) {
                a_Items_array = new RadioGroup[productVector.size()];
                Boolean[] productStateArray = new Boolean[productVector.size()];
                Integer[] productFacingArray = new Integer[productVector.size()];
                a_textField_array = new EditText[productVector.size()];

                // New arrays start with every entry null; a null state marks a row that is not
                // answered yet, which backBtn treats as incomplete.
                DataHolder.getDataHolder().setProductState(productStateArray);
                DataHolder.getDataHolder().setProductFacing(productFacingArray);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                for (int i = 0; i < productVector.size(); i++) {
                    innerViewHolderLinearLayout = new LinearLayout(this);
                    innerViewHolderLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    innerViewHolderLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    desiredFacingCount += productVector.get(i).getFacing();

                    LinearLayout radioLayout = (LinearLayout) LayoutInflater.from(this)
                            .inflate(R.layout.toggle_btn_radio_item, null);
                    RadioGroup radioGroup = radioLayout.findViewById(R.id.available_radio_group);
                    // Clears any preselection so each row starts unanswered.
                    radioGroup.check(-1);
                    radioGroup.setOnCheckedChangeListener(new CustomCheckedChanged(radioLayout, productVector.get(i), key));
                    // The tag holds the row index as a string, e.g. "3" for the fourth product.
                    radioGroup.setTag("" + i);


                    EditText text = radioLayout.findViewById(R.id.facing_input);
                    TextView facingText = radioLayout.findViewById(R.id.facing_label);
                    if (UserPreferences.getPreferences().getReviewType(this) != null && UserPreferences.getPreferences().getReviewType(this).equals("DEPOT")) {
                        facingText.setText("Stock");
                    } else {
                        facingText.setText("facing");
                    }
                    // The hint carries the product's target facing; getCurrentFacing sums these
                    // hints as the desired total.
                    text.setHint("" + productVector.get(i).getFacing());
                    text.setFilters(filters);
                    text.setLines(1);
                    text.setTypeface(NetManger.getInstance().font(AvailablityFacingInputScreen.this));
                    text.setInputType(InputType.TYPE_CLASS_NUMBER);
                    text.setBackground(ContextCompat.getDrawable(this, R.drawable.simple_textbox));
                    // Starts grey; EdittextWatcher switches the tag and background to green or red
                    // as the user types.
                    text.setTag(getString(R.string.grey));
                    // The watcher's position i ties the field to slot i of the facing array.
                    text.addTextChangedListener(new EdittextWatcher(text, productVector.get(i).getFacing(), i, this));

                    a_textField_array[i] = text;

                    TextView textView = radioLayout.findViewById(R.id.product_name);
                    textView.setText(productVector.get(i).getProductName());
                    textView.setTextColor(getResources().getColor(R.color.text_color_general));
                    textView.setTypeface(NetManger.getInstance().font(this));
                    textView.setTextSize(15);
                    innerViewHolderLinearLayout.addView(radioLayout);


                    a_Items_array[i] = radioGroup;

                    viewHolderLinearLayout.addView(innerViewHolderLinearLayout);
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.drawable.seperator_bar);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(layoutParams);

                    viewHolderLinearLayout.addView(imageView);

                }
                // Starts at zero entered, e.g. targets 3 and 5 show "0/8".
                countText.setText("0" + "/" + desiredFacingCount);
            } else {

                Resources.getResources().showAlert(AvailablityFacingInputScreen.this,
                        getString(R.string.alert_title),
                        getString(R.string.product_not_available));

            }
        } else {
            // Reached when the product list is null or empty, so no rows are built.
            Utils.getInstance().getVectorListAlert(this, productVector);
        }
        LOG.debug(" #### AvailablityInputScreen launched ####  ");
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Any selected item, including this one, runs backBtn through onMenuItemSelected.
        menu.add("Save");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        backBtn();
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On press, a runnable is posted after 2000 ms that reposts itself every 500 ms; lifting
        // or cancelling the touch removes it and clears the field so the next press creates a new
        // one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (runable == null) {

                runable = new Runnable() {

                    @Override
                    public void run() {
                        mHandler.postDelayed(this, 500);
                    }
                };
            }
            mHandler.postDelayed(runable, 2000);
        } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {

            mHandler.removeCallbacks(runable);
            runable = null;
        }
        // Every touch event is consumed.
        return true;
    }



    /**
     * Records the list category as visited for the selected shop and root, but only when the
     * visited check returns false, so no duplicate row is inserted.
     */
    private void markRed() {

        String shopId = UploadAbleDataConteiner.getDataContainer().getSelectedShopId();
        String rootId = UploadAbleDataConteiner.getDataContainer().getSelectedRootId();
        String assetTypeId = UploadAbleDataConteiner.getDataContainer().getSelectedAssetType();
        if (!MerchandiserDataDao.isAssetParentTitleVisited(shopId, rootId, selectedListCateId, rootId)) {
            MerchandiserDataDao.insertVisitedCategories(shopId, assetTypeId

                    , selectedListCateId, rootId);

        }
    }

    /**
     * The parent title id joins the first category menu entry and the selected category id with
     * "_", e.g. "A" and 7 give "A_7"; it is recorded under "-2" only if not already visited.
     */
    private void markAvailibility(Context context) {
        String shopId = UploadAbleDataConteiner.getDataContainer().getSelectedShopId();
        String rootId = UploadAbleDataConteiner.getDataContainer().getSelectedRootId();
        String fullCategoryId = Resources.getResources().getCategoryMenu(context).get(0) + "_" + UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryId();
        if (!MerchandiserDataDao.isAssetParentTitleVisited(shopId, rootId, fullCategoryId, "-2")) {
            MerchandiserDataDao.insertVisitedParentTitle(shopId, rootId, fullCategoryId, "-2");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // backBtn closes the screen itself, or alerts and keeps it open.
            backBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onSubmitDataClick(View v) {
        backBtn();
    }

    /**
     * Saving, marking and finishing happen only after every product has a state; otherwise an
     * alert is shown and the screen stays open.
     */
    private void backBtn() {

        emptyFieldCheck = false;
        for (int k = 0; k < productVector.size(); k++) {

            if (DataHolder.getDataHolder().getProductState()[k] == null) {
                emptyFieldCheck = true;
            }
        }
        if (emptyFieldCheck) {
            Resources.getResources().
                    showAlert(AvailablityFacingInputScreen.this, getString(R.string.alert_title),
                            getString(R.string.visit_all_fields));
        } else {
            // Any exception while storing is caught, and the visited marks and finish still run.
            try {
                tempStoreProductsData();
            } catch (Exception e) {
            }
            markRed();
            markAvailibility(this);
            finish();
        }
    }

    private void tempStoreProductsData() {
        LOG.debug(" #### tempStoreProductsData method called ####  ");
        int i = 0;
        Vector<PruductsValues> tempPruductsValues = new Vector<PruductsValues>();


        // Starts from the values already stored under this key, so a return visit updates them
        // rather than starting a new list.
        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null) {
            tempPruductsValues = UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key);
        }


        if (productVector != null && productVector.size() > 0) {

            // Flags on CategoriesScreen that data was entered.
            CategoriesScreen.isDataEntered = true;
            for (i = 0; i < productVector.size(); i++) {
                PruductsValues pruductsValues = new PruductsValues();
                pruductsValues.setProductId(productVector.get(i).getProductId());
                // Pads a stored list that is shorter than the product list so set(i) below stays
                // in range, e.g. 2 stored entries and 4 products add blanks at i = 2 and 3.
                if (i >= tempPruductsValues.size() && UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null) {
                    tempPruductsValues.add(new PruductsValues());
                }


                // Only a true state counts as present; null or false take the else branch.
                if (DataHolder.getDataHolder().getProductState()[i] != null
                        && DataHolder.getDataHolder().getProductState()[i]) {
                    // Must-have, available and stock values are written only for STOCK_COUNT; for
                    // other options the entry holds just the product id.
                    if (entryOption == STOCK_COUNT) {
                        pruductsValues.setMustHaveValue(Constants.YES);
                        pruductsValues.setAvailableValue(DataHolder.getDataHolder().getProductFacing()[i] + "");
                        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null) {
                            // The stock count is carried over from the earlier entry at the same
                            // position, when one was stored.
                            pruductsValues.setStockCount(tempPruductsValues.get(i).getStockCount());
                        }
                    }
                } else {
                    if (entryOption == STOCK_COUNT) {
                        pruductsValues.setMustHaveValue(Constants.NO);

                        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null) {

                            pruductsValues.setStockCount(tempPruductsValues.get(i).getStockCount());

                        }
                        // An absent product is saved with an available value of "0".
                        pruductsValues.setAvailableValue("0");
                    }
                }

                // Replaces in place when a list was already stored, otherwise appends to the new
                // list.
                if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null) {
                    tempPruductsValues.set(i, pruductsValues);
                } else {
                    tempPruductsValues.add(pruductsValues);
                }
            }
        }
        // Writes the list back under the key, so later visits to the same category and shop read
        // it.
        UploadAbleDataConteiner.getDataContainer().getCategoryHolder().put(key, tempPruductsValues);

    }

    /**
     * One watcher per facing field, holding that field, its target facing and its row position.
     */
    public class EdittextWatcher implements TextWatcher {

        private EditText editText;
        private int availableValue;
        private Context context;
        private int position;

        public EdittextWatcher(EditText editText, int availableValue, int i, Context context) {
            this.editText = editText;
            this.availableValue = availableValue;
            this.context = context;
            this.position = i;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the parsed entry in this row's facing slot, then refreshes the total from all
            // fields.
            DataHolder.getDataHolder().getProductFacing()[position] = Utils.parseInteger(editText.getText().toString());
            countText.setText(getCurrentFacing());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Colours the field: grey when empty, green when the entry reaches the target, red
            // below it, e.g. target 4 gives red for 3 and green for 4 or 5.
            if (editText.getText().toString().equalsIgnoreCase("")) {
                editText.setBackground(ContextCompat.getDrawable(context, R.drawable.simple_textbox));
                editText.setTag(getString(R.string.grey));
            } else {
                if (Utils.parseInteger(editText.getText().toString()) >= availableValue) {
                    editText.setBackground(ContextCompat.getDrawable(context, R.drawable.green_textbox));
                    editText.setTag(getString(R.string.green));
                } else {
                    editText.setBackground(ContextCompat.getDrawable(context, R.drawable.red_textbox));
                    editText.setTag(getString(R.string.red));
                }
            }

        }

    }

    /**
     * Recomputes both totals from the fields: hints give the desired sum, non-empty text gives the
     * entered sum. The tick is grey at zero, green when entered reaches desired, red otherwise;
     * hints 3 and 5 with entries 4 and blank give "4/8" in red.
     */
    public String getCurrentFacing() {
        int available = 0;
        int desired = 0;

        for (EditText text : a_textField_array) {
            desired += Utils.parseInteger(text.getHint().toString());
            if (!text.getText().toString().equalsIgnoreCase("")) {
                available += Utils.parseInteger(text.getText().toString());
            }

        }
        if (available == 0) {
            countText.setBackground(ContextCompat.getDrawable(this, R.drawable.grey_tick));
        } else if (available >= desired) {
            countText.setBackground(ContextCompat.getDrawable(this, R.drawable.green_tick));
        } else {
            countText.setBackground(ContextCompat.getDrawable(this, R.drawable.red_tick));
        }
        return available + "/" + desired;
    }
}
