/*
 * Builds a data-entry screen with one numeric field per product in the selected category, and
 * saves the typed values into the shared data container. The product list is loaded one of three
 * ways, depending on the container's data type (1, 2 or other). The static entryOption picks which
 * of three values (must-have, facing, stock count) the fields capture. For facing and some
 * must-have entries, each field's hint holds a target number, and text watchers colour each field
 * and keep a running "used/desired" total. Saving happens only from backBtn (back key, menu item
 * or submit click): it requires every field to be filled, merges the values under a
 * data-type/category/shop key, records the category as visited and finishes.
 */
package com.brilalin.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brilalin.main.bo.Product;
import com.brilalin.main.bo.PruductsValues;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.network.NetManger;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import java.util.Hashtable;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformationCollectionInputScreen extends BaseActivity implements View.OnTouchListener
{
    static Logger LOG = LoggerFactory.getLogger(InformationCollectionInputScreen.class);

    /**
     * Set by other screens before this activity starts, because it is read in onCreate and again
     * when saving; expected values are MUST_HAVE, FACING or STOCK_COUNT. Any other value,
     * including the default 0, gives plain fields with no watcher, and saved records get only a
     * product id.
     */
    public static int entryOption = 0;

    private TextView headingText;
    private String categoryId;
    private LinearLayout viewHolderLinearLayout, innerViewHolderLinearLayout;
    private Vector<Product> productVector;
    /**
     * Parallel to productVector by index: the field at i holds the entry for productVector.get(i),
     * and both save and total code rely on this.
     */
    private EditText[] a_Items_array;
    /**
     * Compared by identity in doCalculations to find which product row a plus or minus view
     * belongs to.
     */
    private ImageView[] a_plus_array;
    private ImageView[] a_minus_array;
    private boolean isNonCompliant = false;
    /**
     * Created during field initialisation on the activity's thread, so the repeat runnable posted
     * by onTouch runs on the UI thread and can change the fields.
     */
    private Handler mHandler = new Handler();
    private Runnable runable = null;
    private TextView subHeadingText;
    /**
     * True when at least one field was empty at the last check, as set by backBtn and
     * tempStoreProductsData.
     */
    boolean emptyFieldCheck = false;
    private Hashtable<String, Vector<Product>> productHash;
    private String selectedListCateId;
    private TextView countText;
    /**
     * Composite lookup key "dataType_categoryId_shopId" into the container's category holder; for
     * example data type 1, category "12" and shop "7" give "1_12_7".
     */
    private String key;
    public static final int MUST_HAVE=1;
    public static final int FACING=2;
    public static final int STOCK_COUNT=3;
    /**
     * Sum of the per-product targets (facing or depth) added while building rows, shown as the
     * denominator of countText.
     */
    private int desiredFacingCount;

    //************************************* Life cycle methods Start ********************************************//

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_collection_screen);
        // The keyboard starts visible, but this is switched to always hidden once product rows are
        // built.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);



        headingText = findViewById(R.id.collection_heading_text);
        // getExtras() is used without a null check here and below, so the launching intent must
        // carry extras including the shop, category id and list category id strings.
        headingText.setText(getIntent().getExtras().getString(getString(R.string.shop)));
        headingText.setTextColor(getResources().getColor(R.color.text_color_general));

        viewHolderLinearLayout = findViewById(R.id.dynamic_generation);
        countText = findViewById(R.id.count_text);
        // Each product field is limited to 7 characters, so a numeric entry is at most 9,999,999
        // and fits in an int when parsed.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(7);
        InputFilter[] fArray1 = new InputFilter[1];
        fArray1[0] = new InputFilter.LengthFilter(5);

        //***************************************extraction of intent control start***********************************//
        categoryId = getIntent().getExtras().getString(getString(R.string.cid));
        // If product is chiller then get chiller product else nonchiller products
        if (UploadAbleDataConteiner.getDataContainer().getDataType() == 1 )
        {
            // Data type 1 loads chiller products for the selected chiller type; the category id
            // filters them only when the selected category's subcategory flag is "Y" (any case),
            // otherwise -1 is passed in its place.
            if(UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getHasSubcategories()!=null &&
                    UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getHasSubcategories().equalsIgnoreCase("Y"))
            {
                productVector = LoadDataDao.getChillerProduct(1, "Y",
                        Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedChillerType()),
                        Utils.parseInteger(categoryId));
            }
            else
            {
                productVector = LoadDataDao.getChillerProduct(1, "Y",
                        Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedChillerType()), -1);
            }
        }
        else if (UploadAbleDataConteiner.getDataContainer().getDataType() == 2 )
        {
            // Same selection as for data type 1, but with 2 as the first argument to the product
            // query.
            if(UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getHasSubcategories()!=null &&
                    UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getHasSubcategories().equalsIgnoreCase("Y"))
            {
                productVector = LoadDataDao.getChillerProduct(2, "Y",
                        Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedChillerType()),
                        Utils.parseInteger(categoryId));
            }
            else
            {
                productVector = LoadDataDao.getChillerProduct(2, "Y",
                        Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedChillerType()), -1);

            }

        } else
        {
            // Any other data type loads the plain product list for this category and the selected
            // channel.
            productVector = LoadDataDao.getProductList(0, Utils.parseInteger(categoryId),  Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedChannelId()));
        }
        //***************************************extraction of intent control ends***********************************//


        if (productVector == null || productVector.size() == 0 )
        {
        	// With no products, only an alert is shown; no rows are built and the arrays stay
        	// null.
        	Utils.getInstance().getVectorListAlert(this, productVector);
        } else
        {

            subHeadingText = findViewById(R.id.textHeading);
            subHeadingText.setTextColor(getResources().getColor(R.color.text_color_general));
            // The sub-heading depends on data type, theme, entryOption and the heading extra. For
            // example, data type 1 with the Cadbury theme shows the same stock text for MUST_HAVE
            // and STOCK_COUNT, and facing text only for FACING.
            if (UploadAbleDataConteiner.getDataContainer().getDataType() == 1 )
            {
                if(Utils.getThemeId(this)==Utils.CADBURY_THEME)
                {
                    if(entryOption==FACING)
                    {
                        subHeadingText.setText(getString(R.string.add_facing_for_sku));
                    }
                    else if(entryOption==MUST_HAVE)
                    {
                        subHeadingText.setText(getString(R.string.add_stock_for_sku));
                    }
                    else if(entryOption==STOCK_COUNT)
                    {
                        subHeadingText.setText(getString(R.string.add_stock_for_sku));
                    }
                }
                else
                {
                    // Outside the Cadbury theme, chiller screens choose between facing and
                    // stock-count text by comparing the heading extra to the planogram string.
                    if ((getIntent().getExtras().getString(getString(R.string.shop))).equals(getString(R.string.planogram)))
                    {
                        subHeadingText.setText(getString(R.string.add_facing_for_nestle_chiller));
                    } else
                    {
                        subHeadingText.setText(getString(R.string.add_stock_count_for_nestle_chiller));
                    }
                }

            } else
            {
                // For non-chiller data types the Cadbury theme compares against the planograming
                // string, while other themes compare against planogram.
                if(Utils.getThemeId(this)==Utils.CADBURY_THEME)
                {
                    if ((getIntent().getExtras().getString(getString(R.string.shop))).equals(getString(R.string.planograming)))
                    {
                        subHeadingText.setText(getString(R.string.add_facing));
                    } else
                    {
                        subHeadingText.setText(getString(R.string.add_available_unit));
                    }
                }
                else
                {
                    if ((getIntent().getExtras().getString(getString(R.string.shop))).equals(getString(R.string.planogram)))
                    {
                        subHeadingText.setText(getString(R.string.add_facing));
                    } else
                    {
                        subHeadingText.setText(getString(R.string.add_available_unit));
                    }
                }
            }

            // Kept for markRed, which records this list category as visited.
            selectedListCateId = getIntent().getExtras().getString(getString(R.string.list_cat_id));
            String shopId = UploadAbleDataConteiner.getDataContainer().getSelectedShopId();
            key = UploadAbleDataConteiner.getDataContainer().getDataType() + "_" +
                    categoryId +
                    "_" +
                    shopId;

            Vector<PruductsValues> productsValuesList = UploadAbleDataConteiner.getDataContainer()
                    .getCategoryHolder()
                    .get(key);
            if (productVector != null && productVector.size() > 0)
            {
                RelativeLayout.LayoutParams params;
                // All three arrays are sized to the product count so that index i means the same
                // product everywhere.
                a_plus_array = new ImageView[productVector.size()];
                a_Items_array = new EditText[productVector.size()];
                a_minus_array = new ImageView[productVector.size()];
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Each product adds three children to the holder in order: a centred name label, a
                // horizontal row containing the numeric field, and a separator bar.
                for (int i = 0; i < productVector.size(); i++)
                {
                    final TextView productTextView = new TextView(this);
                    productTextView.setText(productVector.get(i).getProductName());
                    productTextView.setTextColor(getResources().getColor(R.color.text_color_general));
                    productTextView.setTypeface(NetManger.getInstance().font(this));
                    productTextView.setGravity(Gravity.CENTER);
                    productTextView.setTextSize(15);
                    viewHolderLinearLayout.addView(productTextView);

                    innerViewHolderLinearLayout = new LinearLayout(this);
                    innerViewHolderLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    innerViewHolderLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    EditText productTextField = new EditText(this);
                    productTextField.setHint(getString(R.string.available));
                    productTextField.setFilters(fArray);
                    productTextField.setLines(1);
                    productTextField.setTypeface(NetManger.getInstance().font(this));
                    productTextField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    productTextField.setBackground(ContextCompat.getDrawable(this,R.drawable.simple_textbox));
                    // The tag tracks the field's colour state: it starts grey, and the watcher
                    // (where attached) changes it to green or red.
                    productTextField.setTag(getString(R.string.grey));

                    // In facing mode the product's facing count is the target. It is the watcher's
                    // threshold, it is added to the desired total, and it is written as the hint,
                    // which getCurrentFacing later parses back.
                    if(entryOption==FACING)
                    {
                        productTextField.addTextChangedListener(new EdittextWatcher(productTextField, productVector.get(i).getFacing(),this));
                        desiredFacingCount+=productVector.get(i).getFacing();
                        productTextField.setHint(""+productVector.get(i).getFacing());
                        countText.setVisibility(View.VISIBLE);
                    }
                    else if(entryOption==MUST_HAVE)
                    {
                        // Must-have entries for data type 0 get a plain field with no target;
                        // other data types use the product depth as target, in the same way facing
                        // mode uses facing.
                        if (UploadAbleDataConteiner.getDataContainer().getDataType() == 0 )
                        {
                            productTextField.setBackground(ContextCompat.getDrawable(this, R.drawable.blank_textfield));
                            countText.setVisibility(View.GONE);
                        }
                        else
                        {
                            productTextField.addTextChangedListener(new EdittextWatcher(productTextField, productVector.get(i).getDepth(), this));
                            desiredFacingCount += productVector.get(i).getDepth();
                            productTextField.setHint("" + productVector.get(i).getDepth());
                            countText.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        // Stock count, and any other entryOption, gets a plain field without a
                        // watcher, and the running total is hidden.
                        productTextField.setBackground(ContextCompat.getDrawable(this, R.drawable.blank_textfield));
                        countText.setVisibility(View.GONE);
                    }

                    innerViewHolderLinearLayout.addView(productTextField);
                    // Stored by index so backBtn, doCalculations and the save step can reach the
                    // field for product i.
                    a_Items_array[i] = productTextField;
                    viewHolderLinearLayout.addView(innerViewHolderLinearLayout);

                    ImageView devider=new ImageView(this);
                    devider.setImageResource(R.drawable.seperator_bar);
                    params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    devider.setLayoutParams(params);
                    viewHolderLinearLayout.addView(devider);
                }
                // Initial total before any entry; for example targets 3 and 2 show "0/5".
                countText.setText("0" + "/" + desiredFacingCount);
            } else
            {
                Resources.getResources().showAlert(InformationCollectionInputScreen.this, getString(R.string.alert_title),getString(R.string.product_not_available));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Adds a single "Save" item, and any item selection triggers the validate-and-save path.
        menu.add("Save");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // Selecting any menu item runs validation and saving before default handling; if every
        // field is filled the activity is finished.
        backBtn();
        return super.onMenuItemSelected(featureId, item);
    }

    //************************************* Life cycle methods ends ********************************************//


    //************************************* User interaction control start ********************************************//

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // On press, one step is applied at once, then repeated every 500 ms after a 2000 ms delay
        // while the view is held. Holding for 3.1 s gives steps at 0, 2.0, 2.5 and 3.0 s, four in
        // all.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            doCalculations(v);
            // The runnable is rebuilt only when cleared, so a press that starts before release
            // still reuses the same callback.
            if (runable == null)
            {
                runable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        doCalculations(v);
                        mHandler.postDelayed(this, 500);
                    }
                };
            }
            mHandler.postDelayed(runable, 2000);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            // Removing the pending callback stops the repeat chain, because each run re-posts
            // itself; clearing it lets the next press build a fresh runnable for the new view.
            mHandler.removeCallbacks(runable);
            runable = null;
        }
        // Consuming every event ensures the later ACTION_UP or ACTION_CANCEL reaches this listener
        // and stops the repeat.
        return true;
    }

    /**
     * Finds the row whose plus or minus view is the touched view (by identity) and steps that
     * field by one. The new text fires the field's watcher, if any, so colour and total refresh.
     */
    public void doCalculations(View view)
    {
        for (int i = 0; i < productVector.size(); i++)
        {
            if (view == a_plus_array[i])
            {
                int prodQty = 0;
                // Any exception while parsing leaves the quantity at 0, so a press on an empty
                // field sets it to 1.
                try
                {
                    prodQty = Utils.parseInteger(a_Items_array[i].getText().toString());
                } catch (Exception e)
                {
                }
                prodQty += 1;
                a_Items_array[i].setText("" + (prodQty));
                break;
            } else if (view == a_minus_array[i])
            {
                int prodQty = 0;
                try
                {
                    prodQty = Utils.parseInteger(a_Items_array[i].getText().toString());
                } catch (Exception e)
                {
                }
                // Minus never goes below zero: at 0 the text is left unchanged, so the watcher
                // does not fire.
                if (prodQty > 0)
                {
                    prodQty -= 1;
                    a_Items_array[i].setText("" + (prodQty));
                }

                break;
            }
        }
    }

    //**************************************** User interaction control end *********************************************//

    private void markRed()
    {
        // Records the list category as visited for this shop, asset type and selected root id,
        // inserting only when no such record exists so repeated saves do not add duplicates.
        String masterId = UploadAbleDataConteiner.getDataContainer().getSelectedShopId();
        String visitID = UploadAbleDataConteiner.getDataContainer().getSelectedRootId();
        String assetId = UploadAbleDataConteiner.getDataContainer().getSelectedAssetType();
        if (!MerchandiserDataDao.isCategoryVisited(masterId, assetId, selectedListCateId, visitID))
        {
            MerchandiserDataDao.insertVisitedCategories(masterId, assetId, selectedListCateId, visitID);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back-key event is handled here and consumed; backBtn either alerts and
        // keeps the screen or saves and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // backBtn closes the screen itself, or alerts and keeps it open.
            backBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onSubmitDataClick(View v)
    {
        backBtn();
    }

    private void backBtn()
    {
        // Counts non-empty fields; saving proceeds only if all are filled. For example, with 4
        // products and 3 filled, the visit_all_fields alert is shown and nothing is stored.
        int callTracker = 0;
        for (int i = 0; i < productVector.size(); i++)
        {
            if (a_Items_array[i].getText().toString().length() > 0)
            {
                callTracker++;
            }
        }
        if (callTracker == productVector.size())
        {
            emptyFieldCheck = false;
        } else
        {
            emptyFieldCheck = true;
        }
        if (emptyFieldCheck)
        {
            Resources.getResources().showAlert(InformationCollectionInputScreen.this, getString(R.string.alert_title), getString(R.string.visit_all_fields));
        } else
        {
            // Exceptions from storing are printed and swallowed, so the category is still marked
            // visited and the screen still closes.
            try
            {
                tempStoreProductsData();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            markCategoryRed();
        }
    }

    public void markCategoryRed()
    {
        // Marking must come before finish because it reads the container's current selections and
        // selectedListCateId.
        markRed();
        finish();
    }

    /**
     * Merges this screen's entries into the category holder under key, overwriting only the value
     * for the current entryOption and copying the other two from the existing record. Example in
     * MUST_HAVE mode: an existing record with available "4" and stock "10", plus a typed "2",
     * becomes must-have "2", available "4", stock "10".
     */
    private void tempStoreProductsData()
    {
        emptyFieldCheck = false;
        Vector<PruductsValues> prodValue = new Vector<PruductsValues>();
        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null)
        {
            prodValue = UploadAbleDataConteiner.getDataContainer()
                    .getCategoryHolder()
                    .get(key);
        } else
        {
            prodValue = new Vector<PruductsValues>();
        }

        if (productVector != null && productVector.size() > 0)
        {
            // Set whenever a non-empty product list is stored, even if all values end up as "0".
            CategoriesScreen.isDataEntered = true;
            for (int i = 0; i < productVector.size(); i++)
            {
                PruductsValues pruductsValue = new PruductsValues();
                pruductsValue.setProductId(productVector.get(i).getProductId());
                String value = a_Items_array[i].getText().toString();
                // When a stored list is shorter than the product list, it is padded with empty
                // records so that the get(i) and set(i) calls below stay in range.
                if (i >= prodValue.size() && UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null)
                {
                    prodValue.add(new PruductsValues());
                }
                // Non-empty entries are stored as the typed text without parsing.
                if (value != null && value.length() > 0)
                {
                    if(entryOption==MUST_HAVE)
                    {
                        pruductsValue.setMustHaveValue(value);
                        Log.i("Must Have Value :=", value);
                        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null)
                        {
                            pruductsValue.setAvailableValue(prodValue.get(i).getAvailableValue());
                            pruductsValue.setStockCount(prodValue.get(i).getStockCount());
                        }
                    }
                    else if(entryOption==FACING)
                    {
                        pruductsValue .setAvailableValue(value);
                        Log.i("Facing Value :=", value);
                        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null)
                        {
                            pruductsValue.setMustHaveValue(prodValue.get(i).getMustHaveValue());
                            pruductsValue.setStockCount(prodValue.get(i).getStockCount());
                        }

                    }else if(entryOption==STOCK_COUNT)
                    {
                        pruductsValue .setStockCount(value);
                        Log.i("Stock Count :=", value);
                        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null)
                        {
                            pruductsValue.setMustHaveValue(prodValue.get(i).getMustHaveValue());
                            pruductsValue.setAvailableValue(prodValue.get(i).getAvailableValue());
                        }
                    }
                } else
                {
                    // An empty field stores "0" for the current value while still keeping the
                    // other two from the existing record.
                    emptyFieldCheck = true;
                    if(entryOption==MUST_HAVE)
                    {
                        pruductsValue.setMustHaveValue("0");
                        Log.i("Must Have Value :=", "0");
                        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null)
                        {
                            pruductsValue.setAvailableValue(prodValue.get(i).getAvailableValue());
                            pruductsValue.setStockCount(prodValue.get(i).getStockCount());
                        }
                    }
                    else if(entryOption==FACING)
                    {
                        pruductsValue .setAvailableValue("0");
                        Log.i("Facing Value :=", "0");
                        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null)
                        {
                            pruductsValue.setMustHaveValue(prodValue.get(i).getMustHaveValue());
                            pruductsValue.setStockCount(prodValue.get(i).getStockCount());
                        }
                    }else if(entryOption==STOCK_COUNT)
                    {
                        pruductsValue .setStockCount("0");
                        Log.i("Stock Count :=", "0");
                        if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null)
                        {
                            pruductsValue.setMustHaveValue(prodValue.get(i).getMustHaveValue());
                            pruductsValue.setAvailableValue(prodValue.get(i).getAvailableValue());
                        }
                    }
                }
                // An existing list is updated in place by index; a new list is appended to, so its
                // order follows productVector.
                if (UploadAbleDataConteiner.getDataContainer().getCategoryHolder().get(key) != null)
                {
                    prodValue.set(i, pruductsValue);
                } else
                {
                    prodValue.add(pruductsValue);
                }
            }
            // Installs the list under key; for an existing entry this is the same vector already
            // there, and for a new key it creates the entry.
            UploadAbleDataConteiner.getDataContainer().getCategoryHolder().put(key, prodValue);
        }
    }

    /**
     * Per-field watcher: availableValue is the row's target (facing or depth) that decides the
     * field colour, and every change refreshes the shared countText total.
     */
    public class EdittextWatcher implements TextWatcher
    {
        EditText editText;
        int availableValue;
        Context context;

        public EdittextWatcher(EditText editText, int availableValue, Context context)
        {
            this.editText = editText;
            this.availableValue = availableValue;
            this.context = context;
        }

        public void afterTextChanged(Editable arg0) {
            // Recomputes the total across all fields, not just this one, because the displayed
            // count is a sum over every row.
            countText.setText(getCurrentFacing());
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count)
        {
            // Empty text resets the field to grey; otherwise a value at or above the target turns
            // it green, and a lower value turns it red. With target 3, "2" is red and "3" is
            // green.
            if (editText.getText().toString().equalsIgnoreCase("")) {
            	editText.setBackground(ContextCompat.getDrawable(context,R.drawable.simple_textbox));
                editText.setTag(getString(R.string.grey));
            }
            else
            {
                if (Utils.parseInteger(editText.getText().toString()) >= availableValue)
                {
                    editText.setBackground(ContextCompat.getDrawable(context,R.drawable.green_textbox));
                    editText.setTag(getString(R.string.green));
                } else {
                	editText.setBackground(ContextCompat.getDrawable(context,R.drawable.red_textbox));
                    editText.setTag(getString(R.string.red));
                }
            }
        }

    }
    /**
     * Sums the targets by parsing every field's hint and sums the entered values of non-empty
     * fields, then sets the tick background and returns "used/desired".
     */
    public String getCurrentFacing()
    {
        int usedFacing=0;
        int desiredFacing=0;
        for(EditText edittext:a_Items_array)
        {
            desiredFacing+=Utils.parseInteger(edittext.getHint().toString());
            if(!edittext.getText().toString().equalsIgnoreCase(""))
            {
                usedFacing+=Utils.parseInteger(edittext.getText().toString());
            }
        }

        // The colour compares totals only: grey when nothing is entered, green when used ≥
        // desired, red otherwise. For example, targets 3 and 2 with entries 5 and empty give "5/5"
        // and green, even though the second field stays grey.
        if(usedFacing==0)
        {
            countText.setBackground(ContextCompat.getDrawable(this,R.drawable.grey_tick));
        }
        else
        {
            if (usedFacing >= desiredFacing)
            {
                countText.setBackground(ContextCompat.getDrawable(this,R.drawable.green_tick));
            }
            else
            {
                countText.setBackground(ContextCompat.getDrawable(this,R.drawable.red_tick));
            }
        }


        return ""+usedFacing+"/"+desiredFacing;
    }

}
