/*
 * Lists the icon glyphs of the pennicon font, each constant pairing a key for Iconify lookup with
 * the char at which the font draws that icon. Iconify reads the constants through
 * PennyMooseIconFontModule.characters(), which returns values().
 */
package com.obvitor.playpennies.ui.font;

import com.joanzapata.iconify.Icon;

public enum PennyMooseIcons implements Icon
{
    /**
     * The chars are not in declaration order; each one must match the glyph position inside
     * fonts/pennicon.ttf, so a wrong value draws the wrong icon without any compile error.
     */
    playpennies_wordmark('\ue903'),
    pinterest('\ue902'),
    edit('\ue901'),
    gplus('\ue900'),
    info('\ue800'),
    shop('\ue622'),
    baby('\ue600'),
    kids_clothing('\ue601'),
    news('\ue602'),
    pregnancy_baby('\ue603'),
    pregnancy_heart('\ue604'),
    pregnancy('\ue605'),
    to_do('\ue606'),
    toys('\ue607'),
    treat_yo_self('\ue608'),
    clock('\ue609'),
    alert('\ue60a'),
    angle_down_circle('\ue60b'),
    angle_down('\ue60c'),
    angle_left_circle('\ue60d'),
    angle_left('\ue60e'),
    angle_right_circle('\ue60f'),
    angle_right('\ue610'),
    angle_up_circle('\ue611'),
    angle_up('\ue612'),
    arrow_left('\ue613'),
    arrow_right('\ue614'),
    big_penny_thick('\ue615'),
    big_penny('\ue616'),
    camera('\ue617'),
    check_circle('\ue618'),
    check('\ue619'),
    chevron_left('\ue61a'),
    chevron_right('\ue61b'),
    circle_filled('\ue61c'),
    circle('\ue61d'),
    close('\ue61e'),
    coin('\ue61f'),
    comments('\ue620'),
    coupon_code('\ue621'),
    coupon('\ue62a'),
    deal('\ue62b'),
    external_link('\ue62c'),
    face('\ue62d'),
    facebook_box('\ue62e'),
    facebook('\ue62f'),
    flag('\ue630'),
    half_star('\ue631'),
    home('\ue632'),
    ldquo('\ue633'),
    like('\ue634'),
    locked('\ue635'),
    mail_box('\ue636'),
    mail('\ue637'),
    map('\ue638'),
    menu('\ue639'),
    overflow_h('\ue63a'),
    overflow_v('\ue63b'),
    picture('\ue63c'),
    playpennies('\ue63d'),
    plus('\ue63e'),
    rdquo('\ue63f'),
    rss_box('\ue640'),
    rss('\ue641'),
    search('\ue642'),
    send('\ue643'),
    setting('\ue644'),
    share('\ue645'),
    sign_in('\ue646'),
    sign_out('\ue647'),
    small_penny('\ue648'),
    star('\ue649'),
    stop_watch('\ue64a'),
    times('\ue64b'),
    tools('\ue64c'),
    twitter_box('\ue64d'),
    twitter('\ue64e'),
    unlocked('\ue64f'),
    user('\ue650'),
    bm_icon('\ue904'),
    bm_wordmark('\ue905');

    /**
     * Glyph char set once by the constructor from the value given in each constant's declaration.
     */
    char character;

    PennyMooseIcons(char character)
    {
        this.character = character;
    }

    /**
     * Builds the key from the constant name by swapping underscores for hyphens, so
     * angle_down_circle becomes "angle-down-circle"; renaming a constant changes the key that any
     * text referencing the icon must use.
     */
    @Override public String key() { return name().replace('_', '-'); }
    @Override public char character() {
        return character;
    }
}
