/*
 * Polls the server for an order's payment status inside a transparent dialog that cannot be
 * cancelled, then opens the payment result screen once the outcome is known. newInstance packs the
 * order id and display fields into arguments, and onCreate unpacks them. onActivityCreated posts
 * the first message to the handler, whose only message, 0, runs checkPayStatus. Each query bumps
 * retryCount in onStart, and an unpaid or failed answer reposts message 0 after pollIntervalMs
 * until the count passes 3, when the failure screen is shown. A paid answer closes the dialog,
 * opens the success screen and finishes the purchase-flow activities.
 */
package com.altaren.student.control.pay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.LogUtil;
import com.altaren.student.R;
import com.altaren.student.base.BaseFragment;
import com.altaren.student.control.specials.SpecialDetailsActivity;
import com.altaren.student.entity.PayInfo;

/**
 * 支付结果检测页
 */
public class CheckPayStatusDialog extends BaseFragment {

    public static final String TAG = CheckPayStatusDialog.class.getName();

    private View rootView;

    private String courseName;
    private String startClassDate;
    private String specialId;

    private String orderId;
    /**
     * Incremented in the callback's onStart, so it counts queries started, not failures.
     */
    private int retryCount;
    /**
     * Delay between status queries, in milliseconds.
     */
    private int pollIntervalMs = 3 * 1000;

    /**
     * The argument keys written here must match the ones onCreate reads.
     */
    public static CheckPayStatusDialog newInstance(String orderId, String courseName, String startClassDate, String specialId) {
        CheckPayStatusDialog dialog = new CheckPayStatusDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TAG_ORDER_ID", orderId);
        bundle.putString("TAG_COURSE_NAME", courseName);
        bundle.putString("TAG_START_CLASS_DATE", startClassDate);
        bundle.putString("TAG_SPECIAL_ID", specialId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("TAG_ORDER_ID");
            courseName = bundle.getString("TAG_COURSE_NAME");
            startClassDate = bundle.getString("TAG_START_CLASS_DATE");
            specialId = bundle.getString("TAG_SPECIAL_ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back cannot close the dialog, so it stays open until one of the polling branches
        // dismisses it.
        setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_check_pay_status, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sent at once, so the first query runs without the 3 second delay; onFailure schedules
        // the later ones.
        handler.sendEmptyMessage(0);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    checkPayStatus();
                    break;
            }
        }
    };

    private void checkPayStatus() {
        loadingHelper.queryOrderStatus(orderId, new JsonCallback<PayInfo>() {

            @Override
            public void onStart(int code) {
                retryCount++;
                LogUtil.info(retryCount + "");
            }

            @Override
            protected void onSuccess(int code, PayInfo info, String msg) {
                String status = info.getStatus();
                // Only these three status codes count as paid; any other value, including null,
                // takes the retry path.
                if ("3".equals(status) || "6".equals(status) || "7".equals(status)) {
                    // The state-loss variant lets the dismissal go through even if the host has
                    // already saved its state when the async callback arrives.
                    dismissAllowingStateLoss();
                    PayResultActivity.start(getActivity(), true, courseName, startClassDate, specialId);
                    ActivityStack.getInstance().finishByClass(PayOnlineActivity.class);
                    ActivityStack.getInstance().finishByClass(ConfirmPackageActivity.class);
                    ActivityStack.getInstance().finishByClass(SelectPackageActivity.class);
                    ActivityStack.getInstance().finishByClass(SpecialDetailsActivity.class);
                } else {
                    //未支付成功，继续三秒一次处理
                    onFailure(1, "", 0);
                }
            }

            @Override
            protected void onFailure(int code, String msg, int codeEntity) {
                // Worked trace: queries 1 to 3 leave retryCount at 1 to 3, and each schedules
                // another try 3 seconds later. Query 4 makes it 4, so a fourth failure shows the
                // failure screen after about 9 seconds of waiting in total.
                if (retryCount <= 3) {
                    handler.sendEmptyMessageDelayed(0, pollIntervalMs);
                } else {
                    dismissAllowingStateLoss();
                    PayResultActivity.start(getActivity(), false, courseName, startClassDate, specialId);
                }
            }

        });
    }

}
