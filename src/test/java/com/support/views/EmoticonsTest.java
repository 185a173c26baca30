package com.support.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenbenia.chuanhuapuzi.AppTestRunner;
import com.fenbenia.chuanhuapuzi.ExpressDetailActivity;
import com.fenbenia.chuanhuapuzi.R;
import com.support.BaseApplication;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(AppTestRunner.class)
public class EmoticonsTest {

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
	}

	/** 单子详情：内容里的 [微笑] 显示成图片、[没有] 留作文字；点表情格插入输入框，删除键一次删掉整个表情 */
	@Test
	public void emoticonsShownTappedInAndDeletedOnDetailScreen() throws Exception {
		String[] user = AppTestRunner.signIn("13800000001", "小明");
		final String text = "你好[微笑][没有]";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressDetailActivity.class)
				.putExtra("expressID", addOrder(user, text));
		ActivityController<ExpressDetailActivity> c = Robolectric.buildActivity(ExpressDetailActivity.class, intent).create();
		// 模拟时钟不走，下拉头的滚动动画会一直重新 post：不要动画
		((PtrFrameLayout) c.get().findViewById(R.id.ptr_refresh_layout)).setDurationToCloseHeader(0);
		ExpressDetailActivity a = c.start().postCreate(null).resume().visible().get();
		final TextView content = (TextView) a.findViewById(R.id.tv_content);
		AppTestRunner.waitUntil(() -> text.equals(content.getText().toString()));
		Spanned shown = (Spanned) content.getText();
		ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertEquals(2, shown.getSpanStart(spans[0]));
		assertEquals(6, shown.getSpanEnd(spans[0]));

		a.findViewById(R.id.ib_emote).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(a.findViewById(R.id.eiv_forum).isShown());
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.emotionbar_vp_display);
		GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.emotionbar_gv_display);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		EditText reply = (EditText) a.findViewById(R.id.et_subject_reply);
		assertEquals("[微笑]", reply.getText().toString());
		assertEquals(1, reply.getText().getSpans(0, reply.length(), ImageSpan.class).length);
		assertTrue(a.findViewById(R.id.btn_send).isClickable());

		View delete = a.findViewById(R.id.emotionbar_iv_delete);
		delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("", reply.getText().toString());
	}

	/** 每页 3 行 7 列：28 个表情是满满一页加一页 7 个 */
	@Test
	public void emoticonPagesHoldTwentyOneEach() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		List<String> names = app.getmEmoticons_Zem();
		while (names.size() < 28)
			names.add("f" + names.size());
		ViewPager pager = (ViewPager) new EmoteInputView(app).findViewById(R.id.emotionbar_vp_display);
		assertEquals(2, pager.getAdapter().getCount());
	}

	/** 以 user 下一个公开单子，返回 expressid */
	static String addOrder(String[] user, String content) throws Exception {
		JSONObject answer = JSONObject.parseObject(AppTestRunner.call(user, "type=addExpress&ispublic=1&acceptname=%E5%B0%8F%E7%BA%A2"
				+ "&acceptmobile=13900000000&sendname=a&content=" + URLEncoder.encode(content, "UTF-8")));
		assertEquals("1", answer.getString("result"));
		return answer.getString("expressid");
	}
}
