/*
 * Shows the signed-in user's profile as eight labelled rows and lets the user change each field.
 * Nickname and real name open an edit screen, birthday, gender and grade use pickers, and region
 * and school are fetched from the server and then chosen on separate screens. The avatar comes
 * from the camera or the gallery and is uploaded. Each field change goes through updateUserInfo,
 * which sends one key and value to the server and, only on success, writes it into the shared
 * UserInfo and commits it. onCreate must call initItemViews, initPickers and initListeners in that
 * order, because the listeners attach to pickers that initPickers creates.
 */
package com.altaren.student.control.user;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.UserInfoActivityBinding;
import com.altaren.student.entity.CityInfo;
import com.altaren.student.entity.GradeInfo;
import com.altaren.student.entity.SchoolInfo;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.AvatarUploader;
import com.altaren.student.utils.ClickCallback;
import com.altaren.student.widget.image.PhotoOptions;
import com.altaren.student.widget.image.PhotoPicker;
import com.altaren.student.widget.image.PickerCallback;
import com.altaren.student.widget.popup.dialog.PopupDialog;
import com.altaren.student.widget.pickerview.OptionsPickerView;
import com.altaren.student.widget.pickerview.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用户个人信息页面
 */
public class UserInfoActivity extends BaseActivity implements PickerCallback, PopupDialog.OnItemSelectedListener {
    /**
     * Must equal the length of both the label array and the id array in initItemViews, since the
     * loop there indexes them up to this count.
     */
    private final int itemCount = 8;
    /**
     * Position of the phone row in those arrays; that row gets no click case and hides its arrow.
     */
    private final int phoneIndex = 2;
    View[] itemViews = new View[itemCount];
    private TextView[] contentViews = new TextView[itemCount];
    private TimePickerView timePicker;
    private OptionsPickerView genderPicker;
    private OptionsPickerView gradePicker;
    private ArrayList<String> genderOptions = new ArrayList<>();
    private ArrayList<GradeInfo> grades = new ArrayList<>();
    private PopupDialog popupDialog;
    private PhotoOptions options;
    /**
     * Copied from the user's profile in initPickerData and overwritten after each successful
     * school change.
     */
    private int school_id = 0;
    /**
     * Starts null and is set by the first successful school change; later school changes compare
     * against it to detect a change of school type.
     */
    private String schoolTypeId;
    private UserInfoActivityBinding binding;
    private UserInfo userInfo;
    private AvatarUploader uploader;

    /**
     * Builds a new formatter on each call and gives the zero-padded year-month-day text that is
     * sent as the birthday value.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(
                "yyyy-MM-dd").format(date);
    }

    /**
     * 页面点击事件监听
     */
    public class ItemClickListener implements ClickCallback {


        @Override
        public void onClick(View view) {
            // Dispatches on the id of the tapped row; ids without a case, such as the phone row,
            // do nothing.
            switch (view.getId()) {
                case R.id.ll_item_portrait://头像
                    popupDialog.show();
                    break;
                case R.id.item_english_name://英文名
                    // The same code is sent as the "modifyItem" extra and used as the request
                    // code, so the edit screen learns which field to edit.
                    startModifyActivity(503);
                    break;
                case R.id.item_real_name://真名
                    startModifyActivity(504);
                    break;
                case R.id.item_birthday://生日
                    hideKeyboard();
                    timePicker.show();
                    break;
                case R.id.item_gender://性别
                    hideKeyboard();
                    genderPicker.show();
                    break;
                case R.id.item_region://城市
                    hideKeyboard();
                    loadCities();
                    break;
                case R.id.item_school://学校
                    hideKeyboard();
                    // An area id of 0 means no region has been chosen yet, and schools are listed
                    // per city, so a hint dialog is shown instead of loading.
                    if (userInfo.getArea_id() == 0) {
                        new HintDialog(UserInfoActivity.this).setContent(getString(R.string.area_id_is_null)).setRightText(getString(R.string.ok)).show();
                    } else {
                        loadSchools();
                    }
                    break;
                case R.id.item_grade://年级
                    hideKeyboard();
                    // true makes the grade picker open once the list arrives.
                    loadGrades(true);
                    break;
            }
        }
    }


