/*
 * Shows a paged, pull-to-refresh list of case albums for one of six categories, narrowed by area
 * and attribute, and opens a photo screen when an album row is tapped. eventDispose builds the
 * list and, if the cached category list in FileManagement is null or empty, fetches it first; its
 * success handler then starts the first load, otherwise the load starts at once with send(type).
 * Every load goes through getProductionCaseData, which requests page count with limit rows and, on
 * a main-looper handler, replaces or appends caseAlbums and recomputes maxCount. The pull-up
 * listener compares count with maxCount before asking for the next page. The public statics type,
 * statiAttr and getInstans outlive the instance and are reset by releaseMemory.
 */
package com.soldenix.gaudetenet.ui.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.ShopCase;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpCaseAlbumsListTask;
import com.soldenix.gaudetenet.task.HttpCaseAlbumsTask;
import com.soldenix.gaudetenet.task.HttpGetCaseTask;
import com.soldenix.gaudetenet.ui.BaseFragment;
import com.soldenix.gaudetenet.ui.findbusinesses.BusinessesPhoto;
import com.soldenix.gaudetenet.ui.production.BusinessProductionSearch;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ImageUtils;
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

public class ProductionFragment extends BaseFragment{
	ProductionAdapter adapter;

	@ViewInject(R.id.production_listview)
	PullToRefreshListView reListview;
	/**
	 * Inner ListView of reListview, assigned in eventDispose; the response handler checks it for
	 * null before use.
	 */
	ListView production_listview;

	private ArrayList<ShopCase> caseAlbums = new ArrayList<ShopCase>();

	/**
	 * Current 1-based page number sent as "page"; each full reload resets it to 1, and each
	 * accepted pull-up increments it.
	 */
	public int count = 1;
	private int limit = 10;

	/**
	 * Together with mIsUp, tracks scroll direction so the loading labels read as load-more or
	 * refresh.
	 */
	private int mLastFirstVisibleItem = 0;
	private boolean mIsUp = false;
	
	/**
	 * Starts at 1, so a pull-up before any response satisfies count 1 < 1 as false and shows the
	 * last-page prompt.
	 */
	private int maxCount = 1;
	
	private String area = "";
	private String attr = "";
	
	/**
	 * Index into the cached category list whose cat id is sent; send sets it, and being static it
	 * survives a new fragment instance until releaseMemory sets it back to 0.
	 */
	public static int type = 0;
	
	public static ProductionFragment getInstans = null;
	
	/**
	 * Attribute filter copied into attr each time eventDispose runs.
	 */
	public static String statiAttr = "";

	@Override
	public void releaseMemory() {
		type = 0;
		statiAttr = "";
		getInstans = null;
	}

