/*
 * Shows a search screen whose filter options come from a server request, and hands the chosen
 * options to ProductionFragment so it can reload its data. onPreOnCreate picks a category by the
 * intent's "position" extra and calls httpGetCaseTypeRequest. That request's main-thread handler
 * splits the returned filter groups into up to four option lists, then calls updateData to attach
 * the list adapter. Each list row hosts a grid bound to one of four near-identical grid adapters;
 * a tap stores the tapped index in that grid's position field and rebuilds its parallel Boolean
 * list so only that cell is highlighted. The search button reads the four stored indices, turns
 * them into a region id and a "*"-joined id string, and passes both to the fragment before
 * closing.
 */
package com.soldenix.gaudetenet.ui.production;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.AttrValues;
import com.soldenix.gaudetenet.entity.QueryHotleType;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpQueryConditionTask;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.homepage.ProductionFragment;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.ViewUtils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * The layout and the two annotated views are supplied by the annotation library rather than looked
 * up by hand; the list and the search button are first used in updateData.
 */
@ContentView(R.layout.case_search_view)
public class BusinessProductionSearch extends BaseActivity {

    /**
     * Holds one row per filter group in qhList; its adapter is set only after the filter request
     * succeeds, so it stays empty until then.
     */
    @ViewInject(R.id.case_sreach_listview)
    ListView case_sreach_listview;
    /**
     * Made visible in updateData, after the option lists have been filled.
     */
    @ViewInject(R.id.case_serch_button)
    Button case_serch_button;
    /**
     * Created in updateData and null before that. Grid adapters are created only by this adapter's
     * getView, so a non-null grid adapter in the chanageItemBg methods implies this field is set
     * too.
     */
    BusinessesSearchAdapter searchAdapter = null;
    /**
     * Filter groups from the server with every "sortBy" entry removed; indices 0 to 3 here line up
     * with attrValuesList to attrValuesList3 and with rows 0 to 3 of the search list.
     */
    private ArrayList<QueryHotleType> qhList = new ArrayList<QueryHotleType>();//查询实体

