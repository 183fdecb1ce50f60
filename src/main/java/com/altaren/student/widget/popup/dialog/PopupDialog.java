/*
 * Bottom sheet listing the given strings. Tapping a row dismisses the dialog and passes the row
 * view and its position to the listener, which must be set before any tap. The cancel button only
 * dismisses.
 */
package com.altaren.student.widget.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altaren.student.R;

import java.util.List;

/**
 * 底部弹出的列表对话框，点击一项后关闭并回调
 */
public class PopupDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private OnItemSelectedListener onItemSelectedListener;

    public PopupDialog(Context context, List<String> items) {
        super(context);
        // The title bar is dropped before setContentView, because window features can't be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = findViewById(R.id.lv_popup_dialog);
        // ArrayAdapter fills one item_popup_dialog row per string, so positions match the list's
        // indices.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_popup_dialog, items));
        listView.setOnItemClickListener(this);
        findViewById(R.id.btn_popup_dialog_cancel).setOnClickListener(this);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first means the dialog is already closing when the listener runs.
        dismiss();
        onItemSelectedListener.onItemSelected(view, position);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }
}
