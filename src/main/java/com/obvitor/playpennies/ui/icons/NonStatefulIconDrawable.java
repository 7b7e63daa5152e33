/*
 * A padded icon drawable that reports no state and hands itself out as its own constant state.
 */
package com.obvitor.playpennies.ui.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.joanzapata.iconify.Icon;

public class NonStatefulIconDrawable extends PaddedIconDrawable {
    ConstantState constantState = new ConstantState(this);

    public NonStatefulIconDrawable(Context context, Icon iconValue) {
        super(context, iconValue);
    }

    @Override
    public boolean isStateful() {
        return false;
    }

    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    public static class ConstantState extends Drawable.ConstantState {
        private Drawable drawable;

        public ConstantState(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Drawable newDrawable() {
            // Returns this same instance rather than a copy, so every caller that clones through
            // the constant state shares one drawable and sees any change made to it.
            return drawable;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
