/*
 * Lets the user view and edit one photo's details, then send them back to the server. onCreate
 * reads the photo id and kind from the launching Intent and requests the photo detail. That
 * callback fills the form and only then requests the category lists, so the selected mark labels
 * are already in mark when the mark grid adapter is built. The four category pickers and the mark
 * grid read the category groups that the second callback stores in fields. Saving posts every form
 * value; on success it broadcasts the new text and photo id, then slides the activity closed.
 */
package com.evrador.app.manager.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.MarkGridAdapter;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.FoodClassifyBean;
import com.evrador.app.manager.model.FoodClassifyList;
import com.evrador.app.manager.model.FoodClassifyTwo;
import com.evrador.app.manager.model.PhotoEditBean;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.view.CustomGridView;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.view.dialog.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PhotoEditActivity extends SwipeBackActivity {

	private SwipeBackLayout mSwipeBackLayout;

	/********************************************* 自定义变量区 *****************************************************/
	@InjectView(R.id.name) EditText name;
	@InjectView(R.id.markgrid) CustomGridView markgrid;
	/**
	 * Built only when the category response holds a group whose id is "83"; until then the grid
	 * has no adapter and no click listener.
	 */
	private MarkGridAdapter gridadapter;

	/********************************************* 布局变量区 *****************************************************/

	@InjectView(R.id.nav_left_btn) Button nav_left_btn;
	@InjectView(R.id.save_btn) Button save_btn;
	@InjectView(R.id.material) TextView material;
	@InjectView(R.id.price) EditText price;
	@InjectView(R.id.type) TextView type;
	@InjectView(R.id.technology) TextView technology;
	@InjectView(R.id.flavor) TextView flavor;
	@InjectView(R.id.img) ImageView img;
	@InjectView(R.id.con) EditText con;
	@InjectView(R.id.food_lay) LinearLayout food_lay;
	/**
	 * Progress dialog that each of the three callbacks dismisses; SaveDetails replaces it with a
	 * new one carrying the sending text, so a dismiss always targets the latest dialog.
	 */
	private Dialog dialog;
	private PopupWindow typePopupWindow;

	// 定义form
	private String pic_id;
	private PhotoEditBean bean;
	/**
	 * Taken from the "Photo_Type" extra and sent as "cate" in both requests; the value "foodpic"
	 * reveals the food fields and makes the success broadcast carry the dish name instead of the
	 * caption.
	 */
	private String photoType;
	// 临时标志类型变量
	private int material_num = 0;
	/**
	 * Each counter is passed as the pre-checked index of its picker dialog; they stay at 0, so
	 * every picker opens with its first entry checked.
	 */
	private int type_num = 0;
	private int flavor_num = 0;
	private int technology_num = 0;

	/**
	 * Labels currently selected in the mark grid: seeded from the detail response, toggled by
	 * markGridItem and joined into mark_classify when saving.
	 */
	private List<String> mark = new ArrayList<String>();;

	/********************************************* 返回数据和参数变量区 *****************************************************/
	// 口味列表
	private FoodClassifyBean KwFoodList = new FoodClassifyBean();
	// 菜肴类型
	private FoodClassifyBean LxFoodList = new FoodClassifyBean();
	// 工艺
	private FoodClassifyBean GyFoodList = new FoodClassifyBean();
	// 主材
	private FoodClassifyBean ZcFoodList = new FoodClassifyBean();
	// 标记
	private FoodClassifyBean MarkFoodList = new FoodClassifyBean();

	/********************************************* 接口回调处理区 *****************************************************/

	/**
	 * 获取图片详情回调处理
	 */
	private class CallBackListener extends TNTResult {

		/**
		 * A stat of "0" means success and fills the form; a classify value of "0" counts as unset
		 * and leaves the layout's placeholder text in that TextView.
		 */
		@Override
		public void Back(String result) {
			// 按照规则转化为对应的javabean
			super.Back(result);
			bean = JsonHelper.parseObject(result, PhotoEditBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					BaseApp.imageLoader.displayImage(bean.pic, img, Constant.photo_main_options);
					name.setText(bean.food_name);
					price.setText(bean.price);
					con.setText(bean.title);
					if (bean.material_classify != null && !bean.material_classify.equals("0")) {
						material.setText(bean.material_classify);
					}
					if (bean.type_classify != null && !bean.type_classify.equals("0")) {
						type.setText(bean.type_classify);
					}
					if (bean.flavor_classify != null && !bean.flavor_classify.equals("0")) {
						flavor.setText(bean.flavor_classify);
					}
					if (bean.technology_classify != null && !bean.technology_classify.equals("0")) {
						technology.setText(bean.technology_classify);
					}
					// For example "spicy,new," splits to ["spicy","new"], because String.split
					// drops trailing empty strings; this matches the trailing comma that sendData
					// writes.
					if (bean.mark_classify != null && !bean.mark_classify.equals("")) {
						String[] markclf = bean.mark_classify.split(",");
						for (String s : markclf) {
							mark.add(s);
						}
					}

				}
				// Runs after any parsed response, even when stat is not "0", so the pickers still
				// receive their lists. It is chained here rather than started in onCreate so that
				// mark is filled before the grid adapter is given it.
				initType();
			}
		}

		@Override
		public void ErrorData(String result) {
			// On the success path the dialog stays up until ClassifyCallBackListener dismisses it.
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(PhotoEditActivity.this, R.string.result_error, "error");
		}
	}

	private class ClassifyCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			FoodClassifyList bean = JsonHelper.parseObject(result, FoodClassifyList.class);
			// Groups are matched by id: "1" flavor, "2" dish type, "3" technology, "4" main
			// material, "83" marks. A group with any other id is ignored, and a missing id keeps
			// the empty FoodClassifyBean, whose picker then has no names.
			if (bean != null && bean.stat.equals("0")) {
				for (FoodClassifyBean fcbean : bean.catlist) {
					if (fcbean.id.equals("1")) {
						KwFoodList = fcbean;
					} else if (fcbean.id.equals("2")) {
						LxFoodList = fcbean;
					} else if (fcbean.id.equals("3")) {
						GyFoodList = fcbean;
					} else if (fcbean.id.equals("4")) {
						ZcFoodList = fcbean;
					} else if (fcbean.id.equals("83")) {
						MarkFoodList = fcbean;
						// The adapter receives the mark list so it can draw which labels are
						// already selected.
						gridadapter = new MarkGridAdapter(PhotoEditActivity.this, MarkFoodList.list_two, mark);
						markgrid.setAdapter(gridadapter);
						markgrid.setOnItemClickListener(new markGridItem());
					}
				}
			} else {
				ToastFactory.toast(PhotoEditActivity.this, R.string.result_error, "error");
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(PhotoEditActivity.this, R.string.result_error, "error");
		}
	}

	/**
	 * 提交图片信息
	 * 
	 */
	private class SendBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			DefaultBean bean = JsonHelper.parseObject(result, DefaultBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					// The first broadcast carries the edited text under "con" and the photo id
					// under "picid"; the second has no extras. Both are sent before the activity
					// closes.
					Intent intent = new Intent("com.lasttnt.mkdj.photo.con.action");
					if (photoType.equals("foodpic")) {
						intent.putExtra("con", name.getText().toString());
					} else {
						intent.putExtra("con", con.getText().toString());
					}
					intent.putExtra("picid", pic_id);
					PhotoEditActivity.this.sendBroadcast(intent);
					PhotoEditActivity.this.sendBroadcast(new Intent("com.lasttnt.mkdj.exchange.get.action"));
					scrollToFinishActivity();
				} else {
					// With stat other than "0", the server's msg is shown and the form stays open
					// for another try.
					ToastFactory.toast(PhotoEditActivity.this, bean.msg, "error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(PhotoEditActivity.this, R.string.result_error, "error");
		}
	}

	/********************************************* listener区 *****************************************************/
	@OnClick(R.id.save_btn)
	void saveListener() {
		// A second tap within the guard's interval only shows the quick-click notice, so at most
		// one save request starts per burst of taps.
		if (PreventContinuousClick.isFastDoubleClick()) {
			UtilTool.quickClick(PhotoEditActivity.this);
			return;
		}
		SaveDetails();
	}

	@OnClick(R.id.nav_left_btn)
	void backListener() {
		scrollToFinishActivity();
	}

	@OnClick(R.id.material)
	void selectMaterial() {
		final String[] temp = getFoodClassify(ZcFoodList);
		// Items are the group's category names in list order. Tapping one copies its name into the
		// TextView, and that text is what sendData submits.
		new AlertDialog.Builder(this).setSingleChoiceItems(temp, material_num, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				material.setText(temp[whichButton]);
				dialog.dismiss();
			}
		}).create().show();
	}

	@OnClick(R.id.type)
	void selectType() {
		final String[] temp = getFoodClassify(LxFoodList);
		new AlertDialog.Builder(this).setSingleChoiceItems(temp, type_num, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				type.setText(temp[whichButton]);
				dialog.dismiss();
			}
		}).create().show();
	}

	@OnClick(R.id.flavor)
	void selectFlavor() {
		final String[] temp = getFoodClassify(KwFoodList);
		new AlertDialog.Builder(this).setSingleChoiceItems(temp, flavor_num, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				flavor.setText(temp[whichButton]);
				dialog.dismiss();
			}
		}).create().show();

	}

	@OnClick(R.id.technology)
	void selectTechnology() {
		final String[] temp = getFoodClassify(GyFoodList);
		new AlertDialog.Builder(this).setSingleChoiceItems(temp, technology_num, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				technology.setText(temp[whichButton]);
				dialog.dismiss();
			}
		}).create().show();
	}

	/******************************************** 重写或私有区 *****************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_edit);
		ButterKnife.inject(this);
		initView();
		dialog = LoadDialog.createProgressDialog(this, R.string.loading);
		initData();
	}

	private void initView() {
		// 设置手势效果（左侧边缘滑动返回）
		mSwipeBackLayout = getSwipeBackLayout();
		// Only a swipe from the left edge closes the screen.
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		pic_id = getIntent().getStringExtra("pic_id");
		photoType = getIntent().getStringExtra("Photo_Type");
		// 判断是什么类型的图片编辑
		if (photoType.equals("foodpic")) {
			food_lay.setVisibility(View.VISIBLE);
		}
	}

	private void initType() {
		// JSESSIONID is a static field shared by all requests, so each request method sets it from
		// BaseApp.session_id right before building its request.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		// Sent with no parameters; the response feeds ClassifyCallBackListener.
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://ajson.dishhub.example/v1/SpecialDishes/getFoodCatList", null, new ClassifyCallBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	// 获取数据
	private void initData() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://www.dishhub.example/amobile/agent/picDetail", UtilTool.initRequestData(getData()), new CallBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("pic_id", pic_id));
		Data.add(new BasicNameValuePair("cate", photoType));
		return Data;
	}

	// 提交图片信息
	private void SaveDetails() {
		// A new dialog is created for the sending phase, and SendBackListener dismisses it.
		dialog = LoadDialog.createProgressDialog(this, R.string.send_loading);
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://www.dishhub.example/amobile/agent/editPicDetail", UtilTool.initRequestData(sendData()), new SendBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	/**
	 * 定义提交的信息
	 * 
	 * @return
	 */
	private List<BasicNameValuePair> sendData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("pic_id", pic_id));
		Data.add(new BasicNameValuePair("cate", photoType));
		Data.add(new BasicNameValuePair("title", con.getText().toString()));
		Data.add(new BasicNameValuePair("price", price.getText().toString()));
		Data.add(new BasicNameValuePair("food_name", name.getText().toString()));
		Data.add(new BasicNameValuePair("kw_classify", flavor.getText().toString()));
		Data.add(new BasicNameValuePair("zc_classify", material.getText().toString()));
		Data.add(new BasicNameValuePair("lx_classify", type.getText().toString()));
		Data.add(new BasicNameValuePair("gy_classify", technology.getText().toString()));
		// Every label is followed by a comma, so ["spicy","new"] becomes "spicy,new," and an empty
		// mark list sends an empty string.
		StringBuffer sp = new StringBuffer();
		for (String s : mark) {
			sp.append(s + ",");
		}
		Data.add(new BasicNameValuePair("mark_classify", sp.toString()));
		return Data;
	}

	/**
	 * 获取分类名称列表，无数据时返回null
	 */
	private String[] getFoodClassify(FoodClassifyBean bean) {
		// Returns one name per list_two entry, in order, or null when list_two is null or empty.
		if (bean.list_two != null && bean.list_two.size() > 0) {
			String[] ss = new String[bean.list_two.size()];
			for (int i = 0; i < bean.list_two.size(); i++) {
				FoodClassifyTwo beantwo = bean.list_two.get(i);
				ss[i] = beantwo.foodcat_name;
			}
			return ss;
		}
		return null;
	}

	// 标签多选
	private class markGridItem implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Selection is matched by the label's displayed text, so two labels with the same text
			// toggle together.
			TextView name = (TextView) view.findViewById(R.id.name);
			List<String> t = new ArrayList<String>();
			boolean ishase = false;
			for (String s : mark) {
				// 已选中则取消选择，否则保留
				if (name.getText().toString().equals(s)) {
					ishase = true;
					name.setBackgroundResource(R.drawable.lay_frame_n);
				} else {
					t.add(s);
				}
			}
			// Builds a new list that leaves out the tapped label and swaps it into mark. A label
			// found there is deselected and drawn with the normal frame. Otherwise it is appended
			// and drawn with the pressed frame.
			mark = t;
			if (!ishase) {
				mark.add(name.getText().toString());
				name.setBackgroundResource(R.drawable.lay_frame_p);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back slides the activity out through the swipe layout. The method returns false for
		// every key, including back, so the event is never reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		return false;
	}

	@Override
	protected void onPause() {
		// The Umeng analytics calls pair up: onPause ends the page session that onResume started.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
