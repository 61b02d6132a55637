/*
 * Builds the home tab: an auto-scrolling ad carousel, a grid of six fixed case styles, and a list
 * of recommended case blocks for the current city. eventDispose wires both adapters and their
 * click listeners, fills the grid data, shows the city name, then calls upload, which starts the
 * carousel and block requests. Those requests answer on handlers bound to the main looper, and the
 * handlers replace the shared lists and notify the adapters. Several clicks write static fields on
 * other fragments and then ask HomePageFragmentActivity.getInstans.hps to select a tab index; the
 * rest open activities directly. The static getInstans is set in eventDispose and cleared in
 * releaseMemory, and onResume and onPause start and stop carousel scrolling.
 */
package com.soldenix.gaudetenet.ui.homepage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.AdvItems;
import com.soldenix.gaudetenet.entity.BlockItems;
import com.soldenix.gaudetenet.entity.ShopCase;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.task.HttpAdvItemsTask;
import com.soldenix.gaudetenet.task.HttpCaseAlbumsListTask;
import com.soldenix.gaudetenet.task.HttpCaseAlbumsTask;
import com.soldenix.gaudetenet.task.HttpRecommendCaseTask;
import com.soldenix.gaudetenet.ui.BaseFragment;
import com.soldenix.gaudetenet.ui.findbusinesses.BusinessesPhoto;
import com.soldenix.gaudetenet.ui.login.LoginActivity;
import com.soldenix.gaudetenet.ui.personalcenter.PersonalCenterActivity;
import com.soldenix.gaudetenet.ui.weddinghotels.WeddingDedailBook;
import com.soldenix.gaudetenet.utils.Constants;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.utils.ImageUtils;
import com.soldenix.gaudetenet.utils.ProgressDialogUtil;
import com.soldenix.gaudetenet.utils.Tools;
import com.soldenix.gaudetenet.widget.MyGridView;
import com.soldenix.gaudetenet.widget.MyListView;
import com.zenmerel.wkxannotationlib.exception.BaseException;
import com.zenmerel.wkxannotationlib.exception.HttpException;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.ViewUtils;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Fragment for the home page; it also serves as the click listener for every carousel slide built
 * in loadhomeGalleryHelper.
 */
public class HomePageActivity  extends BaseFragment implements BaseSliderView.OnSliderClickListener
{
	@ViewInject(R.id.homepage_user_icon)
	ImageView homepage_user_icon;
	@ViewInject(R.id.homepage_city)
	TextView homepage_city;
	@ViewInject(R.id.homepage_case)
	MyListView homepage_case;
	@ViewInject(R.id.more_case)
	RelativeLayout more_case;   //更多案例
	
	@ViewInject(R.id.homepage_gridview)
	MyGridView mg;  //首页网格布局
	

	@ViewInject(R.id.home_marriage)//婚姻登记
	ImageView home_marriage;
	@ViewInject(R.id.home_huangdao)//皇道
	ImageView home_huangdao;
	@ViewInject(R.id.marquee_relayout)
	public  InfiniteIndicatorLayout marquee_relayout; //幻灯片拉滚动栏
	/**
	 * Static handle to the live instance, assigned in eventDispose and set back to null in
	 * releaseMemory, so callers from elsewhere must check it for null.
	 */
	public static HomePageActivity getInstans=null;
	ProductionAdapter productionAdapter=null;
	
	public int pageCount=0;
	
	/**
	 * Backs ProductionAdapter and is never reassigned: responses are copied in with clear and
	 * addAll, so the adapter keeps reading the same list object.
	 */
	private ArrayList<BlockItems> blockItemsList =new ArrayList<BlockItems>();
	/**
	 * Last carousel response. It is reassigned on each successful load and read again in
	 * eventDispose to rebuild the slides when the view is recreated.
	 */
	ArrayList<AdvItems> advItem=new  ArrayList<AdvItems>();
	
