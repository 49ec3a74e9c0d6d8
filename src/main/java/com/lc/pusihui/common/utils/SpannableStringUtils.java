/*
 * Pieces of text are held one at a time in a Builder. getBuilder or append sets the pending piece,
 * and the setters record styles for it. commit then writes the piece with its spans into one
 * SpannableStringBuilder when the next append or create comes. Styles never carry over from one
 * piece to the next.
 */
package com.lc.pusihui.common.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder ssb = new SpannableStringBuilder();
        /**
         * The pending piece; it is null once committed.
         */
        private CharSequence text;
        /**
         * An Integer, so null means no colour was set and 0 still counts as a real colour.
         */
        private Integer foregroundColor;
        private boolean bold;
        private ClickableSpan clickSpan;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            return this;
        }

        public Builder setBold() {
            bold = true;
            return this;
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /** Ends the current piece and starts a new, unstyled one. */
        public Builder append(CharSequence text) {
            commit();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            commit();
            return ssb;
        }

        private void commit() {
            if (text == null) {
                return;
            }
            // For example, with "Agree " already committed (6 characters), appending "terms" puts
            // its spans from 6 to 11 only.
            int start = ssb.length();
            ssb.append(text);
            int end = ssb.length();
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            // The click span goes first so the colour set with it is not overridden by the link colour.
            if (clickSpan != null) {
                ssb.setSpan(clickSpan, start, end, flag);
            }
            if (foregroundColor != null) {
                ssb.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (bold) {
                ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            // The reset makes the next piece start unstyled, and it means a second create() adds
            // nothing and returns the same builder.
            text = null;
            foregroundColor = null;
            bold = false;
            clickSpan = null;
        }
    }
}
