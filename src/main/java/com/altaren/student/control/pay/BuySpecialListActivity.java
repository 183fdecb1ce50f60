/*
 * Lists the specials for one textbook. start passes the textbook id as the extra "textbook_id",
 * and onCreate reads it back. initList wires an empty list into the adapter and the RecyclerView,
 * then requests the specials. On success the shared list is refilled in place and the adapter is
 * notified. Errors appear as a toast, and the loading indicator is shown on start and hidden on
 * finish.
 */
package com.altaren.student.control.pay;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.altaren.engine.net.ApiCallback;
import com.altaren.engine.utils.CollectionUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivityBuySpecialListBinding;
import com.altaren.student.entity.SpecialInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */
public class BuySpecialListActivity extends BaseActivity {

    private ActivityBuySpecialListBinding binding;
    /**
     * Owned by this activity and shared with the adapter as the same object. It must be changed in
     * place, not reassigned, or the adapter keeps showing the old list.
     */
    private List<SpecialInfo> specials;
    private SpecialListAdapter adapter;
    private String textbookId;

    public static void start(Activity activity, String textbookId) {
        Intent intent = new Intent(activity, BuySpecialListActivity.class);
        intent.putExtra("textbook_id", textbookId);
        activity.startActivity(intent);
    }

    private void loadSpecials(String textbookId) {
        loadingHelper.loadSpecialList(textbookId, new ApiCallback<List<SpecialInfo>>() {
            @Override
            protected void onError(int code, String message, int tag) {
                ToastUtils.show(message);
            }

            @Override
            protected void onSuccess(int code, List<SpecialInfo> specials, String tag) {
                // A null or empty response leaves the current contents untouched.
                if (!CollectionUtil.isEmpty(specials)) {
                    // The outer this is needed because the callback parameter has the same name as
                    // the field.
                    BuySpecialListActivity.this.specials.clear();
                    BuySpecialListActivity.this.specials.addAll(specials);
                    BuySpecialListActivity.this.adapter.notifyDataSetChanged();
                }
                // Checks the field, not the response. With exactly one special, for example, its
                // tips text is bound as the readme.
                if (BuySpecialListActivity.this.specials.size() == 1) {
                    binding.setReadme(BuySpecialListActivity.this.specials.get(0).getTips());
                }
            }

            @Override
            public void onFinish(int code) {
                BuySpecialListActivity.this.hideLoading();
            }

            @Override
            public void onStart(int code) {
                BuySpecialListActivity.this.showLoading("");
            }
        });
    }

    private void initList(){
        // The list must exist before the adapter is built and before loading starts, because the
        // callback writes into it.
        specials =  new ArrayList<>();
        adapter = new SpecialListAdapter(specials);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        loadSpecials(textbookId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_buy_special_list);
        textbookId = getIntent().getStringExtra("textbook_id");
        initList();
    }
}
