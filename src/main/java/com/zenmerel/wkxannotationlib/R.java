package com.zenmerel.wkxannotationlib;

public final class R {
    public static final class animator {
        public static final int scale_with_alpha=0x7f050000;
        public static final int translation_and_rotate=0x7f050001;
    }
    public static final class attr {
        /**  Default CirclePageIndicator style. 
        	<p>May be a reference to another resource, in the form
        	"<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme
        	attribute in the form
        	"<code>?[<i>package</i>:][<i><i>type</i>:</i>]<i>name</i></code>".
         */
        public static final int vpiCirclePageIndicatorStyle=0x7f010013;
        public static final int centered=0x7f010014;
        /**  ID of the default selected color. 
         */
        public static final int selectedColor=0x7f010015;
        /**  ID of the default stroke width, in dimension value. 
         */
        public static final int strokeWidth=0x7f010016;
        /**  ID of the default unselected color. 
         */
        public static final int unselectedColor=0x7f010017;
        /**  Default value of the CirclePageIndicator fill color. 
         */
        public static final int fillColor=0x7f010018;
        /**  Default value of the CirclePageIndicator page color. 
         */
        public static final int pageColor=0x7f010019;
        /**  Default value of the CirclePageIndicator radius, in dimension value. 
         */
        public static final int radius=0x7f01001a;
        /**  Default value of the CirclePageIndicator stroke color. 
         */
        public static final int strokeColor=0x7f01001b;
        /**  ID of the default width, in dimension value. 
         */
        public static final int ci_width=0x7f01001c;
        public static final int ci_height=0x7f01001d;
        public static final int ci_margin=0x7f01001e;
        public static final int ci_animator=0x7f01001f;
        public static final int ci_drawable=0x7f010020;
        public static final int indicator_type=0x7f010021;
        public static final int drawSelectorOnTop2=0x7f010022;
        public static final int numColumns=0x7f010023;
    }
    public static final class bool {
        /**  If true, the indicator circles will snap to the nearest page rather than 
        	slide continuously. 
         */
        public static final int default_circle_indicator_snap=0x7f0c0001;
        /**  If true, the indicator view will be centered on the page rather than 
        	aligned to the edges.. 
         */
        public static final int default_circle_indicator_centered=0x7f0c0000;
    }
    public static final class color {
        /**  Default Selected color. 
         */
        public static final int red=0x7f0b0000;
        public static final int blue=0x7f0b0001;
        /**  Default fill color. 
         */
        public static final int default_circle_indicator_fill_color=0x7f0b0002;
        /**  Default Page color. 
         */
        public static final int default_circle_indicator_page_color=0x7f0b0003;
        /**  Default color of stroke. 
         */
        public static final int default_circle_indicator_stroke_color=0x7f0b0004;
    }
    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines.

