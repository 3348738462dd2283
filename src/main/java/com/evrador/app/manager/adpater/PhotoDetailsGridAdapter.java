/*
 * Shows a photo grid for a PhotoDetailsActivity in which each list entry becomes one image cell,
 * plus one trailing cell past the end of the list that shows the add item instead. A cell's close
 * control sends a delete request for that picture id on a thread pool. The callback then drops the
 * matching entry and hands the new list back to the activity through setPdbList. setDeleteStat and
 * setCon also change entries, push a list back to the activity and redraw the grid. When picType
 * is "userpic", tapping a cell's image opens a full-size viewer and tapping its text opens a
 * recommend dialog.
 */
package com.evrador.app.manager.adpater;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.PhotoDetiaList;
import com.evrador.app.manager.model.PhotoUploadResult;
import com.evrador.app.manager.ui.ImageDialog;
import com.evrador.app.manager.ui.PhotoDetailsActivity;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.CustomDialog;
import com.talrono.technology.view.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PhotoDetailsGridAdapter extends BaseAdapter {
    private List<PhotoDetiaList> list;
    private PhotoDetailsActivity context;
    private String picType;
    private Dialog dialog;

    public PhotoDetailsGridAdapter(List<PhotoDetiaList> list, PhotoDetailsActivity context, String picType) {
        this.list = list;
        this.context = context;
        this.picType = picType;

    }

    // One extra cell at the end for the "add" item
    @Override
    public int getCount() {
        // The last position, equal to list.size(), is the add cell, so three photos give four
        // cells, and a null list gives only that one cell.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than an entry, because the last position has no backing
        // entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For the add cell this fresh object is kept, so any later reads of bean.pic for that cell
        // use it and not a list entry.
        PhotoDetiaList bean = new PhotoDetiaList();
        if (position != list.size()) {
            bean = list.get(position);
        }
        LayoutInflater li = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A new layout and holder are built on every call, and convertView is not reused.
        View layout = li.inflate(R.layout.photo_details_grid_item, null);
        ViewHolder holder = new ViewHolder(layout);
        if (position == list.size()) {
            holder.addimg.setVisibility(View.VISIBLE);
            holder.img_lay.setVisibility(View.GONE);
        } else {
            holder.addimg.setVisibility(View.GONE);
            holder.img_lay.setVisibility(View.VISIBLE);
            // The close control is shown and wired only when the entry's close flag is set, which
            // setDeleteStat switches for all entries at once.
            if (bean.isIsclose()){
                holder.close.setVisibility(View.VISIBLE);
               holder.close.setOnClickListener(new delPicListener(bean.pic_id));
            }

            holder.tipe.setText(bean.title);
            holder.imageid.setText(bean.pic_id);
        }
        // This runs after the branches above, so for "userpic" it hides the add item and replaces
        // the title with a fixed label on every cell, the last one included.
        if (picType.equals("userpic")) {
            holder.addimg.setVisibility(View.GONE);
            holder.tipe.setText("推荐到");
            holder.img.setOnClickListener(new lookBigPic(bean.pic));
            holder.tipe.setOnClickListener(new TuiJListener(bean.pic));
        }
        // Only real entries get an image from the shared loader.
        if (position != list.size()) {
            ImageViewAware iva = new ImageViewAware(holder.img);

            BaseApp.imageLoader.displayImage(bean.pic, iva, Constant.photo_main_options);
        }
        return layout;
    }


    public void setDeleteStat(boolean isopen) {
        // Sets the same close flag on every entry and passes the activity a new list holding the
        // same entry objects, while the adapter keeps its own list reference.
        List<PhotoDetiaList> templist = new ArrayList();
        for (PhotoDetiaList bean : list) {
            bean.setIsclose(isopen);
            templist.add(bean);
        }
        context.setPdbList(templist);
        PhotoDetailsGridAdapter.this.notifyDataSetChanged();
    }

    public static class ViewHolder {
        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.addimg)
        LinearLayout addimg;
        @InjectView(R.id.close)
        LinearLayout close;
        @InjectView(R.id.img_lay)
        LinearLayout img_lay;
        @InjectView(R.id.imageid)
        TextView imageid;
        @InjectView(R.id.tipe)
        TextView tipe;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }

    private class delPicListener implements View.OnClickListener {
        private String picid;

        public delPicListener(String pic_id) {
            this.picid = pic_id;
        }

        @Override
        public void onClick(View v) {
            delete(picid);
        }
    }


    /**
     * Stores the progress dialog in the field so the callback can close it, and sets the session
     * id on TNTHttpRequest before the request is built. The request is then run on the thread
     * pool, and the reply arrives in CallBackListener.
     */
    private void delete(String picid) {
        dialog = LoadDialog.createProgressDialog(context, R.string.del_load);
        String url = "https://www.app.example/amobile/agent/delPic";
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest request = new TNTHttpRequest(url, UtilTool.initRequestData(getData(picid)), new CallBackListener(), context, 0);
        ThreadPoolUtils.execute(request);
    }

    private class CallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            // The dialog is closed before parsing, so it closes even when the reply does not parse
            // into a bean.
            LoadDialog.dissmis(dialog);
            super.Back(result);
            PhotoUploadResult bean = JsonHelper.parseObject(result, PhotoUploadResult.class);
            if (bean != null) {
                // A stat of "0" counts as success, and the entry whose pic_id equals the id
                // returned in the reply is filtered out. For example, entries 11, 12 and 13 with a
                // reply id of 12 leave 11 and 13.
                if (bean.stat.equals("0")) {
                    List<PhotoDetiaList> templist = new ArrayList();
                    for (PhotoDetiaList pd : list) {
                        if (!pd.pic_id.equals(bean.pic_id)) {
                            templist.add(pd);
                        }
                    }
                    // The adapter and the activity share the same filtered list object, and the
                    // broadcast that follows lets any receiver registered for this action react to
                    // the deletion.
                    list = templist;
                    context.setPdbList(templist);
                    PhotoDetailsGridAdapter.this.notifyDataSetChanged();
                    context.sendBroadcast(new Intent("com.lasttnt.mkdj.photo.main.action"));

                } else {
                    ToastFactory.toast(context, bean.msg, "error");
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            // On a failed request the dialog is closed and a generic error message is shown.
            LoadDialog.dissmis(dialog);
            ToastFactory.toast(context, R.string.result_error, "error");
        }
    }

    /**
     * The request parameters are the picture id and the category taken from picType.
     */
    private List<BasicNameValuePair> getData(String picid) {
        List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
        data.add(new BasicNameValuePair("pic_id", picid));
        data.add(new BasicNameValuePair("cate", picType));
        return data;
    }

    /**
     * Every entry whose pic_id equals picid gets the new title, including duplicates, and then a
     * list of the same entries goes to the activity before the redraw.
     */
    public void setCon(String picid, String con) {
        List<PhotoDetiaList> templist = new ArrayList();
        for (PhotoDetiaList bean : list) {
            if (bean.pic_id.equals(picid)) {
                bean.title = con;
            }
            templist.add(bean);
        }
        context.setPdbList(templist);
        PhotoDetailsGridAdapter.this.notifyDataSetChanged();
    }

    private class TuiJListener implements View.OnClickListener {
        private String picurl;

        public TuiJListener(String pic) {
            this.picurl = pic;
        }

        @Override
        public void onClick(View v) {
            // Of the three buttons, cancel only dismisses the dialog. The other two call the
            // activity's dwonloadImg with category "foodpic" or "roompic" and the URL captured
            // when the cell was drawn.
            CustomDialog.CreateThreeButtonDialog(context, "将图片推荐到", "", "取消",
                    "推荐菜", "环境展示", R.drawable.toast_info_icon,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            context.dwonloadImg("foodpic", picurl);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            context.dwonloadImg("roompic", picurl);
                            dialog.dismiss();
                        }
                    });
        }
    }

    private class lookBigPic implements View.OnClickListener {
        private String picurl;

        public lookBigPic(String pic) {
            this.picurl = pic;
        }

        @Override
        public void onClick(View v) {
            // Opens ImageDialog and passes the picture URL in the "url" extra.
            Intent intent = new Intent(context, ImageDialog.class);
            intent.putExtra("url", picurl);
            context.startActivity(intent);
        }
    }
}
