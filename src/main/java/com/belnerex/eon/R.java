package com.belnerex.eon;

public final class R {
    public static final class plurals {
        public static final int eon_days = 2131689472;
        public static final int eon_days_med = 2131689473;
        public static final int eon_days_short = 2131689474;
        public static final int eon_hours = 2131689475;
        public static final int eon_hours_med = 2131689476;
        public static final int eon_hours_short = 2131689477;
        public static final int eon_milliseconds = 2131689478;
        public static final int eon_milliseconds_med = 2131689479;
        public static final int eon_milliseconds_short = 2131689480;
        public static final int eon_minutes = 2131689481;
        public static final int eon_minutes_med = 2131689482;
        public static final int eon_minutes_short = 2131689483;
        public static final int eon_months = 2131689484;
        public static final int eon_months_med = 2131689485;
        public static final int eon_months_short = 2131689486;
        public static final int eon_seconds = 2131689487;
        public static final int eon_seconds_med = 2131689488;
        public static final int eon_seconds_short = 2131689489;
        public static final int eon_weeks = 2131689490;
        public static final int eon_weeks_med = 2131689491;
        public static final int eon_weeks_short = 2131689492;
        public static final int eon_years = 2131689493;
        public static final int eon_years_med = 2131689494;
        public static final int eon_years_short = 2131689495;
    }

    public static final class string {
        public static final int eon_phrase_ago = 2131230788;
        public static final int eon_phrase_from_now = 2131230789;
    }
}
