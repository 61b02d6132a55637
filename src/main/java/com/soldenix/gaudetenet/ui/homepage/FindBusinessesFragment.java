/*
 * Shows a pull-to-refresh list of shops for the current city, filtered by a category index and
 * optional area, price, attr and stype filters, fetched ten rows per page. eventDispose wires the
 * list and its listeners, then loads the category list once into FileManagement if it is not
 * cached, and calls send. send and pull-down fetch page 1 and replace the rows, while pull-up
 * raises cuttCount up to maxCount and appends rows. Every response is handled on the main looper,
 * where rows are merged, maxCount is recomputed from the shop count and the adapter is told to
 * redraw. The static getInstans and type are shared across instances until releaseMemory clears
 * them.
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
import com.soldenix.gaudetenet.entity.Shops;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpGetCaseTask;
import com.soldenix.gaudetenet.task.HttpShopQueryDataTask;
import com.soldenix.gaudetenet.ui.BaseFragment;
import com.soldenix.gaudetenet.ui.findbusinesses.BusinessesDedail;
import com.soldenix.gaudetenet.ui.findbusinesses.BusinessesSearch;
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

public class FindBusinessesFragment extends BaseFragment {
	/**
	 * Holds the live fragment from eventDispose until releaseMemory, giving static access to
	 * methods such as the four-argument getShopsListHttpRequest.
	 */
	public static FindBusinessesFragment getInstans = null;
	/**
	 * Index into the cached category list from FileManagement.getShopCaseType(); icon clicks set
	 * it to 0–5, and it is static, so it survives across instances until releaseMemory resets it
	 * to 0.
	 */
	public static int type = 0;
	@ViewInject(R.id.find_businesses_search)
	ImageView find_businesses_search;
	@ViewInject(R.id.find_businesses_listView)
	PullToRefreshListView reListview;
	/**
	 * Inner ListView of reListview, assigned in eventDispose; the adapter, divider, item clicks
	 * and scroll checks all go through it.
	 */
	ListView find_businesses_listView;
	@ViewInject(R.id.show_hotel_num)
	TextView show_hotel_num;
	private ArrayList<Shops> shopsData = new ArrayList<Shops>();
	/**
	 * Last first-visible position, compared on each scroll-state change to tell the scroll
	 * direction.
	 */
	private int mLastFirstVisibleItem = 0;
	/**
	 * True selects the load-more header wording, false the refresh wording.
	 */
	private boolean mIsUp = false;
	FindBusinessesAdapter adapter;
	/**
	 * One-based page number sent as "page"; every fresh query resets it to 1.
	 */
	public int cuttCount = 1;
	/**
	 * Page count derived from the last response; pull-up stops once cuttCount reaches it.
	 */
	private int maxCount = 1;
	/**
	 * An empty filter string is still sent as a query parameter; clearType and eventDispose reset
	 * all four.
	 */
	String area = "";
	String price = "";
	String attr = "";
	String stype = "";

	@Override
	public View layout(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.find_businesses_view, null);
		// Fills the @ViewInject fields of this fragment from the inflated view.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void eventDispose() {
		// Registers this instance statically, then resets paging and filters; type is left as is,
		// so the previously chosen category is reloaded.
		getInstans = this;
		cuttCount = 1;
		area = "";
		price = "";
		attr = "";
		stype = "";
		// BOTH enables pull-down (refresh to page 1) and pull-up (next page).
		reListview.setMode(PullToRefreshBase.Mode.BOTH);
		find_businesses_listView = reListview.getRefreshableView();
		// When the categories are not cached, send runs from the category response handler
		// instead.
		if (FileManagement.getShopCaseType() == null) {
			httpGetShopTypeRequest();
		} else {
			send(true, type);
		}
		adapter = new FindBusinessesAdapter();
		find_businesses_listView
				.setDivider(getResources().getDrawable(R.color.dibian));
		find_businesses_listView
				.setDividerHeight(Utils.diptopx(getActivity(), 0.1f));
		find_businesses_listView.setFocusable(false);
		find_businesses_listView.setFadingEdgeLength(0);
		find_businesses_listView.setAdapter(adapter);
		reListview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isUpOrDown(mIsUp);
						reListview
								.postDelayed(new Runnable() {

									@Override
									public void run() {
										cuttCount = 1;
										if (FileManagement.getShopCaseType() != null
												&& FileManagement
														.getShopCaseType()
														.size() > 0) {
											String id = FileManagement
													.getShopCaseType()
													.get(type).getCat_id();
											getShopsListHttpRequest(true, id,
													FileManagement
															.getCurrCity()
															.getCityid(), area,
													price, attr, stype);
										} else {
											reListview.onRefreshComplete();
										}
									}
								}, 1500);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isUpOrDown(mIsUp);
						reListview
								.postDelayed(new Runnable() {

									@Override
									public void run() {
										if (cuttCount < maxCount) {
											cuttCount++;
											if (FileManagement
													.getShopCaseType() != null
													&& FileManagement
															.getShopCaseType()
															.size() > 0) {
												String id = FileManagement
														.getShopCaseType()
														.get(type).getCat_id();
												getShopsListHttpRequest(false,
														id, FileManagement
																.getCurrCity()
																.getCityid(),
														area, price, attr, stype);
											}
										} else {
											reListview.onRefreshComplete();
											Tools.showPrompt("已是最后一页了", Tools.TOAST_SHOW);
										}
									}
								}, 1500);
					}
				});
		reListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Reacts only to scroll-state changes of the inner ListView.
				if (view.getId() == find_businesses_listView.getId()) {
					int currentFirstVisibleItem = find_businesses_listView
							.getFirstVisiblePosition();
					// A larger first visible position means the user moved down the list, so the
					// load-more wording applies.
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
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Re-applies the current wording on every scroll callback.
				isUpOrDown(mIsUp);

			}
		});
		reListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Reaching the last row switches to the load-more wording.
				mIsUp = true;
			}
		});
		find_businesses_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position counts the pull-to-refresh header row
						Shops shops = shopsData.get(position - 1);
						Bundle bundle = new Bundle();
						// The shop is handed to BusinessesDedail as a Serializable under the key
						// "shops".
						bundle.putSerializable("shops", shops);
						openActivity(BusinessesDedail.class, bundle);
					}
				});

	}

	/**
	 * Sets the refreshing, pull and release labels on the shared loading-layout proxy.
	 */
	public void isUpOrDown(boolean state) {
		if (state) {
			reListview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
			reListview.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
			reListview.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
		} else {
			reListview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
			reListview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			reListview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
		}
	}

	/**
	 * Fetches the shop categories. On isDataExist 0 it caches them and calls send, -1 shows a
	 * no-data prompt, and any other value shows a network prompt. A thrown exception is only
	 * printed, so no list request follows.
	 */
	public void httpGetShopTypeRequest() {
		HttpGetCaseTask task = new HttpGetCaseTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						HttpGetCaseTask data = (HttpGetCaseTask) msg.obj;
						switch (data.isDataExist()) {
						case -1:
							Tools.showPrompt("暂无数据！", Tools.TOAST_SHOW);
							break;
						case 0:
							FileManagement.setShopCaseType(data.getTypeList());
							send(true, type);
							break;
						default:
							Tools.showPrompt("网络异常！", Tools.TOAST_SHOW);
							break;
						}
					}
				}, 1);
		try {
			task.sendRequest(Constants.SHOPGETCATE, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] {},
					new Object[] {}, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores state as the static type, then requests page 1 with a progress dialog; state must be
	 * below the size of the category list, or get(type) throws.
	 */
	public void send(boolean isResh, int state) {
		type = state;
		cuttCount = 1;
		if (FileManagement.getShopCaseType() != null
				&& FileManagement.getShopCaseType().size() > 0) {
			String id = FileManagement.getShopCaseType().get(type).getCat_id();
			ProgressDialogUtil.startLoad(getActivity(), "正在加载中...");
			getShopsListHttpRequest(isResh, id, FileManagement.getCurrCity()
					.getCityid(), area, price, attr, stype);
		} else {
			reListview.onRefreshComplete();
		}

	}

	@OnClick({ R.id.find_businesses_search, R.id.img_wedding_show_icon,
			R.id.img_wedding_photo_icon, R.id.img_make_up_icon,
			R.id.img_following_shot_icon, R.id.img_preside_over_icon,
			R.id.img_full_dress_icon })
	public void onclick(View view) {
		// The search icon opens BusinessesSearch with the current category; each of the six
		// category icons clears the filters and reloads its index 0–5.
		switch (view.getId()) {
		case R.id.find_businesses_search:
			Bundle b = new Bundle();
			b.putInt("position", type);
			openActivity(BusinessesSearch.class, b);
			break;
		case R.id.img_wedding_show_icon:
			clearType();
			send(true, 0);
			break;
		case R.id.img_wedding_photo_icon:
			clearType();
			send(true, 1);
			break;
		case R.id.img_make_up_icon:
			clearType();
			send(true, 2);
			break;
		case R.id.img_following_shot_icon:
			clearType();
			send(true, 3);
			break;
		case R.id.img_preside_over_icon:
			clearType();
			send(true, 4);
			break;
		case R.id.img_full_dress_icon:
			clearType();
			send(true, 5);
			break;
		}
	}

	/**
	 * Resets the four filters to empty strings.
	 */
	public void clearType() {
		area = "";
		price = "";
		attr = "";
		stype = "";
	}

	@Override
	public void releaseMemory() {
		getInstans = null;
		type = 0;
	}

	/**
	 * Stores the filters and reloads the current category with isRefrsh true; the argument order
	 * (area, stype, attr, price) differs from the seven-argument overload.
	 */
	public void getShopsListHttpRequest(String area, String stype, String attr,
			String price) {
		this.area = area;
		this.attr = attr;
		this.price = price;
		this.stype = stype;
		if (FileManagement.getShopCaseType() != null) {
			ProgressDialogUtil.startLoad(getActivity(), "正在加载中...");
			String id = FileManagement.getShopCaseType().get(type).getCat_id();
			getShopsListHttpRequest(true, id, FileManagement.getCurrCity()
					.getCityid(), area, price, attr, stype);
		} else {
			reListview.onRefreshComplete();
		}
	}

	/**
	 * The parameter named type carries the stype filter, not the static category index.
	 */
	public void getShopsListHttpRequest(boolean isRefrsh, String cat,
			String cityId, String area, String price, String attr, String type) {
		HttpShopQueryDataTask task = new HttpShopQueryDataTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// The spinner and the progress dialog are stopped before the branch, so
						// every outcome ends them.
						reListview.onRefreshComplete();
						ProgressDialogUtil.stopLoad();
						HttpShopQueryDataTask data = (HttpShopQueryDataTask) msg.obj;
						switch (data.isDataExist()) {
						case -1:
							break;
						case 0:
							// Rows are merged only when getError() is non-empty: a refresh
							// replaces the list, and a page load appends to it.
							if (!Utils.isEmpty(data.getError())) {
								if (isRefrsh && shopsData != null) {
									shopsData.clear();
									shopsData.addAll(data.getShopsData());
								} else {
									shopsData.addAll(data.getShopsData());
								}
								// shopcount is the total of matching shops; maxCount is its number
								// of 10-row pages. An empty count becomes 0 pages, so the next
								// pull-up shows the last-page prompt. A non-numeric count makes
								// parseInt throw.
								maxCount = data.getShopcount().equals("") ? 0
										: (Integer.parseInt(data.getShopcount()) + 9) / 10;
								// Skips the count label when its view is not injected.
								if (show_hotel_num != null) {
									show_hotel_num.setText("共有"
											+ data.getShopcount() + "家符合您的要求");
								}
							}
							break;
						default:
							Tools.showPrompt("网络异常!", Tools.TOAST_SHOW);
							break;
						}
						// Redraws even after a failed response; after a refresh that brought rows,
						// it jumps back to the first row.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
							if (find_businesses_listView != null && isRefrsh
									&& shopsData != null
									&& shopsData.size() > 0) {
								find_businesses_listView.setSelection(0);
							}
						}
					}
				}, 1);
		try {
			// Names and values pair by position; the limit of 10 matches the ten-row pages used to
			// derive maxCount.
			task.sendRequest(Constants.SHOPSEARCH, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[] { "cat",
					"city", "area", "price", "type", "attr", "limit", "page" },
					new Object[] { cat, cityId, area, price, type, attr, 10,
							cuttCount }, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads shopsData directly, so every change must be followed by notifyDataSetChanged; getItem
	 * and getItemId both return the position.
	 */
	class FindBusinessesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shopsData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A new row is inflated once and its holder injected and stored as the tag; a recycled
			// row reuses that holder.
			FindBusHolder holder = null;
			Shops shops = shopsData.get(position);
			if (convertView == null) {
				holder = new FindBusHolder();
				convertView = Utils.LoadXmlView(getActivity(),
						R.layout.find_businesses_view_item);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (FindBusHolder) convertView.getTag();
			}
			// The logo is reloaded on every bind, because a recycled row may still show another
			// shop's image.
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.find_bus_image,
					shops.getLogo(), null);
			holder.find_bus_title.setText(shops.getTitle());
			holder.find_bus_text.setText(shops.getAddr());
			holder.find_bus_ind.setText("作品：" + shops.getAlbums());
			holder.find_bus_price.setText("￥" + shops.getMin_price() + "起");
			return convertView;
		}

		/**
		 * Fields are filled by ViewUtils.inject from the row layout.
		 */
		class FindBusHolder {
			@ViewInject(R.id.find_bus_image)
			public ImageView find_bus_image;
			@ViewInject(R.id.find_bus_title)
			public TextView find_bus_title;
			@ViewInject(R.id.find_bus_text)
			public TextView find_bus_text;
			@ViewInject(R.id.find_bus_ind)
			public TextView find_bus_ind;
			@ViewInject(R.id.find_bus_price)
			public TextView find_bus_price;
		}
	}
}
