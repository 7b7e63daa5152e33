package com.hannesdorfmann.swipeback;

public final class R {
    public static final class anim {
        public static final int swipeback_slide_left_in = 2131034130;
        public static final int swipeback_slide_left_out = 2131034131;
        public static final int swipeback_slide_right_in = 2131034132;
        public static final int swipeback_slide_right_out = 2131034133;
        public static final int swipeback_stack_right_in = 2131034134;
        public static final int swipeback_stack_right_out = 2131034135;
        public static final int swipeback_stack_to_back = 2131034136;
        public static final int swipeback_stack_to_front = 2131034137;
    }

    public static final class attr {
        public static final int sbBezelSize = 2130772104;
        public static final int sbContentBackground = 2130772097;
        public static final int sbDivider = 2130772103;
        public static final int sbDividerAsShadowColor = 2130772102;
        public static final int sbDividerEnabled = 2130772100;
        public static final int sbDividerSize = 2130772101;
        public static final int sbDrawOverlay = 2130772106;
        public static final int sbMaxAnimationDuration = 2130772105;
        public static final int sbSwipeBackBackground = 2130772098;
        public static final int sbSwipeBackPosition = 2130772108;
        public static final int sbSwipeBackSize = 2130772099;
        public static final int sbTransformer = 2130772107;
        public static final int swipeBackStyle = 2130771972;
    }

    public static final class color {
        public static final int sb__defaultBackground = 2131558478;
        public static final int sb__defaultDivider = 2131558479;
        public static final int sb__defaultText = 2131558480;
    }

    public static final class dimen {
        public static final int arrow_height = 2131361868;
        public static final int arrow_to_text_space = 2131361869;
        public static final int arrow_width = 2131361870;
    }

    public static final class drawable {
        public static final int swipeback_arrow_left = 2130837587;
    }

    public static final class id {
        public static final int arrowBottom = 2131624100;
        public static final int arrowTop = 2131624099;
        public static final int bottom = 2131623973;
        public static final int end = 2131623977;
        public static final int left = 2131623979;
        public static final int right = 2131623980;
        public static final int sbActiveViewPosition = 2131623945;
        public static final int sbContent = 2131623946;
        public static final int sbSwipeBackView = 2131623947;
        public static final int sb__content = 2131623948;
        public static final int sb__swipeBack = 2131623949;
        public static final int sb__swipeBackContainer = 2131623950;
        public static final int sb__translationX = 2131623951;
        public static final int sb__translationY = 2131623952;
        public static final int start = 2131623981;
        public static final int text = 2131624096;
        public static final int top = 2131623982;
    }

    public static final class integer {
        public static final int back_slide_in_duration = 2131492868;
        public static final int back_slide_out_duration = 2131492869;
        public static final int slide_in_duration = 2131492872;
        public static final int slide_out_duration = 2131492873;
        public static final int stack_duration = 2131492874;
    }

    public static final class layout {
        public static final int swipeback_default = 2130968635;
    }

    public static final class string {
        public static final int swipeback_back = 2131230772;
    }

    public static final class style {
        public static final int Widget = 2131427586;
        public static final int Widget_SwipeBack = 2131427663;
        public static final int swipeBackText = 2131427667;
    }

    public static final class styleable {
        public static final int[] SwipeBack = {2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108};
        public static final int SwipeBack_sbBezelSize = 7;
        public static final int SwipeBack_sbContentBackground = 0;
        public static final int SwipeBack_sbDivider = 6;
        public static final int SwipeBack_sbDividerAsShadowColor = 5;
        public static final int SwipeBack_sbDividerEnabled = 3;
        public static final int SwipeBack_sbDividerSize = 4;
        public static final int SwipeBack_sbDrawOverlay = 9;
        public static final int SwipeBack_sbMaxAnimationDuration = 8;
        public static final int SwipeBack_sbSwipeBackBackground = 1;
        public static final int SwipeBack_sbSwipeBackPosition = 11;
        public static final int SwipeBack_sbSwipeBackSize = 2;
        public static final int SwipeBack_sbTransformer = 10;
    }
}
