/*
 * Collects one asset tracking entry for the selected shop and root: a remark chosen from a
 * spinner, a typed utilization number, and a photo taken through CameraActivity. Shop and root ids
 * are read from the shared upload container when the screen is created, and they name the photo
 * file checked when the camera returns. On Back with utilization filled, the entry is stored as
 * JSON in user preferences and the shop is marked visited for the hair care asset type. With
 * utilization empty, an alert is shown and the screen stays open.
 */
package com.brilalin.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.brilalin.main.adapters.CustomSpinnerAdapter;
import com.brilalin.main.bo.blockbo.Image;
import com.brilalin.main.bo.AssetTracking;
import com.brilalin.main.bo.Remarks;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.Constants;
import com.brilalin.main.utils.DataHolder;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

public class AssetTrackingScreen extends BaseActivity {

    private EditText utilization;
    private Spinner spinner;
    private ImageView cameraAssetImage;
    private AssetTracking assetTracking;
    private String shopId;
    private String rootId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asset_tracking_screen);
        spinner = findViewById(R.id.spinner);
        cameraAssetImage = findViewById(R.id.take_photo_asset);
        utilization = findViewById(R.id.utilization_edittext);
        // A fresh entry per screen; it is filled only when Back is pressed with utilization
        // entered.
        assetTracking = new AssetTracking();

        ArrayList<String> arrayList = new ArrayList<>();
        // Spinner positions follow the order of the remark list under key "26"; onKeyDown uses the
        // selected position to index that same list and find the remark id.
        for (Remarks remarks : DataHolder.getDataHolder().getRemarksContainer().get("26")) {
            arrayList.add(remarks.getRemarkTitle());
        }
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
        spinner.setAdapter(customSpinnerAdapter);
        // Cached so the photo file name in onActivityResult can be built from them.
        rootId = UploadAbleDataConteiner.getDataContainer().getSelectedRootId();
        shopId = UploadAbleDataConteiner.getDataContainer().getSelectedShopId();
    }

    /**
     * Marks the selected shop and root as visited under the hair care asset type, through both DAO calls.
     */
    private void saveStatus() {
        MerchandiserDataDao.isShopAssetVisited(Constants.HAIR_CARE, UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId(), UploadAbleDataConteiner.getDataContainer()
                .getSelectedRootId());
        MerchandiserDataDao.insertVisitedAssetTypeItems(Constants.HAIR_CARE, UploadAbleDataConteiner.getDataContainer()
                .getSelectedShopId(), UploadAbleDataConteiner.getDataContainer().getSelectedRootId());
    }

    public void onTakeAssetTrackingPicture(final View v) {
        Intent i = new Intent(this, CameraActivity.class);
        // The value 300 is both the image type extra and the request code; on return, the file
        // looked up is "300_<shopId>_<rootId>", so shop 12 and root 4 give "300_12_4".
        i.putExtra(getString(R.string.image_type), 300);
        startActivityForResult(i, 300);
    }

    public void onShowPlanograms(final View v) {
        Intent i = new Intent(this, PlanogramScreen.class);
        i.putExtra("screenType", 5);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    File file = Utils.loadImageFileObject(this, 300 + "_" + shopId + "_" + rootId);
                    if (file != null && file.exists()) {
                        // The camera icon switches to the done drawable only when the file exists;
                        // otherwise it is left as it was.
                        cameraAssetImage.setBackground(getResources().getDrawable(R.drawable.ic_camera_done));
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (utilization.getText().length() > 0) {
                Image image = new Image();
                Gson gson = new Gson();
                image.setTime(Utils.getCurrentDateTime());
                // The asset id is the constant 1 and the image carries only the current time.
                assetTracking.setAssetId(1);
                assetTracking.setImage(image);
                // Maps the spinner position back to the remark list under key "26" and parses that
                // remark's id to an int.
                assetTracking.setRemarkId(Utils.parseInteger(DataHolder.getDataHolder().getRemarksContainer().get("26").get(spinner.getSelectedItemPosition()).getRemarkId()));
                assetTracking.setUtilization(Utils.parseInteger(utilization.getText().toString()));
                UserPreferences.getPreferences().setAssetTracking(this, gson.toJson(assetTracking));
                saveStatus();
            } else {
                Resources.getResources().showAlert(AssetTrackingScreen.this, "Info", "Please enter utilization");
                // The screen stays open so the alert can be answered.
                return true;
            }
        }
        // Reached after a save, so the Back key is passed on and closes the screen.
        return super.onKeyDown(keyCode, event);
    }
}
