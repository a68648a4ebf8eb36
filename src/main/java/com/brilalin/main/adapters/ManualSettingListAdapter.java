package com.brilalin.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilalin.main.bo.Remarks;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.DataHolder;

import java.util.Vector;

/** The "10" remark titles; a title visited under "2" for the shop and root shows a green tick. */
public class ManualSettingListAdapter extends BaseAdapter {
	private Context context;
	private String shopId, rootId;
	private Vector<Remarks> parentTitleVector;

	public ManualSettingListAdapter(String shopId, String rootId, Context context) {
		this.shopId = shopId;
		this.rootId = rootId;
		this.context = context;
		parentTitleVector = DataHolder.getDataHolder().getRemarksContainer().get("10");
		if (parentTitleVector == null)
			parentTitleVector = new Vector<Remarks>();
	}

	public Vector<Remarks> getParentTitleVector() {
		return parentTitleVector;
	}

	@Override
	public int getCount() {
		return parentTitleVector.size();
	}

	@Override
	public Object getItem(int position) {
		return parentTitleVector.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		String title = parentTitleVector.get(position).getRemarkTitle();
		text.setText(title);
		boolean visited = MerchandiserDataDao.isAssetParentTitleVisited(shopId, rootId, title, "2");
		text.setCompoundDrawablesWithIntrinsicBounds(0, 0, visited ? R.drawable.green_tick : 0, 0);
		return text;
	}
}
