/*
 * Shows the current city's wedding hotels in a pull-to-refresh list, sorted by one of four tabs
 * and narrowed by area, attribute, price, table-count and keyword filters kept in fields. Setup in
 * eventDispose clears the filters, selects the first tab and loads page 1; when no sort list is
 * cached, it first fetches query conditions through getHotelTypeData. Every list request goes
 * through the seven-argument getHotelListData, which saves the filters and adds the city, page
 * size and page number. Its handler replaces hData when whatLoad is 0 and appends when it is 1.
 * Pull-up asks for the next page while cuttCount is below maxCount, and pull-down goes back to
 * page 1.
 */
package com.soldenix.gaudetenet.ui.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.adapter.WeddingHotelAdapter;
import com.soldenix.gaudetenet.entity.Hotel;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpHotelTask;
import com.soldenix.gaudetenet.task.HttpQueryConditionTask;
import com.soldenix.gaudetenet.ui.BaseFragment;
import com.soldenix.gaudetenet.ui.weddinghotels.WeddingDedailsActivity;
import com.soldenix.gaudetenet.ui.weddinghotels.WeddingHotelsSearchUI;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.ViewUtils;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class WeddingHotelsBaseFragment extends BaseFragment{
	/**
	 * Static handle to the fragment, set in eventDispose and reset to null in releaseMemory, so
	 * outside code can reach the live instance only between those calls.
	 */
	public static WeddingHotelsBaseFragment getInstans=null;
	@ViewInject(R.id.wedding_listView)
	PullToRefreshListView reListview;
	/**
	 * The plain ListView inside reListview; it is assigned in eventDispose and is null before that
	 * runs.
	 */
	ListView listview;
	@ViewInject(R.id.hotel_type_comment)
	TextView hotel_type_comment;
	@ViewInject(R.id.hotel_type_grade)
	TextView hotel_type_grade;
	@ViewInject(R.id.hotel_type_price)
	TextView hotel_type_price;
	@ViewInject(R.id.hotel_type_starlevel)
	TextView hotel_type_starlevel;
	@ViewInject(R.id.wedding_hotel_search)
	ImageView search;
	@ViewInject(R.id.show_hotel_num)
	TextView show_hotel_num;
	
	WeddingHotelAdapter adapter;
	private ArrayList<Hotel> hData = new ArrayList<Hotel>();//酒店数据对象
	/**
	 * 1-based. select, pull-down and every whatLoad 0 load reset it to 1, and it is raised by one
	 * before each next-page request.
	 */
	public int cuttCount = 1;//当前要求加载的页数
	/**
	 * Starts at 1 so no extra page is fetched before the first response. Each response sets it to
	 * the page count; for example, 23 hotels with limtNum 10 give (23 + 9) / 10 = 3, so pull-up
	 * loads pages 2 and 3 and then shows the last-page prompt.
	 */
	private int maxCount = 1;//最大加载页数
	private int limtNum = 10;//单页加载的数据量
	public String[] sortType = null;
	/**
	 * Index into the cached list from FileManagement.getSortByInfo(), set by select; for the grade
	 * and price tabs, the tab index and this index differ.
	 */
	public int totelType;//当前排序方式
	@Override
	public View layout(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.wedding_hotels_view, null);
		// Binds the @ViewInject fields and the @OnClick handler; the fields used in eventDispose
		// stay null until this runs.
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * First visible row at the last scroll-state change, compared with the new one to tell the
	 * scroll direction.
	 */
	private int mLastFirstVisibleItem = 0;  
	/**
	 * True when the user last moved toward the end of the list; isUpOrDown then uses load-more
	 * labels instead of refresh labels.
	 */
	private boolean mIsUp = false;	
	/**
	 * Current filters, empty meaning no filter. getHotelListData overwrites them on every request,
	 * so paging and refresh repeat the same query.
	 */
	private String areaStr ="";
	private String attrStr ="" ;
	private String price ="" ;
	private String zhuoshu ="" ;
	private String gjKw="";
	@Override
	public void eventDispose() {
		getInstans = this;
		// Page and filters are reset each time setup runs, so a recreated view starts from an
		// unfiltered first page.
		cuttCount = 1;
		areaStr ="";
		attrStr ="" ;
		price ="" ;
		zhuoshu ="" ;
		gjKw="";
		reListview.setMode(PullToRefreshBase.Mode.BOTH);
		listview = reListview.getRefreshableView();
		listview.setDivider(getResources().getDrawable(R.color.dibian));
		listview.setDividerHeight(Utils.diptopx(getActivity(), 0.1f));
		listview.setFocusable(false);
		listview.setFadingEdgeLength(0);
		adapter = new WeddingHotelAdapter(getActivity());
		adapter.updateList(hData);
		listview.setAdapter(adapter);
		// Selects the first tab, which sets totelType to 0 before it is used to index the sort
		// list below.
		select(0);
		
		// With a cached sort list the hotels load at once; otherwise the query conditions are
		// fetched first and their handler starts the hotel load.
		if(FileManagement.getSortByInfo()!=null&&FileManagement.getSortByInfo().size()>0){//判断缓存中有没有排序信息
			ProgressDialogUtil.startLoad(getActivity(), "正在加载中...");
			getHotelListData(0,FileManagement.getSortByInfo().get(totelType),areaStr,attrStr,price,zhuoshu,gjKw);
		}else{
			ProgressDialogUtil.startLoad(getActivity(), "正在加载中...");
			getHotelTypeData();
		}
		
		reListview
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isUpOrDown(mIsUp);
				// The request starts 1.5 seconds after release, and the refresh indicator stays
				// until onRefreshComplete is called here or in the response handler.
				reListview.postDelayed(new Runnable() {

					@Override
					public void run() {
						// cuttCount is raised before the call because the seven-argument
						// getHotelListData sends its current value as the page; whatLoad 1 appends
						// the results.
						if (cuttCount < maxCount) {
							cuttCount++;
							if(FileManagement.getSortByInfo()!=null){
								getHotelListData(1,
										FileManagement.getSortByInfo().get(totelType),areaStr,attrStr,price,zhuoshu,gjKw);
							} else {
								// With no sort info nothing is requested, so the refresh is ended
								// here.
								reListview.onRefreshComplete();
							}
						} else {
							reListview.onRefreshComplete();
							Tools.showPrompt("已是最后一页了", Tools.TOAST_SHOW);
						}
					}
				}, 1500);
			}
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isUpOrDown(mIsUp);
				reListview.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Returns to page 1; whatLoad 0 makes the handler replace hData instead of
						// appending.
						cuttCount = 1;
						if (FileManagement.getSortByInfo() != null) {
							getHotelListData(0,
									FileManagement.getSortByInfo().get(totelType),
									areaStr,attrStr,price,zhuoshu,gjKw);
						} else {
							reListview.onRefreshComplete();
						}
					}
				}, 1500);
			}
		});
		
		
		reListview.setOnScrollListener(new AbsListView.OnScrollListener() {  
			              
			@Override  
			public void onScrollStateChanged(AbsListView view, int scrollState) { 
				// Direction is judged only when the scroll state changes. For example, moving the
				// first visible row from 4 to 9 sets mIsUp to true and shows load-more labels.
				if (view.getId() == listview.getId()) {  
					final int currentFirstVisibleItem = listview.getFirstVisiblePosition();  
			        if (currentFirstVisibleItem > mLastFirstVisibleItem) {  	// 上拉加载更多
			        	mIsUp = true;
			        	isUpOrDown(mIsUp);
			            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) { //下拉刷新
			            	mIsUp = false;
			            	isUpOrDown(mIsUp);
			             }
			        	mLastFirstVisibleItem = currentFirstVisibleItem;
			          }  
			         }
			  @Override  
			   public void onScroll(AbsListView view, int firstVisibleItem,  
			   int visibleItemCount, int totalItemCount) {
				   // Reapplies the labels for the last known direction on every scroll event.
				   isUpOrDown(mIsUp);

				}                       
				           
				 });   
		// Reaching the last row marks the direction as up, so the next isUpOrDown call shows
		// load-more labels.
		reListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// 已经到了最后一个item  
		         mIsUp = true;
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bunble = new Bundle();
				// The position is shifted down by one because the first list position is not a
				// hotel; the chosen Hotel is passed to the details screen under "hotelData".
				bunble.putSerializable("hotelData", hData.get(position -1));
				openActivity(WeddingDedailsActivity.class,bunble);
			}
		});
		
		
	}

	/**
	 * Sets the pull, release and refreshing labels of the loading layout: load-more wording when
	 * isUp is true, refresh wording otherwise.
	 */
	public void isUpOrDown(boolean isUp) {
		if (isUp) {
			reListview.getLoadingLayoutProxy()
					.setRefreshingLabel("正在加载");
			reListview.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
			reListview.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始加载");
		} else {
			reListview.getLoadingLayoutProxy()
					.setRefreshingLabel("正在刷新");
			reListview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			reListview.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始刷新");
		}
	}
	/**
	 * Fetches the query conditions for the current city. The main-thread handler stops the
	 * progress dialog and, on the success branch, caches the hotel types and starts the first
	 * hotel page load, using sort "3" when no sort list is cached.
	 */
	public void getHotelTypeData(){
		HttpQueryConditionTask task = new HttpQueryConditionTask(new Handler(Looper
				.getMainLooper()) {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpQueryConditionTask task = (HttpQueryConditionTask) msg.obj;
				switch (task.isDataExist()) {
				case -1:
					Tools.showPrompt("暂无数据！", Tools.TOAST_SHOW);
					break;

				case 0:
					// Types are saved and the list is loaded only when the task reports a
					// non-empty error value; otherwise no list request is made.
					if (!Utils.isEmpty(task.getError())) {
						FileManagement.saveHotelType(task.getqTypeList());
						ProgressDialogUtil.startLoad(getActivity(), "正在加载中.....");
						if(FileManagement.getSortByInfo()!=null&&FileManagement.getSortByInfo().size()>0){//判断缓存中有没有排序信息
							getHotelListData(0, FileManagement.getSortByInfo().get(totelType),areaStr,attrStr,price,zhuoshu,gjKw);
							
						}else{
							getHotelListData(0,"3",areaStr,attrStr,price,zhuoshu,gjKw);
						}
					}
					break;

				default:
					Tools.showPrompt("网络异常，请检查网络设置！", Tools.TOAST_SHOW);
					break;
				}
			}
		}, 1);

		try {
			task.sendRequest(Constants.HOTELFETCH, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[] { "city_id" }, new Object[] { FileManagement.getCurrCity().getCityid()},
					null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps a tab index to totelType (0→0, 1→2, 2→1, 3→3) and swaps the icons so only the chosen
	 * tab shows its highlighted drawable. Any other value changes only cuttCount.
	 */
	public void select(int type){
		cuttCount = 1;
		switch (type) {
		case 0:
			totelType=0;
			hotel_type_comment.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.recommend_r), null, null);
			hotel_type_grade.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wedding_grade_l), null, null);
			hotel_type_price.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wedding_price_l), null, null);
			hotel_type_starlevel.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.add_star), null, null);
			break;
		case 1:
			totelType=2;
			hotel_type_comment.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.recommend_l), null, null);
			hotel_type_grade.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wedding_grade_r), null, null);
			hotel_type_price.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wedding_price_l), null, null);
			hotel_type_starlevel.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.add_star), null, null);
			break;
		case 2:
			totelType=1;
			hotel_type_comment.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.recommend_l), null, null);
			hotel_type_grade.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wedding_grade_l), null, null);
			hotel_type_price.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wedding_price_r), null, null);
			hotel_type_starlevel.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.add_star), null, null);
			break;
		case 3:
			totelType=3;
			hotel_type_comment.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.recommend_l), null, null);
			hotel_type_grade.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wedding_grade_l), null, null);
			hotel_type_price.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wedding_price_l), null, null);
			hotel_type_starlevel.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.add_starr), null, null);
			break;
		default:
			break;
		}
	
	}
	/**
	 * Empties every filter; each sort tab calls this first, so choosing a sort drops any search
	 * filters.
	 */
	public void clearType(){
		areaStr = "";
		attrStr = "";
		price = "";
		zhuoshu = "";
		gjKw="";
	}
	@OnClick({R.id.wedding_hotel_search,R.id.hotel_type_comment,R.id.hotel_type_grade,
		   R.id.hotel_type_price,R.id.hotel_type_starlevel})
	void onclick(View view) {
		switch (view.getId()) {
		case R.id.wedding_hotel_search:
			openActivity(WeddingHotelsSearchUI.class);
			break;
		case R.id.hotel_type_comment:
			clearType();
			select(0);
			if (FileManagement.getSortByInfo() != null) {
				ProgressDialogUtil.startLoad(getActivity(), "正在加载中.....");
				getHotelListData(0, FileManagement.getSortByInfo().get(totelType),areaStr,attrStr,price,zhuoshu,gjKw);
			}
			break;
		case R.id.hotel_type_grade:
			clearType();
			select(1);
			if (FileManagement.getSortByInfo() != null) {
				ProgressDialogUtil.startLoad(getActivity(), "正在加载中.....");
				getHotelListData(0, FileManagement.getSortByInfo().get(totelType),areaStr,attrStr,price,zhuoshu,gjKw);
			}
			break;
		case R.id.hotel_type_price:
			clearType();
			select(2);
			if (FileManagement.getSortByInfo() != null) {
				ProgressDialogUtil.startLoad(getActivity(), "正在加载中.....");
				getHotelListData(0, FileManagement.getSortByInfo().get(totelType),areaStr,attrStr,price,zhuoshu,gjKw);
			}
			break;
		case R.id.hotel_type_starlevel:
			clearType();
			select(3);
			if (FileManagement.getSortByInfo() != null) {
				ProgressDialogUtil.startLoad(getActivity(), "正在加载中.....");
				getHotelListData(0, FileManagement.getSortByInfo().get(totelType),areaStr,attrStr,price,zhuoshu,gjKw);
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void releaseMemory() {
		getInstans = null;
		
	}
	/**
	 * Stores the filters in fields so later pull-up and pull-down requests reuse them, then adds
	 * the city id, page size and current page. Without a current city, no request is made and the
	 * refresh indicator is ended.
	 */
	public void getHotelListData(int whatLoad, String type,String area,String attr,String price,String zhuoshu,String kw){
		areaStr = area;
		attrStr = attr;
		this.price = price;
		this.zhuoshu = zhuoshu;
		gjKw=kw;
		if (FileManagement.getCurrCity() != null) {
			// Arguments are reordered to match the other overload, where price and zhuoshu come
			// before attr.
			getHotelListData(whatLoad, FileManagement.getCurrCity().getCityid(),
					areaStr, price, zhuoshu, attrStr, String.valueOf(limtNum), String.valueOf(cuttCount), gjKw, type);
		} else {
			reListview.onRefreshComplete();
		}
	}
	/**
	 * Sends one hotel search request. whatLoad 0 is a first-page load that replaces hData and
	 * scrolls to the top; any other value appends a page. The handler runs on the main thread.
	 */
	public void getHotelListData(final int whatLoad,String cId,String areaId ,String price, String zhuozhu,String attrId,String limit,String page, String keyword,String sortBy){
		// Resetting here keeps cuttCount at 1 after a replacing load, so the next pull-up asks for
		// page 2.
		if(whatLoad==0){
			cuttCount=1;
		}
		HttpHotelTask hotelTask = new HttpHotelTask(new Handler(Looper
				.getMainLooper()) {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpHotelTask hotelData = (HttpHotelTask) msg.obj;
				switch (hotelData.isDataExist()) {
				case -1:
					Tools.showPrompt("暂无数据！", Tools.TOAST_SHOW);
					break;

				case 0:
					// Hotels are used only when the error value is "0"; any other non-empty value
					// still updates maxCount.
					if (!Utils.isEmpty(hotelData.getError())) {
						if (hotelData.getError().equals("0")) {
							if (whatLoad == 0) {
								if (hData != null) {
									hData.clear();
									hData.addAll(hotelData.getHotelList());
									adapter.updateList(hData);
								}
							} else {
								hData.addAll(hotelData.getHotelList());
								adapter.updateList(hData);
							}
							if(show_hotel_num!=null){
								show_hotel_num.setText("共有"+hotelData.getHotelcount()+"家符合您的要求");
							}
						} 
						// maxCount is the number of pages the server's hotel count fills, and
						// cuttCount is compared against it before loading another page. An empty
						// count gives 0, which stops further pages. A non-numeric count makes
						// parseInt throw on the main thread.
						maxCount = hotelData.getHotelcount().equals("") ? 0
								: (Integer.parseInt(hotelData.getHotelcount()) + limtNum - 1) / limtNum;	
					}
					break;

				default:
					Tools.showPrompt("网络异常，请检查网络设置！", Tools.TOAST_SHOW);
					break;
				}
				// Runs for every outcome, so the refresh indicator ends once a response arrives.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					// Jumps to the top only after a replacing load that returned hotels.
					if(listview!=null&&whatLoad == 0&& hData != null&&hData.size()>0){
						listview.setSelection(0);
					}
					
				}
				if(reListview!=null){
					reListview.onRefreshComplete();
				}
			}
		}, 1);

		// Query keys and values are matched by position, so the two arrays must stay in the same
		// order.
		try {
			hotelTask.sendRequest(Constants.HOTELSEARCH, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[] { "city", "area", "price",
							"zhuoshu", "attr", "limit","page","kw","sortBy"},
					new Object[] { cId, areaId,price,zhuozhu,attrId,limit,page,keyword,sortBy }, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