             Customize dimension resources to change screen margins for differet device specific display sizes. 
         */
        public static final int activity_horizontal_margin=0x7f080005;
        public static final int activity_vertical_margin=0x7f080006;
        public static final int page_margin=0x7f080007;
        public static final int anim_circle_indicator_height=0x7f080008;
        /**  Default radius of indicator circle. 
         */
        public static final int default_circle_indicator_radius=0x7f080009;
        /**  Default width of indicator stroke. 
         */
        public static final int default_circle_indicator_stroke_width=0x7f08000a;
        public static final int fastscroll_overlay_size=0x7f08000b;
        public static final int fastscroll_thumb_height=0x7f08000d;
        public static final int fastscroll_thumb_width=0x7f08000c;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020041;
        public static final int scrollbar_handle_accelerated_anim2=0x7f020065;
        /**  Empty photo drawable ，empty_photo none load image <br>
         */
        public static final int empty_photo=0x7f020024;
        /**  Image empty image states drawable ， normal load error show<br>
         */
        public static final int empty_image=0x7f020023;
        public static final int fail=0x7f020025;
        public static final int pic_avatarimg_round=0x7f020054;
        public static final int balck_radius_square=0x7f020006;
        public static final int white_radius=0x7f020080;
        public static final int downing=0x7f020021;
    }
    public static final class id {
        public static final int default_center_bottom_indicator=0x7f0700a6;
        public static final int default_center_indicator=0x7f0700a5;
        public static final int view_pager=0x7f0700a4;
        public static final int default_bottom_right_indicator=0x7f0700a7;
        public static final int default_bottom_left_indicator=0x7f0700a8;
        public static final int default_center_top_indicator=0x7f0700a9;
        public static final int default_center_top_right_indicator=0x7f0700aa;
        public static final int default_center_top_left_indicator=0x7f0700ab;
        public static final int loading_bar=0x7f0700d2;
        public static final int indicator_anim_circle=0x7f07000d;
        public static final int indicator_default=0x7f07000c;
        public static final int indicator_anim_line=0x7f07000e;
        /** default view id< br>
         */
        public static final int image=0x7f0700a3;
        public static final int slider_image=0x7f0700d1;
        public static final int action_settings=0x7f070112;
    }
    public static final class integer {
        /**  Default indicator layout orientaion. 
         */
        public static final int default_circle_indicator_orientation=0x7f0d0000;
    }
    public static final class layout {
        /**  indicator ， demo view list item<br>
         */
        public static final int item_page=0x7f030023;
        public static final int layout_default_indicator=0x7f030026;
        public static final int layout_anim_line_indicator=0x7f030025;
        public static final int activity_main=0x7f030000;
        public static final int render_type_default=0x7f03003a;
        public static final int layout_anim_circle_indicator=0x7f030024;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class raw {
        public static final int mymusic=0x7f060000;
    }
    public static final class string {
        public static final int hello_world=0x7f090007;
        public static final int app_name=0x7f090006;
        public static final int action_settings=0x7f090008;
    }
    public static final class style {
        public static final int CenterTopLeft=0x7f0a0008;
        public static final int Center=0x7f0a0002;
        public static final int CenterBottom=0x7f0a0003;
        public static final int CenterTopRight=0x7f0a0007;
        public static final int BottomLeft=0x7f0a0005;
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int CenterTop=0x7f0a0006;
        public static final int BottomRight=0x7f0a0004;
        public static final int AnimLineIndicator=0x7f0a0009;
    }
    public static final class styleable {
        public static final int[] AnimIndicator={0x7f01001c, 0x7f01001d, 0x7f01001e,
        0x7f01001f, 0x7f010020};
        public static final int AnimIndicator_ci_height=1;
        public static final int AnimIndicator_ci_margin=2;
        public static final int AnimIndicator_ci_drawable=4;
        public static final int AnimIndicator_ci_width=0;
        public static final int AnimIndicator_ci_animator=3;
        /**  CirclePageIndicator styles. 
         */
        public static final int[] CirclePageIndicator={
        0x010100c4, 0x010100d4, 0x7f010014, 0x7f010016,
        0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        public static final int CirclePageIndicator_pageColor=5;
        public static final int CirclePageIndicator_fillColor=4;
        /**  The width of the stroke used to draw the circles, in pixels. 
         */
        public static final int CirclePageIndicator_strokeWidth=3;
        public static final int CirclePageIndicator_android_orientation=0;
        public static final int CirclePageIndicator_android_background=1;
        public static final int CirclePageIndicator_radius=6;
        /**  Whether or not the indicator should be centered. 
         */
        public static final int CirclePageIndicator_centered=2;
        public static final int CirclePageIndicator_strokeColor=7;
        public static final int[] InfiniteIndicatorLayout={
        0x7f010021
        };
        public static final int InfiniteIndicatorLayout_indicator_type=0;
        public static final int[] StaggeredGridView={
        0x7f010022, 0x7f010023
        };
        public static final int StaggeredGridView_numColumns=1;
        public static final int StaggeredGridView_drawSelectorOnTop2=0;
        public static final int[] ViewPagerIndicator={
        0x7f010013
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
    }
}
