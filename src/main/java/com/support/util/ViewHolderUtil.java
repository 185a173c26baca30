/*
 * Caches child views of a list row in a SparseArray kept in the row view's tag, so findViewById
 * runs once per id per row. On that first lookup most of the getters also give the child fixed
 * square LayoutParams. The square sides come from three static fields that initParasm fills
 * together from the screen width. Each sizing getter calls initParasm while its own field is still
 * zero, so whichever getter runs first sets all three. The row's tag must be unused or already
 * hold this SparseArray, since every getter casts it.
 */
package com.support.util;

import android.app.Activity;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.support.BaseActivity;
import com.support.BaseApplication;

public class ViewHolderUtil {



	//对 ListView 的 getView的优化
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The cast requires that nothing else has stored a different object in this view's tag.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		// A null from findViewById is stored too; since null reads as a miss, the lookup repeats
		// on the next call.
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

	
	
	  /**
	   * Side of the square picture, passed straight to LayoutParams as pixels; zero means
	   * initParasm has not run yet.
	   */
	  public static int mPictureSizeInterger;
	  /**
	   * Square side used by getImageViewFolder, set only by initParasm.
	   */
	  private static int mFolderPictureSizeInterger;
	  /**
	   * Square side used by getSessionImage, set only by initParasm.
	   */
	  private static int mSessionSizeInterger;
	  
	  
	    @SuppressWarnings("unchecked")
		public static <T extends View> T getImageView(View view, int id,Activity mactivity) {
	        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
	        if (viewHolder == null) {
	            viewHolder = new SparseArray<View>();
	            view.setTag(viewHolder);
	        }
	        ImageView childView = (ImageView) viewHolder.get(id);
	        // Sizing happens only on the first lookup for this row and id, so a recycled row keeps
	        // the LayoutParams it got then.
	        if (childView == null) {
	            childView = (ImageView) view.findViewById(id);
	            if (mPictureSizeInterger == 0) {//对 LayoutParams的优化
	            	initParasm(mactivity);
	            }
	            // RelativeLayout.LayoutParams suit an ImageView whose parent is a RelativeLayout.
	            childView.setLayoutParams( //保证Image 的大小为正方形
	            		new RelativeLayout.LayoutParams(mPictureSizeInterger,mPictureSizeInterger));//不能重复new只有一次   
	            viewHolder.put(id, childView);
	        }
	        return (T) childView;
	    }

	    
	    /**
	     * Unlike the other image getters, the side comes from the caller and
	     * AbsListView.LayoutParams are used, which suit an ImageView placed directly in a list or
	     * grid; mactivity is not read.
	     */
	    @SuppressWarnings("unchecked")
		public static <T extends View> T getImageViewForAbs(View view, int id,Activity mactivity,int imageSizw) {
	        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
	        if (viewHolder == null) {
	            viewHolder = new SparseArray<View>();
	            view.setTag(viewHolder);
	        }
	        ImageView childView = (ImageView) viewHolder.get(id);
	        if (childView == null) {
	            childView = (ImageView) view.findViewById(id);
	            childView.setLayoutParams( //保证Image 的大小为正方形
	        		new AbsListView.LayoutParams(imageSizw,imageSizw));//不能重复new只有一次   
	            viewHolder.put(id, childView);
	        }
	        return (T) childView;
	    }
	    /**
	     * Same steps as getImageView, but with LinearLayout.LayoutParams for an ImageView inside a
	     * LinearLayout.
	     */
	    @SuppressWarnings("unchecked")
	    public static <T extends View> T getImageViewLL(View view, int id,Activity mactivity) {
	        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
	        if (viewHolder == null) {
	            viewHolder = new SparseArray<View>();
	            view.setTag(viewHolder);
	        }
	        ImageView childView = (ImageView) viewHolder.get(id);
	        if (childView == null) {
	            childView = (ImageView) view.findViewById(id);
	            if (mPictureSizeInterger == 0) {//对 LayoutParams的优化
	            	initParasm(mactivity);
	            }
	            childView.setLayoutParams( //保证Image 的大小为正方形
	            		new LinearLayout.LayoutParams(mPictureSizeInterger, mPictureSizeInterger));//不能重复new只有一次   
	            viewHolder.put(id, childView);
	        }
	        return (T) childView;
	    }
	    
	    
	    public static <T extends View> T getImageViewFolder(View view, int id,Activity mactivity) {
	        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
	        if (viewHolder == null) {
	            viewHolder = new SparseArray<View>();
	            view.setTag(viewHolder);
	        }
	        ImageView childView = (ImageView) viewHolder.get(id);
	        if (childView == null) {
	            childView = (ImageView) view.findViewById(id);
	            // Checks the folder side rather than the picture side, so for example a 720 px
	            // wide screen yields 80 px folder images.
	            if (mFolderPictureSizeInterger == 0) {//对 LayoutParams的优化
	            	initParasm(mactivity);
	            }
	            childView.setLayoutParams( //保证Image 的大小为正方形
	            		new LinearLayout.LayoutParams(mFolderPictureSizeInterger, mFolderPictureSizeInterger));//不能重复new只有一次   
	            viewHolder.put(id, childView);
	        }
	        return (T) childView;
	    }
	    
