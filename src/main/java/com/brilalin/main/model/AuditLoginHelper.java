package com.brilalin.main.model;

import android.content.Context;

import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.LoginDao;
import com.brilalin.main.network.CommunicationUtil;
import com.brilalin.main.preferences.UserPreferences;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the login reply after its status 1, in this order (counts are ints):
 * user: int id, String name, int projectType, String supervisor "Y"/"N", int routeUpdateCount, int productUpdateCount;
 * routes: n, each String id, title, date (yyyy-MM-dd);
 * shops: n, each String id, routeId, name, channelId, channelName, longitude, latitude;
 * categories: n, each String id, name, hasSubcategories, assetTypeId;
 * products: n, each String id, categoryId, channelId, name, int facing, depth, dataType, chillerType;
 * remarks: n, each String id, title, type;
 * questions: n, each int id, categoryId, questionCategoryId, String title, questionType, int length, String dataType,
 * isRequired, isSubQuestion, int isHotspot, then options: n, each int id, String title, int conditionalFieldId,
 * String takePicture;
 * merchandisers: n, each int id, String name, userCode.
 * refreshRoutes reads routes and shops, refreshProducts categories and products, readSupervisorShops status and shops.
 */
public class AuditLoginHelper extends HelperModel implements HelperInterface {
	static final String ROUTE = "id,title,route_date", ROUTE_TYPES = "sss";
	static final String SHOP = "id,route_id,name,channel_id,channel_name,longitude,latitude", SHOP_TYPES = "sssssss";
	static final String CATEGORY = "id,name,has_subcategories,asset_type_id", CATEGORY_TYPES = "ssss";
	static final String PRODUCT = "id,category_id,channel_id,name,facing,depth,data_type,chiller_type", PRODUCT_TYPES = "ssssiiii";

	@Override
	public void readData(Context context, CommunicationUtil cu, InputStream in) throws Exception {
		UserPreferences p = UserPreferences.getPreferences();
		p.setUserId(context, "" + cu.readInt(in));
		p.setUserName(context, cu.readString(in));
		p.setProjectType(context, cu.readInt(in));
		p.setSupervisor(context, "Y".equals(cu.readString(in)));
		p.setUpdateRootCount(context, cu.readInt(in));
		p.setUpdateProductCount(context, cu.readInt(in));
		refreshRoutes(context, cu, in);
		refreshProducts(context, cu, in);
		replace(cu, in, "remark", "id,title,type", "sss");
		List<Object[]> questions = new ArrayList<Object[]>();
		List<Object[]> options = new ArrayList<Object[]>();
		int n = cu.readInt(in);
		for (int q = 0; q < n; q++) {
			Object[] question = readRow(cu, in, "iiississsi");
			questions.add(question);
			for (Object[] option : readRows(cu, in, "isis")) {
				options.add(new Object[]{question[0], option[0], option[1], option[2], option[3]});
			}
		}
		LoginDao.replaceRows("question", "id,category_id,question_category_id,title,question_type,length,data_type,is_required,is_sub_question,is_hotspot", questions, null);
		LoginDao.replaceRows("question_option", "question_id,id,title,conditional_field_id,take_picture", options, null);
		replace(cu, in, "merchandiser", "id,name,user_code", "iss");
		LoadDataDao.populateRouteAndRemarkContainers();
		p.setDataCompleted(context, true);
	}

	@Override
	public void refreshRoutes(Context context, CommunicationUtil cu, InputStream in) throws Exception {
		replace(cu, in, "route", ROUTE, ROUTE_TYPES);
		replace(cu, in, "shop", SHOP, SHOP_TYPES);
		LoadDataDao.populateRouteAndRemarkContainers();
	}

	@Override
	public void refreshProducts(Context context, CommunicationUtil cu, InputStream in) throws Exception {
		replace(cu, in, "category", CATEGORY, CATEGORY_TYPES);
		replace(cu, in, "product", PRODUCT, PRODUCT_TYPES);
	}

	/** The shops are stored under rootId, replacing that route's shops; another status keeps them. */
	@Override
	public void readSupervisorShops(Context context, CommunicationUtil cu, InputStream in, int rootId) throws Exception {
		if (cu.readInt(in) != 1) {
			return;
		}
		List<Object[]> shops = readRows(cu, in, SHOP_TYPES);
		for (Object[] shop : shops) {
			shop[1] = "" + rootId;
		}
		LoginDao.replaceRows("shop", SHOP, shops, "route_id = ?", "" + rootId);
	}
}
