/*
 * Lists the packages offered for a special and sends the chosen one to ConfirmPackageActivity.
 * onCreate binds the layout and gives it PackageClickHandler; initList then builds the adapter
 * over an empty list and starts loading, and bindListeners tracks taps. Loaded packages are copied
 * into the list the adapter already holds, and the first one becomes selectedPackage and is
 * checked. Each tap replaces selectedPackage and redraws the rows.
 */
package com.altaren.student.control.pay;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivitySelectPackageBinding;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.utils.ClickCallback;

import java.util.ArrayList;

public class SelectPackageActivity extends BaseActivity {
    private ActivitySelectPackageBinding binding;

    private ListView packageList;
    private PackageAdapter adapter;
    private ArrayList<CoursePackageInfo> packages;
    /**
     * The package sent on commit; it stays null until a load returns at least one package or the
     * user taps a row.
     */
    private CoursePackageInfo selectedPackage;

    private String specialId;

    /**
     * Attached to the layout through data binding; it handles only the commit button's id.
     */
    public class PackageClickHandler implements ClickCallback {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_commit_order:
                    // With no selection, for example after a failed or empty load, a no_internet
                    // toast is shown and nothing opens.
                    if (selectedPackage == null) {
                        ToastUtils.show(R.string.no_internet);
                        return;
                    }
                    intent = new Intent(SelectPackageActivity.this, ConfirmPackageActivity.class);
                    // Passed under the same "coursePackageInfo" key that PayOnlineActivity reads.
                    intent.putExtra("coursePackageInfo", selectedPackage);
                    startActivity(intent);

                    break;
            }
        }
    }

    public static void start(Activity activity, String specialId) {
        Intent intent = new Intent(activity, SelectPackageActivity.class);
        intent.putExtra("special_id", specialId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_package);
        binding.setHandler(new PackageClickHandler());
        initList();

        bindListeners();
    }

    private void initList() {
        packageList = binding.packageList;
        packages = new ArrayList<>();
        // The adapter keeps this list object, so later loads fill it in place rather than
        // replacing it.
        adapter = new PackageAdapter(this, packageList, packages);
        packageList.setAdapter(adapter);
        // Single-choice mode lets the ListView track the checked row, which the adapter reads to
        // draw the selection icons.
        packageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        specialId = getIntent().getStringExtra("special_id");
        loadPackages(specialId);
    }

    private void bindListeners() {
        packageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the rows so the selection icon moves to the newly checked row.
                adapter.notifyDataSetChanged();
                selectedPackage = packages.get(position);
            }
        });
    }

    private void loadPackages(String specialId) {
        loadingHelper.loadSpecialPackages(specialId, new JsonCallback<ArrayList<CoursePackageInfo>>() {
            @Override
            public void onStart(int code) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int code, ArrayList<CoursePackageInfo> infos, String msg) {
                hideLoading();
                // Cleared and refilled in place, so the adapter, which holds this same list, sees
                // the new data.
                packages.clear();
                packages.addAll(infos);
                adapter.notifyDataSetChanged();
                // Keeps selectedPackage in step with the list's checked row; an empty result
                // leaves both unset.
                if (!infos.isEmpty()) {
                    selectedPackage = infos.get(0);
                    packageList.setItemChecked(0, true);
                }
            }

            @Override
            protected void onFailure(int code, String msg, int codeEntity) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }
}
