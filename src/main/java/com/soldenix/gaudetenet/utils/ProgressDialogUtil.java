/*
 * Keeps a single loading dialog for the whole app in static fields and shows, updates and
 * dismisses it. startLoad dismisses any dialog already open, inflates the loading layout, starts a
 * rotating image and shows or hides the message. setLoadMessage and the cancel toggles act on the
 * current dialog and do nothing once stopLoad has cleared it. Because the calls touch views, they
 * belong on the UI thread.
 */
package com.soldenix.gaudetenet.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.app.GaudetenetApplication;
import com.zenmerel.wkxannotationlib.utils.Utils;

/**
 *数据加载时的提示
 *
 */
public class ProgressDialogUtil {

	/**
	 * Non-null only while a dialog is showing; startLoad sets it and stopLoad clears it.
	 */
	private static ProgressDialog progressDialog=null;
	/**
	 * stopLoad does not clear this, so after stopLoad it still points at the last dialog's text
	 * view.
	 */
	private static TextView title=null;
	private static ImageView progressImageView=null;	
	/**
	 * 开始启动加载进度框  当message为空的时候 表示只显示一个透明的加载页面
	 */	
      public static void startLoad(Context con,String message){
    	  
    	  // A second startLoad first dismisses the current dialog, so the null check that follows
    	  // always passes.
    	  if(progressDialog!=null){
    		  stopLoad();
    	  }
    	  
    	  if(progressDialog==null){
    		  progressDialog=new ProgressDialog(con,R.style.loading_dialog);
    		  View proView=Utils.LoadXmlView(GaudetenetApplication.getAppContext(), R.layout.loading);
    		  // show() runs the dialog's own setup, which installs its stock layout; setting the
    		  // custom view afterwards replaces that layout instead of being overwritten by it.
    		  progressDialog.show();
    		  progressDialog.setContentView(proView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    		  progressImageView=(ImageView)proView.findViewById(R.id.loading_animato);
    		  title=(TextView)proView.findViewById(R.id.loading_title);
    		  
    		  final View loadingGroup=proView.findViewById(R.id.loading_group);
    		  
    		  // With no message, the title is hidden and the group background is set to the
    		  // colorless resource.
    		  if(Utils.isEmpty(message)){
    			  title.setVisibility(View.GONE);
    			  loadingGroup.setBackgroundColor(GaudetenetApplication.getAppContext().getResources().getColor(R.color.colorless));
    		  }else{
    			  title.setText(message);
    			  title.setVisibility(View.VISIBLE);
    		  }
    		  
    		  Animation progressAnimato=AnimationUtils.loadAnimation(GaudetenetApplication.getAppContext(), R.anim.loading_rotate);
    		  progressImageView.startAnimation(progressAnimato);
    	  }
    	  // A new dialog cannot be dismissed by touching outside it; openLockScreen turns that on.
    	  closeLockScreen();  	  
      }
      /**
       * 设置正在加载提示
       * @param message 提示信息
       */
        public static void setLoadMessage(String message){
            if(title!=null && !Utils.isEmpty(message)){
            	title.setVisibility(View.VISIBLE);
        	   title.setText(message);
            }else if(title!=null){
            	// An empty message hides the title rather than showing a blank line.
            	title.setVisibility(View.GONE);
            }
        
        }
  	/**
  	 * 关闭点击取消加载框
  	 */
	   public static void closeCancelable(){
		   if(progressDialog!=null){
	    	   progressDialog.setCancelable(false);  
		   }
	
	   }
	   /**
	    * 打开点击按键取消加载框
	    */
		   public static void openCancelable(){
			   if(progressDialog!=null){
		    	   progressDialog.setCancelable(true);
			   }
		   }
		   /**
		    * 打开点击屏幕取消加载框
		    */
		   public static void openLockScreen(){
			   if(progressDialog!=null){
		    	   // On Android, setCanceledOnTouchOutside(true) also makes the dialog cancelable,
		    	   // so this undoes an earlier closeCancelable as well.
		    	   progressDialog.setCanceledOnTouchOutside(true);  
			   }
		   }
		   /**
		    * 关闭点击屏幕取消加载框
		    */
		   public static void closeLockScreen(){
			   if(progressDialog!=null){
		    	   progressDialog.setCanceledOnTouchOutside(false);  
			   }
		   }

		   
		   
		   /**
		    * 关闭加载的动画
		    */
		   public static void stopLoad(){
			 if(progressDialog!=null){
			     // Setting the field to null afterwards makes the next startLoad build a fresh
			     // dialog and stops the toggles from acting on a dismissed one.
			     progressDialog.dismiss();
			     progressDialog=null;
			 }

			 if(progressImageView!=null){
			    // clearAnimation runs only when the view's activated state is set; in every case
			    // the reference is dropped.
			    if(progressImageView.isActivated()){
			    	progressImageView.clearAnimation();
			    }
			    progressImageView=null;
			} 
		   }

}
