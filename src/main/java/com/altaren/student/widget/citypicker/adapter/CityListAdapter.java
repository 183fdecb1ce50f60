/*
 * List adapter for the city picker that puts a location row ahead of the city list. Every position
 * is shifted by one: row 0 is the location row and row n shows cities.get(n - 1). getCount,
 * getItem, getPositionForLetter and getView all rely on this shift. setLocateState stores the
 * state and the city name, then refreshes the list. Clicks go to the OnCityChangeListener the
 * caller sets, and the letter headers assume the list is already grouped by first letter.
 */
package com.altaren.student.widget.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.CityInfo;

import java.util.List;

/**
 * 城市列表：第一行是定位城市，其后按首字母分组列出城市
 */
public class CityListAdapter extends BaseAdapter {
    /**
     * Two view types mean the list only reuses a recycled row for a row of the same kind.
     */
    private static final int TYPE_LOCATE = 0;
    private static final int TYPE_CITY = 1;
    /**
     * 定位状态：111 定位中，666 定位失败，888 定位成功
     */
    private int locateState = 111;
    private String locatedCity;
    private LayoutInflater inflater;
    private List<CityInfo> cities;
    /**
     * Click handlers call it without a null check, so it must be set before rows can be tapped.
     */
    private OnCityChangeListener onCityChangeListener;

    public CityListAdapter(Context context, List<CityInfo> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    public void setOnCityChangeListener(OnCityChangeListener listener) {
        this.onCityChangeListener = listener;
    }

    /**
     * 更新定位状态
     *
     * @param city 定位到的城市名，定位成功时才有
     */
    public void setLocateState(int state, String city) {
        this.locateState = state;
        this.locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * 首字母对应的第一行的位置，没有该字母的城市时返回 -1
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < cities.size(); i++) {
            if (letter.equals(cities.get(i).getFirst_letter())) {
                // Adds one for the location row. For example, if the first city with letter "B" is
                // at index 3, its list row is 4.
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // One extra row for the location entry, so an empty city list still shows that row.
        return cities.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no city, so it returns null.
        return position == 0 ? null : cities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_LOCATE : TYPE_CITY;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_LOCATE) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_locate_city, parent, false);
            }
            TextView locateText = convertView.findViewById(R.id.tv_located_city);
            // Any state other than the three known codes leaves the recycled text as it was.
            switch (locateState) {
                case 111:
                    locateText.setText(R.string.citypicker_locating);
                    break;
                case 666:
                    locateText.setText(R.string.citypicker_locate_failed);
                    break;
                case 888:
                    locateText.setText(locatedCity);
                    break;
            }
            // The listener is rebuilt on each bind so it reads the current state; in the locating
            // state (111) a tap does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (locateState == 666) {
                        // 定位失败，重新定位
                        onCityChangeListener.onLocateClick();
                    } else if (locateState == 888) {
                        // 定位成功，选中列表里的同名城市
                        for (CityInfo city : cities) {
                            // Matches either the full name or the short title; if no city matches,
                            // the tap does nothing.
                            if (locatedCity.equals(city.getFullname()) || locatedCity.equals(city.getTitle())) {
                                onCityChangeListener.onCitySelected(city);
                                break;
                            }
                        }
                    }
                }
            });
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_listview, parent, false);
            }
            TextView letterText = convertView.findViewById(R.id.tv_item_city_listview_letter);
            TextView nameText = convertView.findViewById(R.id.tv_item_city_listview_name);
            final CityInfo city = cities.get(position - 1);
            String letter = city.getFirst_letter();
            // 每组的第一个城市上方显示首字母
            if (position == 1 || !letter.equals(cities.get(position - 2).getFirst_letter())) {
                letterText.setVisibility(View.VISIBLE);
                letterText.setText(letter);
            } else {
                // Hidden explicitly because a recycled row may still show a header from an earlier
                // position.
                letterText.setVisibility(View.GONE);
            }
            nameText.setText(city.getTitle());
            // Only the name text is clickable, not the whole row.
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCityChangeListener.onCitySelected(city);
                }
            });
        }
        return convertView;
    }

    public interface OnCityChangeListener {
        void onLocateClick();

        void onCitySelected(CityInfo city);
    }
}
