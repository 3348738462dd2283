package com.evrador.app.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evrador.app.manager.R;

/**
 * 加载对话框：与 LoadDialog 相同的视图（load_data / dialog_progress），可随时修改文字，由调用者 show/dismiss
 */
public class LoadingDialog extends Dialog {
    private TextView loadText;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_progress);
        setContentView(R.layout.load_data);
        setCanceledOnTouchOutside(false);
        loadText = (TextView) findViewById(R.id.message);
    }

    public void setLoadText(String text) {
        loadText.setText(text);
    }
}
