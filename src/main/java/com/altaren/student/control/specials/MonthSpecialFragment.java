/*
 * Shows one monthly course as a card, with its cover image and three click actions wired through
 * data binding. The SpecialInfo travels in the fragment arguments from newInstance to onCreate.
 * onCreateView inflates the binding, and onActivityCreated, which runs after both, gives the
 * layout the course and a MonthSpecialClickHandler and then starts the cover load. The detail and
 * action clicks share loadSpecialDetail, which fetches the full course and opens
 * SpecialDetailsActivity. The action click can route through textbook selection first, and the pay
 * click goes to the payment-mode screen.
 */
package com.altaren.student.control.specials;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ImageTransforms;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.base.BaseSupportFragment;
import com.altaren.student.databinding.MonthSpecialBinding;
import com.altaren.student.control.pay.SelectionPayModeActivity;
import com.altaren.student.entity.SpecialDetailInfo;
import com.altaren.student.entity.SpecialInfo;

/**
 * <p/>
 * 功能： 包月课程
 * <p/>
 */

public class MonthSpecialFragment extends BaseSupportFragment {

    /**
     * Created in onCreateView; it must exist before onActivityCreated binds data to it.
     */
    private MonthSpecialBinding binding;

    /**
     * Read from the arguments in onCreate. Every click and the cover load use it, so a fragment
     * created without newInstance has no course to work with.
     */
    private SpecialInfo special;
    private RequestManager imageLoader;

    private View rootView;

    /**
     * Stores the course under the SpecialInfo class's simple name, the same key onCreate reads
     * back. Because it sits in the arguments, the value is still there when the system re-creates
     * the fragment.
     */
    public static MonthSpecialFragment newInstance(SpecialInfo special) {
        MonthSpecialFragment fragment = new MonthSpecialFragment();
        Bundle args = new Bundle();
        args.putParcelable(SpecialInfo.class.getSimpleName(), special);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.setSpecialInfo(special);
        binding.setListener(new MonthSpecialClickHandler());

        imageLoader = Glide.with(this);

        loadCover();
    }

    //加载课程图
    private void loadCover() {
        // The same default drawable is used while loading and on failure, so the card never shows
        // an empty image slot. The rounded-corner transform is applied before the image goes into
        // the binding's icon view.
        imageLoader.load(special.getCover())
                .bitmapTransform(ImageTransforms.roundedCorners(getActivity(), 20))
                .placeholder(R.drawable.icon_special_cover_default)
                .error(R.drawable.icon_special_cover_default)
                .into(binding.iconView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            special = (SpecialInfo) getArguments().get(SpecialInfo.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_month_special, container, false);

        rootView = binding.getRoot();
        return rootView;
    }

    /**
     * 加载课程详情并打开
     */
    private void loadSpecialDetail() {
        // Shows the host's loading indicator in onStart and hides it on both outcomes; the casts
        // require the host activity to be a BaseActivity. On success the detail is passed under
        // the SpecialDetailInfo simple name, which is the key SpecialDetailsActivity reads.
        loadingHelper.loadSpecialDetail(special.getSpecial_id(), new JsonCallback<SpecialDetailInfo>() {
            @Override
            protected void onFailure(int code, String error_message, int error_code) {
                ((BaseActivity) getActivity()).hideLoading();
                ToastUtils.show(error_message);
            }

            @Override
            protected void onSuccess(int code, SpecialDetailInfo data, String message) {
                ((BaseActivity) getActivity()).hideLoading();

                Intent intent = new Intent(getActivity(), SpecialDetailsActivity.class);
                intent.putExtra(SpecialDetailInfo.class.getSimpleName(), data);
                getActivity().startActivity(intent);
            }

            @Override
            public void onStart(int code) {
                ((BaseActivity) getActivity()).showLoading("");
            }

        });
    }

    /**
     * Public so the data-binding layout can call its methods. Each method records an analytics
     * event with the course id before it acts.
     */
    public class MonthSpecialClickHandler {

        /**
         * 打开课程详情
         *
         * @param v
         */
        public void onRefreshClick(View v) {
            TCAgent.onEvent(getActivity(), "104", special.getSpecial_id());
            loadSpecialDetail();
        }

        /**
         * 未选课本时先选择课本，否则打开课程详情
         *
         * @param v
         */
        public void onActionClick(View v) {
            TCAgent.onEvent(getActivity(), "108", special.getSpecial_id());

            // Status 1 with no textbook sends the user to pick one. The extras carry no
            // result_tag, so SelectTextbookActivity treats it as 0 and opens the course details
            // itself after the choice. Any other status, or a textbook already set, loads the
            // details directly.
            if (special.getUser_button_status() == 1 &&
                    StringUtils.isEmpty(special.getTextbook_id())) {
                Intent intent = new Intent(getActivity(), SelectTextbookActivity.class);
                intent.putExtra("id", special.getSpecial_id());
                intent.putExtra("first", true);
                startActivity(intent);
            } else
                loadSpecialDetail();
        }

        /**
         * 支付课程
         *
         * @param v
         */
        public void onPayClick(View v) {
            TCAgent.onEvent(getActivity(), "105", special.getSpecial_id());
            SelectionPayModeActivity.start(getActivity(), special.getSpecial_id());
        }

    }

}
