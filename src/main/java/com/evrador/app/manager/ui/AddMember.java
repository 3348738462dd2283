package com.evrador.app.manager.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.ActionJsonHold;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.L;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.LoadingDialog;
import com.evrador.app.manager.widget.ToastFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import my.widget.autopage.PullToRefreshBase;
import my.widget.autopage.PullToRefreshListView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddMember extends FinalActivity{	  
	@ViewInject(id=R.id.clv_list_lv)
	PullToRefreshListView mPullRefreshListView;
	private ListView contactLv;
    @ViewInject(id=R.id.nav_right_btn)
	Button addBtn;
	@ViewInject(id=R.id.clv_loading_pb)
	ProgressBar proBar;
	@ViewInject(id=R.id.nav_left_btn,click="btnClick")
	Button backBtn;
	@ViewInject(id=R.id.nav_title_tv)
	TextView titleTv;
	   private View footView;
    public static final String TAG = "AddMember";
    private FinalHttp fh;
    private ContantsAdapter adapter;
    private List<ContantInfo>contantList;
    private MkVipModel mkVipModel;
    // 查询联系人时使用的列  
    private static final String[] PHONES_PROJECTION = new String[] {  
        Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID };  
    // 联系人显示名称  
    private static final int PHONES_DISPLAY_NAME_INDEX      = 0;  
    // 电话号码  
    private static final int PHONES_NUMBER_INDEX            = 1;  
    // 头像ID  
    private static final int PHONES_PHOTO_ID_INDEX          = 2;  
    // 联系人的ID  
    private static final int PHONES_CONTACT_ID_INDEX        = 3; 
    private LoadingDialog mProgressDialog;
    private boolean isVisibile = true;
    public static interface OnTelClick{
        public void onclick(View v,String tel);
    }
    private OnTelClick addNewVipListen = new OnTelClick() {
            public void onclick(View v,String tel) {
            L.i(TAG, " tel is "+tel);
            if(!StringUtil.emptyAll(tel)){
                showConfirmDialog(tel);
            }
            
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contants_list_v);
		initBase();
		initUi();
		initData();
		initListen();
	}
	private void initUi(){
        footView=(View)getLayoutInflater().inflate(R.layout.load_complete_v, null);
	}
	@Override
	protected void onResume() {
	    isVisibile=true;
	    super.onResume();
	}
	@Override
	protected void onPause() {
	    isVisibile=false;
	    super.onPause();
	}
	private void initBase(){
	    titleTv.setText("通讯录");
	    addBtn.setVisibility(View.GONE);
	    contantList=new LinkedList<ContantInfo>();
	    BaseApp.actManager.putActivity(TAG, this);
	}
	private void initData(){
	    mProgressDialog = new LoadingDialog(this);
	    contactLv = mPullRefreshListView.getRefreshableView();
	    mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            public void onRefresh() {
                getCurTypeData();
            }
        });
	    getPhoneContacts();
	}
	private void initListen() {
	    contactLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter=new ContantsAdapter();
                adapter.getView(position, view, parent);
            }
        });
	    
    }
	private String getTels(){
	    if(contantList!=null){
	        StringBuilder tels=new StringBuilder();
	        for(ContantInfo contant:contantList){
	            if( !StringUtil.empty(contant.phone)){
	                tels.append(contant.phone);
	                tels.append(",");
	            }	            
	        }
	        
	        return tels.length()>0 ? tels.substring(0,tels.length()-1):"";
	    }else{
	        return "";
	    }
    }
	private void getCurTypeData(){
	if(NetUtil.isConnected(this,null)){
    	if(fh==null){
        fh=new FinalHttp();
    	}
    	AjaxParams params = new AjaxParams();
        params.put("tels", this.getTels());
        fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
        fh.post("https://www.app.example/amobile/friend_list/tel_status", params, new AjaxCallBack<String>() {
            public void onStart() {
                super.onStart();
            }
            public void onSuccess(String t) {
                super.onSuccess(t);
                proBar.setVisibility(View.GONE);
             if(!UtilTool.IsResultLoginOut(t)){
                mPullRefreshListView.onRefreshComplete();
            	JsonHolder tmpHolder=GsonUtil.json2Object(t, JsonHolder.class);
            	if (tmpHolder!=null&&tmpHolder.list != null ) {
                    mkVipModel=tmpHolder.list;
                    adapter=new ContantsAdapter();
                    contactLv.addFooterView(footView);
                    contactLv.setAdapter(adapter);
                    mPullRefreshListView.setPullToRefreshEnabled(false);
                }else{
                    adapter=new ContantsAdapter();
                    contactLv.addFooterView(footView);
                    contactLv.setAdapter(adapter);
                }

            }}
            public void onFailure(Throwable t, String strMsg) {
                proBar.setVisibility(View.VISIBLE);
                ToastFactory.toast(AddMember.this, R.string.net_busy, "error");
                super.onFailure(t, strMsg);
            }
        });
    }
	}
	public void btnClick(View v){
	    if(v==backBtn){
	        BaseApp.exitActivity(TAG);
	    }
	}
    private void showConfirmDialog(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定要添加该用户！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                delFav(phone);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }
    private void delFav(String phone){
        if (NetUtil.isConnected(this,null)) {
            if (fh==null) {
                fh = new FinalHttp();
            }
            AjaxParams params = new AjaxParams();
            params.put("tel", phone+"");
            fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id); 
            fh.post("https://www.app.example/amobile/friend_list/add", params, new AjaxCallBack<String>() {
                public void onStart() { 
                    mProgressDialog.show();
                    mProgressDialog.setLoadText("正在保存");
                    super.onStart();
                }
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    if(!UtilTool.IsResultLoginOut(t)){
                    ActionJsonHold tmpHolder=GsonUtil.json2Object(t, ActionJsonHold.class);
                    mProgressDialog.dismiss();
                    if (tmpHolder!=null&&"1".equals(tmpHolder.status)) {
                        ToastFactory.toast(AddMember.this,  "添加会员成功", "success");
                        BaseApp.exitActivity(TAG);
                        Intent it=new Intent(AddMember.this,AddMember.class);
                        startActivity(it);
                    }else if(tmpHolder!=null){
                        ToastFactory.toast(AddMember.this,  tmpHolder.error+"", "error");
                    }else{
                        ToastFactory.toast(AddMember.this, R.string.net_busy, "error");
                    }
                    }
                }
                public void onFailure(Throwable t, String strMsg) { 
                    ToastFactory.toast(AddMember.this, R.string.net_busy, "error");
                    mProgressDialog.dismiss();
                    super.onFailure(t, strMsg);
                }
            });
        }
    }
    private void getPhoneContacts() {  
        ContentResolver resolver = this.getContentResolver();  
        // 获取手机联系人  
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);  
        if(phoneCursor != null){  
            while(phoneCursor.moveToNext()){  
                //得到手机号码  
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);  
                //当手机号码为空的或者为空字段 跳过当前循环  
                if(TextUtils.isEmpty(phoneNumber))  
                    continue;  
                //得到联系人名称  
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);   
                ContantInfo item = new ContantInfo();  
                item.phone=phoneNumber;
                item.name=contactName;
                contantList.add(item);
                  
            }  
          
            phoneCursor.close();  
        }  
        getCurTypeData();
       }  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){  
            BaseApp.exitActivity(TAG);            
        }
        return super.onKeyDown(keyCode, event);
    }
    class ContantInfo{
         public String id;
        public String name;
        public String phone;
        public int status;
        }
      /**
     * 通讯录列表适配器
     *
     */
    public class ContantsAdapter extends BaseAdapter {
        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getCount()
         */
        public int getCount() {
            return contantList.size();
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getItem(int)
         */
        public Object getItem(int position) {
            return contantList.get(position);
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getItemId(int)
         */
        public long getItemId(int position) {
            return position;
        }
        private class ViewHolder {
            ImageView coverIv;
            TextView nameV;
            TextView roomV;
            TextView timeV;
        }
        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent) {
        	View view = getLayoutInflater().inflate(R.layout.contant_list_item, null);
    		// 联系人名字
    		TextView nameV = (TextView) view.findViewById(R.id.cli_name_v);
    		TextView tagV = (TextView) view.findViewById(R.id.cli_my_vip_v);
    		ImageButton vipicon = (ImageButton)view.findViewById(R.id.vipicon);
    		LinearLayout layout = (LinearLayout)view.findViewById(R.id.cli_vip_icon_v);
    		TextView phonenum = (TextView)view.findViewById(R.id.phonenum);
    		  final ContantInfo data = contantList.get(position);
    	        if (data != null) {
    	            nameV.setText(StringUtil.getRealStr(data.name, "未知"));
    	            phonenum.setText(StringUtil.getRealStr(data.phone,""));
    	            if(mkVipModel!=null){
    	            	vipicon.setVisibility(View.VISIBLE);
    	            	vipicon.setOnClickListener(new View.OnClickListener() {
    	        			public void onClick(View v) {
    	        				addNewVipListen.onclick(v,data.phone);
    	        			}
    	        		});
    	            	if(mkVipModel!=null&&mkVipModel.my_vip!=null&&mkVipModel.my_vip.contains(data.phone)){
    	            		tagV.setVisibility(View.VISIBLE);
    	            		vipicon.setVisibility(View.GONE);
    	            	}else{
    	            		tagV.setVisibility(View.GONE);
    	            		vipicon.setVisibility(View.VISIBLE);
    	            	}
    	            }else{
    	            	tagV.setVisibility(View.GONE);
    	            }
    	            
    	        } 
            return view;
        }
    }
    class JsonHolder {
        @Expose
        public String error;
        @Expose
        public MkVipModel list;
        @Override
        public String toString() {
            return "JsonHolder [totalPage="
                    +", "
                    + " error=" + error + ", data=" + list + "]";
        }

    }
    class MkVipModel{
    	 @Expose
	    public ArrayList<String> my_vip;
         @Expose
	    public ArrayList<String> mk_vip;
		@Override
		public String toString() {
			return "MkVipModel [my_vip=" + my_vip + ", mk_vip=" + mk_vip
					+ "]";
		}
    	
    	
    }
}
