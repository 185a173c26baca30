/*
 * Emoticon keyboard: construction inflates the layout, splits the application's emoticon list into
 * pages of 21 (3 rows of 7), shows each page in a ViewPager as an EmoteInputItemView, adds one
 * indicator dot per page and makes the delete icon repeat while held. Pages are built lazily by
 * the adapter, which copies the current type and edit text into each new page, so setType and
 * setEditText must be called before a page is created for it to get them. Deletes are sent as key
 * events to the linked edit text, so it must be set before the delete icon is pressed.
 */
package com.support.views;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.fenbenia.chuanhuapuzi.R;
import com.support.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class EmoteInputView extends LinearLayout implements
        RadioGroup.OnCheckedChangeListener {
    private static final int GRID_VIEW_COLUMN = 7;
    private static final int GRID_VIEW_ROWNUM = 3;

    private RadioGroup mRgInner;

    private ImageView mIvDelete;

    private LinearLayout root;

    private BaseApplication mApplication;
    private boolean mIsSelectedDefault;
    private EmoticonsEditText mEEtView;

    private ViewPager mViewPager;
    private MyPagerAdapter mDefaultAdapter;

    private List<List<String>> datas = new ArrayList<>();
    private LinearLayout llDot;
    private List<ImageView> dotsList = new ArrayList<>();


    public EmoteInputView(Context context) {
        super(context);
        init(context);
    }

    public EmoteInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmoteInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setEmoteViewHeight(int height){
        // Relies on the inflated root already having layout parameters; requestLayout makes the
        // new height take effect.
        root.getLayoutParams().height = height;
        root.requestLayout();
    }

    public void init(Context context) {
        inflate(getContext(), R.layout.common_emotionbar, this);
        mApplication = (BaseApplication) context.getApplicationContext();
        mRgInner = (RadioGroup) findViewById(R.id.emotionbar_rg_inner);
        mIvDelete = (ImageView) findViewById(R.id.emotionbar_iv_delete);
        mViewPager = (ViewPager) findViewById(R.id.emotionbar_vp_display);
        llDot = (LinearLayout) findViewById(R.id.ll_dot);
        root = (LinearLayout) findViewById(R.id.eiv_root);
        mRgInner.setOnCheckedChangeListener(this);
        mDefaultAdapter = new MyPagerAdapter();
        // Pages are computed before setAdapter so the pager's first page count is right, and
        // before initEvents because the dots are made from the same list.
        culcateDatas();

        mViewPager.setAdapter(mDefaultAdapter);
        mIsSelectedDefault = true;
        initEvents();

        // The first delete fires on press, repeats begin after 1000 ms and then come every 50 ms:
        // holding for 1.2 s gives deletes at about 0, 1000, 1050, 1100, 1150 and 1200 ms.
        mIvDelete.setOnTouchListener(new RepeatListener(1000, 50,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A down event for the delete key, flagged as coming from the soft
                        // keyboard, lets the edit text handle it as a press of its delete key.
                        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                        mEEtView.dispatchKeyEvent(event);
                    }

                }));
    }


    private void initEvents() {
        insertDot();//插入点
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotsList.size(); i++) {
                    // Only the selected page's dot gets the highlighted image; all the others get
                    // the plain one.
                    if (i == position) {
                        dotsList.get(position).setImageResource(R.drawable.dian001);
                    } else {
                        dotsList.get(i).setImageResource(R.drawable.dian002);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    /**
     * 添加展现的点
     */
    private void insertDot() {
        for (int i = 0; i < datas.size(); i++) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(R.drawable.dian002);
            img.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            img.setPadding(0, 0, 10, 10);
            llDot.addView(img);
            dotsList.add(img);
        }
        // Needs at least one page: the first dot is taken by index, which throws when the emoticon
        // list is empty.
        dotsList.get(0).setImageResource(R.drawable.dian001);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.emotionbar_rb_default:
                mIsSelectedDefault = true;
                break;
            case R.id.emotionbar_rb_emoji:
                mIsSelectedDefault = false;
                break;
        }
    }

    public void setEditText(EmoticonsEditText eEtView) {
        this.mEEtView = eEtView;
    }

    // 按住时重复触发点击
    public static class RepeatListener implements OnTouchListener {

        // 用于定时重复触发
        Handler handler = new Handler();
        // 按下后第一次重复前的间隔
        private int initialInterval;
        // 之后每次重复的间隔
        final int normalInterval;
        // 每次触发时调用的点击回调
        final OnClickListener clickListener;
        // 当前按下的组件
        View downView;

        // 重复触发的任务
        private Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                // A null view means the press has ended, so the chain stops here.
                if (downView == null) {
                    return;
                }
                // The pressed view is the token for every post, so clearing by it drops any
                // pending run first; scheduling the next run before the click keeps each interval
                // measured from the start of a run.
                handler.removeCallbacksAndMessages(downView);
                handler.postAtTime(this, downView, SystemClock.uptimeMillis()
                        + normalInterval);
                clickListener.onClick(downView);
            }
        };

        public RepeatListener(int initialInterval, int normalInterval,
                              OnClickListener clickListener) {
            // Rejects a null callback and negative intervals; zero intervals are allowed.
            if (clickListener == null)
                throw new IllegalArgumentException("null runnable");
            if (initialInterval < 0 || normalInterval < 0)
                throw new IllegalArgumentException("negative interval");

            this.initialInterval = initialInterval;
            this.normalInterval = normalInterval;
            this.clickListener = clickListener;
        }

        /**
         * Consuming the down event keeps the rest of the gesture coming to this view, including
         * the up that stops the repeats; move events return false and change nothing.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean toComsume = false;
            switch (motionEvent.getAction()) {
                // 按下
                case MotionEvent.ACTION_DOWN:
                    downView = view;
                    // Cancels any schedule left by an earlier press, queues the first repeat
                    // initialInterval from now, then clicks once right away.
                    handler.removeCallbacks(handlerRunnable);
                    handler.postAtTime(handlerRunnable, downView, SystemClock.uptimeMillis()
                            + initialInterval);
                    clickListener.onClick(view);
                    toComsume = true;
                    break;

                // 移出、取消或抬起时停止重复
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    Log.i("other", "out_side");
                    // Removes the pending repeat by its token; clearing downView also makes a run
                    // that already started return without clicking.
                    handler.removeCallbacksAndMessages(downView);
                    downView = null;
                    toComsume = true;
                    break;
            }
            return toComsume;
        }
    }

    // 页面加载适配器
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh page is built each time the pager asks; setType and setDatas come before
            // init because init builds the grid adapter from the list.
            EmoteInputItemView view = new EmoteInputItemView(getContext());
            view.setType(type);
            view.setDatas(datas.get(position));
            view.init(mApplication);
            view.setEditText(mEEtView);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which is how a
         * changed type or edit text would reach pages already built.
         */
        @Override
        public int getItemPosition(Object object) {
            // 使每次界面更新
            return POSITION_NONE;
        }

    }

    /**
     * 获取表情页数
     **/
    public void culcateDatas() {
        // For example, 45 emoticons with 21 cells per page give 45/21 = 2 pages, and 45 % 21 = 3
        // adds a third page holding items 42 to 44.
        int length = mApplication.getmEmoticons_Zem().size(); //表情总数
        int pageSize = EmoteInputView.GRID_VIEW_ROWNUM * EmoteInputView.GRID_VIEW_COLUMN; //每一页的格子数
        // With a multiple of 21, such as 42, the remainder is 0 and both pages are full, the last
        // one holding items 21 to 41; zero emoticons give zero pages.
        int totalPage = length / pageSize; //总页数
        if (length % pageSize > 0) {
            ++totalPage;
        }
        // Pages are appended to datas without clearing it, so calling this again adds another
        // complete set of pages.
        for (int i = 0; i < totalPage; ++i) {
            List<String> pageData = new ArrayList<>();
            // The last page takes whatever is left from (totalPage - 1) * pageSize to the end, and
            // the other pages take a full pageSize each.
            if (i == totalPage - 1) {
                for (int j = (totalPage - 1) * (pageSize); j < length; ++j) {
                    pageData.add(mApplication.getmEmoticons_Zem().get(j));
                }
            } else {
                for (int j = 0; j < pageSize; ++j) {
                    // Same index as i * pageSize + j: page 1 holds items 21 to 41.
                    pageData.add(mApplication.getmEmoticons_Zem().get(i * EmoteInputView.GRID_VIEW_ROWNUM * EmoteInputView.GRID_VIEW_COLUMN + j));
                }
            }
            datas.add(pageData);
        }
    }

    private int type;

    /****
     * 传给每一页的表情视图
     *
     * @param type
     */
    public void setType(int type) {
        // Stored for pages the adapter builds later; pages already built keep the type they were
        // given.
        this.type = type;
    }

}
