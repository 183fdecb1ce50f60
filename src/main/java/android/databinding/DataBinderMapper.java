/*
 * Turns a layout resource id into the binding object for an inflated view of that layout.
 * getDataBinder switches on the id and hands the view to that layout's binding class, whose bind
 * method checks the root tag and builds the binding. An id with no case gives null. getLayoutId
 * goes the other way: it reads a root tag of the form layout/<name>_<n> and finds the R.layout
 * constant by reflection, so a caller can turn a tag into an id and then ask getDataBinder. Each
 * layout listed here needs its binding class, and a new bound layout needs its own case.
 */
package android.databinding;

import android.view.View;

import com.altaren.student.R;
import com.altaren.student.databinding.AppTitleBinding;

/**
 * Maps each bound layout to its binding class, for DataBindingUtil.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Returns a new binding for view, which must be the root of the layout named by layoutId. A
     * binding's bind method throws a RuntimeException when the root tag doesn't name its layout,
     * as ActivityBuySpecialDetailsBinding does for its own tag. bindingComponent is passed through
     * unchanged.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Class names don't always follow the layout name: activity_help binds with HelpBinding
        // and fragment_mine with MineBinding. So each pairing is written out, and renaming a class
        // or a layout means changing its case here as well.
        switch (layoutId) {
            case R.layout.activity_check_audio:
                return com.altaren.student.databinding.ActivityCheckAudioBinding.bind(view, bindingComponent);
            case R.layout.activity_check_machine:
                return com.altaren.student.databinding.ActivityCheckMachineBinding.bind(view, bindingComponent);
            case R.layout.activity_check_result:
                return com.altaren.student.databinding.ActivityCheckResultBinding.bind(view, bindingComponent);
            case R.layout.activity_check_video:
                return com.altaren.student.databinding.ActivityCheckVideoBinding.bind(view, bindingComponent);
            case R.layout.activity_class_ranking:
                return com.altaren.student.databinding.ClassRankingBinding.bind(view, bindingComponent);
            case R.layout.activity_class_record:
                return com.altaren.student.databinding.ActivityClassRecordBinding.bind(view, bindingComponent);
            case R.layout.activity_evaluate_detail:
                return com.altaren.student.databinding.EvaluateDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_help:
                return com.altaren.student.databinding.HelpBinding.bind(view, bindingComponent);
            case R.layout.activity_introduce:
                return com.altaren.student.databinding.ActivityIntroduceBinding.bind(view, bindingComponent);
            case R.layout.activity_introduce_web:
                return com.altaren.student.databinding.ActivityIntroduceWebBinding.bind(view, bindingComponent);
            case R.layout.activity_leave_record:
                return com.altaren.student.databinding.LeaveRecordBinding.bind(view, bindingComponent);
            case R.layout.activity_mine_share:
                return com.altaren.student.databinding.MineShareBinding.bind(view, bindingComponent);
            case R.layout.activity_pay_log_detail:
                return com.altaren.student.databinding.PayLogDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_problem:
                return com.altaren.student.databinding.ProblemBinding.bind(view, bindingComponent);
            case R.layout.activity_purchase_record:
                return com.altaren.student.databinding.PurchaseRecordBinding.bind(view, bindingComponent);
            case R.layout.activity_setting:
                return com.altaren.student.databinding.ActivitySettingBinding.bind(view, bindingComponent);
            case R.layout.item_leave_record:
                return com.altaren.student.databinding.ItemLeaveRecordBinding.bind(view, bindingComponent);
            case R.layout.item_my_rank_list:
                return com.altaren.student.databinding.ItemMyRankListBinding.bind(view, bindingComponent);
            case R.layout.item_rank_list:
                return com.altaren.student.databinding.ItemRankListBinding.bind(view, bindingComponent);
            case R.layout.item_share_scores:
                return com.altaren.student.databinding.ItemShareScoresBinding.bind(view, bindingComponent);
            case R.layout.popup_evaluate_share:
                return com.altaren.student.databinding.PopupEvaluateShareBinding.bind(view, bindingComponent);
            case R.layout.popup_share:
                return com.altaren.student.databinding.PopupShareBinding.bind(view, bindingComponent);
            case R.layout.fragment_mine:
                return com.altaren.student.databinding.MineBinding.bind(view, bindingComponent);
            case R.layout.fragment_specials:
                return com.altaren.student.databinding.FragmentSpecialsBinding.bind(view, bindingComponent);
            case R.layout.popup_nav_special:
                return com.altaren.student.databinding.PopupNavSpecialBinding.bind(view, bindingComponent);
            case R.layout.layout_header_class_record:
                return com.altaren.student.databinding.LayoutHeaderClassRecordBinding.bind(view, bindingComponent);
            case R.layout.activity_recommend:
                return com.altaren.student.databinding.ActivityRecommendBinding.bind(view, bindingComponent);
            case R.layout.activity_complete_register:
                return com.altaren.student.databinding.ActivityCompleteRegisterBinding.bind(view, bindingComponent);
            case R.layout.activity_user_info:
                // activity_user_info pairs with UserInfoActivityBinding, with the words in reverse
                // order.
                return com.altaren.student.databinding.UserInfoActivityBinding.bind(view, bindingComponent);
            case R.layout.item_user_info:
                return com.altaren.student.databinding.ItemUserInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_modify_info:
                return com.altaren.student.databinding.ModifyInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_perfect_user_info:
                return com.altaren.student.databinding.PerfectUserInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_special_details:
                return com.altaren.student.databinding.SpecialDetailsActivityBinding.bind(view, bindingComponent);
            case R.layout.fragment_web_details:
                return com.altaren.student.databinding.FragmentWebDetailsBinding.bind(view, bindingComponent);
            case R.layout.fragment_catalog:
                return com.altaren.student.databinding.CatalogBinding.bind(view, bindingComponent);
            case R.layout.fragment_once_special:
                return com.altaren.student.databinding.FragmentOnceSpecialBinding.bind(view, bindingComponent);
            case R.layout.fragment_month_special:
                return com.altaren.student.databinding.MonthSpecialBinding.bind(view, bindingComponent);
            case R.layout.activity_select_textbook:
                return com.altaren.student.databinding.ActivitySelectTextbookBinding.bind(view, bindingComponent);
            case R.layout.activity_select_topic:
                return com.altaren.student.databinding.ActivitySelectTopicBinding.bind(view, bindingComponent);
            case R.layout.item_tab_topic:
                return com.altaren.student.databinding.ItemTabTopicBinding.bind(view, bindingComponent);
            case R.layout.activity_receive_audition_result:
                return com.altaren.student.databinding.ActivityReceiveAuditionResultBinding.bind(view, bindingComponent);
            case R.layout.activity_call_class:
                return com.altaren.student.databinding.ActivityCallClassBinding.bind(view, bindingComponent);
            case R.layout.popup_call:
                return com.altaren.student.databinding.PopupCallBinding.bind(view, bindingComponent);
            case R.layout.popup_call_notice:
                return com.altaren.student.databinding.PopupCallNoticeBinding.bind(view, bindingComponent);
            case R.layout.activity_avchat:
                return com.altaren.student.databinding.AvchatBinding.bind(view, bindingComponent);
            case R.layout.activity_selection_pay_mode:
                return com.altaren.student.databinding.ActivitySelectionPayModeBinding.bind(view, bindingComponent);
            case R.layout.activity_select_package:
                return com.altaren.student.databinding.ActivitySelectPackageBinding.bind(view, bindingComponent);
            case R.layout.activity_confirm_package:
                return com.altaren.student.databinding.ConfirmPackageBinding.bind(view, bindingComponent);
            case R.layout.activity_course_code_detail:
                return com.altaren.student.databinding.CourseCodeDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_buy_special_list:
                return com.altaren.student.databinding.ActivityBuySpecialListBinding.bind(view, bindingComponent);
            case R.layout.activity_buy_special_details:
                return com.altaren.student.databinding.ActivityBuySpecialDetailsBinding.bind(view, bindingComponent);
            case R.layout.app_title_layout:
                // AppTitleBinding is the only class imported by name; it binds the same way as the
                // others.
                return AppTitleBinding.bind(view, bindingComponent);
        }
        // Any id without a case ends here with null, including the 0 that getLayoutId returns when
        // it fails, so callers must check the result rather than expect an exception.
        return null;
    }

    /**
     * Always returns null, whatever the layout id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root view tag back to its layout id, or to 0 when the tag can't be resolved.
     */
    int getLayoutId(String tag) {
        // A null tag, or a tag that isn't for a layout root, gives 0 before any reflection is
        // tried.
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        try {
            // Drops the 7-character layout/ prefix and everything from the last underscore on,
            // then reads that static int field of R.layout. For example,
            // layout/activity_buy_special_details_0 gives activity_buy_special_details and its id.
            // A name with underscores of its own still works, because only the last underscore is
            // cut.
            return R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
        } catch (Exception e) {
            // Every failure lands here. With no underscore at all, lastIndexOf returns -1 and
            // substring throws; an unknown name makes getField throw NoSuchFieldException. Both
            // give 0.
            return 0;
        }
    }

    /**
     * Always returns null, for every id.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