    /**
     * Uses the "position" extra as an index into the cached shop case types (Bundle.getInt gives 0
     * when the key is missing) and requests the filter groups for that type's cat_id. When the
     * cached types are null, no request is made, no loading dialog is shown and the list stays
     * empty.
     */
    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        int type = getIntent().getExtras().getInt("position");
        if (FileManagement.getShopCaseType() != null) {
            // Closed by stopLoad at the start of the request handler's handleMessage, before the
            // result code is checked.
            ProgressDialogUtil.startLoad(this, "正在加载中...");
            httpGetCaseTypeRequest(FileManagement.getShopCaseType().get(type).getCat_id());//请求查询实体
        }
    }

    @Override
    public void releaseMemory() {

    }

    /**
     * Option lists for the four grids. The request handler fills each one once, starting with a
     * blank AttrValues whose empty title is shown as "不限". That entry is the default selection
     * because the position fields start at 0.
     */
    private ArrayList<AttrValues> attrValuesList = new ArrayList<AttrValues>();
    private ArrayList<AttrValues> attrValuesList1 = new ArrayList<AttrValues>();
    private ArrayList<AttrValues> attrValuesList2 = new ArrayList<AttrValues>();
    private ArrayList<AttrValues> attrValuesList3 = new ArrayList<AttrValues>();

    /**
     * Created lazily by the search adapter's getView for row 0 and reused on every rebind of that
     * row.
     */
    BusinessesGridAdapter adapter1;
    /**
     * Parallel to attrValuesList: entry i is true only for the selected cell. It must be at least
     * as long as attrValuesList before the grid draws, because getView reads bool1.get(position);
     * updateData builds it first.
     */
    private ArrayList<Boolean> bool1 = new ArrayList<Boolean>();
    /**
     * Index into attrValuesList of the current choice, read by star when building the search.
     * Starts at 0, the blank "不限" entry.
     */
    private int position1 = 0;

    /**
     * 初始化GridView
     */
    class BusinessesGridAdapter extends BaseAdapter {
        Context mContext;

        public BusinessesGridAdapter(Context context) {
            mContext = context;
        }

        public int getCount() {
            return attrValuesList.size();
        }

        public Object getItem(int position) {
            return attrValuesList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the cell view and its textHolder through the view tag when the grid passes one
         * back. The title, colors and click listener are therefore rebound for each position;
         * otherwise a recycled cell would keep the previous cell's highlight.
         */
        public View getView(final int position, View convertView,
                            ViewGroup parentView) {
            textHolder tH = null;
            AttrValues aa = attrValuesList.get(position);
            if (convertView == null) {
                tH = new textHolder();
                convertView = Utils.LoadXmlView(BusinessProductionSearch.this, R.layout.wedding_hotel_query_type_view_item);
                ViewUtils.inject(tH, convertView);
                convertView.setTag(tH);
            } else {
                tH = (textHolder) convertView.getTag();
            }
            // An empty title, as on the blank entry added first to each list, is shown as "不限".
            if (Utils.isEmpty(aa.getTitle())) {
                tH.tv.setText("不限");
            } else {
                tH.tv.setText(aa.getTitle());
            }

            // The selected cell uses the "pitch_on" background with white text; every other cell
            // uses "pitch_yes" with gray text.
            boolean isVies = bool1.get(position);
            if (isVies == true) {
                tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_on);
                tH.tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
                tH.tv.setTextColor(getResources().getColor(R.color.graytext));
            }

            // The listener captures this cell's position, hence the final parameter, so a tap
            // selects exactly the index that was bound last.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    position1 = position;
                    chanageItemBg(position1);
                }
            });

            return convertView;
        }
    }

    /**
     * Rebuilds bool1 from scratch so it matches the current size of attrValuesList; with 5 options
     * and position 2 it becomes [false, false, true, false, false]. A position outside the range
     * leaves every entry false.
     */
    public void chanageItemBg(int position) {// 改变背景
        bool1.clear();
        for (int i = 0; i < attrValuesList.size(); i++) {
            if (i == position) {
                bool1.add(true);
            } else {
                bool1.add(false);
            }
        }
        // Until the search adapter has created adapter1 there is nothing to redraw. Skipping here
        // also keeps searchAdapter from being used while still null. Notifying searchAdapter
        // rebinds the rows, which reattaches each grid's adapter.
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Second grid, the same scheme as adapter1 but over attrValuesList1, bool2 and position2,
     * shown in list row 1.
     */
    BusinessesGridAdapter1 adapter2;

    private ArrayList<Boolean> bool2 = new ArrayList<Boolean>();
    private int position2 = 0;

    /**
     * 初始化GridView
     */
    class BusinessesGridAdapter1 extends BaseAdapter {
        Context mContext;

        public BusinessesGridAdapter1(Context context) {
            mContext = context;
        }

        public int getCount() {
            return attrValuesList1.size();
        }

        public Object getItem(int position) {
            return attrValuesList1.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Same binding as the first grid's getView but reading attrValuesList1 and bool2; a click
         * stores position2 and calls chanageItemBg1.
         */
        public View getView(final int position, View convertView,
                            ViewGroup parentView) {
            textHolder tH = null;
            AttrValues aa = attrValuesList1.get(position);
            if (convertView == null) {
                tH = new textHolder();
                convertView = Utils.LoadXmlView(BusinessProductionSearch.this, R.layout.wedding_hotel_query_type_view_item);
                ViewUtils.inject(tH, convertView);
                convertView.setTag(tH);
            } else {
                tH = (textHolder) convertView.getTag();
            }
            if (Utils.isEmpty(aa.getTitle())) {
                tH.tv.setText("不限");
            } else {
                tH.tv.setText(aa.getTitle());
            }

            boolean isVies = bool2.get(position);
            if (isVies == true) {
                tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_on);
                tH.tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
                tH.tv.setTextColor(getResources().getColor(R.color.graytext));
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    position2 = position;
                    chanageItemBg1(position2);
                }
            });
            return convertView;
        }
    }

    /**
     * Same as chanageItemBg for the second grid: bool2 gets one entry per item of attrValuesList1,
     * true only at the given index.
     */
    public void chanageItemBg1(int position) {// 改变背景
        bool2.clear();
        for (int i = 0; i < attrValuesList1.size(); i++) {
            if (i == position) {
                bool2.add(true);
            } else {
                bool2.add(false);
            }
        }
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Third grid, shown in list row 2, over attrValuesList2, bool3 and position3.
     */
    BusinessesGridAdapter2 adapter3;
    private ArrayList<Boolean> bool3 = new ArrayList<Boolean>();
    private int position3 = 0;

    /**
     * 初始化GridView
     */
    class BusinessesGridAdapter2 extends BaseAdapter {
        Context mContext;

        public BusinessesGridAdapter2(Context context) {
            mContext = context;
        }

        public int getCount() {
            return attrValuesList2.size();
        }

        public Object getItem(int position) {
            return attrValuesList2.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Same binding as the first grid but over attrValuesList2 and bool3; a click stores
         * position3 and calls chanageItemBg2.
         */
        public View getView(final int position, View convertView,
                            ViewGroup parentView) {
            textHolder tH = null;
            AttrValues aa = attrValuesList2.get(position);
            if (convertView == null) {
                tH = new textHolder();
                convertView = Utils.LoadXmlView(BusinessProductionSearch.this, R.layout.wedding_hotel_query_type_view_item);
                ViewUtils.inject(tH, convertView);
                convertView.setTag(tH);
            } else {
                tH = (textHolder) convertView.getTag();
            }
            if (Utils.isEmpty(aa.getTitle())) {
                tH.tv.setText("不限");
            } else {
                tH.tv.setText(aa.getTitle());
            }

            boolean isVies = bool3.get(position);
            if (isVies == true) {
                tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_on);
                tH.tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
                tH.tv.setTextColor(getResources().getColor(R.color.graytext));
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    position3 = position;
                    chanageItemBg2(position3);
                }
            });
            return convertView;
        }
    }

    /**
     * Rebuilds bool3 to match attrValuesList2 and redraws only once adapter3 exists.
     */
    public void chanageItemBg2(int position) {// 改变背景
        bool3.clear();
        for (int i = 0; i < attrValuesList2.size(); i++) {
            if (i == position) {
                bool3.add(true);
            } else {
                bool3.add(false);

            }
        }
        if (adapter3 != null) {
            adapter3.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fourth grid, shown in list row 3, over attrValuesList3, bool4 and position4.
     */
    BusinessesGridAdapter3 adapter4;
    private ArrayList<Boolean> bool4 = new ArrayList<Boolean>();
    private int position4 = 0;

    /**
     * 初始化GridView
     */
    class BusinessesGridAdapter3 extends BaseAdapter {
        Context mContext;

        public BusinessesGridAdapter3(Context context) {
            mContext = context;
        }

        public int getCount() {
            return attrValuesList3.size();
        }

        public Object getItem(int position) {
            return attrValuesList3.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Same binding as the first grid but over attrValuesList3 and bool4; a click stores
         * position4 and calls chanageItemBg3.
         */
        public View getView(final int position, View convertView,
                            ViewGroup parentView) {
            textHolder tH = null;
            AttrValues aa = attrValuesList3.get(position);
            if (convertView == null) {
                tH = new textHolder();
                convertView = Utils.LoadXmlView(BusinessProductionSearch.this, R.layout.wedding_hotel_query_type_view_item);
                ViewUtils.inject(tH, convertView);
                convertView.setTag(tH);
            } else {
                tH = (textHolder) convertView.getTag();
            }
            if (Utils.isEmpty(aa.getTitle())) {
                tH.tv.setText("不限");
            } else {
                tH.tv.setText(aa.getTitle());
            }

            boolean isVies = bool4.get(position);
            if (isVies == true) {
                tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_on);
                tH.tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tH.tv.setBackgroundResource(R.drawable.hotel_query_pitch_yes);
                tH.tv.setTextColor(getResources().getColor(R.color.graytext));
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    position4 = position;
                    chanageItemBg3(position4);
                }
            });
            return convertView;
        }
    }

    /**
     * Rebuilds bool4 to match attrValuesList3 and redraws only once adapter4 exists.
     */
    public void chanageItemBg3(int position) {// 改变背景
        bool4.clear();
        for (int i = 0; i < attrValuesList3.size(); i++) {
            if (i == position) {
                bool4.add(true);
            } else {
                bool4.add(false);
            }
        }
        if (adapter4 != null) {
            adapter4.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the back button and the search button. A search does nothing at all when the cached
     * shop case types are null.
     */
    @OnClick({R.id.my_back, R.id.case_serch_button})
    public void star(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                this.finish();
                break;
            case R.id.case_serch_button: {
                // Each choice starts as a fresh AttrValues, so a group the server did not send
                // still yields an object to read. Only non-empty lists are indexed, each with its
                // stored position.
                AttrValues area = new AttrValues();
                AttrValues a1 = new AttrValues();
                AttrValues a2 = new AttrValues();
                AttrValues a3 = new AttrValues();
                if (FileManagement.getShopCaseType() != null) {
                    if (attrValuesList.size() > 0) {
                        area = attrValuesList.get(position1);
                    }
                    if (attrValuesList1.size() > 0) {
                        a1 = attrValuesList1.get(position2);
                    }
                    if (attrValuesList2.size() > 0) {
                        a2 = attrValuesList2.get(position3);
                    }
                    if (attrValuesList3.size() > 0) {
                        a3 = attrValuesList3.get(position4);
                    }
                    // 其余条件以 * 连接
                    StringBuffer sb = new StringBuffer();
                    // Builds the second argument from groups 1 to 3, adding a "*" after an id only
                    // when that id is non-empty. With ids "12", "34", "56" the result is
                    // "12*34*56"; with "12", "34" and "" it is "12*34*" before the trim below.
                    sb.append(a1.getAttr_value_id());
                    if (!Utils.isEmpty(a1.getAttr_value_id())) {
                        sb.append("*");
                    }
                    sb.append(a2.getAttr_value_id());
                    if (!Utils.isEmpty(a2.getAttr_value_id())) {
                        sb.append("*");
                    }
                    sb.append(a3.getAttr_value_id());
                    // Drops one trailing "*", so "12*34*" becomes "12*34"; only the last character
                    // is checked.
                    if (sb.length() > 0) {
                        String string = sb.substring(sb.length() - 1, sb.length());
                        if (string.equals("*")) {
                            sb = sb.replace(sb.length() - 1, sb.length(), "");
                        }
                    }
                    // The results screen is refreshed with count reset to 1, and the region id
                    // from group 0 is passed separately. The activity closes only when that
                    // fragment instance exists; otherwise the search screen stays open.
                    if (ProductionFragment.getInstans != null) {
                        ProductionFragment.getInstans.count = 1;
                        ProductionFragment.getInstans.getProductionCaseData(
                                true,
                                area.getAttr_value_id(),
                                sb.toString());//设置刷新数据
                        this.finish();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds all four Boolean lists at the stored positions (0 on first load) before the list
     * adapter is created, so every grid can read its highlight state for each cell. The grid
     * adapters are still null here, so these calls redraw nothing.
     */
    public void updateData() {
        chanageItemBg(position1);
        chanageItemBg1(position2);
        chanageItemBg2(position3);
        chanageItemBg3(position4);
        case_serch_button.setVisibility(View.VISIBLE);
        searchAdapter = new BusinessesSearchAdapter(this);
        case_sreach_listview.setAdapter(searchAdapter);
    }

    /**
     * 请求搜索条件数据
     */
    public void httpGetCaseTypeRequest(String cat_id) {
        // The handler is tied to the main looper, so handleMessage, which touches views and the
        // shared lists, runs on the UI thread; the task comes back as msg.obj.
        HttpQueryConditionTask caseTask = new HttpQueryConditionTask(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ProgressDialogUtil.stopLoad();
                HttpQueryConditionTask task = (HttpQueryConditionTask) msg.obj;
                // Only result code 0 fills the lists; any other value just closes the dialog and
                // leaves the screen empty.
                switch (task.isDataExist()) {
                    case 0:
                        if (!Utils.isEmpty(task.getError())) {
                            // qhList is replaced by the task's list and then trimmed in place, so
                            // the search adapter later sees the same order this loop used.
                            qhList = task.getqTypeList();//获得查询实体集合
                            for (int i = 0; i < qhList.size(); i++) {
                                QueryHotleType data = qhList.get(i);
                                // A "sortBy" entry gets no row and no grid list; the entry that
                                // moves into its place is read next at the same index.
                                if (data.getId().equals("sortBy")) {
                                    qhList.remove(i--);
                                    continue;
                                }
                                // The index here counts after removal: with groups [region,
                                // sortBy, style], region fills attrValuesList and style fills
                                // attrValuesList1. Groups past the fourth stay in qhList but get
                                // no option list.
                                if (i == 0) {
                                    // The blank first entry makes "不限" selectable in every group
                                    // and the default one.
                                    AttrValues attrValues = new AttrValues();
                                    attrValuesList.add(attrValues);
                                    attrValuesList.addAll(data.getList());
                                } else if (i == 1) {
                                    AttrValues attrValues = new AttrValues();
                                    attrValuesList1.add(attrValues);
                                    attrValuesList1.addAll(data.getList());
                                } else if (i == 2) {
                                    AttrValues attrValues = new AttrValues();
                                    attrValuesList2.add(attrValues);
                                    attrValuesList2.addAll(data.getList());
                                } else if (i == 3) {
                                    AttrValues attrValues = new AttrValues();
                                    attrValuesList3.add(attrValues);
                                    attrValuesList3.addAll(data.getList());
                                }
                            }
                            updateData();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, 1);
        try {
            // Sends a GET to Constants.CASEFETCH with the current city's id and the category id;
            // exceptions thrown while sending are printed and not rethrown.
            caseTask.sendRequest(Constants.CASEFETCH, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[]{
                            "city_id", "cat_id"},
                    new Object[]{FileManagement.getCurrCity().getCityid(), cat_id}, null);
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜素条件视图
     */
    class BusinessesSearchAdapter extends BaseAdapter {
        Context mContext;

        public BusinessesSearchAdapter(Context context) {
            mContext = context;
        }

        /**
         * One row per filter group left in qhList after "sortBy" entries were removed.
         */
        @Override
        public int getCount() {
            return qhList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the group.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ShopTypeValulsHolder holder = null;
            if (convertView == null) {
                holder = new ShopTypeValulsHolder();
                convertView = Utils.LoadXmlView(BusinessProductionSearch.this, R.layout.find_bus_sreach_view);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ShopTypeValulsHolder) convertView.getTag();
            }
            QueryHotleType valuls = qhList.get(position);
            switch (position) {
                case 0:
                    holder.merchant_area.setText(valuls.getTitle() + "：");
                    // The grid adapter is created once and kept, so rebinding this row after
                    // notifyDataSetChanged reuses it. Its selection state lives in the activity's
                    // fields, not in the adapter.
                    if (adapter1 == null) {
                        adapter1 = new BusinessesGridAdapter(BusinessProductionSearch.this);
                    }
                    holder.area_gridview2.setAdapter(adapter1);
                    break;
                case 1:
                    holder.merchant_area.setText(valuls.getTitle());
                    if (adapter2 == null) {
                        adapter2 = new BusinessesGridAdapter1(BusinessProductionSearch.this);
                    }
                    holder.area_gridview2.setAdapter(adapter2);
                    break;
                case 2:
                    holder.merchant_area.setText(valuls.getTitle());
                    if (adapter3 == null) {
                        adapter3 = new BusinessesGridAdapter2(BusinessProductionSearch.this);
                    }
                    holder.area_gridview2.setAdapter(adapter3);
                    break;
                case 3:
                    holder.merchant_area.setText(valuls.getTitle());
                    if (adapter4 == null) {
                        adapter4 = new BusinessesGridAdapter3(BusinessProductionSearch.this);
                    }
                    holder.area_gridview2.setAdapter(adapter4);
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * View holder for one filter row, filled by ViewUtils.inject from find_bus_sreach_view.
         */
        class ShopTypeValulsHolder {
            @ViewInject(R.id.merchant_area)
            public TextView merchant_area;
            @ViewInject(R.id.area_gridview2)
            public GridView area_gridview2;
        }
    }

    /**
     * View holder for one grid cell: the TextView from wedding_hotel_query_type_view_item that
     * shows an option title.
     */
    class textHolder {
        @ViewInject(R.id.hot_city_name)
        public TextView tv;
    }

}
