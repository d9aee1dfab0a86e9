// Stand-in for the base library's spannable helper: joins coloured text blocks.
package com.yy.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtil {
    public interface ISpannableBlock {
        void appendTo(SpannableStringBuilder builder);
    }

    public static class SpannableStringBlock implements ISpannableBlock {
        private final String text;
        private final int color;

        public SpannableStringBlock(String text, int color) {
            this.text = text;
            this.color = color;
        }

        @Override
        public void appendTo(SpannableStringBuilder builder) {
            int start = builder.length();
            builder.append(text);
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static CharSequence getSpannableString(ISpannableBlock[] blocks) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (ISpannableBlock block : blocks) {
            block.appendTo(builder);
        }
        return builder;
    }
}