	/**
	 * Backs HomeCaseAdapter. loadBloData fills it with six fixed entries, and
	 * getProductionCaseData can replace or extend it.
	 */
	private ArrayList<ShopCase> albumData=new ArrayList<ShopCase>();
	HomeCaseAdapter hcAdapter=null;
	
	/**
	 * A single handler serves every listed view id; ids that open other tabs only act when
	 * HomePageFragmentActivity.getInstans is non-null.
	 */
	@OnClick({R.id.homepage_user_icon,R.id.homepage_city,R.id.homepage_hotel,
		      R.id.more_case,R.id.home_hunli,R.id.home_hunsha,R.id.home_genzhuang,
		      R.id.home_genpai,R.id.home_zhuchi,R.id.home_lifu,R.id.home_huangdao,R.id.home_marriage})
	public void onclick(View view)
	{
		
		switch (view.getId()) 
		{
		   case R.id.more_case:   //更多案例
			 if(HomePageFragmentActivity.getInstans!=null)
			 {
				// Index 3 is the same tab that the grid item click selects after setting
				// ProductionFragment's static filter.
				HomePageFragmentActivity.getInstans.hps.select(3);
			 }
			 break;
		    case R.id.homepage_user_icon:
				// A user state of 0 sends the tap to login; any other value opens the personal
				// center.
				if(0==FileManagement.getUserState())
				{
				  openActivity(LoginActivity.class);
			    }
				else
				{
				  openActivity(PersonalCenterActivity.class);
				}
		 	break;
		    case R.id.homepage_city:  //切换城市
				openActivity(CityActivity.class);
			break;
		    case R.id.home_hunli: //婚礼
		    	 if(HomePageFragmentActivity.getInstans!=null)
				 { 
		    		// The static category is written before select(2), so it is already set when
		    		// the tab switch runs; hunsha writes 1, genzhuang 2, genpai 3, zhuchi 4 and
		    		// lifu 5.
		    		FindBusinessesFragment.type=0;
		    		HomePageFragmentActivity.getInstans.hps.select(2);
		    	 }
		    	break;
		    case R.id.home_hunsha:  //婚纱
		    	 if(HomePageFragmentActivity.getInstans!=null)
				 {  
		    		FindBusinessesFragment.type=1;
			        HomePageFragmentActivity.getInstans.hps.select(2);
			     }
		    	break;
		    case R.id.home_genzhuang:   //跟妆
		    	 if(HomePageFragmentActivity.getInstans!=null)
				 {  
		    		FindBusinessesFragment.type=2;
			        HomePageFragmentActivity.getInstans.hps.select(2);
				 }
		    	break;
		    case R.id.home_genpai:   //跟拍
		    	 if(HomePageFragmentActivity.getInstans!=null)
				 {  
		    		FindBusinessesFragment.type=3;
			        HomePageFragmentActivity.getInstans.hps.select(2);
				 }
		    	break;
		    case R.id.home_zhuchi: //主持与歌手
		    	 if(HomePageFragmentActivity.getInstans!=null)
				 {  
		    		FindBusinessesFragment.type=4;
			        HomePageFragmentActivity.getInstans.hps.select(2);
				 }
		    	break;
           case R.id.home_lifu:  //礼服
        	     if(HomePageFragmentActivity.getInstans!=null)
				 {  
        	    	FindBusinessesFragment.type=5;
			        HomePageFragmentActivity.getInstans.hps.select(2);
				 }
		    	break;
			case R.id.homepage_hotel:
				// The hotel entry switches to tab index 1 and sets no filter first.
				if(HomePageFragmentActivity.getInstans!=null)
				{
				 HomePageFragmentActivity.getInstans.hps.select(1);
				}
		    break;
			case R.id.home_huangdao:  //皇道
				 openActivity(DiesFaustusActivity.class);
			break;
			case R.id.home_marriage:  //婚姻登记
				openActivity(MarriageRegistry.class);
			break;
		}
	}
	
	
	/**
	 * Rebuilds the six grid entries in a fixed order. Positions 0 to 5 must stay in step with the
	 * grid click switch and with the drawable chosen in HomeCaseAdapter.getView: for example,
	 * position 2 holds album id "70", the click sets statiAttr to "70", and the view shows
	 * drawable baise.
	 */
	public  void  loadBloData()
	{
		albumData.clear();
		ShopCase sc = new ShopCase();
		sc.setAlbum_id("50");
		sc.setTitle("草坪");
		albumData.add(sc);
		sc = new ShopCase();
		sc.setAlbum_id("52");
		sc.setTitle("主题");
		albumData.add(sc);
		sc = new ShopCase();
		sc.setAlbum_id("70");
		sc.setTitle("白色");
		albumData.add(sc);
		sc = new ShopCase();
		sc.setAlbum_id("56");
		sc.setTitle("中式");
		albumData.add(sc);
		sc = new ShopCase();
		sc.setAlbum_id("65");
		sc.setTitle("红色");
		albumData.add(sc);
		sc = new ShopCase();
		sc.setAlbum_id("60");
		sc.setTitle("海洋");
		albumData.add(sc);
	}
	
	
	@Override
	public void eventDispose() 
	{
		// The static handle is published before anything else, so other screens can reach this
		// fragment from the moment its views are wired.
		getInstans=this;
		productionAdapter=new ProductionAdapter();
	    homepage_case.setAdapter(productionAdapter);
	    homepage_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The row position indexes blockItemsList directly; this works because
				// ProductionAdapter reports exactly that list's size as its count.
				if(blockItemsList!=null&&blockItemsList.size()>0)
				{
				    BlockItems bl=blockItemsList.get(position);
  				    // The loading dialog opened here is closed in the handler of getCasePhotoData.
  				    ProgressDialogUtil.startLoad(HomePageActivity.this.getActivity(), "正在加载中...");
				    getCasePhotoData(bl.getItemId());
				}
			}
	    });
	    hcAdapter =new HomeCaseAdapter();
	    mg.setSelector(new ColorDrawable(Color.TRANSPARENT));
	    mg.setAdapter(hcAdapter);
	    // Reuses carousel items already downloaded, so a recreated view shows slides before the
	    // new request answers.
	    if(advItem!=null&&advItem.size()>0)// 布置轮播
	    {
	    	loadhomeGalleryHelper(advItem);
	    }
	    mg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
			    // Maps each grid position to the album id that loadBloData placed there; every
			    // branch sets type 0, and any position past 5 falls back to "50".
			    switch (position)
			    {
			       case 0:  //草坪
			    	   ProductionFragment.type=0;
			    	   ProductionFragment.statiAttr="50";
				      break;
			       case 1: //主题
			    	   ProductionFragment.type=0;
			    	   ProductionFragment.statiAttr="52";
			    	  
				      break;
			       case 2: //白色
			    	   ProductionFragment.type=0;
					   ProductionFragment.statiAttr="70";
				      break;
			       case 3: //中式 56
			    	   ProductionFragment.type=0;
					   ProductionFragment.statiAttr="56";
				      break;
			        case 4: //红色   65
			        	 ProductionFragment.type=0;
						 ProductionFragment.statiAttr="65";
					   break;
			        case 5: //海洋    60
			        	 ProductionFragment.type=0;
						 ProductionFragment.statiAttr="60";
					    break;
			    	default:
			    		 ProductionFragment.type=0;
				    	 ProductionFragment.statiAttr="50";
				    	break;
			    } 
			    // Runs after the switch, so the tab opens with the filter just written.
			    HomePageFragmentActivity.getInstans.hps.select(3); 
			 }
	    });
	    // Grid data is loaded first, then the city label, then the asynchronous requests; the
	    // notify below therefore shows the six fixed entries, and the network results come later
	    // through the handlers.
	    loadBloData();  //设置图片集
	    updateCity();  // 更新城市
        upload();   // 刷新数据
        if(hcAdapter!=null)
        {
           hcAdapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * Does nothing without a current city, because both requests send that city's id; this check
	 * is the only guard before getCurrCity().getCityid() is called in the two loaders.
	 */
	public void upload()
	{
			if(FileManagement.getCurrCity()!=null)
			{
				getAdvItemsData();  // 下载滚动图空
				if(blockItemsList!=null)
				{
				     getBlockItemsData(); //广告块数据
				}
			}
	}
	
	@Override
	public void releaseMemory() 
	{
		// Clears the static handle so other screens stop reaching a released fragment.
		getInstans=null;
	}
	
	/**
	 * Grid adapter over albumData; getItem and getItemId both return the position rather than the
	 * ShopCase.
	 */
	class HomeCaseAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return albumData.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ShopCase sc = albumData.get(position);
			// Recycled views are reused, but the child views are looked up again on every call
			// because no holder is kept.
			if (convertView == null)  
			{  
	  			convertView=Utils.LoadXmlView(HomePageActivity.this.getActivity(), R.layout.home_hot_type);
	        }
			ImageView hotTypeImage = (ImageView) convertView.findViewById(R.id.hot_type_image);
			TextView hotTypeText = (TextView) convertView.findViewById(R.id.hot_type_text);
			hotTypeText.setText(sc.getTitle());
			// The image is picked by position, not by album id; only positions 0 to 5 set a
			// background here.
			if(position==0){
				hotTypeImage.setBackgroundResource(R.drawable.cp);
			} else if(position==1){
				hotTypeImage.setBackgroundResource(R.drawable.zthl);
			} else if(position==2){
				hotTypeImage.setBackgroundResource(R.drawable.baise);
			} else if(position==3){
				hotTypeImage.setBackgroundResource(R.drawable.zs);
			} else if(position==4){
				hotTypeImage.setBackgroundResource(R.drawable.hs);
			} else if(position==5){
				hotTypeImage.setBackgroundResource(R.drawable.hy);
			}
			return convertView;
		}
	}
	
	/**
	 * 获取商家案例相册集
	 * @param albumid
	 */
	public void getCasePhotoData(String albumid)
	{
		// The handler is bound to the main looper so it can touch views, and it gets the finished
		// task back in msg.obj. A result of 0 opens BusinessesPhoto with the album list under the
		// key "caseTask"; any other result only closes the dialog.
		HttpCaseAlbumsTask task=new HttpCaseAlbumsTask(new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				ProgressDialogUtil.stopLoad();
				HttpCaseAlbumsTask  caseTask=(HttpCaseAlbumsTask) msg.obj;
				switch (caseTask.isDataExist())
				{
				  case 0:
				      Bundle data=new Bundle();
					  data.putSerializable("caseTask",caseTask.getCaseAlbums());
					  openActivity(BusinessesPhoto.class,data);
					break;
				}
				
			}
		},1);
		
		// Request failures are printed only; no message reaches the user from here.
		try {
			task.sendRequest(Constants.CASEDEDATIL, HttpDataConnet.GET_HTTPCONNET_TYPE,  
					new String[]{"album_id"}, new Object[]{albumid}, null);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View layout(LayoutInflater inflater) 
	{
	    // ViewUtils.inject fills the @ViewInject fields from this view, so those fields stay null
	    // until it has run.
	    View view= inflater.inflate(R.layout.homepage_view, null);
	    ViewUtils.inject(this,view);
        return view;
	}
   	//更新城市
    public void updateCity()
    {
    	// With no current city the label keeps whatever text it had.
    	if(FileManagement.getCurrCity()!=null)
    	{
    		String city=FileManagement.getCurrCity().getName();
            homepage_city.setText(city);
    	}
    }
	
  
    //布置轮播
    public void loadhomeGalleryHelper(ArrayList<AdvItems> data)
    {
    	// The previous slider adapter is removed, then one DefaultSliderView is added per item,
    	// and scrolling starts after all slides are in place.
    	if(marquee_relayout!=null)
    	{
    	   marquee_relayout.removeRecyleAdapter();
    	   for(int i=0;i<data.size();i++)
    	   {
    		   AdvItems adv=data.get(i);
    		   DefaultSliderView sliderView = new DefaultSliderView(getActivity());
    		   // The slide image URL is Constants.PHOTOADD followed by the item's thumb path.
    		   sliderView
                .image(Constants.PHOTOADD+adv.getThumb())
                .setScaleType(BaseSliderView.ScaleType.Fit)
                .setOnSliderClickListener(this);
	           // onSliderClick reads these bundle keys back: "html" holds the link and "titleText"
	           // the title.
	           sliderView.getBundle().putString("extra", adv.getThumb());
	           sliderView.getBundle().putString("html", adv.getLink());
	           sliderView.getBundle().putString("titleText", adv.getTitle());
	           marquee_relayout.addSlider(sliderView);
    	   }
    	   marquee_relayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
    	   // Holding a finger on the carousel pauses auto-scroll.
    	   marquee_relayout.setStopScrollWhenTouch(true);  //当手指按住的时候，是否停止滚动
    	   marquee_relayout.startAutoScroll();
    	}
    }
   
    /**
     * 下载滚动图空
     */
    public void  getAdvItemsData()
    {
    	HttpAdvItemsTask ItemsTask=new HttpAdvItemsTask(new Handler(Looper.getMainLooper()){
    		public void handleMessage(Message msg)
    		{
    			super.handleMessage(msg);
    			
    			 HttpAdvItemsTask data=(HttpAdvItemsTask)msg.obj;
    			 // A result of -1 shows a no-data prompt, 0 is success, and any other value shows
    			 // a network error prompt.
    			 switch (data.isDataExist())
    			 {
				     case -1:
					   Tools.showPrompt("暂无数据",Tools.TOAST_SHOW);
					 break;
				     case 0:
				    	// The carousel list is taken only when Utils.isEmpty reports getError() as
				    	// non-empty.
				    	if(!Utils.isEmpty(data.getError()))
				    	{
				    	    advItem=data.getAdvItem();
				     	   if(advItem!=null&&advItem.size()>0)// /布置轮播
				    	    {
				    	    	loadhomeGalleryHelper(advItem);
				    	    }
				    	}
				     break;
	 			     default:
	 			      Tools.showPrompt("网络异常",Tools.TOAST_SHOW);
	 				 break;
			 }
    		}
    	},1);
    	
    	try {
    		  // The only request parameter is city_id. It relies on upload having checked that a
    		  // current city exists.
    		  ItemsTask.sendRequest(Constants.ADVITEMSINDEX, HttpDataConnet.GET_HTTPCONNET_TYPE, 
    		  new String[]{"city_id"},new Object[]{FileManagement.getCurrCity().getCityid()},null);
	    }
	    catch (HttpException e)
	    {
	      e.printStackTrace();
	    } catch (FileNotFoundException e) {
		  e.printStackTrace();
	    } catch (BaseException e) {
		  e.printStackTrace();
	    }
    }
    
    /**
     * 获取广告块数据
     */
    public void getBlockItemsData()
    {
    	HttpRecommendCaseTask caseTask=new HttpRecommendCaseTask(new Handler(Looper.getMainLooper()){
    		public void  handleMessage(Message msg)
    		{
    			super.handleMessage(msg);
    			
    			HttpRecommendCaseTask data=(HttpRecommendCaseTask)msg.obj;
    			switch (data.isDataExist())
      		    {
				    case -1:
					  Tools.showPrompt("暂无数据!",Tools.TOAST_SHOW);
					break;
				    case 0:
					   // Uses the same getError() check as the carousel loader before copying the
					   // blocks in.
					   if(!Utils.isEmpty(data.getError()))
					   {
						   // Clearing and refilling in place keeps ProductionAdapter bound to the
						   // same list instance.
						   blockItemsList.clear();
						   blockItemsList.addAll(data.getBlock());
					   }
					break;
					default:
					 Tools.showPrompt("网络异常!",Tools.TOAST_SHOW);
					break;
			      }
    			// The list is refreshed after every outcome, including no data and errors.
    			if(productionAdapter!=null)
    			{
    				productionAdapter.notifyDataSetChanged();
    			}
    		}
    	},1);
    	try {
			caseTask.sendRequest(Constants.HOMERECOMMENDCASE, HttpDataConnet.GET_HTTPCONNET_TYPE,
				new String[]{"city_id"}, new Object[]{FileManagement.getCurrCity().getCityid()},null);
		} catch (HttpException e)
		{
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 获取商家案例列表
     * @param isRefsh 是否清空已有数据
     * @param area 
     * @param attr
     */
    @SuppressWarnings("static-access")
	public void  getProductionCaseData(final boolean isRefsh,String area,String attr)
    {
    	// Nothing is requested unless stored shop case types exist and the list is non-empty.
    	if(FileManagement.getShopCaseType()!=null&&FileManagement.getShopCaseType().size()>0)
    	{
    		HttpCaseAlbumsListTask task=new HttpCaseAlbumsListTask(new Handler(Looper.getMainLooper()){
    			public void handleMessage(Message msg)
    			{
    				super.handleMessage(msg);
    				ProgressDialogUtil.stopLoad();
    				
    				HttpCaseAlbumsListTask  data=(HttpCaseAlbumsListTask)msg.obj;
    				switch (data.isDataExist())
    				{
						case 0:
						  if(!Utils.isEmpty(data.getError()))
						  {
							  // When isRefsh is true the grid data is replaced; when false, the
							  // results are appended to the current entries.
							  if(isRefsh)
							  {
								 albumData.clear();
							  }
							  albumData.addAll(data.getCaseAlbums());
						  }
						  break;
    				}
    				// The grid is refreshed for every result code, even when albumData was not
    				// changed.
    				if(hcAdapter!=null)
   				    {
   				    	hcAdapter.notifyDataSetChanged();
   				    }
    			}
    		},1);
    		
    		try {
    			
    			// Keys and values pair by index: city gets the current city id, cat gets "3", area
    			// gets area, attr gets attr, limit gets 6 and page gets 1.
    			task.sendRequest(Constants.CASESEARCH, HttpDataConnet.GET_HTTPCONNET_TYPE, new String[]{"city",
    					"cat","area","attr","limit","page"},
    					new Object[]{FileManagement.getCurrCity().getCityid(),"3",area,attr,6,1},null);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (BaseException e) {
				e.printStackTrace();
			}
    	}
    }
    
   @Override
	public void onResume()
	{
	   // Resuming restarts the carousel that onPause stopped, then reloads the user avatar.
	   super.onResume();
        if(marquee_relayout!=null)
        {
    	   marquee_relayout.startAutoScroll();
        }
	   uiRefrsh();
	}
	
	@Override
	public void onPause() 
	{
		// Scrolling is stopped before super.onPause.
		if(marquee_relayout!=null)
		{
			marquee_relayout.stopAutoScroll();
		}
		super.onPause();
	}
	
    @Override
	public void uiRefrsh() 
    {
    	// Loads the 80-size face image only when user data exists and has a non-empty face URL;
    	// otherwise the icon's bitmap is cleared, so a logged-out user shows no stale avatar.
    	if(FileManagement.getUserData()!=null&&!Utils.isEmpty(FileManagement.getUserData().getFace_80()))
    	{
    		ImageUtils.loadIconImage(Tools.getIconOption(100), homepage_user_icon, FileManagement.getUserData().getFace_80(), null);
    	}
    	else
    	{
    		homepage_user_icon.setImageBitmap(null); 
    	}
	}
    
    
	@Override
	public void onSliderClick(BaseSliderView slider)
	{
		// Only slides whose bundle carries an "html" value open WeddingDedailBook, with
		// connetState 2, the slide title and the link as "connet".
		if(marquee_relayout!=null&&slider!=null&&slider.getBundle()!=null)
		{
			if( slider.getBundle().getString("html")!=null)
			{
			    Bundle data = new Bundle();
				data.putInt("connetState", 2);
				data.putString("titleText",slider.getBundle().getString("titleText"));
				data.putString("connet", ""+slider.getBundle().getString("html"));
				openActivity(WeddingDedailBook.class, data);
			}
		}
		
	}
	
	//案例 item
	class ProductionAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return blockItemsList.size();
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
		public View getView(int position, View convertView, ViewGroup parent)
		{
			BlockItems cae=blockItemsList.get(position);
			BusDedailHolder holder;
			  // On first creation the holder is injected from the new row and stored as the view's
			  // tag; recycled rows get their holder back from that tag.
			  if (convertView == null)
			  {	    
				   holder = new BusDedailHolder(); 
				   convertView=Utils.LoadXmlView(HomePageActivity.this.getActivity(),R.layout.businesses_dedail_production_item_view);
		           ViewUtils.inject(holder,convertView);
	 			   convertView.setTag(holder);
	 			  
	 			   // Both branches force all five views visible, so a recycled row always shows
	 			   // every field.
	 			   holder.bus_dedail_item_img.setVisibility(View.VISIBLE);
		   		   holder.bus_imageicon.setVisibility(View.VISIBLE);
		   		   holder.bus_dedail_item_text.setVisibility(View.VISIBLE);
		   		   holder.bus_dedail_item_text1.setVisibility(View.VISIBLE);
		   		   holder.bus_dedail_item_text2.setVisibility(View.VISIBLE);
			  } 
			  else 
			  {    
	 			   holder = (BusDedailHolder) convertView.getTag();  
	 			  
	 			   holder.bus_dedail_item_img.setVisibility(View.VISIBLE);
		   		   holder.bus_imageicon.setVisibility(View.VISIBLE);
		   		   holder.bus_dedail_item_text.setVisibility(View.VISIBLE);
		   		   holder.bus_dedail_item_text1.setVisibility(View.VISIBLE);
		   		   holder.bus_dedail_item_text2.setVisibility(View.VISIBLE);
	 		  }
			  // The scene image comes from the block's thumb and the shop logo fills the small
			  // icon.
			  ImageUtils.loadImage(Tools.getPhotoOption(),holder.bus_dedail_item_img,cae.getThumb(),null);//场景图
			 
			  ImageUtils.loadImage(Tools.getPhotoOption(),holder.bus_imageicon,cae.getShop_logo(),null);//头像LOGO
			  holder.bus_dedail_item_text.setText(cae.getTitle());  //标题
			  holder.bus_dedail_item_text1.setText(cae.getShop_title()); //商家用户名称
			  // Shows a label followed by the block's photo count.
			  holder.bus_dedail_item_text2.setText("照片数："+cae.getPhotos()); //照片数量
		     
			  return convertView;
		}
		
		
		class BusDedailHolder
		{
			@ViewInject(R.id.bus_imageicon)
			public  ImageView bus_imageicon;  //ICON
			
			@ViewInject(R.id.bus_dedail_item_img)
			public  ImageView bus_dedail_item_img;  //案例图
			
			@ViewInject(R.id.bus_dedail_item_text)
			public  TextView bus_dedail_item_text;  //标题
			
			@ViewInject(R.id.bus_dedail_item_text1)
			public  TextView bus_dedail_item_text1; //商家名称
			
			@ViewInject(R.id.bus_dedail_item_text2)
			public  TextView bus_dedail_item_text2; //照片数量
		}
		
	}
	
	
}
