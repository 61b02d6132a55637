/*
 * Shows a pick-a-city screen: a list whose first row is a grid of popular cities, followed by
 * every city sorted by the first letter of its pinyin and grouped under letter headers.
 * onPreOnCreate fills both lists, either from FileManagement or from eight built-in cities, sorts
 * them, and binds CityAdapter; the header row binds a HotCityAdapter grid. Tapping a city in
 * either place stores it with FileManagement.setCurrCity, asks the home page, when it exists, to
 * refresh its fragments and reload hotel type data, and closes the screen. List position p maps to
 * allCity_lists index p - 1 because row 0 is the grid.
 */
package com.soldenix.gaudetenet.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.City;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.RequestThePublicHttp;
import com.soldenix.gaudetenet.widget.MyGridView;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.ViewUtils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * <p>
 * 城市列表页
 */
@ContentView(R.layout.citylist_view)
public class CityActivity extends BaseActivity {

    @ViewInject(R.id.city_list_view)
    ListView listview;
    @ViewInject(R.id.personal_citylist_search)
    TextView personal_citylist_search;
    /**
     * Backs list rows 1..n; its order after sorting decides both the rows and where the letter
     * headers fall.
     */
    private ArrayList<City> allCity_lists = null;// 所有的城市列表
    private ArrayList<City> hotLists = null;// 热门城市


    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        // Both lists must exist before the load methods run, because their fallback branches add
        // to them.
        allCity_lists = new ArrayList<City>();
        hotLists = new ArrayList<City>();
        loadHotCity();
        LoadAllCity();
        // Sorting before setAdapter makes the first layout already grouped by letter;
        // Collections.sort is stable, so cities sharing a first letter keep their load order.
        Collections.sort(allCity_lists, comparator);
        Collections.sort(hotLists, comparator);
        CityAdapter adapter = new CityAdapter(CityActivity.this);
        listview.setAdapter(adapter);
        /**当前城市*/
        if (FileManagement.getLocCurrCity() != null && !Utils.isEmpty(FileManagement.getLocCurrCity().getName())) {
            personal_citylist_search.setText(FileManagement.getLocCurrCity().getName());
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the popular-city grid row, whose own grid listener handles taps,
                // so it is ignored here and p maps to index p - 1.
                if (position > 0) {
                    City city = allCity_lists.get(position - 1);
                    FileManagement.setCurrCity(city);
                    // The home page is only refreshed when its static instance is set; the choice
                    // is stored and the screen closes either way.
                    if (HomePageFragmentActivity.getInstans != null) {
                        HomePageFragmentActivity.getInstans.hps.updateFragment();
                        HomePageFragmentActivity.getInstans.hps.loadUpdateFragment();
                        RequestThePublicHttp.getHotelTypeData();
                    }
                    finish();
                }
            }
        });
    }

    /**
     * 加载热门城市
     */
    public void loadHotCity() {
        // Uses the stored popular list when it has at least one city; otherwise the eight built-in
        // cities are added to the list made in onPreOnCreate.
        if (FileManagement.getHotCity() != null && FileManagement.getHotCity().size() > 0) {
            hotLists = FileManagement.getHotCity();
        } else {
            City city = new City("长沙", "cs", "13", "1");
            hotLists.add(city);
            City city1 = new City("上海", "sh", "8", "50");
            hotLists.add(city1);
            City city2 = new City("北京", "bj", "10", "50");
            hotLists.add(city2);
            City city3 = new City("广州", "gz", "9", "50");
            hotLists.add(city3);
            City city4 = new City("深圳", "sz", "12", "50");
            hotLists.add(city4);
            City city5 = new City("合肥", "hf", "7", "50");
            hotLists.add(city5);
            City city6 = new City("重庆", "cq", "11", "50");
            hotLists.add(city6);
            City city7 = new City("武汉", "wh", "14", "50");
            hotLists.add(city7);
        }
    }

    /**
     * 加载所有城市
     */
    public void LoadAllCity() {
        // Same rule as loadHotCity: a stored, non-empty list replaces allCity_lists, otherwise the
        // same eight built-in cities fill it.
        if (FileManagement.getCity() != null && FileManagement.getCity().size() > 0) {
            allCity_lists = FileManagement.getCity();
        } else {
            City city = new City("长沙", "cs", "13", "1");
            allCity_lists.add(city);
            City city1 = new City("上海", "sh", "8", "50");
            allCity_lists.add(city1);
            City city2 = new City("北京", "bj", "10", "50");
            allCity_lists.add(city2);
            City city3 = new City("广州", "gz", "9", "50");
            allCity_lists.add(city3);
            City city4 = new City("深圳", "sz", "12", "50");
            allCity_lists.add(city4);
            City city5 = new City("合肥", "hf", "7", "50");
            allCity_lists.add(city5);
            City city6 = new City("重庆", "cq", "11", "50");
            allCity_lists.add(city6);
            City city7 = new City("武汉", "wh", "14", "50");
            allCity_lists.add(city7);
        }
    }

    /**
     * 点击事件
     */
    @OnClick({ R.id.my_back })
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.my_back:
                finish();
                break;
        }
    }

    @Override
    public void releaseMemory() {

    }

    /**
     * Orders cities only by the first character of getPinyi, so "sh" and "sz" compare equal; an
     * empty pinyin string would throw from substring.
     */
    Comparator comparator = new Comparator<City>() {
        @Override
        public int compare(City lhs, City rhs) {
            int flag = 0;
            String str1 = lhs.getPinyi().substring(0, 1);// 获得拼音 a b c
            String str2 = rhs.getPinyi().substring(0, 1);
            flag = str1.compareTo(str2);
            if (flag == 0) {
                flag = str1.compareTo(str2);
            }
            return flag;
        }
    };

    /**
     * Row 0 is the popular-city grid and rows 1..n are allCity_lists in order, so getCount is the
     * list size plus one.
     */
    class CityAdapter extends BaseAdapter {
        final int VIEW_TYPE = 2;
        Context context;
        private int viewStatus = 0;

        public CityAdapter(Context mContext) {
            context = mContext;
        }

        public int getCount() {
            return allCity_lists.size() + 1;
        }

        /**
         * Returns the row position, not a City; click handlers read the lists directly.
         */
        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        public int getViewStatus() {
            return viewStatus;
        }

        public void setViewStatus(int viewStatus) {
            this.viewStatus = viewStatus;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 gets type 1 (grid layout); every other position gets type 0 (city row).
            int type = 0;
            if (position == 0) {
                type = 1;
            }
            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int type = getItemViewType(position);
            switch (type) {
                case 0:
                    City city = allCity_lists.get(position - 1);
                    GeneralHolder gh;
                    if (convertView == null) {
                        gh = new GeneralHolder();
                        convertView = Utils.LoadXmlView(CityActivity.this, R.layout.citylist_item);
                        ViewUtils.inject(gh, convertView);
                        convertView.setTag(gh);
                    } else {
                        gh = (GeneralHolder) convertView.getTag();
                    }
                    // A letter header is shown only when this city's letter differs from the
                    // previous row's. Example: sorted pinyins "bj", "cq", "cs" at rows 1..3 give
                    // "B" shown at row 1 (compared with " "), "C" shown at row 2, and hidden at
                    // row 3.
                    String currentStr = getAlpha(city.getPinyi());
                    String previewStr = null;
                    if (position - 2 >= 0) {
                        previewStr = getAlpha(allCity_lists.get(position - 2).getPinyi());
                    } else {
                        // Row 1 has no previous city, so a single space is used; getAlpha never
                        // returns a space, so the first city always shows its letter.
                        previewStr = " ";
                    }
                    if (!previewStr.equals(currentStr)) {// 如果前一个和现在是一样的z z1 隐藏
                        gh.personal_citylist_name_alpha.setVisibility(View.VISIBLE);
                        gh.personal_citylist_name_alpha.setText(currentStr);
                    } else {
                        gh.personal_citylist_name_alpha.setVisibility(View.GONE);
                    }
                    gh.personal_citylist_name.setText(city.getName());
                    break;
                case 1:
                    HotHolder hh;
                    if (convertView == null) {
                        hh = new HotHolder();
                        convertView = Utils.LoadXmlView(CityActivity.this, R.layout.hot_city_view);
                        ViewUtils.inject(hh, convertView);
                        convertView.setTag(hh);
                    } else {
                        hh = (HotHolder) convertView.getTag();
                    }
                    // A fresh grid adapter and click listener are bound every time the header row
                    // is drawn, so a change to hotLists shows up on the next redraw.
                    HotCityAdapter hca = new HotCityAdapter(context, hotLists);
                    hh.gv.setAdapter(hca);
                    hh.hot_citylist_name_alpha.setVisibility(View.VISIBLE);
                    hh.hot_citylist_name_alpha.setText("热门城市");
                    hh.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            City city = hotLists.get(position);
                            // Choosing the already current city skips the store and the refresh
                            // but still closes the screen.
                            if (!FileManagement.getCurrCity().getName().equals(city.getName())) {
                                FileManagement.setCurrCity(city);
                                if (HomePageFragmentActivity.getInstans != null) {
                                    HomePageFragmentActivity.getInstans.hps.updateFragment();
                                    HomePageFragmentActivity.getInstans.hps.loadUpdateFragment();
                                    RequestThePublicHttp.getHotelTypeData();
                                }
                            }
                            finish();
                        }
                    });
                    break;
            }
            return convertView;
        }

        class HotHolder {
            @ViewInject(R.id.hot_city_gridview)
            public MyGridView gv;
            @ViewInject(R.id.hot_citylist_name_alpha)
            public TextView hot_citylist_name_alpha;
        }

        class GeneralHolder {
            @ViewInject(R.id.personal_citylist_name)
            public TextView personal_citylist_name;
            @ViewInject(R.id.personal_citylist_name_alpha)
            public TextView personal_citylist_name_alpha;
        }
    }

    class HotCityAdapter extends BaseAdapter {
        /**
         * The constructor replaces this empty list with the one passed in, so the grid shows
         * hotLists itself.
         */
        ArrayList<City> cList = new ArrayList<City>();
        Context context;

        public HotCityAdapter(Context context, ArrayList<City> cList) {
            this.context = context;
            this.cList = cList;
        }

        @Override
        public int getCount() {
            return cList.size();
        }

        @Override
        public Object getItem(int position) {
            return cList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotGirdViewHolder hodler;
            if (convertView == null) {
                hodler = new HotGirdViewHolder();
                convertView = Utils.LoadXmlView(context, R.layout.hot_city_view_item);
                ViewUtils.inject(hodler, convertView);
                convertView.setTag(hodler);
            } else {
                hodler = (HotGirdViewHolder) convertView.getTag();
            }
            // Recycled cells keep their holder in the tag; only the name text is rebound per
            // position.
            City data = cList.get(position);
            hodler.hot_city_name.setText(data.getName());
            return convertView;
        }

        class HotGirdViewHolder {
            @ViewInject(R.id.hot_city_name)
            public TextView hot_city_name;
        }
    }

    /**
     * Gives the header letter for a pinyin string: "-" gives "&", blank gives "#", a first
     * non-space ASCII letter gives that letter upper-cased ("shanghai" gives "S"), and anything
     * else gives "#".
     */
    private String getAlpha(String str) {
        if (str.equals("-")) {
            return "&";
        } else if (str == null) {
            return "#";
        } else if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        // The pattern is tested on the single first character, so only A-Z or a-z match.
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }
}
