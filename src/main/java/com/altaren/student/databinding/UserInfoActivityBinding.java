/*
 * Binds the user-info screen: an avatar image plus eight rows, each showing one text through an
 * included item_user_info child binding, driven by a UserInfo entity and an ItemClickListener
 * presenter. The UserInfo is registered as observed field 0, so its property changes arrive
 * through onFieldChange, which turns each property id into one dirty bit. executeBindings re-reads
 * only the getters whose bits are set and passes the results to the child bindings with setName,
 * then runs the children's pending bindings in the same pass. invalidateAll and hasPendingBindings
 * also cover all eight children, so parent and children stay in step. One listener instance is
 * attached to all nine clickable rows and forwards each click to the presenter.
 */
package com.altaren.student.databinding;

import android.view.View;

import com.altaren.student.R;

public class UserInfoActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    static {
        // Sized to the 21 binding slots. Each setIncludes entry says that the view in parent slot
        // N holds one item_user_info include whose binding lands in slot M. For example, rowNick
        // in slot 3 holds nickItem in slot 11.
        includes = new android.databinding.ViewDataBinding.IncludedLayouts(21);
        includes.setIncludes(4, 
            new String[] {"item_user_info"},
            new int[] {12},
            new int[] {R.layout.item_user_info});
        includes.setIncludes(8, 
            new String[] {"item_user_info"},
            new int[] {16},
            new int[] {R.layout.item_user_info});
        includes.setIncludes(5, 
            new String[] {"item_user_info"},
            new int[] {13},
            new int[] {R.layout.item_user_info});
        includes.setIncludes(9, 
            new String[] {"item_user_info"},
            new int[] {17},
            new int[] {R.layout.item_user_info});
        includes.setIncludes(3, 
            new String[] {"item_user_info"},
            new int[] {11},
            new int[] {R.layout.item_user_info});
        includes.setIncludes(10, 
            new String[] {"item_user_info"},
            new int[] {18},
            new int[] {R.layout.item_user_info});
        includes.setIncludes(7, 
            new String[] {"item_user_info"},
            new int[] {15},
            new int[] {R.layout.item_user_info});
        includes.setIncludes(6, 
            new String[] {"item_user_info"},
            new int[] {14},
            new int[] {R.layout.item_user_info});
    }
    /**
     * app_title_bar and tv_name have ids but no bound expressions, so they take the last two
     * slots, 19 and 20.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.app_title_bar, 19);
        viewsWithIds.put(R.id.tv_name, 20);
    }
    // views
    public final com.altaren.student.widget.AppTitleBar appTitleBar;
    public final android.widget.ImageView avatarImage;
    public final android.widget.LinearLayout rowBirthday;
    public final android.widget.LinearLayout rowNick;
    public final android.widget.LinearLayout rowGender;
    public final android.widget.LinearLayout rowGrade;
    public final android.widget.LinearLayout rowPhone;
    public final android.widget.LinearLayout rowRealName;
    public final android.widget.LinearLayout rowArea;
    public final android.widget.LinearLayout rowSchool;
    public final android.widget.LinearLayout rowAvatar;
    private final android.widget.LinearLayout rootLayout;
    private final com.altaren.student.databinding.ItemUserInfoBinding gradeItem;
    private final com.altaren.student.databinding.ItemUserInfoBinding nickItem;
    private final com.altaren.student.databinding.ItemUserInfoBinding realNameItem;
    private final com.altaren.student.databinding.ItemUserInfoBinding phoneItem;
    private final com.altaren.student.databinding.ItemUserInfoBinding birthdayItem;
    private final com.altaren.student.databinding.ItemUserInfoBinding genderItem;
    private final com.altaren.student.databinding.ItemUserInfoBinding areaItem;
    private final com.altaren.student.databinding.ItemUserInfoBinding schoolItem;
    public final android.widget.TextView nameText;
    // variables
    private com.altaren.student.entity.UserInfo mUserInfo;
    private UserInfoActivityBinding.UserInfoClickListener androidViewViewOnClickListenerSubjectEditTextAndroidViewViewOnClickListener;
    private com.altaren.student.control.user.UserInfoActivity.ItemClickListener mPresenter;
    // 0x1: userInfo, 0x2: presenter, 0x8-0x400: userInfo fields, 0x800: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * The 1 reserves one observable field slot. setUserInfo fills it with updateRegistration(0,
     * ...).
     */
    public UserInfoActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // A single pass fills all 21 slots, including the child bindings created for the included
        // layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, includes, viewsWithIds);
        this.appTitleBar = (com.altaren.student.widget.AppTitleBar) bindings[19];
        this.avatarImage = (android.widget.ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.rowBirthday = (android.widget.LinearLayout) bindings[6];
        this.rowBirthday.setTag(null);
        this.rowNick = (android.widget.LinearLayout) bindings[3];
        this.rowNick.setTag(null);
        this.rowGender = (android.widget.LinearLayout) bindings[7];
        this.rowGender.setTag(null);
        this.rowGrade = (android.widget.LinearLayout) bindings[10];
        this.rowGrade.setTag(null);
        this.rowPhone = (android.widget.LinearLayout) bindings[5];
        this.rowPhone.setTag(null);
        this.rowRealName = (android.widget.LinearLayout) bindings[4];
        this.rowRealName.setTag(null);
        this.rowArea = (android.widget.LinearLayout) bindings[8];
        this.rowArea.setTag(null);
        this.rowSchool = (android.widget.LinearLayout) bindings[9];
        this.rowSchool.setTag(null);
        this.rowAvatar = (android.widget.LinearLayout) bindings[1];
        this.rowAvatar.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gradeItem = (com.altaren.student.databinding.ItemUserInfoBinding) bindings[18];
        // Registers the child with this binding so it is treated as part of this layout's binding
        // tree.
        setContainedBinding(this.gradeItem);
        this.nickItem = (com.altaren.student.databinding.ItemUserInfoBinding) bindings[11];
        setContainedBinding(this.nickItem);
        this.realNameItem = (com.altaren.student.databinding.ItemUserInfoBinding) bindings[12];
        setContainedBinding(this.realNameItem);
        this.phoneItem = (com.altaren.student.databinding.ItemUserInfoBinding) bindings[13];
        setContainedBinding(this.phoneItem);
        this.birthdayItem = (com.altaren.student.databinding.ItemUserInfoBinding) bindings[14];
        setContainedBinding(this.birthdayItem);
        this.genderItem = (com.altaren.student.databinding.ItemUserInfoBinding) bindings[15];
        setContainedBinding(this.genderItem);
        this.areaItem = (com.altaren.student.databinding.ItemUserInfoBinding) bindings[16];
        setContainedBinding(this.areaItem);
        this.schoolItem = (com.altaren.student.databinding.ItemUserInfoBinding) bindings[17];
        setContainedBinding(this.schoolItem);
        this.nameText = (android.widget.TextView) bindings[20];
        setRootTag(root);
        // The first bind then writes every value and also invalidates all eight children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 lies inside every mask tested in executeBindings (0x802, 0xff9 and each
                // per-field mask), so the listener, the avatar and all eight rows are recomputed.
                mDirtyFlags = 0x800L;
        }
        nickItem.invalidateAll();
        realNameItem.invalidateAll();
        phoneItem.invalidateAll();
        birthdayItem.invalidateAll();
        genderItem.invalidateAll();
        areaItem.invalidateAll();
        schoolItem.invalidateAll();
        gradeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The screen counts as pending if this binding's own flags are set or if any child still
        // has work, checked in the same order the children are executed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nickItem.hasPendingBindings()) {
            return true;
        }
        if (realNameItem.hasPendingBindings()) {
            return true;
        }
        if (phoneItem.hasPendingBindings()) {
            return true;
        }
        if (birthdayItem.hasPendingBindings()) {
            return true;
        }
        if (genderItem.hasPendingBindings()) {
            return true;
        }
        if (areaItem.hasPendingBindings()) {
            return true;
        }
        if (schoolItem.hasPendingBindings()) {
            return true;
        }
        if (gradeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 45 and 18 are the ids the setters pass to notifyPropertyChanged. Any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (45 == variableId) {
            setUserInfo((com.altaren.student.entity.UserInfo) variable);
        } else if (18 == variableId) {
            setPresenter((com.altaren.student.control.user.UserInfoActivity.ItemClickListener) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(com.altaren.student.entity.UserInfo UserInfo) {
        // Moves observed slot 0 to the new object. From here on, property changes on this UserInfo
        // reach onFieldChange with localFieldId 0. Registration comes before the field assignment
        // and the flag, so a change notice from the new object can be handled by the pass this
        // setter requests.
        updateRegistration(0, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    /**
     * The presenter is not observed. Only replacing it through this setter reattaches the row
     * listeners.
     */
    public void setPresenter(com.altaren.student.control.user.UserInfoActivity.ItemClickListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Returning true lets the base class schedule a rebind
        // for the bit just set.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((com.altaren.student.entity.UserInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id raises one bit, and only the row whose mask contains that bit is refreshed.
     * For example, id 3 sets 0x100, which falls only in mask 0x901, so just area_name is re-read
     * and areaItem updated. Id 0 sets 0x1, which every field mask contains, so all fields are
     * re-read. Unmatched ids return false and cause no rebind.
     */
    private boolean onChangeUserInfo(com.altaren.student.entity.UserInfo UserInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 3:
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            case 4:
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            case 5:
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            case 13:
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            case 14:
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            case 16:
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            case 20:
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            case 25:
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared together, so any change arriving during this pass
        // raises bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoRealName = null;
        java.lang.String userInfoGenderInt1AndroidStringMale = null;
        java.lang.String userInfoBirthday = null;
        com.altaren.student.control.user.UserInfoActivity.ItemClickListener presenter = mPresenter;
        java.lang.String userInfoSchoolName = null;
        java.lang.String userInfoAreaName = null;
        com.altaren.student.entity.UserInfo userInfo = mUserInfo;
        java.lang.String userInfoAvatar = null;
        java.lang.String userInfoGradeName = null;
        java.lang.String userInfoNick = null;
        java.lang.String userInfoPhone = null;
        UserInfoActivityBinding.UserInfoClickListener presenterClickListener = null;

        // Runs on a presenter change (0x2) or a full invalidate (0x800). With a null presenter the
        // listener stays null, and the nine setOnClickListener calls remove click handling.
        if ((dirtyFlags & 0x802L) != 0 && presenter != null) {
            // reuse the cached listener, creating it on first use
            presenterClickListener = (((androidViewViewOnClickListenerSubjectEditTextAndroidViewViewOnClickListener == null) ? (androidViewViewOnClickListenerSubjectEditTextAndroidViewViewOnClickListener = new UserInfoClickListener()) : androidViewViewOnClickListenerSubjectEditTextAndroidViewViewOnClickListener).bindPresenter(presenter));
        }

        // 0xff9 is the union of the userInfo bit 0x1, the per-field bits 0x8 to 0x400 and 0x800. A
        // presenter-only change (0x2) skips every getter.
        if ((dirtyFlags & 0xff9L) != 0) {

            // Each getter is gated by its own field bit plus 0x1 and 0x800. This is why a
            // single-property change reads only one getter.
            if ((dirtyFlags & 0x821L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.real_name
                        userInfoRealName = userInfo.getReal_name();
                    }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.birthday
                        userInfoBirthday = userInfo.getBirthday();
                    }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.school_name
                        userInfoSchoolName = userInfo.getSchool_name();
                    }
            }
            if ((dirtyFlags & 0x901L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.area_name
                        userInfoAreaName = userInfo.getArea_name();
                    }
            }
            // The gender row shows a string chosen from the value: 1 gives the male string, while
            // 0, any other value, or a null userInfo gives the female string.
            if ((dirtyFlags & 0x881L) != 0) {
                    // read userInfo.gender == 1
                    boolean userInfoGenderInt1 = (userInfo != null ? userInfo.getGender() : 0) == (1);
                if ((dirtyFlags & 0x881L) != 0) {
                    if (userInfoGenderInt1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read userInfo.gender == 1 ? @string/male : @string/female
                    userInfoGenderInt1AndroidStringMale = userInfoGenderInt1 ? getRoot().getResources().getString(R.string.male) : getRoot().getResources().getString(R.string.female);
            }
            if ((dirtyFlags & 0x809L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.avatar
                        userInfoAvatar = userInfo.getAvatar();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.grade_name
                        userInfoGradeName = userInfo.getGrade_name();
                    }
            }
            if ((dirtyFlags & 0x811L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.nick
                        userInfoNick = userInfo.getNick();
                    }
            }
            // Phone's mask 0x801 has no field bit of its own, so it is re-read only when the whole
            // userInfo changes or on a full invalidate.
            if ((dirtyFlags & 0x801L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.phone
                        userInfoPhone = userInfo.getPhone();
                    }
            }
        }

        // Shares bit 0x8 with the avatar read above, so the image is reloaded only when the avatar
        // property, the whole userInfo or a full invalidate changed.
        if ((dirtyFlags & 0x809L) != 0) {
            com.altaren.student.utils.UiUtils.loadAvatar(this.avatarImage, userInfoAvatar);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            // One listener serves all nine rows. onClick gets the clicked view and is the only
            // way to tell the rows apart.
            this.rowBirthday.setOnClickListener(presenterClickListener);
            this.rowNick.setOnClickListener(presenterClickListener);
            this.rowGender.setOnClickListener(presenterClickListener);
            this.rowGrade.setOnClickListener(presenterClickListener);
            this.rowPhone.setOnClickListener(presenterClickListener);
            this.rowRealName.setOnClickListener(presenterClickListener);
            this.rowArea.setOnClickListener(presenterClickListener);
            this.rowSchool.setOnClickListener(presenterClickListener);
            this.rowAvatar.setOnClickListener(presenterClickListener);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // Each setName only stores the child's value and marks it dirty. The executeBindingsOn
            // calls at the end push the value into the child's views.
            this.gradeItem.setName(userInfoGradeName);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            this.nickItem.setName(userInfoNick);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            this.realNameItem.setName(userInfoRealName);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            this.phoneItem.setName(userInfoPhone);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            this.birthdayItem.setName(userInfoBirthday);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            this.genderItem.setName(userInfoGenderInt1AndroidStringMale);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            this.areaItem.setName(userInfoAreaName);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            this.schoolItem.setName(userInfoSchoolName);
        }
        // Executes each child's pending bindings now, inside this pass, so the row texts update
        // together with the parent's views rather than in a later frame.
        executeBindingsOn(nickItem);
        executeBindingsOn(realNameItem);
        executeBindingsOn(phoneItem);
        executeBindingsOn(birthdayItem);
        executeBindingsOn(genderItem);
        executeBindingsOn(areaItem);
        executeBindingsOn(schoolItem);
        executeBindingsOn(gradeItem);
    }
    /**
     * Accepts only a root tagged for this layout, and throws a RuntimeException for a view from
     * any other layout.
     */
    public static UserInfoActivityBinding bind(View view,  android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserInfoActivityBinding(bindingComponent, view);
    }
    /**
     * Forwards a click on any of the nine rows to the presenter, passing the row view that was
     * clicked.
     */
    public static class UserInfoClickListener implements android.view.View.OnClickListener{
        private com.altaren.student.control.user.UserInfoActivity.ItemClickListener mPresenter;

        public UserInfoActivityBinding.UserInfoClickListener bindPresenter(com.altaren.student.control.user.UserInfoActivity.ItemClickListener Presenter) {
            this.mPresenter = Presenter;
            // Returning null for a null presenter makes the binding attach no listener to the
            // rows.
            return (Presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This is reached only after bindPresenter returned this instance, which requires a
            // non-null presenter when the rows were bound.
            this.mPresenter.onClick(arg0);
        }
    }
}
