/*
 * Lists the remark titles stored under key "10" in DataHolder's remarks container, and ticks each
 * title that MerchandiserDataDao reports visited under "2" for the given shop and root. The public
 * constructor fetches the titles once and passes them to the private one.
 */
package com.brilalin.main.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brilalin.main.bo.Remarks;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.ui.R;
import com.brilalin.main.utils.DataHolder;

import java.util.Vector;

/** The "10" remark titles; a title visited under "2" for the shop and root shows a green tick. */
public class ManualSettingListAdapter extends ArrayAdapter<Remarks> {
	private String shopId, rootId;
	private Vector<Remarks> parentTitleVector;

	public ManualSettingListAdapter(String shopId, String rootId, Context context) {
		this(shopId, rootId, context, DataHolder.getDataHolder().getRemarksContainer().get("10"));
	}

	private ManualSettingListAdapter(String shopId, String rootId, Context context, Vector<Remarks> titles) {
		// With null titles, the adapter and parentTitleVector each get their own new empty Vector,
		// so no row is drawn.
		super(context, android.R.layout.simple_list_item_1, titles != null ? titles : new Vector<Remarks>());
		this.shopId = shopId;
		this.rootId = rootId;
		parentTitleVector = titles != null ? titles : new Vector<Remarks>();
	}

	public Vector<Remarks> getParentTitleVector() {
		return parentTitleVector;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) super.getView(position, convertView, parent);
		String title = getItem(position).getRemarkTitle();
		text.setText(title);
		// Runs a database lookup on every row bind; 0 as the right drawable clears a tick left on
		// a recycled view.
		boolean visited = MerchandiserDataDao.isAssetParentTitleVisited(shopId, rootId, title, "2");
		text.setCompoundDrawablesWithIntrinsicBounds(0, 0, visited ? R.drawable.green_tick : 0, 0);
		return text;
	}
}
