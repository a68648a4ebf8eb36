/*
 * Opens the system camera as soon as it is created. When the camera returns, it saves the
 * thumbnail Bitmap from the result's "data" extra as a JPEG and finishes with RESULT_OK. It
 * finishes with RESULT_CANCELED when no picture came back or the file could not be written. The
 * file name is built from the shop and route selected in the shared data container plus the
 * caller's intent extras.
 */
package com.brilalin.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture through the system camera and saves it under the name its caller reads back:
 * image type 300 gives "300_shop_root", 30 (DynamicQuestionLoadingScreen.loadFile)
 * "questionImage_shop_root_categoryId_questionCategoryId_imageId".
 */
public class CameraActivity extends BaseActivity {

	private static final int CAPTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Starts as cancelled, so every failing path reports RESULT_CANCELED: user cancel, missing
		// extras, missing bitmap, or an IOException.
		int result = RESULT_CANCELED;
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			try {
				FileOutputStream out = new FileOutputStream(Utils.loadImageFileObject(this, imageName()));
				// JPEG quality 90 on a scale of 0 to 100.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				result = RESULT_OK;
			} catch (IOException e) {
			}
		}
		setResult(result);
		finish();
	}

	private String imageName() {
		String ids = UploadAbleDataConteiner.getDataContainer().getSelectedShopId() + "_"
				+ UploadAbleDataConteiner.getDataContainer().getSelectedRootId();
		Intent i = getIntent();
		// Any other image type, including a missing extra (read as 0), takes the question-image
		// name. For example, shop 5, route 2, category 7, question category 3 and image id "a"
		// give "questionImage_5_2_7_3_a".
		if (i.getIntExtra(getString(R.string.image_type), 0) == 300) {
			return "300_" + ids;
		}
		return "questionImage_" + ids + "_" + i.getIntExtra("category_id", -1) + "_"
				+ i.getIntExtra("question_category_id", -1) + "_" + i.getStringExtra(getString(R.string.image_id));
	}
}
