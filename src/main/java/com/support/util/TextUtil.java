/*
 * Static helpers that restyle part of a TextView's text by rebuilding it as a spannable string and
 * applying spans over caller-given start and end offsets, plus a reply-prefix stripper and a
 * resource-number reader. Each styling helper turns getText() into a plain String first, so spans
 * left by an earlier call are lost and only the latest call's styling remains. Every styling
 * helper except addHyperlinksForReply also trims the text, so offsets count in the trimmed text.
 * Offsets outside the text make setSpan throw, and only setTextColour catches that.
 */
package com.support.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fenbenia.chuanhuapuzi.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    //下划线显示
    public static void addUnderlineText(TextView  tvView,int start,int end) {
        // The view is made focusable and clickable, but the underline span itself adds no click
        // handling.
        tvView.setFocusable(true);
        tvView.setClickable(true);
        SpannableStringBuilder lStyle = new SpannableStringBuilder(tvView.getText().toString().trim());
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is later inserted at
        // either edge of the range.
        lStyle.setSpan(
                new UnderlineSpan(),start,end,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvView.setText(lStyle);
    }


    //添加超链接
    public static void addHyperlinks(TextView textView, int start, int end, View.OnClickListener onClick) {
        String lText = textView.getText().toString().trim();
        SpannableString sp = new SpannableString(lText);

        if(onClick != null) {
            // The click span is added only when a listener is given; with null the range is only
            // colored and does not respond to taps.
            IntentSpan is = new IntentSpan(onClick);
            sp.setSpan(is, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sp.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.blue_light)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
        // LinkMovementMethod routes touches to clickable spans; without it the listener wrapped in
        // the span would not fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * this method doesn't like the above method
     *
     * @param textView the textView to add color
     * @param nameLen  name of reply or status
     * @param atStart  start of "@"
     * @param atEnd    end of "@" not include ':'
     * @param nameColor user name color
     * @param contentColor reply content color
     * @param drawable the drawable for '层主' or '楼主'
     * @param isLZ  whether -楼主-
     */
    public static void addHyperlinksForReply(TextView textView, int nameLen, int atStart, int atEnd, int nameColor, int contentColor, Drawable drawable, boolean isLZ, boolean isAt) {
        // Text is not trimmed here, so offsets match the raw text laid out as name, separator,
        // content. Without @: "Tom: hi", nameLen 3, length 7, gives the content color on 5..7
        // ("hi"), skipping the two-character separator, and the name color on 0..3. With @: "Tom:
        // hi @Ann: ok", nameLen 3, atStart 8, atEnd 12, gives the content color on 3..7, the name
        // color on 8..12 ("@Ann") and the content color on 13..16. The space before atStart and
        // the colon at atEnd stay uncolored.
        String lText = textView.getText().toString();
        int contentLen = lText.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(lText);
        if (isAt) {
            sb.setSpan(new ForegroundColorSpan(contentColor), nameLen, atStart - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(nameColor), atStart, atEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(contentColor), atEnd + 1, contentLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sb.setSpan(new ForegroundColorSpan(contentColor), nameLen + 2, contentLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.setSpan(new ForegroundColorSpan(nameColor), 0, nameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isLZ ) {
            // The drawable's bounds are set to its intrinsic size before the span gets it; the
            // span covers the single character at nameLen.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalImageSpan is = new VerticalImageSpan(drawable);
            sb.setSpan(is, nameLen, nameLen + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setTextSize(TextView tvView, int start, int end, int size) {
        //SpannableStringBuilder支持合并多种样式功能，
        // 对于创建后的SpanString可使用setSpan方法，
        // 只对SpanString执行一次setSpan方法，所有被标记的字符样式都只能是一种，不能实现字体样式的合并
        SpannableStringBuilder lStyle = new SpannableStringBuilder(tvView.getText().toString().trim());

        StyleSpan style = new StyleSpan(android.graphics.Typeface.BOLD);

        lStyle.setSpan(style,start,end,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold and size are two separate spans over one range; the true flag makes size read as
        // dip, so 16 gives 16dp text.
        AbsoluteSizeSpan style1 = new AbsoluteSizeSpan(size,true);
        lStyle.setSpan(style1,start,end,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvView.setText(lStyle);
    }

    /**
     *
     * @param tvView
     * @param start 开始位置
     * @param end 结束位置
     * @param colours 颜色 int类型值
     */
    public  static void setTextColour(TextView tvView,int start,int end,int colours) {
        // Any exception, such as an offset outside the trimmed text, is printed, and the view
        // keeps its old text because setText is not reached.
        try{
            SpannableStringBuilder lStyle = new SpannableStringBuilder(tvView.getText().toString().trim());

            ForegroundColorSpan style2 = new ForegroundColorSpan(colours);
            lStyle.setSpan(style2,start,end,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvView.setText(lStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param tvView
     * @param start 开始位置
     * @param end 结束位置
     * @param style TextStyle
     */

    public static void setTextStyle(TextView tvView,int start,int end,int style) {
        SpannableStringBuilder lStyle = new SpannableStringBuilder(tvView.getText().toString().trim());
        // style is a style resource id, and TextAppearanceSpan takes its text attributes from that
        // style.
        TextAppearanceSpan span = new TextAppearanceSpan(tvView.getContext(),style);
        lStyle.setSpan(span,start,end,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvView.setText(lStyle);
    }

    public static void setTextColourBlod(TextView tvView,int start,int end,int colours) {
        SpannableStringBuilder lStyle = new SpannableStringBuilder(tvView.getText().toString().trim());
        // Bold and the color are applied as two spans over the same range, so both show at once.
        StyleSpan style1 = new StyleSpan(android.graphics.Typeface.BOLD);
        lStyle.setSpan(style1,start,end,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan style2 = new ForegroundColorSpan(colours);
        lStyle.setSpan(style2,start,end,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvView.setText(lStyle);
    }

    public static String  replaceReplyText(String content) {
        try {
            // Matches "回复", whitespace, one or more word characters, whitespace and a colon;
            // without flags Java's \w covers only ASCII letters, digits and underscore. Example:
            // "回复 Tom :hello" matches "回复 Tom :" at index 0 and returns "hello", while "hi 回复 Tom
            // :x" matches at index 3 and is returned unchanged.
            String pattern = "回复\\s[\\w]+\\s:";
            Pattern p = Pattern.compile(pattern);
            Matcher matcher = p.matcher(content);
            if (matcher.find()) {
                int nameStart = matcher.start();
                String reply = matcher.group();
                if (nameStart == 0) {
                    content = content.substring(reply.length());//去掉开头的回复前缀
                }
            }
        } catch (Exception e) {

        }
        // A null content makes matcher throw, the catch swallows it, and null is returned.
        return  content;
    }

    private static TypedValue  mTmpValue = new TypedValue();
    public static int getXmlDef(Context context, int id){
        int ret  ;
        // The one shared TypedValue is reused by every call, so the lock keeps two threads from
        // overwriting it mid-read.
        synchronized  (mTmpValue) {
            TypedValue value = mTmpValue;
            context.getResources().getValue(id,value,true);
            // resolveRefs follows resource references to the final value; complexToFloat returns
            // the stored number without applying its unit, and the cast truncates, so a dimen of
            // 12.5dp yields 12, not a pixel count.
            ret = (int) TypedValue.complexToFloat(value.data);

        }
        return  ret;
    }


}
