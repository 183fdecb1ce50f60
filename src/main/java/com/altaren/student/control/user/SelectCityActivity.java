/*
 * Lets the user pick a city from the list passed in the launching intent under "cities" and
 * returns the chosen CityInfo under "picked" with RESULT_OK. The user can scroll an indexed list
 * or type a substring. Typing swaps the full list and letter bar for a search list or an empty
 * view, and clearing the text swaps them back. A LocationHelper feeds its results through
 * locationListener into the list adapter's locate state, and tapping the locate entry restarts it.
 * The cities field is shared by the full-list adapter and the search filter.
 */
package com.altaren.student.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.altaren.engine.utils.LocationHelper;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.CityInfo;
import com.altaren.student.widget.citypicker.adapter.CityListAdapter;
import com.altaren.student.widget.citypicker.adapter.SearchResultAdapter;
import com.altaren.student.widget.citypicker.view.SideLetterBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市界面
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initAdapters must run before initViews, because initViews attaches cityAdapter and
     * searchAdapter to the list views. startLocating comes last because location callbacks
     * call cityAdapter.setLocateState.
     */
    private ListView cityListView;
    private SideLetterBar letterBar;
    private EditText searchInput;
    private ViewGroup emptyView;
    private ListView searchResultView;
    private ImageView clearButton;

    private CityListAdapter cityAdapter;
    private SearchResultAdapter searchAdapter;
    private ArrayList<CityInfo> cities;
    private LocationHelper locationHelper;

    /**
     * 过滤出包含keyword的城市信息
     *
     * @param keyword 关键词
     * @return 包含关键词的城市信息
     */
    private List<Object> filterCities(List<CityInfo> cities, String keyword) {
        // Matching is a case-sensitive substring test on the title, and results keep the order of
        // the input list; for example the keyword "an" keeps a city titled "Xi'an" but not
        // "Beijing". An empty keyword would match every city, but the watcher only calls this with
        // non-empty text.
        List<Object> results = new ArrayList<>();
        for (CityInfo city : cities) {
            if (city.getTitle().contains(keyword)) {
                results.add(city);
            }
        }
        return results;
    }

    /**
     * 返回选择的城市数据
     *
     * @param city 被选择的城市
     */
    private void returnPickedCity(CityInfo city) {
        // finish() closes the screen right after setResult, so the caller receives the CityInfo
        // under "picked" in its activity result.
        Intent intent = new Intent();
        intent.putExtra("picked", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化定位帮助类并开始定位
     */
    private void startLocating() {
        // A new helper is made here, and onDestroy depends on this field being set so it can stop
        // the helper and detach the listener.
        locationHelper = new LocationHelper(this);
        locationHelper.addListener(locationListener);
        locationHelper.start();
    }

    /**
     * 读取城市数据，并初始化适配器
     */
    private void initAdapters() {
        // The same list object backs the full-list adapter and is filtered again on each
        // keystroke.
        cities = getIntent().getParcelableArrayListExtra("cities");
        cityAdapter = new CityListAdapter(this, cities);
        cityAdapter.setOnCityChangeListener(new CityListAdapter.OnCityChangeListener() {
            @Override
            public void onLocateClick() {
                // Puts the locate entry into state 111 with no city name, then the stop/start pair
                // asks for a fresh fix, whose result comes back through locationListener.
                cityAdapter.setLocateState(111, null);
                locationHelper.stop();
                locationHelper.start();
            }

            @Override
            public void onCitySelected(CityInfo city) {
                returnPickedCity(city);
            }
        });

        // Starts with no results; afterTextChanged fills it through setResults once some text
        // matches.
        searchAdapter = new SearchResultAdapter(this, null);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        cityListView = findViewById(R.id.listview_all_city);
        cityListView.setAdapter(cityAdapter);
        final TextView letterOverlay = findViewById(R.id.tv_select_city_letter_overlay);
        letterBar = findViewById(R.id.select_city_sidebar);
        letterBar.setOverlay(letterOverlay);
        letterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Scrolls the full list so the first city under the touched letter sits at the
                // top.
                int position = cityAdapter.getPositionForLetter(letter);
                cityListView.setSelection(position);
            }
        });

        searchInput = findViewById(R.id.et_search);
        searchInput.setHint(R.string.city_region_pingyin);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input, show listview, side letter bar, and hide clear button, search result listview & empty view.
                String keyword = editable.toString();
                if (TextUtils.isEmpty(keyword)) {
                    cityListView.setVisibility(View.VISIBLE);
                    letterBar.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.GONE);
                    searchResultView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    // Show clear button, and hide listview and side letter bar.
                    cityListView.setVisibility(View.GONE);
                    letterBar.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);

                    // Filters the whole intent list again rather than the last results, so
                    // deleting characters widens the matches again.
                    List<Object> filteredCities = filterCities(cities, keyword);
                    if (filteredCities == null || filteredCities.size() == 0) {
                        // Hide result view, and show empty view.
                        searchResultView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        // Hide empty view, and show result view.
                        searchResultView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // Results are pushed only when non-empty; on no match the adapter keeps
                        // its previous rows, but its view is hidden.
                        searchAdapter.setResults(filteredCities);
                    }
                }
            }
        });

        emptyView = findViewById(R.id.empty_view);
        searchResultView = findViewById(R.id.listview_search_result);
        searchResultView.setAdapter(searchAdapter);
        searchResultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast holds because filterCities adds only CityInfo objects to the results.
                returnPickedCity((CityInfo) searchAdapter.getItem(position));
                hideKeyboard();
            }
        });

        clearButton = findViewById(R.id.iv_select_city_clear);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_city_clear:
                // Setting empty text fires afterTextChanged, which already restores the full list
                // and letter bar; the next lines hide the same views once more.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                searchResultView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initAdapters();
        initViews();
        startLocating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and unhooking the listener keeps location callbacks from reaching the adapter
        // after the screen is gone.
        locationHelper.stop();
        locationHelper.removeListener(locationListener);
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or an empty city name sets state 666 with no name; otherwise state
            // 888 carries the city name.
            if (location != null && !StringUtils.isEmpty(location.getCity())) {
                cityAdapter.setLocateState(888, location.getCity());
            } else {
                cityAdapter.setLocateState(666, null);
            }
        }
    };
}
