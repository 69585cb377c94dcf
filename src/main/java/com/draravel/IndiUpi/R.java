package com.draravel.IndiUpi;

public final class R {
    private R() { }
    public static final class drawable {
        public static int bg_bottomsheet = 2131165305;
        public static int ic_close = 2131165482;
        private drawable() { }
    }
    public static final class id {
        public static int appIcon = 2131296344;
        public static int appName = 2131296345;
        public static int cancelPayment = 2131296421;
        public static int main_layout = 2131296708;
        public static int recycler_view = 2131296864;
        private id() { }
    }
    public static final class layout {
        public static int activity_pay = 2131492910;
        public static int item_app = 2131492980;
        public static int layout_app_list = 2131492982;
        private layout() { }
    }
    public static final class string {
        public static int default_text_pay_using = 2131820611;
        public static int text_payment_cancel = 2131820746;
        private string() { }
    }
    public static final class style {
        public static int BaseBottomSheetDialog = 2131886311;
        public static int BottomSheet = 2131886316;
        public static int BottomSheetDialogTheme = 2131886317;
        private style() { }
    }
}
