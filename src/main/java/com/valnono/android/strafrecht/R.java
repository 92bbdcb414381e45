package com.valnono.android.strafrecht;

public final class R {
    public static final class array {
        public static final int contentBaseNameList=0x7f060000;
    }
    public static final class attr {
        public static final int theme_dependent_collections_view_as_grid=0x7f010000;
    }
    public static final class color {
        public static final int background_holo_dark=0x7f070000;
        public static final int background_holo_light=0x7f070001;
    }
    public static final class drawable {
        public static final int holo_dark_collections_view_as_grid=0x7f020000;
        public static final int holo_light_collections_view_as_grid=0x7f020001;
        public static final int ic_drawer=0x7f020002;
        public static final int ic_launcher=0x7f020003;
    }
    public static final class id {
        public static final int about=0x7f0a000d;
        public static final int adView=0x7f0a0007;
        public static final int ad_layout=0x7f0a0006;
        public static final int backward=0x7f0a0003;
        public static final int foreward=0x7f0a0004;
        public static final int home_layout=0x7f0a0002;
        public static final int info_text=0x7f0a0000;
        public static final int item5=0x7f0a0005;
        public static final int legal_text=0x7f0a0001;
        public static final int night_mode=0x7f0a000c;
        public static final int resultfor=0x7f0a0008;
        public static final int search=0x7f0a000a;
        public static final int search_words=0x7f0a000f;
        public static final int share_with=0x7f0a000e;
        public static final int text=0x7f0a000b;
        public static final int viewtocLayout=0x7f0a0009;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int list_main=0x7f030001;
        public static final int viewelement=0x7f030002;
        public static final int viewelementlist=0x7f030003;
        public static final int viewelementnav=0x7f030004;
        public static final int viewtoc=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f090000;
        public static final int viewelement=0x7f090001;
        public static final int viewtoc=0x7f090002;
    }
    public static final class raw {
        public static final int amg1976_blk=0x7f040000;
        public static final int amg1976_idx=0x7f040001;
        public static final int amg1976_toc=0x7f040002;
        public static final int amg1976_txt=0x7f040003;
        public static final int ao1977_blk=0x7f040004;
        public static final int ao1977_idx=0x7f040005;
        public static final int ao1977_toc=0x7f040006;
        public static final int ao1977_txt=0x7f040007;
        public static final int bbergg_blk=0x7f040008;
        public static final int bbergg_idx=0x7f040009;
        public static final int bbergg_toc=0x7f04000a;
        public static final int bbergg_txt=0x7f04000b;
        public static final int bdsg1990_blk=0x7f04000c;
        public static final int bdsg1990_idx=0x7f04000d;
        public static final int bdsg1990_toc=0x7f04000e;
        public static final int bdsg1990_txt=0x7f04000f;
        public static final int btmg1981_blk=0x7f040010;
        public static final int btmg1981_idx=0x7f040011;
        public static final int btmg1981_toc=0x7f040012;
        public static final int btmg1981_txt=0x7f040013;
        public static final int gvg_blk=0x7f040014;
        public static final int gvg_idx=0x7f040015;
        public static final int gvg_toc=0x7f040016;
        public static final int gvg_txt=0x7f040017;
        public static final int hgb_blk=0x7f040018;
        public static final int hgb_idx=0x7f040019;
        public static final int hgb_toc=0x7f04001a;
        public static final int hgb_txt=0x7f04001b;
        public static final int info=0x7f04001c;
        public static final int jgg_blk=0x7f04001d;
        public static final int jgg_idx=0x7f04001e;
        public static final int jgg_toc=0x7f04001f;
        public static final int jgg_txt=0x7f040020;
        public static final int kwkg2002_blk=0x7f040021;
        public static final int kwkg2002_idx=0x7f040022;
        public static final int kwkg2002_toc=0x7f040023;
        public static final int kwkg2002_txt=0x7f040024;
        public static final int legal=0x7f040025;
        public static final int lfgb_blk=0x7f040026;
        public static final int lfgb_idx=0x7f040027;
        public static final int lfgb_toc=0x7f040028;
        public static final int lfgb_txt=0x7f040029;
        public static final int sprengg1976_blk=0x7f04002a;
        public static final int sprengg1976_idx=0x7f04002b;
        public static final int sprengg1976_toc=0x7f04002c;
        public static final int sprengg1976_txt=0x7f04002d;
        public static final int stgb_blk=0x7f04002e;
        public static final int stgb_idx=0x7f04002f;
        public static final int stgb_toc=0x7f040030;
        public static final int stgb_txt=0x7f040031;
        public static final int stpo_blk=0x7f040032;
        public static final int stpo_idx=0x7f040033;
        public static final int stpo_toc=0x7f040034;
        public static final int stpo_txt=0x7f040035;
        public static final int stvollzg_blk=0x7f040036;
        public static final int stvollzg_idx=0x7f040037;
        public static final int stvollzg_toc=0x7f040038;
        public static final int stvollzg_txt=0x7f040039;
        public static final int versammlg_blk=0x7f04003a;
        public static final int versammlg_idx=0x7f04003b;
        public static final int versammlg_toc=0x7f04003c;
        public static final int versammlg_txt=0x7f04003d;
        public static final int vstgb_blk=0x7f04003e;
        public static final int vstgb_idx=0x7f04003f;
        public static final int vstgb_toc=0x7f040040;
        public static final int vstgb_txt=0x7f040041;
        public static final int waffg2002_blk=0x7f040042;
        public static final int waffg2002_idx=0x7f040043;
        public static final int waffg2002_toc=0x7f040044;
        public static final int waffg2002_txt=0x7f040045;
        public static final int wistrg1954_blk=0x7f040046;
        public static final int wistrg1954_idx=0x7f040047;
        public static final int wistrg1954_toc=0x7f040048;
        public static final int wistrg1954_txt=0x7f040049;
        public static final int wstrg_blk=0x7f04004a;
        public static final int wstrg_idx=0x7f04004b;
        public static final int wstrg_toc=0x7f04004c;
        public static final int wstrg_txt=0x7f04004d;
    }
    public static final class string {
        public static final int about=0x7f050011;
        public static final int app_name=0x7f050000;
        public static final int backward=0x7f050008;
        public static final int foreward=0x7f050009;
        public static final int night_mode=0x7f05000a;
        public static final int no_thanks=0x7f05000f;
        public static final int notfound=0x7f050006;
        public static final int rate=0x7f05000c;
        public static final int rate_this_app=0x7f05000d;
        public static final int remind_me_later=0x7f05000e;
        public static final int resultfor=0x7f050007;
        public static final int search=0x7f050010;
        public static final int search_hint=0x7f050004;
        public static final int search_instructions=0x7f050003;
        public static final int search_label=0x7f050001;
        public static final int search_label_hint=0x7f050002;
        public static final int share_with=0x7f05000b;
        public static final int tableofcontent=0x7f050012;
        public static final int tooshort=0x7f050005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppBaseThemeNight=0x7f080002;
        public static final int AppTheme=0x7f080001;
        public static final int AppThemeNight=0x7f080003;
    }
}
