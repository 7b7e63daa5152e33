package com.obvitor.playpennies.ui.icons;

import android.content.Context;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconDrawable;

/**
 * Icon font drawable that NonStatefulIconDrawable builds on; it draws the icon as IconDrawable
 * does.
 */
public class PaddedIconDrawable extends IconDrawable {

    public PaddedIconDrawable(Context context, Icon icon) {
        super(context, icon);
    }
}
