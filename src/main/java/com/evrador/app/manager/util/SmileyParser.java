package com.evrador.app.manager.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.evrador.app.manager.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：把文字中的表情代码（R.array.default_smiley_name）换成表情图片
 */
public class SmileyParser {
    private static SmileyParser sInstance;

    private final Context mContext;
    private final String[] mSmileyTexts;
    /** 表情代码的正则 **/
    public final Pattern pattern;
    /** 表情代码 -> 图片 id **/
    public final Map<String, Integer> smileyMap;

    private SmileyParser(Context context) {
        mContext = context;
        mSmileyTexts = context.getResources().getStringArray(R.array.default_smiley_name);
        smileyMap = buildSmileyToRes();
        pattern = buildPattern();
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new SmileyParser(context.getApplicationContext());
        }
    }

    public static SmileyParser getInstance() {
        return sInstance;
    }

    private Map<String, Integer> buildSmileyToRes() {
        Map<String, Integer> smileyToRes = new HashMap<String, Integer>(mSmileyTexts.length);
        for (int i = 0; i < mSmileyTexts.length; i++) {
            smileyToRes.put(mSmileyTexts[i], Smileys.sIconIds[i]);
        }
        return smileyToRes;
    }

    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);
        patternString.append('(');
        for (String s : mSmileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * 把文字中的表情代码换成图片
     */
    public CharSequence addSmileySpans(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int resId = smileyMap.get(matcher.group());
            builder.setSpan(new ImageSpan(mContext, resId), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
