/*
 * Registers the pennicon font asset with Iconify and supplies every PennyMooseIcons constant as
 * its glyph set.
 */
package com.obvitor.playpennies.ui.font;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class PennyMooseIconFontModule implements IconFontDescriptor {
    @Override public String ttfFileName() { return "fonts/pennicon.ttf"; }
    @Override public Icon[] characters() { return PennyMooseIcons.values(); }
}
