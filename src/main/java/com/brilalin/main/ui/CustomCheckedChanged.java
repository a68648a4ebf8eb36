package com.brilalin.main.ui;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.brilalin.main.bo.Product;
import com.brilalin.main.utils.DataHolder;

/** Records a product row's yes (first button) or no in DataHolder's product state; the row is the group's tag. */
public class CustomCheckedChanged implements RadioGroup.OnCheckedChangeListener {

	public CustomCheckedChanged(LinearLayout row, Product product, String key) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		DataHolder.getDataHolder().getProductState()[Integer.parseInt((String) group.getTag())] =
				checkedId == group.getChildAt(0).getId();
	}
}
