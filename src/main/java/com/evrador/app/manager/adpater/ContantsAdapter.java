package com.evrador.app.manager.adpater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.api.Api;
import com.evrador.app.manager.model.ActionJsonHold;
import com.evrador.app.manager.model.ContantInfo;
import com.evrador.app.manager.model.MkVipModel;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 通讯录列表适配器：已是会员的号码显示会员标记，其余显示添加按钮
 */
public class ContantsAdapter extends BaseAdapter {
    private List<ContantInfo> contantList;
    private Activity context;
    private MkVipModel mkVipModel;
    private Dialog dialog;

    public ContantsAdapter(List<ContantInfo> contantList, Activity context, MkVipModel mkVipModel) {
        this.contantList = contantList;
        this.context = context;
        this.mkVipModel = mkVipModel;
    }

    @Override
    public int getCount() {
        return contantList.size();
    }

    @Override
    public Object getItem(int position) {
        return contantList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = context.getLayoutInflater().inflate(R.layout.contant_list_item, null);
        // 联系人名字
        TextView nameV = (TextView) view.findViewById(R.id.cli_name_v);
        TextView tagV = (TextView) view.findViewById(R.id.cli_my_vip_v);
        ImageButton vipicon = (ImageButton) view.findViewById(R.id.vipicon);
        TextView phonenum = (TextView) view.findViewById(R.id.phonenum);
        final ContantInfo data = contantList.get(position);
        if (data != null) {
            nameV.setText(StringUtil.getRealStr(data.name, "未知"));
            phonenum.setText(StringUtil.getRealStr(data.phone, ""));
            if (mkVipModel.my_vip != null && mkVipModel.my_vip.contains(data.phone)) {
                tagV.setVisibility(View.VISIBLE);
                vipicon.setVisibility(View.GONE);
            } else {
                tagV.setVisibility(View.GONE);
                vipicon.setVisibility(View.VISIBLE);
                vipicon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (!StringUtil.emptyAll(data.phone)) {
                            showConfirmDialog(data.phone);
                        }
                    }
                });
            }
        }
        return view;
    }

    private void showConfirmDialog(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("你确定要添加该用户！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                addVip(phone);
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

    // 添加会员
    private void addVip(String phone) {
        dialog = LoadDialog.createProgressDialog(context, "正在保存");
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest request = new TNTHttpRequest(Api.addVip,
                UtilTool.initRequestData(getData(phone)), new AddCallBackListener(phone), context, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData(String phone) {
        List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
        data.add(new BasicNameValuePair("tel", phone));
        return data;
    }

    private class AddCallBackListener extends TNTResult {
        private String phone;

        public AddCallBackListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void Back(String result) {
            LoadDialog.dissmis(dialog);
            super.Back(result);
            if (!UtilTool.IsResultLoginOut(result)) {
                ActionJsonHold tmpHolder = JsonHelper.parseObject(result, ActionJsonHold.class);
                if (tmpHolder != null && "1".equals(tmpHolder.status)) {
                    ToastFactory.toast(context, "添加会员成功", "success");
                    if (mkVipModel.my_vip == null) {
                        mkVipModel.my_vip = new ArrayList<String>();
                    }
                    mkVipModel.my_vip.add(phone);
                    notifyDataSetChanged();
                } else if (tmpHolder != null) {
                    ToastFactory.toast(context, tmpHolder.error + "", "error");
                } else {
                    ToastFactory.toast(context, R.string.net_busy, "error");
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            LoadDialog.dissmis(dialog);
            ToastFactory.toast(context, R.string.result_error, "error");
        }
    }
}
