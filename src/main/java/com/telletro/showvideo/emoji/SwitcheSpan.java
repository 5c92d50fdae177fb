package com.telletro.showvideo.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换: a message stores each emoji as a code "[e:1f604]" (its Unicode code point in hex).
 */
public class SwitcheSpan {

    private static final Pattern EMOJI_CODE = Pattern.compile("\\[e:([0-9a-fA-F]{4,6})\\]");

    /** The text with every emoji code replaced by its emoji character; "" for no text. */
    public static String getSmileUniCode(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = EMOJI_CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            String emoji = Character.isValidCodePoint(codePoint) ? new String(Character.toChars(codePoint)) : matcher.group();
            matcher.appendReplacement(sb, Matcher.quoteReplacement(emoji));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /** Shows the emoji characters (outside the basic plane) of the text a little larger than the words. */
    public static CharSequence setChangeEmoji(Context context, String text) {
        SpannableString span = new SpannableString(text);
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            int end = i + Character.charCount(codePoint);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                span.setSpan(new RelativeSizeSpan(1.2f), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
        return span;
    }
}