	    /**
	     * Gives a RelativeLayout child the full parent width, a height equal to the picture side,
	     * and 7dp left and right margins. mactivity must be a BaseActivity, since it is cast to
	     * one.
	     */
	    @SuppressWarnings("unchecked")
		public static <T extends View> T getRelativeMargin(View view, int id,Activity mactivity) {
	        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
	        if (viewHolder == null) {
	            viewHolder = new SparseArray<View>();
	            view.setTag(viewHolder);
	        }
	        RelativeLayout childView = (RelativeLayout) viewHolder.get(id);
	        if (childView == null) {
	            childView = (RelativeLayout) view.findViewById(id);
	            if (mPictureSizeInterger == 0) {//对 LayoutParams的优化
	            	initParasm(mactivity);
	            }
	            RelativeLayout.LayoutParams mLoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mPictureSizeInterger);
	    	    // applyDimension converts 7dp to pixels with the display density, for example 14
	    	    // px at density 2.0; the int cast truncates any fraction.
	    	    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, mactivity.getResources().getDisplayMetrics());
	    	    ((BaseActivity) mactivity).dp2px(7);
	    	    mLoParams.setMargins(px, 0, px, 0);
	            childView.setLayoutParams(mLoParams);
	            viewHolder.put(id, childView);
	        }
	        return (T) childView;
	    }
		
	    	    public static <T extends View> T getSessionImage(View view, int id,Activity mactivity,int type) {
	    	        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
	    	        if (viewHolder == null) {
	    	            viewHolder = new SparseArray<View>();
	    	            view.setTag(viewHolder);
	    	        }
	    	        ImageView childView = (ImageView) viewHolder.get(id);
	    	        if (childView == null) {
	    	            childView = (ImageView) view.findViewById(id);
	    	            if (mSessionSizeInterger == 0) {//对 LayoutParams的优化
	    	            	initParasm(mactivity);
	    	            }
	    	            // type 0 picks LinearLayout params, and any other value picks
	    	            // RelativeLayout params; both use the session side.
	    	            if(type ==0) {
	    	            	   childView.setLayoutParams(
	    		    	    		new LinearLayout.LayoutParams(mSessionSizeInterger, mSessionSizeInterger));//不能重复new只有一次 
	    	            }else {
	    	            	childView.setLayoutParams( //保证Image 的大小为正方形
	    		            		new RelativeLayout.LayoutParams(mSessionSizeInterger, mSessionSizeInterger));//不能重复new只有一次   
	    	            }
	    	         
	    	            viewHolder.put(id, childView);
	    	        }
	    	        return (T) childView;
	    	    }
		
	    	    
	    	    
	  /**
	   * Buckets the application's screen width: up to 480 gives sides 110, 70 and 56 for picture,
	   * folder and session, up to 540 gives 115, 70 and 56, up to 720 gives 153, 80 and 78, and
	   * anything wider gives 230, 120 and 125. Example: a width of 600 fails the first two checks
	   * and lands in the 720 bucket, so pictures get 153. The activity's application must be a
	   * BaseApplication.
	   */
	  public static void initParasm(Activity mActivity) {
          BaseApplication mApplication  = (BaseApplication) mActivity.getApplication();
  		if(mApplication.getmScreenWidth(mActivity) <=480) {
  			mPictureSizeInterger =110;
  			mFolderPictureSizeInterger = 70;
  			mSessionSizeInterger = 56;
  		}else if(mApplication.getmScreenWidth(mActivity) <=540) {
  			mPictureSizeInterger =115;
  			mFolderPictureSizeInterger = 70;
  			mSessionSizeInterger = 56;
  		}else if(mApplication.getmScreenWidth(mActivity) <=720) {
  			mPictureSizeInterger =153;
  			mFolderPictureSizeInterger = 80;
  			mSessionSizeInterger = 78;
  		}else {
  			mPictureSizeInterger =230;
  			mFolderPictureSizeInterger = 120;
  			mSessionSizeInterger = 125;
  		}
  	}

}
