/*
 * Asks the user to pick a city and then a school, and saves both to the server before moving on to
 * ClassRankingActivity. Cities and schools are fetched through loadingHelper and chosen in
 * SelectCityActivity and SelectSchoolActivity. Their results come back through onActivityResult
 * under request codes 502 and 501, in the picked extra. selectedCity and selectedSchool hold the
 * choices across these steps, and updateSubmitState enables saving only once both have ids.
 */
package com.altaren.student.control.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.record.ClassRankingActivity;
import com.altaren.student.databinding.PerfectUserInfoBinding;
import com.altaren.student.entity.CityInfo;
import com.altaren.student.entity.SchoolInfo;
import com.altaren.student.entity.UserInfo;

import java.util.ArrayList;

public class PerfectUserInfoActivity extends BaseActivity {
    private PerfectUserInfoBinding binding;
    private CityInfo selectedCity;
    private SchoolInfo selectedSchool;
    private UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_perfect_user_info);
        // ClickHandler is bound to the layout, which calls its methods on clicks.
        binding.setActivity(new ClickHandler());
        initData();
        setListeners();
    }

    private void initData() {
        userInfo = MyApplication.getInstance().getUserInfo();
        // A stored city is reused only when its id is non-zero and its name is non-empty; setPhone
        // is what shows the city name in this layout.
        if (userInfo.getArea_id() != 0 && !StringUtils.isEmpty(userInfo.getArea_name())) {
            selectedCity = new CityInfo();
            selectedCity.setArea_id(String.valueOf(userInfo.getArea_id()));
            selectedCity.setFullname(userInfo.getArea_name());
        }
        if (selectedCity != null) {
            binding.setPhone(selectedCity.getFullname());
        }
    }

    private void setListeners() {

    }

    public class ClickHandler {
        public void onSaveClick(View v) {
            saveUserInfo();
        }

        public void onCityClick(View v) {
            loadCities();
        }

        public void onSchoolClick(View v) {
            // Schools are loaded only for a chosen city with a non-zero area id; otherwise a
            // HintDialog shows the area_id_is_null text with an ok button.
            if (selectedCity == null || Integer.valueOf(selectedCity.getArea_id()) == 0) {
                new HintDialog(PerfectUserInfoActivity.this).setContent(getString(R.string.area_id_is_null)).setRightText(getString(R.string.ok)).show();
                return;
            }
            loadSchools();
        }
    }

    private void loadCities() {
        loadingHelper.loadCities(new JsonCallback<ArrayList<CityInfo>>() {
            @Override
            public void onStart(int what) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int what, ArrayList<CityInfo> data, String message) {
                hideLoading();
                // When StringUtils.isEmpty reports the city list empty, nothing opens and the
                // screen stays as it is.
                if (StringUtils.isEmpty(data)) {
                    return;
                }
                Intent intent = new Intent(PerfectUserInfoActivity.this, SelectCityActivity.class);
                intent.putParcelableArrayListExtra("cities", data);
                // Request code 502 is matched in onActivityResult to read the picked city.
                startActivityForResult(intent, 502);
            }

            @Override
            protected void onFailure(int what, String message, int errorCode) {
                hideLoading();
            }
        });
    }

    private void loadSchools() {
        int areaId = 0;
        try {
            areaId = Integer.valueOf(selectedCity.getArea_id());
        } catch (Exception e) {
            // a non-numeric area id falls back to 0
        }
        loadingHelper.loadSchools(areaId, new JsonCallback<ArrayList<SchoolInfo>>() {
            @Override
            public void onStart(int what) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int what, ArrayList<SchoolInfo> data, String message) {
                hideLoading();
                if (StringUtils.isEmpty(data)) {
                    return;
                }
                Intent intent = new Intent(PerfectUserInfoActivity.this, SelectSchoolActivity.class);
                // The school list travels under the key shools, which SelectSchoolActivity has to
                // read by the same name.
                intent.putParcelableArrayListExtra("shools", data);
                startActivityForResult(intent, 501);
            }

            @Override
            protected void onFailure(int what, String message, int errorCode) {
                hideLoading();
            }
        });
    }

    private void saveUserInfo() {
        // The two updates run in sequence, and school_id is sent only after area_id succeeds. The
        // loading indicator started here stays up across both requests, since the inner onStart is
        // empty, and is hidden in whichever callback ends the chain.
        loadingHelper.modifyUserInfo(1, "area_id", selectedCity.getArea_id(), new JsonCallback() {
            @Override
            public void onStart(int what) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int what, Object data, String message) {
                loadingHelper.modifyUserInfo(1, "school_id", selectedSchool.getSchool_id(), new JsonCallback() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    protected void onSuccess(int what, Object data, String message) {
                        // Local user data changes only after both requests succeed. If school_id
                        // fails, the server may already hold the new area_id while the cached user
                        // keeps the old one.
                        userInfo.setArea_id(Integer.valueOf(selectedCity.getArea_id()));
                        userInfo.setArea_name(selectedCity.getFullname());
                        userInfo.setSchool_id(Integer.valueOf(selectedSchool.getSchool_id()));
                        userInfo.setSchool_name(selectedSchool.getName());
                        MyApplication.getInstance().saveUserInfo(userInfo);
                        hideLoading();
                        finish();
                        // finish is called before startActivity, so this screen is not left under
                        // the ranking screen.
                        startActivity(new Intent(PerfectUserInfoActivity.this, ClassRankingActivity.class));
                    }

                    @Override
                    protected void onFailure(int what, String message, int errorCode) {
                        hideLoading();
                        showLoading(message);
                    }
                });

            }

            @Override
            protected void onFailure(int what, String message, int errorCode) {
                hideLoading();
                showLoading(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker keeps the earlier choice; the request
        // code tells a city (502) from a school (501).
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 502) {
                    selectedCity = data.getParcelableExtra("picked");
                    binding.setPhone(selectedCity.getFullname());
                } else if (requestCode == 501) {
                    selectedSchool = data.getParcelableExtra("picked");
                    // setNickname is what shows the school name in this layout.
                    binding.setNickname(selectedSchool.getName());
                }
                updateSubmitState();
                break;
        }
    }

    private void updateSubmitState() {
        // The button is disabled first and re-enabled only when both the city's area id and the
        // school's id are non-empty, so an early return leaves it off.
        binding.saveButton.setEnabled(false);
        if (selectedCity == null || StringUtils.isEmpty(selectedCity.getArea_id())) {
            return;
        }
        if (selectedSchool == null || StringUtils.isEmpty(selectedSchool.getSchool_id())) {
            return;
        }
        binding.saveButton.setEnabled(true);
    }
}
