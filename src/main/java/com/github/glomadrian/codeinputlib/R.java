package com.github.glomadrian.codeinputlib;

public final class R {
    private R() {}

    public static final class attr {
        public static final int codes = 2130968757;
        public static final int displaying_char = 2130968864;
        public static final int hint_color = 2130969008;
        public static final int hint_text = 2130969009;
        public static final int text_color = 2130969513;
        public static final int underline_color = 2130969594;
        public static final int underline_selected_color = 2130969595;
        private attr() {}
    }

   

    public static final class color {
        public static final int hintColor = 2131099783;
        public static final int textColor = 2131099933;
        public static final int underline_default_color = 2131099952;
        public static final int underline_selected_color = 2131099953;
        private color() {}
    }

   

    public static final class dimen {
        public static final int hint_margin_bottom = 2131165358;
        public static final int hint_size = 2131165361;
        public static final int hint_small_size = 2131165362;
        public static final int section_reduction = 2131165631;
        public static final int text_margin_bottom = 2131165637;
        public static final int text_size = 2131165638;
        public static final int underline_stroke_width = 2131165680;
        public static final int underline_width = 2131165681;
        public static final int view_height = 2131165682;
        private dimen() {}
    }

  

    public static final class integer {
        public static final int animation_duration = 2131427330;
        private integer() {}
    }

  

    public static final class string {
        public static final int app_name = 2131886167;
        private string() {}
    }

    /*
     * Styles class for extracting styles values
     */
    public static final class styleable {
        /**
         * Attributes that can be used with a core_area.
         */
        public static final int[] core_area = {
            2130968757, 2130968864, 2130969008, 2130969009,
            2130969513, 2130969594, 2130969595
        };
        public static final int core_area_codes = 0;
        public static final int core_area_displaying_char = 1;
        public static final int core_area_hint_color = 2;
        public static final int core_area_hint_text = 3;
        public static final int core_area_text_color = 4;
        public static final int core_area_underline_color = 5;
        public static final int core_area_underline_selected_color = 6;
        private styleable() {}
    }
}