	@Override
	public View layout(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.homepage_production_view, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void eventDispose() {
		// Publishes this instance through the static field, which releaseMemory clears again.
		getInstans = this;
		count = 1;
		area = "";
		attr = statiAttr;
		reListview.setMode(PullToRefreshBase.Mode.BOTH);
		production_listview = reListview.getRefreshableView();
		production_listview.setDivider(getResources().getDrawable(
				R.color.white));
		production_listview.setDividerHeight(15);
		production_listview.setFocusable(false);
		production_listview.setFadingEdgeLength(0);
		adapter = new ProductionAdapter();
		production_listview.setAdapter(adapter);
		// The case request reads the category at index type, so the category list must be cached
		// before any load; a null list and an empty list both take the fetch path.
		if(FileManagement.getShopCaseType() == null){
			//请求类型
			ProgressDialogUtil.startLoad(getActivity(), "正在加载中...");
			httpGetShopTypeRequest();
		}else if(FileManagement.getShopCaseType().size() <= 0){
			//请求类型
			ProgressDialogUtil.startLoad(getActivity(), "正在加载中...");
			httpGetShopTypeRequest();
		}else{
			ProgressDialogUtil.startLoad(getActivity(), "正在加载中...");
			send(type);
		}
		// Pull-down reloads page 1 with isRefsh true after one second; pull-up waits 1.5 seconds
		// and loads the next page with isRefsh false, so rows are appended.
		reListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUpOrDown(mIsUp);
				reListview.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						count = 1;
						getProductionCaseData(true, area ,attr);
					}
				}, 1000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUpOrDown(mIsUp);
				reListview.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// With maxCount 3, a pull-up at count 2 loads page 3, and the next one at
						// count 3 ends the refresh and shows the prompt.
						if (count < maxCount) {
							count++;
							getProductionCaseData(false,area ,attr);
						}else{
							reListview.onRefreshComplete();
							Tools.showPrompt("已是最后一页了", Tools.TOAST_SHOW);
						}
					}
				}, 1500);
			}
		});

		reListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			//获取滚动条的变化
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// The first visible position is compared with the one stored at the last
				// scroll-state change: higher means scrolling up into later rows, lower means back
				// toward the top, equal keeps the previous direction.
				if (view.getId() == production_listview
						.getId()) {
					final int currentFirstVisibleItem = production_listview
							.getFirstVisiblePosition();
					if (currentFirstVisibleItem > mLastFirstVisibleItem) {
						mIsUp = true;
						isUpOrDown(mIsUp);
					} else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
						mIsUp = false;
						isUpOrDown(mIsUp);
					}

					mLastFirstVisibleItem = currentFirstVisibleItem;
				}
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				isUpOrDown(mIsUp);
			}
		});

		// Reaching the last row forces load-more labels for the next pull.
		reListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						mIsUp = true;
					}
		});
	
		production_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// positions are shifted by one for the pull-to-refresh header
				ShopCase sCase = caseAlbums.get(arg2 - 1);
				// Albums with an empty album id are ignored, and no dialog is started for them.
				if (!Utils.isEmpty(sCase.getAlbum_id())) {
					ProgressDialogUtil.startLoad(getActivity(), "正在加载中...");
					getCasePhotoData(sCase.getAlbum_id());
				}
			}
		});
	}

	/**
	 * true sets the load-more wording on the loading layout, false the refresh wording.
	 */
	public  void isUpOrDown(boolean isUp) {
		if (isUp) {
			reListview.getLoadingLayoutProxy().setRefreshingLabel(
					"正在加载");
			reListview.getLoadingLayoutProxy().setPullLabel(
					"上拉加载更多");
			reListview.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始加载");
		} else {
			reListview.getLoadingLayoutProxy().setRefreshingLabel(
					"正在刷新");
			reListview.getLoadingLayoutProxy().setPullLabel(
					"下拉刷新");
			reListview.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始刷新");
		}
	}
	
	/**
	 * Each of the six category icons clears area and attr and reloads with index 0 to 5; the
	 * search button instead passes the current type as "position" to the search screen.
	 */
	@OnClick({R.id.production_wedding_show_icon, R.id.production_wedding_photo_icon, R.id.production_make_up_icon,
			R.id.production_following_shot_icon, R.id.production_preside_over_icon, R.id.production_full_dress_icon ,R.id.case_businesses_search})
	public void onclick(View v){
		switch(v.getId()){
			case R.id.production_wedding_show_icon://婚礼秀
				clearType();
				send(0);
				break;
			case R.id.production_wedding_photo_icon://婚纱照
				clearType();
				send(1);
				break;
			case R.id.production_make_up_icon://化妆
				clearType();
				send(2);
				break;
			case R.id.production_following_shot_icon://跟拍
				clearType();
				send(3);
				break;
			case R.id.production_preside_over_icon://司仪
				clearType();
				send(4);
				break;
			case R.id.production_full_dress_icon://晚礼服
				clearType();
				send(5);
				break;
			case R.id.case_businesses_search:
				Bundle b = new Bundle();
				b.putInt("position", type);
				openActivity(BusinessProductionSearch.class, b);
				break;
		}
	}
	
	public void clearType(){
		area = "";
		attr = "";
	}
	
	/**
	 * Records the category, resets to page 1 and reloads with isRefsh true, so the list is
	 * replaced and the new type also drives later pulls.
	 */
	public void send(int state){
		type = state;
		count = 1;
		getProductionCaseData(true, area ,attr);
	}
	
	/**
	 * Fetches the category list; on result 0 it caches the list, restarts the dialog and calls
	 * send(type), on -1 it shows the no-data prompt, and any other result shows the network
	 * prompt.
	 */
	public void httpGetShopTypeRequest(){
		HttpGetCaseTask caseTask = new HttpGetCaseTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				 ProgressDialogUtil.stopLoad();
				HttpGetCaseTask data = (HttpGetCaseTask) msg.obj;
				switch (data.isDataExist()) {
					case -1:// 表示没有数据
						Tools.showPrompt("暂无数据！",Tools.TOAST_SHOW);
						break;
					case 0:// 表示请求成功
						FileManagement.setShopCaseType(data.getTypeList());
						ProgressDialogUtil.startLoad(getActivity(), "正在加载中...");
						send(type);
						break;
					default:
						Tools.showPrompt("网络异常！",Tools.TOAST_SHOW);
						break;
				}

			}
		},1);
		// Exceptions from sendRequest are only printed; no prompt is shown for them.
		try {
			caseTask.sendRequest(Constants.SHOPGETCATE, HttpDataConnet.GET_HTTPCONNET_TYPE,
					new String[] {}, new Object[] {}, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The area and attr arguments are stored in the fields before the request, so later pull-down
	 * and pull-up requests repeat the same filters.
	 */
	public void getProductionCaseData(final boolean isRefsh, String area ,String attr) {
		if(FileManagement.getShopCaseType() != null && FileManagement.getShopCaseType().size() > 0){
			this.area = area;
			this.attr = attr;
			HttpCaseAlbumsListTask task = new HttpCaseAlbumsListTask(new Handler(
					Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// The refresh indicator and the dialog are ended for every result, so a failed
					// load does not leave them running.
					if(reListview != null){
						reListview.onRefreshComplete();
					}
					 ProgressDialogUtil.stopLoad();
					HttpCaseAlbumsListTask data = (HttpCaseAlbumsListTask) msg.obj;
					switch (data.isDataExist()) {
					case 0:// 表示请求成功
						// Rows change only when the result is 0 and getError is non-empty; a
						// refresh clears first so page 1 replaces the list, while other pages are
						// appended.
						if(!Utils.isEmpty(data.getError())){
							if (isRefsh) {
								caseAlbums.clear();
							}
							caseAlbums.addAll(data.getCaseAlbums());
							// maxCount is the last page number for pull-up: casecount is the total
							// of matching cases, so 25 cases give 3 pages of limit rows, two
							// pull-ups load pages 2 and 3, and the next one shows the last-page
							// prompt. An empty value gives 0, so pull-up stops at once.
							maxCount = data.getCasecount().equals("") ? 0 : (Integer.parseInt(data.getCasecount()) + limit - 1) / limit;
						}
						break;
					default:
						break;
					}
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
					// After a refresh that returned rows, the list jumps back to its first row.
					if(production_listview != null && isRefsh){
						if(caseAlbums != null && caseAlbums.size() > 0){
							production_listview.setSelection(0);
						}
					}
				}
			},1);
			try {
				// Sends the current city id, the cat id of the category at index type, area, attr,
				// limit 10 and page count as GET parameters.
				task.sendRequest(Constants.CASESEARCH, HttpDataConnet.GET_HTTPCONNET_TYPE,
						new String[] { "city", "cat", "area", "attr", "limit", "page" },
						new Object[] {FileManagement.getCurrCity().getCityid(),FileManagement.getShopCaseType().get(type).getCat_id(),area,attr,limit,count},null);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (BaseException e) {
				e.printStackTrace();
			}
		}else{
			// Without cached categories no request is made and only the pull indicator is ended.
			reListview.onRefreshComplete();
		}
		
	}

	/**
	 * Fetches an album's detail by id; on result 0 it passes getCaseAlbums under the key
	 * "caseTask" to BusinessesPhoto, and any other result only closes the dialog.
	 */
	public void getCasePhotoData(String albumid) {
		HttpCaseAlbumsTask task = new HttpCaseAlbumsTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				 ProgressDialogUtil.stopLoad();
				HttpCaseAlbumsTask caseTask = (HttpCaseAlbumsTask) msg.obj;
				switch (caseTask.isDataExist()) {
				case 0:// 表示请求成功
					Bundle data = new Bundle();
					data.putSerializable("caseTask", caseTask.getCaseAlbums());
					openActivity(BusinessesPhoto.class, data);
					break;
				default:
					break;
				}
			}
		}, 1);
		try {
			task.sendRequest(Constants.CASEDEDATIL, HttpDataConnet.GET_HTTPCONNET_TYPE,new String[]{"album_id"}, new Object[]{albumid}, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows are backed directly by caseAlbums; getItem returns the position rather than the
	 * ShopCase.
	 */
	class ProductionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return caseAlbums.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ShopCase cae = caseAlbums.get(arg0);
			BusDedailHolder holder;
			// A new row is inflated and injected once and its holder kept in the tag; recycled
			// rows reuse that holder.
			if (arg1 == null) {
				holder = new BusDedailHolder();
				arg1 = Utils.LoadXmlView(getActivity(),
						R.layout.businesses_dedail_production_item_view);
				ViewUtils.inject(holder, arg1);
				arg1.setTag(holder);
			} else {
				holder = (BusDedailHolder) arg1.getTag();
			}
			// All five views are set visible on every bind before the row is filled.
			holder.bus_dedail_item_img.setVisibility(View.VISIBLE);
			holder.bus_imageicon.setVisibility(View.VISIBLE);
			holder.bus_dedail_item_text.setVisibility(View.VISIBLE);
			holder.bus_dedail_item_text1.setVisibility(View.VISIBLE);
			holder.bus_dedail_item_text2.setVisibility(View.VISIBLE);
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.bus_dedail_item_img,cae.getPhoto(), null);
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.bus_imageicon,cae.getShop_logo(), null);
			holder.bus_dedail_item_text.setText((cae.getTitle()));
			// A shop title equal to the text "null" is shown as empty.
			holder.bus_dedail_item_text1.setText(((cae.getShop_title().equals("null"))?"":cae.getShop_title()));
			holder.bus_dedail_item_text2.setText("照片数：" + cae.getPhotos());
			return arg1;
		}

		/**
		 * Fields are filled by ViewUtils.inject from the view ids in the row layout.
		 */
		class BusDedailHolder {
			@ViewInject(R.id.bus_dedail_item_img)
			public ImageView bus_dedail_item_img;
			@ViewInject(R.id.bus_imageicon)
			public ImageView bus_imageicon;
			@ViewInject(R.id.bus_dedail_item_text)
			public TextView bus_dedail_item_text;
			@ViewInject(R.id.bus_dedail_item_text1)
			public TextView bus_dedail_item_text1;
			@ViewInject(R.id.bus_dedail_item_text2)
			public TextView bus_dedail_item_text2;
		}

	}
}