    /**
     * 进入修改页面
     *
     * @param requestCode 请求码
     */
    private void startModifyActivity(int requestCode) {
        Intent intent = new Intent(this, ModifyInfoActivity.class);
        intent.putExtra("modifyItem", requestCode);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(final String key, final String value, final String name, final String school_type_id) {
        // Local state changes only in onSuccess, so a failed request leaves the profile as it was
        // and just shows the server message.
        loadingHelper.modifyUserInfo(-1, key, value, new JsonCallback() {
            @Override
            protected void onSuccess(int code, Object data, String msg) {
                hideLoading();
                // The key decides which fields change: birthday keeps the text, gender parses the
                // "1" or "2" code, grade keeps only the name, and area keeps both name and id.
                switch (key) {
                    case "birthday":
                        userInfo.setBirthday(value);
                        break;
                    case "gender":
                        userInfo.setGender(Integer.parseInt(value));
                        break;
                    case "grade_id":
                        userInfo.setGrade_name(name);
                        break;
                    case "area_id":
                        userInfo.setArea_name(name);
                        userInfo.setArea_id(Integer.parseInt(value));
                        break;
                    case "school_id":
                        userInfo.setSchool_name(name);
                        school_id = Integer.parseInt(value);
                        userInfo.setSchool_id(school_id);
                        //没有确定学校 type
                        if (StringUtils.isEmpty(schoolTypeId)) {
                            schoolTypeId = school_type_id;
                        } else {//确定了学校 type
                            //学校类型已被更改
                            if (!StringUtils.isEmpty(school_type_id) && !schoolTypeId.equals(school_type_id)) {
                                //刷新年级
                                loadGrades(false);
                                //当前schoolType同步
                                schoolTypeId = school_type_id;
                            }
                        }
                        break;
                }
                // Runs for every key after its fields are set, so the shared UserInfo is saved
                // after each successful change.
                userInfo.commit();
                ToastUtils.showRes(R.string.modify_success);
            }

            @Override
            protected void onFailure(int code, String msg, int status) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(int requestCode) {
                showLoading("");
            }
        });
    }

    /**
     * 加载年级列表
     *
     * @param showPicker 是否显示Picker
     */
    private void loadGrades(final boolean showPicker) {
        loadingHelper.loadGrades(new JsonCallback<ArrayList<GradeInfo>>() {
            @Override
            protected void onFailure(int code, String msg, int status) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            protected void onSuccess(int code, final ArrayList<GradeInfo> gradeInfoList, String msg) {
                hideLoading();
                // A null or empty list leaves the previous grades and picker contents untouched
                // and shows nothing.
                if (!StringUtils.isEmptyList(gradeInfoList)) {
                    // grades and the picker's names are replaced together, so an index picked in
                    // gradePicker points at the matching GradeInfo.
                    grades = gradeInfoList;
                    ArrayList<String> grades_names = new ArrayList<>();
                    for (GradeInfo gradeInfo : grades) {
                        grades_names.add(gradeInfo.getName());
                    }
                    gradePicker.setPicker(grades_names);
                    gradePicker.setTitle(getResources().getString(R.string.please_select_grade));
                    gradePicker.setCyclic(false);
                    if (showPicker) {
                        gradePicker.show();
                    } else {
                        // Used after a change of school type: the first grade is assigned on its
                        // own, which starts another update with an empty school type, so grades
                        // are not reloaded again.
                        final GradeInfo info = grades.get(0);
                        updateUserInfo("grade_id", info.getGrade_id(), info.getName(), "");
                    }
                }
            }

            @Override
            public void onStart(int requestCode) {
                showLoading("");
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The birthday is sent as the formatted text, with empty name and school type.
                String time = formatDate(date);
                updateUserInfo("birthday", time, "", "");
            }
        });

        genderPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int firstIndex, int secondIndex, int thirdIndex) {
                // firstIndex indexes genderOptions in the order given to setPicker (male, then
                // female).
                String item = genderOptions.get(firstIndex);
                // Code "1" is sent only when the picked label equals the male string; any other
                // label becomes "2".
                String gender = "1";
                if (!item.equals(getResources().getString(R.string.male))) {
                    gender = "2";
                }
                updateUserInfo("gender", gender, item, "");
            }
        });

        gradePicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int firstIndex, int secondIndex, int thirdIndex) {
                // firstIndex is valid only while grades is the same list last passed to
                // gradePicker.setPicker. Both are set together in loadGrades.
                final GradeInfo info = grades.get(firstIndex);
                updateUserInfo("grade_id", info.getGrade_id(), info.getName(), "");
            }
        });
        // The activity handles taps on the avatar popup in onItemSelected.
        popupDialog.setOnItemSelectedListener(this);

    }

    /**
     * 初始化选择器 存储 多少选一 弹窗
     */
    private void initPickers() {
        options = new PhotoOptions(this);
        uploader = new AvatarUploader(UserInfoActivity.class.getName());
        // The pickers are created here before initPickerData sets their titles, ranges and
        // options.
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        genderPicker = new OptionsPickerView(this);
        gradePicker = new OptionsPickerView(this);
        List<String> strings = new ArrayList<>();
        strings.add(getResources().getString(R.string.take_photo));
        strings.add(getResources().getString(R.string.select_from_mobile_photo_album));
        popupDialog = new PopupDialog(this, strings);
        initPickerData();
    }

    /**
     * 初始化选择器所需数据
     */
    private void initPickerData() {
        // The profile comes from the application object and is bound to the layout; this same
        // object is later changed and committed.
        userInfo = MyApplication.getInstance().getUserInfo();
        binding.setUserInfo(userInfo);
        school_id = userInfo.getSchool_id();
        Calendar calendar = Calendar.getInstance();
        // Allows birth years from 40 years before the current year up to the current year; for a
        // current year Y the range is Y-40 to Y.
        timePicker.setRange(calendar.get(Calendar.YEAR) - 40, calendar.get(Calendar.YEAR), false);
        timePicker.setTitle(getResources().getString(R.string.please_select_birthday));
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);

        genderPicker.setTitle(getResources().getString(R.string.please_select_gender));
        // Adds male, then female. The gender listener reads genderOptions by the picked index, so
        // this order is what it sees.
        genderOptions.add(getString(R.string.male));
        genderOptions.add(getString(R.string.female));
        genderPicker.setPicker(genderOptions);
        genderPicker.setCyclic(false);
    }

    /**
     * 初始化页面条目
     */
    private void initItemViews() {
        String[] contentNames = {
                getResources().getString(R.string.nick_name),
                getResources().getString(R.string.real_name),
                getResources().getString(R.string.phone_number),
                getResources().getString(R.string.birthday),
                getResources().getString(R.string.gender),
                getResources().getString(R.string.region),
                getResources().getString(R.string.school),
                getResources().getString(R.string.grade)};
        int[] itemIds = {R.id.item_english_name, R.id.item_real_name, R.id.item_phone,
                R.id.item_birthday, R.id.item_gender, R.id.item_region, R.id.item_school,
                R.id.item_grade};
        // Row i gets label contentNames[i] on the element itemIds[i], and contentViews[i] keeps
        // that row's value TextView.
        for (int i = 0; i < itemCount; i++) {
            itemViews[i] = findViewById(itemIds[i]);
            ((TextView) itemViews[i].findViewById(R.id.tv_name)).setText(contentNames[i]);
            contentViews[i] = itemViews[i].findViewById(R.id.tv_content);
            // INVISIBLE hides the phone row's arrow but keeps its space, so the row lines up with
            // the others.
            if (i == phoneIndex) {
                itemViews[i].findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 加载城市
     */
    private void loadCities() {
        loadingHelper.loadCities(new JsonCallback<ArrayList<CityInfo>>() {

            @Override
            protected void onFailure(int code, String msg, int status) {
                // On failure only the loading indicator is hidden and no message is shown.
                hideLoading();
            }

            @Override
            protected void onSuccess(int code, ArrayList<CityInfo> cityInfoList, String msg) {
                hideLoading();
                // If the city list is empty, no selection screen opens.
                if (!StringUtils.isEmptyList(cityInfoList)) {
                    Intent intent = new Intent(UserInfoActivity.this,
                            SelectCityActivity.class);
                    intent.putParcelableArrayListExtra("cities", cityInfoList);
                    // onActivityResult matches 502 and reads the chosen CityInfo from the "picked"
                    // extra.
                    startActivityForResult(intent, 502);
                }
            }

            @Override
            public void onStart(int requestCode) {
                showLoading("");
            }
        });
    }

    /**
     * 加载学校
     */
    private void loadSchools() {
        loadingHelper.loadSchoolsInCity(new JsonCallback<ArrayList<SchoolInfo>>() {

            @Override
            protected void onFailure(int code, String msg, int status) {
                hideLoading();
            }

            @Override
            protected void onSuccess(int code, ArrayList<SchoolInfo> schoolInfoList, String msg) {
                hideLoading();
                if (!StringUtils.isEmptyList(schoolInfoList)) {
                    Intent intent = new Intent(UserInfoActivity.this,
                            SelectSchoolActivity.class);
                    // SelectSchoolActivity has to read the list under this exact key.
                    intent.putParcelableArrayListExtra("shools", schoolInfoList);
                    // onActivityResult matches 501 and reads the chosen SchoolInfo from the
                    // "picked" extra.
                    startActivityForResult(intent, 501);
                }
            }

            @Override
            public void onStart(int requestCode) {
                showLoading("");
            }
        });
    }

    @Override
    public void startIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPathChosen(String absolutePath) {
        //不需要路径
    }

    @Override
    public void onCaptured(Uri uri) {
        LogUtil.debug("Crop Uri in path: " + uri.getPath());
        // The upload runs only when circle cropping is off; the file path is taken from the
        // captured Uri's path.
        if (!options.circleCrop) {
            final File targetFile = new File(uri.getPath());
            uploader.uploadAvatar(1, targetFile, new JsonCallback<Map<String, String>>() {

                @Override
                protected void onFailure(int code, String msg, int status) {
                    hideLoading();
                    ToastUtils.show(msg);
                }

                @Override
                protected void onSuccess(int code, Map<String, String> data, String msg) {
                    hideLoading();
                    String avatar = data.get("avatar");
                    // On success the avatar URL from the "avatar" entry is stored in the
                    // application's UserInfo and committed.
                    UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                    userInfo.setAvatar(avatar);
                    userInfo.commit();
                }

                @Override
                public void onStart(int requestCode) {
                    showLoading("");
                }
            });
        }
    }

    @Override
    public void onCropped(Uri uri) {
    }

    @Override
    public PhotoOptions getPhotoOptions() {
        return options;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // Positions follow the popup strings added in initPickers: 0 is take photo and 1 is pick
        // from the album. resolveUri runs before each intent is built.
        switch (position) {
            case 0:
                options.resolveUri();
                startActivityForResult(PhotoPicker.buildCameraIntent(options), 128);
                break;
            case 1:
                options.resolveUri();
                startActivityForResult(PhotoPicker.buildGalleryIntent(options), 127);
                break;
        }
    }

    @Override
    public void createLoadingDialog() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera (128) and gallery (127) results go to PhotoPicker whatever their result code, and
        // the method returns so they are not treated as field changes.
        switch (requestCode) {
            case 128://调用相机回调
            case 127://调用跳转图库回调
                PhotoPicker.handleActivityResult(this, requestCode, resultCode, data);
                return;
        }
        // Other results act only on RESULT_OK, so a cancelled selection screen changes nothing.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 502) {
                    final CityInfo cityInfo = data.getParcelableExtra("picked");
                    updateUserInfo("area_id", cityInfo.getArea_id(), cityInfo.getFullname(), "");
                } else if (requestCode == 501) {
                    final SchoolInfo schoolInfo = data.getParcelableExtra("picked");
                    // The school's type is passed so updateUserInfo can see whether it differs
                    // from the known type and reload grades.
                    updateUserInfo("school_id", schoolInfo.getSchool_id(), schoolInfo.getName(), schoolInfo.getSchool_type_id());
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initItemViews calls findViewById and before initPickerData
        // binds the profile.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        // The presenter receives the layout's row clicks and routes them by view id.
        binding.setPresenter(new ItemClickListener());
        initItemViews();
        initPickers();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Removes the temporary photo file at PhotoPicker.tempPath before the activity is torn
        // down.
        PhotoPicker.deleteFile(new File(PhotoPicker.tempPath));
        super.onDestroy();
    }

}
