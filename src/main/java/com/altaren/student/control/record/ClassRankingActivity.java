/*
 * A screen that lists school rankings in two tabs, an overall ranking and a per-textbook
 * evaluation ranking. Checking a tab sets rankType, clears the list and requests that ranking. On
 * success the user's own rank is put in front of the returned list before it goes to the adapter.
 * The first textbook request sends an empty textbook id and keeps the textbook the server returns.
 * Picking a textbook through SelectTextbookActivity replaces it and reloads. A share action
 * captures the share layout as a bitmap and shows it in a popup.
 */
package com.altaren.student.control.record;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RadioGroup;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.BitmapUtil;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.specials.SelectTextbookActivity;
import com.altaren.student.databinding.ClassRankingBinding;
import com.altaren.student.entity.RankInfo;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.entity.TotalRankInfo;
import com.altaren.student.entity.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 班级排名
 **/
public class ClassRankingActivity extends BaseActivity {
    /**
     * 0 selects the overall ranking and 1 the textbook ranking. It picks the analytics event and
     * is copied into each own-rank row's style.
     */
    private int rankType;

    private UserInfo userInfo;

    private ClassRankingBinding binding;
    private TextBookInfo textbook;
    private RankAdapter rankAdapter;
    private SharePopupWindow imageSharer;
    /**
     * Only sent to the textbook picker. The ranking request itself uses the textbook field.
     */
    private String textBookId = "29"; //默认教材id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_class_ranking);
        initViews();
        // rankAdapter is created in initViews, so listeners can only be attached after it.
        setListeners();
        // Checking the tab after the listener is set fires onCheckedChanged, which performs the
        // first load of the overall ranking.
        binding.totalRadio.setChecked(true);
    }

    private void setListeners() {
        rankAdapter.setListener(new RankAdapter.RankActionListener() {
            @Override
            public void onMyRankClick() {
                Intent intent = new Intent(ClassRankingActivity.this, SelectTextbookActivity.class);
                intent.putExtra("id", textBookId);
                intent.putExtra("result_tag", 408);
                startActivityForResult(intent, 408);
            }

            @Override
            public void onRankDetailClick() {
                switch (rankType) {
                    case 0:
                        //班级排名--总排名分享
                        TCAgent.onEvent(ClassRankingActivity.this, "125");
                        break;
                    case 1:
                        //班级排名--评测排名分享
                        TCAgent.onEvent(ClassRankingActivity.this, "126");
                        break;
                    default:
                        break;
                }
                // Captures the share layout as currently drawn. The log line estimates its size as
                // bytes per row times height.
                Bitmap bitmap = BitmapUtil.captureView(binding.shareLayout);
                LogUtil.info("分享图片大小：" + bitmap.getRowBytes() * bitmap.getHeight());
                // The popup is created once and reused for later shares.
                if (imageSharer == null) {
                    imageSharer = new SharePopupWindow();
                }
                imageSharer.showAt(binding.getRoot(), bitmap);
            }
        });

        binding.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_total:
                        rankType = 0;
                        // Clearing first keeps the other tab's rows from showing while the new
                        // request is in flight.
                        rankAdapter.setRanks(new ArrayList<>());
                        loadTotalRank();
                        break;
                    case R.id.rb_evaluation:
                        rankAdapter.setRanks(new ArrayList<>());
                        rankType = 1;
                        //加载默认教材排名
                        loadTextbookRank();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initViews() {
        binding.setTitle(DateUtil.formatDate(new Date(), "yyyy年MM月"));
        userInfo = MyApplication.getInstance().getUserInfo();
        binding.titleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                bgTitle = new ColorDrawable(getResources().getColor(R.color.app_bg_2));
                leftIcon = getResources().getDrawable(R.drawable.icon_return_white);
                lineVisibility = false;
            }
        }.intoTitle();
        binding.setSubtitle(userInfo.getSchool_name());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rankList.setLayoutManager(layoutManager);
        rankAdapter = new RankAdapter();
        binding.rankList.setAdapter(rankAdapter);
    }

    private void loadTextbookRank() {
        // With no textbook yet the id is an empty string. The server then answers for a default
        // textbook, which onSuccess stores.
        loadingHelper.loadEvaRank(userInfo.getSchool_id(), textbook == null ? "" : textbook.getTextbook_id(), new JsonCallback<TotalRankInfo>() {
            @Override
            public void onStart(int tag) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int tag, TotalRankInfo data, String message) {
                hideLoading();
                // Only the first response fills textbook. After that it changes only through the
                // picker result.
                if (textbook == null) {
                    textbook = data.getTextbook();
                    rankAdapter.setRankText(textbook.getTitle());
                }
                List<RankInfo> ranks = data.getRank();
                // A missing list becomes an empty one, so the own rank can still be inserted and
                // shown alone.
                if (ranks == null) {
                    ranks = new ArrayList<>();
                }
                RankInfo myRank = data.getMyRank();
                binding.setRankInfo(myRank);
                // The style is set after binding the header but before the row is put at index 0.
                // The list then starts with the user's own row, styled by tab, followed by the
                // server's ranks.
                myRank.setRankStyle(rankType);
                ranks.add(0, myRank);
                rankAdapter.setRanks(ranks);
            }

            @Override
            protected void onFailure(int tag, String msg, int code) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }

    private void loadTotalRank() {
        loadingHelper.loadRank(userInfo.getSchool_id(), new JsonCallback<TotalRankInfo>() {
            @Override
            public void onStart(int tag) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int tag, TotalRankInfo data, String message) {
                hideLoading();
                List<RankInfo> ranks = data.getRank();
                if (ranks == null) {
                    ranks = new ArrayList<>();
                }
                RankInfo myRank = data.getMyRank();
                binding.setRankInfo(myRank);
                myRank.setRankStyle(rankType);
                ranks.add(0, myRank);
                rankAdapter.setRanks(ranks);
            }

            @Override
            protected void onFailure(int tag, String msg, int code) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 408:
                // 401 is the result code this screen expects from the picker. Any other result
                // leaves the current textbook and list unchanged.
                if (resultCode == 401) {
                    //清空老数据
                    textbook = data.getParcelableExtra(TextBookInfo.class.getSimpleName());
                    rankAdapter.setRankText(textbook.getTitle());
                    rankAdapter.setRanks(new ArrayList<>());
                    loadTextbookRank();
                }
                break;
        }
    }
}
