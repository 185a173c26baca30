/*
 * Extends ListView to report three things to optional callbacks: reaching the last row
 * (ScrollBottom), the direction the first visible row moves in (ShowHead), and the vertical finger
 * movement between touch events (AutoHideHeadListener). The constructor registers the view as its
 * own scroll listener, so a later setOnScrollListener from outside would replace it and stop the
 * first two reports. Move deltas depend on onInterceptTouchEvent recording the down position
 * before onTouchEvent sees any move.
 */
package com.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 继承Listview 实现了 底部上拉时自动拉至底部
 * 隐藏 header 等功能
 */
public class AutoScrollListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Non-null while a footer added through setFooter is attached; setFooter ignores further calls
	 * until removeFootView clears it.
	 */
	private View footView=null;
	private View headView=null;
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置
	/**
	 * Y of the last touch event seen, set on down in the intercept step and on every move, so each
	 * move reports only the distance since the previous event.
	 */
	private float mCurrentY;
	public boolean openKeyboard;
	public int currentY;
	
	
	public AutoScrollListView(Context context, AttributeSet attrs) {
		super( context, attrs);
		setOnScrollListener(this);
	}
	/**
	 * 设置footView 不设置是 footview 不显示
	 * @param v
	 */
	public void setFooter(View v){
		if (footView == null) {
			footView = v;
			addFooterView(footView);
		}

	}
	/**
	 * 设置headerView
	 * @param v
	 */
	public void setHeader(View v){
		if (headView == null) {
			headView = v;
			addHeaderView(headView);
		}
	}

	public void removeFootView(){
		if (footView != null) {
			removeFooterView(footView);
			footView = null;
		}
	}
	public boolean isFootNull(){
		if (footView == null){
			return true;
		}else{
			return false;
		}
	}
	public interface ScrollBottom {
		public void scrollBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Positions here include header and footer rows, so the callback fires once the last row
		// is visible and again on every scroll callback while it stays visible.
		if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
			if(sb!=null){
				sb.scrollBottom();
				
			}
		}
		if(sh!=null){
			// 判断是否滚动到顶部
			if (firstVisibleItem == 0 && view.getChildAt(0) != null && view.getChildAt(0).getTop() >= -5) { // 处理顶部滑动显示隐藏的控件
				sh.hideImmediately();
			}
			// Example: the first visible row going from 3 to 4 calls hide, and 4 to 3 calls show;
			// going from 1 to 0 at the top calls hideImmediately and then show in the same pass.
			if (firstVisibleItem > lastVisibleItemPosition) {
					sh.hide();

			} else if (firstVisibleItem < lastVisibleItemPosition) {
					sh.show();

			}
			// Only updated while a ShowHead is set, so one attached later first compares against
			// an older position, or 0 if none was ever recorded.
			lastVisibleItemPosition = firstVisibleItem;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	// The down Y is taken here because onTouchEvent does not handle ACTION_DOWN, and
        	// intercept sees each down before any child can consume it.
        	mCurrentY = ev.getY();
        	break;
        default:
        	break;
        }
		return super.onInterceptTouchEvent(ev);
	}
	/**
	 * 滑动时把位移通知给 ahListener，抬起或取消时通知结束
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		 switch (ev.getAction()) {
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP:
	        	if(ahListener!=null){
	        		ahListener.up();
	        	}
	            break;
	        //滑动
	        case MotionEvent.ACTION_MOVE:
	        	if(ahListener!=null){
	        		// The offset is previous Y minus current Y, so an upward drag is positive:
	        		// moving from 300 to 280 reports 20.
	        		ahListener.move(mCurrentY - ev.getY());
	        	}
	        	mCurrentY = ev.getY();
	         	break;
	        default:
	        	break;
	        }
		return super.onTouchEvent(ev);
	}
	
	 public interface AutoHideHeadListener {
		 public void up();
		 public void move(float off);
	 }
	 private AutoHideHeadListener ahListener;
	 

	/**
	 * 滑动是否显示或者隐藏 动画
	 * 显示头部 隐藏 头部的父类listener
	 */
	public  interface ShowHead{
		public void hide();
		public void show();
		public void hideImmediately();
		
	}
	private ScrollBottom sb;
	private ShowHead sh;
	/**
	 * 设置滚到最下面刷新通知
	 * @param sb
	 */
	public void setSb(ScrollBottom sb){
		this.sb=sb;
	}
	/**
	 * 上下滑动显示隐藏头部
	 * @param sh
	 */
	public void setShowHead(ShowHead sh){
		this.sh=sh;
	}

    public void setAhListener(AutoHideHeadListener ahListener) {
        this.ahListener = ahListener;
    }
		    
}
