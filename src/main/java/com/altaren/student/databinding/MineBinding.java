/*
 * Binds a profile screen to an observable UserInfo and shows its avatar and nickname, while the
 * many menu rows and icons take no bound values and are only exposed as fields. Setting the user,
 * or a change to its avatar or nick property, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings() takes those bits under the lock and reloads the avatar, the nickname or both.
 * An empty nickname is replaced by a string resource.
 */
package com.altaren.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.UiUtils;

public class MineBinding extends android.databinding.ViewDataBinding {
	
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-five views found by id fill slots 3 to 27; none of them takes a bound value.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_setting, 3);
        sViewsWithIds.put(R.id.title_center, 4);
        sViewsWithIds.put(R.id.ll_user_info, 5);
        sViewsWithIds.put(R.id.rl_class_buy, 6);
        sViewsWithIds.put(R.id.iv_buy, 7);
        sViewsWithIds.put(R.id.iv_more_buy, 8);
        sViewsWithIds.put(R.id.rl_course_code_exchange, 9);
        sViewsWithIds.put(R.id.iv_code, 10);
        sViewsWithIds.put(R.id.imageView, 11);
        sViewsWithIds.put(R.id.textView3, 12);
        sViewsWithIds.put(R.id.rl_classes_purchase_record, 13);
        sViewsWithIds.put(R.id.iv_record, 14);
        sViewsWithIds.put(R.id.rl_promotion_notify, 15);
        sViewsWithIds.put(R.id.iv_notify, 16);
        sViewsWithIds.put(R.id.iv_icon_more, 17);
        sViewsWithIds.put(R.id.tv_promotion_title, 18);
        sViewsWithIds.put(R.id.iv_red_dot, 19);
        sViewsWithIds.put(R.id.rl_help_and_feedback, 20);
        sViewsWithIds.put(R.id.iv_help, 21);
        sViewsWithIds.put(R.id.textView4, 22);
        sViewsWithIds.put(R.id.imageView2, 23);
        sViewsWithIds.put(R.id.rl_share, 24);
        sViewsWithIds.put(R.id.iv_share_icon, 25);
        sViewsWithIds.put(R.id.tv_share_text, 26);
        sViewsWithIds.put(R.id.iv_share_into, 27);
    }
    // views
    public final ImageView avatarView;
    public final ImageView arrowIcon;
    public final ImageView helpArrow;
    public final ImageView buyIcon;
    public final ImageView codeIcon;
    public final ImageView helpIcon;
    public final ImageView promotionArrow;
    public final ImageView buyArrow;
    public final ImageView notifyIcon;
    public final ImageView recordIcon;
    public final ImageView redDot;
    public final ImageView settingIcon;
    public final ImageView shareIcon;
    public final ImageView shareArrow;
    public final LinearLayout userInfoLayout;
    public final RelativeLayout classBuyLayout;
    public final RelativeLayout purchaseRecordLayout;
    public final RelativeLayout codeExchangeLayout;
    public final RelativeLayout helpLayout;
    public final RelativeLayout notifyLayout;
    public final RelativeLayout shareLayout;
    // variables
    private UserInfo userInfo;

    public MineBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed-object slot, which setUserInfo uses as field id 0.
        super(bindingComponent, root, 1);
        // 28 slots: only the root, avatarView and nickText in slots 0 to 2 are bound, so only
        // their tags are cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.avatarView = ((ImageView) bindings[1]);
        this.avatarView.setTag(null);
        this.arrowIcon = ((ImageView) bindings[11]);
        this.helpArrow = ((ImageView) bindings[23]);
        this.buyIcon = ((ImageView) bindings[7]);
        this.codeIcon = ((ImageView) bindings[10]);
        this.helpIcon = ((ImageView) bindings[21]);
        this.promotionArrow = ((ImageView) bindings[17]);
        this.buyArrow = ((ImageView) bindings[8]);
        this.notifyIcon = ((ImageView) bindings[16]);
        this.recordIcon = ((ImageView) bindings[14]);
        this.redDot = ((ImageView) bindings[19]);
        this.settingIcon = ((ImageView) bindings[3]);
        this.shareIcon = ((ImageView) bindings[25]);
        this.shareArrow = ((ImageView) bindings[27]);
        this.userInfoLayout = ((LinearLayout) bindings[5]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.classBuyLayout = ((RelativeLayout) bindings[6]);
        this.purchaseRecordLayout = ((RelativeLayout) bindings[13]);
        this.codeExchangeLayout = ((RelativeLayout) bindings[9]);
        this.helpLayout = ((RelativeLayout) bindings[20]);
        this.notifyLayout = ((RelativeLayout) bindings[15]);
        this.shareLayout = ((RelativeLayout) bindings[24]);
        this.codeExchangeLabel = ((TextView) bindings[12]);
        this.helpLabel = ((TextView) bindings[22]);
        this.titleText = ((TextView) bindings[4]);
        this.promotionText = ((TextView) bindings[18]);
        this.nickText = ((TextView) bindings[2]);
        this.nickText.setTag(null);
        this.shareText = ((TextView) bindings[26]);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It lies outside the three property bits but is part
                // of both view masks, 0xb and 0xd.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 45 matches the id passed to notifyPropertyChanged in setUserInfo. A value of another
        // type throws ClassCastException from the cast.
        switch (variableId) {
            case 45:
                setUserInfo((UserInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlagsOffset) {
        // Only field id 0, the registered user object, is observed; any other id reports no
        // change.
        switch (localFieldId) {
                case 0 :
                    return onChangeUserInfo((UserInfo) object, mDirtyFlagsOffset);
        }
        return false;
    }
    /**
     * Maps offsets to bits: 0 to 0x1, 4 (avatar) to 0x2 and 16 (nick) to 0x4. Any other offset
     * marks nothing and returns false, so no rebind follows.
     */
    private boolean onChangeUserInfo(UserInfo UserInfo, int mDirtyFlagsOffset) {
        switch (mDirtyFlagsOffset) {
            case 0: { // userInfo
                // The lock keeps this OR from racing with the read-and-clear in executeBindings().
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 4: { // avatar
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 16: { // nick
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field id 0 here must match case 0 in onFieldChange(int, Object, int), which routes changes of this
     * object to onChangeUserInfo.
     */
    public void setUserInfo(UserInfo UserInfo) {
        // Moves the property-change observer from the previous user object to this one.
        updateRegistration(0, UserInfo);
        this.userInfo = UserInfo;
        synchronized(this) {
            // 0x1 is part of both masks, so a new user refreshes the avatar and the nickname
            // together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags set while this pass runs are kept for the next one, because the read and the clear
        // happen in one locked step.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoAvatar = null;
        boolean StringUtilsIsEmptyUserInfoNick = false;
        // Read once, so both views are filled from the same user object.
        UserInfo userInfo = this.userInfo;
        java.lang.String textViewAndroidStringMenu_set_nameNickTextViewGetResourcesGetStringRJniYokiStudentRStringMenu_set_nameUserInfoNick = null;
        java.lang.String userInfoNick = null;

        // 0xf covers every bit this binding uses when reading.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x8 | 0x2 | 0x1. Example: a nick change sets only 0x4, which misses this
            // mask, so the avatar is not reloaded.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (userInfo != null) {
                        // read userInfo.avatar
                        userInfoAvatar = userInfo.getAvatar();
                    }
            }
            // 0xd is 0x8 | 0x4 | 0x1. With a null user, the nick stays null and is still passed to
            // StringUtils.isEmpty.
            if ((dirtyFlags & 0xdL) != 0) {
                if (userInfo != null) {
                    // read userInfo.nick
                    userInfoNick = userInfo.getNick();
                }

                    // read StringUtils.isEmpty(userInfo.nick)
                    StringUtilsIsEmptyUserInfoNick = StringUtils.isEmpty(userInfoNick);
                if((dirtyFlags & 0xdL) != 0) {
                    if(StringUtilsIsEmptyUserInfoNick) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        // This choice uses the same mask as the read above, so the emptiness flag has always been
        // computed before it is used here.
        if ((dirtyFlags & 0xdL) != 0) {

                // When StringUtils.isEmpty reports the nick as empty, the label shows
                // R.string.menu_set_name, loaded through nickText's resources; otherwise it shows
                // the nick itself.
                if(StringUtilsIsEmptyUserInfoNick) {
                        textViewAndroidStringMenu_set_nameNickTextViewGetResourcesGetStringRJniYokiStudentRStringMenu_set_nameUserInfoNick = nickText.getResources().getString(R.string.menu_set_name);
                } else {
                        textViewAndroidStringMenu_set_nameNickTextViewGetResourcesGetStringRJniYokiStudentRStringMenu_set_nameUserInfoNick = userInfoNick;
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // userInfoAvatar is null when no user is set, and it is passed to UiUtils.loadAvatar
            // as it is.
            UiUtils.loadAvatar(this.avatarView, userInfoAvatar);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, textViewAndroidStringMenu_set_nameNickTextViewGetResourcesGetStringRJniYokiStudentRStringMenu_set_nameUserInfoNick);
        }
    }
	public final TextView codeExchangeLabel;
	public final TextView helpLabel;
	public final TextView titleText;
	public final TextView promotionText;
	public final TextView nickText;
	public final TextView shareText;
	private final LinearLayout rootLayout;
	/**
	 * The constructor's call to invalidateAll() replaces this with 0x8.
	 */
	private long mDirtyFlags = -1;
	public static MineBinding bind(View view, android.databinding.DataBindingComponent component) {
		// Only a root whose tag names this layout is accepted; any other tag, null included,
		// throws RuntimeException.
		if (!"layout/fragment_mine_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new MineBinding(component, view);
	}
	
}
