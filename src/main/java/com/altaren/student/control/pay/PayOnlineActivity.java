/*
 * Checkout screen: it shows the chosen package and the amount due, lets the user pick a payment
 * channel, creates an order and hands the order's token to the Ping++ SDK. onCreate runs
 * findViews, initData and bindListeners in that order, because initData fills the views found
 * first. Tapping pay calls startPayment, which stores the returned order id before launching the
 * SDK. The SDK's result comes back in onActivityResult, and a "success" result posts message 0 so
 * the handler opens CheckPayStatusDialog with that order id. The pay button's text doubles as a
 * busy flag between these steps.
 */
package com.altaren.student.control.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.AppInfoUtil;
import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.entity.PayChannel;
import com.altaren.student.entity.PayInfo;

import java.util.ArrayList;

public class PayOnlineActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvCourseName;
    private TextView tvPackageDuration;
    private TextView tvStartClassDate;
    private TextView tvAmountPayable;
    private Button payButton;
    private TextView tvUnInstallTip;
    private ListView channelList;
    private ScrollView scrollView;

    private CoursePackageInfo coursePackageInfo;
    private PayChannelAdapter channelAdapter;
    private ArrayList<PayChannel> payChannels;

    private String startClassDate;
    /**
     * Set from the create-order response and read when the status dialog opens; it stays null
     * until an order has been created.
     */
    private String orderId;
    /**
     * Quantity as a string from the intent, defaulting to "1". It is parsed to compute the amount
     * and sent unchanged when the order is created.
     */
    private String count;
    private String beginDate;
    private String specialId;

    private void findViews() {
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        tvPackageDuration = (TextView) findViewById(R.id.tv_package_duration);
        tvStartClassDate = (TextView) findViewById(R.id.tv_start_class_date);
        tvAmountPayable = (TextView) findViewById(R.id.tv_amount_payable);
        payButton = (Button) findViewById(R.id.btn_go_to_pay);
        tvUnInstallTip = (TextView) findViewById(R.id.tv_unInstall_tip);
        channelList = (ListView) findViewById(R.id.lv_pay_channel);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    private void bindListeners() {
        payButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // initData uses the package without checking for null, so the caller must supply this
        // extra under this key.
        coursePackageInfo = intent.getParcelableExtra("coursePackageInfo");
        startClassDate = intent.getStringExtra("startClassDate");
        count = intent.getStringExtra("count");
        count = StringUtils.isEmpty(count) ? "1" : count;
        beginDate = intent.getStringExtra("begin_date");
        specialId = intent.getStringExtra("special_id");
        tvCourseName.setText(coursePackageInfo.getTitle());
        tvPackageDuration.setText(coursePackageInfo.getDescription());
        tvStartClassDate.setText(startClassDate);
        // Amount due is price times count. For example, a price of 99 with count "2" gives 198,
        // which then fills the package_price format. A non-numeric count throws
        // NumberFormatException here.
        tvAmountPayable.setText(String.format(getResources().getString(R.string.package_price),
                String.valueOf(coursePackageInfo.getPrice() * Integer.parseInt(count))));
        // Stays empty until loadPayChannels succeeds, so onClick refuses payment before then.
        payChannels = new ArrayList<>();
        loadPayChannels();
    }

    private void loadPayChannels() {
        loadingHelper.loadPayChannels(new JsonCallback<ArrayList<PayChannel>>() {
            @Override
            public void onStart(int code) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int code, ArrayList<PayChannel> info, String msg) {
                hideLoading();
                payChannels = info;
                // The adapter also receives the ListView, and onClick reads the chosen channel
                // from the adapter through getSelectedChannel.
                channelAdapter = new PayChannelAdapter(PayOnlineActivity.this, channelList, payChannels);
                channelList.setAdapter(channelAdapter);
                channelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Redraws the rows so the selection marks follow the newly checked
                        // position.
                        channelAdapter.notifyDataSetChanged();
                        // For a channel with an empty mark, the pay button depends on
                        // connectivity: with no network the tip appears, payment is disabled and
                        // the page scrolls down to show the tip.
                        if (payChannels.get(position).getMark().equals("")) {
                            if (AppInfoUtil.isNetworkConnected(PayOnlineActivity.this)) {
                                tvUnInstallTip.setVisibility(View.GONE);
                                payButton.setEnabled(true);
                            } else {
                                tvUnInstallTip.setVisibility(View.VISIBLE);
                                payButton.setEnabled(false);
                                // Posted so the scroll runs after the newly visible tip has been
                                // laid out; an immediate scroll would stop short of it.
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                            }
                        } else {
                            tvUnInstallTip.setVisibility(View.GONE);
                            payButton.setEnabled(true);
                        }
                    }
                });
                // Preselects the first channel. setItemChecked does not fire the click listener,
                // so the tip and the button keep their current state until a row is tapped.
                channelList.setItemChecked(0, true);
            }

            @Override
            protected void onFailure(int code, String msg, int codeEntity) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_online);
        findViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restores the label first, so the pay button accepts taps again whatever the result.
        payButton.setText(R.string.pay_immediately);
        // Only results of the Ping++ payment request with RESULT_OK are examined, and data is read
        // there without a null check.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            LogUtil.info("本地支付结果：" + result);
            // "success" is only the client-side result, so the status dialog confirms the order on
            // the server. "invalid" shows a hint to pick another payment method, and any other
            // result is only logged.
            switch (result) {
                case "success":
                    // checks the order status on the server
                    handler.sendEmptyMessage(0);
                    break;
                case "invalid":
                    ToastUtils.show(getString(R.string.unInstall_please_select_other_pay_way));
                    break;
                default:
                    break;
            }
            LogUtil.info(data.getExtras().getString("error_msg") + "--" + data.getExtras().getString("extra_msg"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_to_pay:
                if (coursePackageInfo == null) {
                    ToastUtils.show(R.string.no_internet);
                    return;
                }
                // Payment needs a loaded, non-empty channel list and a selected channel; otherwise
                // the same no_internet toast is shown.
                if (payChannels == null || payChannels.size() == 0 || channelAdapter.getSelectedChannel() == null) {
                    ToastUtils.show(R.string.no_internet);
                } else {
                    // Proceeds only when the button reads pay_immediately. While an order request
                    // or SDK payment is under way the label is go_to_paying, so repeated taps are
                    // ignored.
                    if (getString(R.string.pay_immediately).equals(payButton.getText().toString().trim())) {
                        // Any exception thrown while reading the channel or starting the request
                        // is reported as pay_info_error.
                        try {
                            startPayment(coursePackageInfo.getPackage_id(), count, beginDate, channelAdapter.getSelectedChannel().getPay_channel_id());
                        } catch (Exception e) {
                            ToastUtils.show(R.string.pay_info_error);
                        }
                    }
                }
                break;
        }
    }

    private void startPayment(String packageId, String count, String beginDate, String payChannelId) {
        loadingHelper.createPayOrder(packageId, count, beginDate, payChannelId, new JsonCallback<PayInfo>() {

            @Override
            public void onStart(int code) {
                showLoading("");
                // The label change marks the payment as in progress; onFailure and
                // onActivityResult put it back.
                payButton.setText(R.string.go_to_paying);
            }

            @Override
            protected void onSuccess(int code, PayInfo info, String msg) {
                if (info == null) {
                    // A null body goes through onFailure with code -3100, so the loading view, the
                    // button label and the toast are all handled in one place.
                    onFailure(-3100, getString(R.string.pay_info_error), 0);
                } else {
                    // Must be stored before the SDK returns, because the status check reads it.
                    orderId = info.getOrder_id();
                    // Launches the SDK with the server's token; its result arrives in
                    // onActivityResult.
                    Pingpp.createPayment(PayOnlineActivity.this, info.getToken_string());
                    hideLoading();
                }
            }

            @Override
            protected void onFailure(int code, String msg, int codeEntity) {
                hideLoading();
                payButton.setText(R.string.pay_immediately);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Handles only message 0, which opens CheckPayStatusDialog with the stored order id and
     * display fields, tagged with the dialog's TAG.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CheckPayStatusDialog.newInstance(orderId, coursePackageInfo.getName(),
                            startClassDate, specialId).show(getSupportFragmentManager(), CheckPayStatusDialog.TAG);
                    break;
            }
        }
    };

}
