package com.brilalin.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;

import java.util.Vector;

/** MenuListScreen rows; a row visited under "-2" ("<item>_<category id>") shows a green tick. */
public class MenuAdapter extends BaseAdapter {
	private Context context;
	private Vector<String> menuVector;

	public MenuAdapter(Context context) {
		this.context = context;
		menuVector = Resources.getResources().getCategoryMenu(context);
	}

	public Vector<String> getMenuVector() {
		return menuVector;
	}

	@Override
	public int getCount() {
		return menuVector.size();
	}

	@Override
	public Object getItem(int position) {
		return menuVector.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		UploadAbleDataConteiner c = UploadAbleDataConteiner.getDataContainer();
		String item = menuVector.get(position);
		text.setText(item);
		boolean visited = MerchandiserDataDao.isAssetParentTitleVisited(c.getSelectedShopId(), c.getSelectedRootId(),
				item + "_" + c.getSelectedCategory().getCategoryId(), "-2");
		text.setCompoundDrawablesWithIntrinsicBounds(0, 0, visited ? R.drawable.green_tick : 0, 0);
		return text;
	}
}
