package com.fenleno.TPCApp;

public final class R {
    public static final class array {
        public static final int array_voices=0x7f080000;
    }
    public static final class attr {
        /**  Specifies the alignment mode along the alignment axis for all children within the grid.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:alignmentMode
         */
        public static final int alignmentMode=0x7f010004;
        /**  Specifies the maximum number of columns to create when automatically positioning children in the GridLayout.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:columnCount
         */
        public static final int columnCount=0x7f010002;
        /**  When set to true, forces column boundaries to appear in the same order as column indices.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:columnOrderPreserved
         */
        public static final int columnOrderPreserved=0x7f010006;
        /**  Defines which column of the GridLayout the view should occupy. <p>Must be a non-negative integer value.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_column
         */
        public static final int layout_column=0x7f010009;
        /**  Defines how many columns the view occupies together with column. <p>Must be a non-negative integer value.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_columnSpan
         */
        public static final int layout_columnSpan=0x7f01000a;
        /**  Specifies the placement of the view within the GridLayout.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_gravity
         */
        public static final int layout_gravity=0x7f01000b;
        /**  Defines which row of the GridLayout the view should occupy. <p>Must be a non-negative integer value.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_row
         */
        public static final int layout_row=0x7f010007;
        /**  Defines how many rows the view occupies together with row. <p>Must be a non-negative integer value.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_rowSpan
         */
        public static final int layout_rowSpan=0x7f010008;
        /**  Defines the maximum number of rows to create when automatically positioning children in the GridLayout.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:rowCount
         */
        public static final int rowCount=0x7f010001;
        /**  When set to true, forces row boundaries to appear in the same order as row indices.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:rowOrderPreserved
         */
        public static final int rowOrderPreserved=0x7f010005;
        /**  Orientation is either horizontal or vertical.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:orientation
         */
        public static final int orientation=0x7f010000;
        /**  Specifies that default margins should be used when a child does not specify margins.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:useDefaultMargins
         */
        public static final int useDefaultMargins=0x7f010003;
    }
    public static final class color {
        public static final int lightBlue=0x7f060000;
        public static final int transparent=0x7f060001;
        public static final int white=0x7f060002;
    }
    public static final class dimen {
        public static final int default_gap=0x7f050000;
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int facebook_icon=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int largelogo=0x7f020003;
        public static final int loginwithfacebook=0x7f020004;
        public static final int loginwithsms=0x7f020005;
        public static final int maintitle=0x7f020006;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f040012;
        public static final int adView=0x7f040018;
        public static final int alignBounds=0x7f040002;
        public static final int alignMargins=0x7f040003;
        public static final int bottom=0x7f040005;
        public static final int btnLoginFacebook=0x7f040022;
        public static final int btnLoginSms=0x7f040021;
        public static final int btn_back=0x7f040017;
        public static final int btn_browsecontacts=0x7f040026;
        public static final int btn_callnow=0x7f040030;
        public static final int btn_preview=0x7f04002f;
        public static final int center=0x7f04000c;
        public static final int center_horizontal=0x7f04000a;
        public static final int center_vertical=0x7f040008;
        public static final int clip_horizontal=0x7f04000f;
        public static final int clip_vertical=0x7f04000e;
        public static final int edit_message=0x7f04002a;
        public static final int end=0x7f040011;
        public static final int fill=0x7f04000d;
        public static final int fill_horizontal=0x7f04000b;
        public static final int fill_vertical=0x7f040009;
        public static final int horizontal=0x7f040000;
        public static final int imageView1=0x7f040013;
        public static final int imageView2=0x7f040014;
        public static final int lblChooseConnection=0x7f040020;
        public static final int lblTagLine=0x7f04001b;
        public static final int lbl_callerId=0x7f04002b;
        public static final int lbl_callingMessage=0x7f040016;
        public static final int lbl_contact_autocomplete_list_item=0x7f040019;
        public static final int lbl_message=0x7f040029;
        public static final int lbl_voice=0x7f040027;
        public static final int left=0x7f040006;
        public static final int llLoading=0x7f04001c;
        public static final int llLoginButtons=0x7f04001f;
        public static final int mainLayout=0x7f040024;
        public static final int mainScrollView=0x7f040031;
        public static final int pbStatus=0x7f040015;
        public static final int progressBar1=0x7f04001d;
        public static final int radioCidGeneric=0x7f04002e;
        public static final int radioCidPersonal=0x7f04002d;
        public static final int radioGroupCid=0x7f04002c;
        public static final int right=0x7f040007;
        public static final int scrollView1=0x7f040023;
        public static final int spinner_voice=0x7f040028;
        public static final int splashPageLayout=0x7f04001a;
        public static final int start=0x7f040010;
        public static final int textView1=0x7f04001e;
        public static final int top=0x7f040004;
        public static final int txt_contactName=0x7f040025;
        public static final int vertical=0x7f040001;
    }
    public static final class layout {
        public static final int callingmsg=0x7f030000;
        public static final int contact_autocomplete_list=0x7f030001;
        public static final int contact_autocomplete_list_item=0x7f030002;
        public static final int main=0x7f030003;
        public static final int previewmsg=0x7f030004;
        public static final int writemsg=0x7f030005;
        public static final int writemsgbackup=0x7f030006;
    }
    public static final class string {
        public static final int apiTenDigit=0x7f070000;
        public static final int app_name=0x7f070001;
        public static final int app_tagline=0x7f070004;
        public static final int errmsg_choose_recipient=0x7f070012;
        public static final int errmsg_message_length=0x7f070013;
        public static final int errorNoDeviceTenDigit=0x7f070014;
        public static final int errorOfferingLicensePurchase=0x7f070015;
        public static final int full_version_nag_message=0x7f070010;
        public static final int label_connect_facebook=0x7f070003;
        public static final int label_logo=0x7f070005;
        public static final int lbl_activationcode=0x7f070002;
        public static final int lbl_anonymize=0x7f07000a;
        public static final int lbl_back=0x7f070019;
        public static final int lbl_browse=0x7f070007;
        public static final int lbl_callAnonymously=0x7f07000d;
        public static final int lbl_callNow=0x7f07000f;
        public static final int lbl_callerId=0x7f07000b;
        public static final int lbl_calling=0x7f070017;
        public static final int lbl_callingDescription=0x7f07001b;
        public static final int lbl_callingYou=0x7f070016;
        public static final int lbl_chooseConnection=0x7f070029;
        public static final int lbl_getFullVersion=0x7f07001c;
        public static final int lbl_keepWaiting=0x7f07001e;
        public static final int lbl_loading=0x7f07001d;
        public static final int lbl_loginFacebook=0x7f07001f;
        public static final int lbl_message=0x7f070008;
        public static final int lbl_myCallerId=0x7f07000c;
        public static final int lbl_ok=0x7f07001a;
        public static final int lbl_preview=0x7f07000e;
        public static final int lbl_voice=0x7f070009;
        public static final int lbl_whotocall=0x7f070006;
        public static final int msg_destinationBlocked=0x7f070024;
        public static final int msg_destinationDailyMax=0x7f070025;
        public static final int msg_errorRestart=0x7f070028;
        public static final int msg_ifnosmsthenfacebook=0x7f070021;
        public static final int msg_loginFacebookComplete=0x7f070023;
        public static final int msg_noConnection=0x7f070027;
        public static final int msg_placingCallNow=0x7f070018;
        public static final int msg_registerSmsComplete=0x7f070022;
        public static final int msg_unableToSend=0x7f070026;
        public static final int msg_waitforsmsregistration=0x7f070020;
        public static final int productWebsite=0x7f070011;
    }
    public static final class styleable {
        /**  GridLayout attributes <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:alignmentMode
         * @attr ref com.fenleno.TPCApp:columnCount
         * @attr ref com.fenleno.TPCApp:columnOrderPreserved
         * @attr ref com.fenleno.TPCApp:orientation
         * @attr ref com.fenleno.TPCApp:rowCount
         * @attr ref com.fenleno.TPCApp:rowOrderPreserved
         * @attr ref com.fenleno.TPCApp:useDefaultMargins
         */
        public static final int[] GridLayout={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#alignmentMode}
         * attribute's value can be found in the {@link #GridLayout} array.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:alignmentMode
         */
        public static final int GridLayout_alignmentMode=4;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#columnCount}
         * attribute's value can be found in the {@link #GridLayout} array.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:columnCount
         */
        public static final int GridLayout_columnCount=2;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#columnOrderPreserved}
         * attribute's value can be found in the {@link #GridLayout} array.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:columnOrderPreserved
         */
        public static final int GridLayout_columnOrderPreserved=6;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#orientation}
         * attribute's value can be found in the {@link #GridLayout} array.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:orientation
         */
        public static final int GridLayout_orientation=0;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#rowCount}
         * attribute's value can be found in the {@link #GridLayout} array.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:rowCount
         */
        public static final int GridLayout_rowCount=1;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#rowOrderPreserved}
         * attribute's value can be found in the {@link #GridLayout} array.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:rowOrderPreserved
         */
        public static final int GridLayout_rowOrderPreserved=5;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#useDefaultMargins}
         * attribute's value can be found in the {@link #GridLayout} array.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:useDefaultMargins
         */
        public static final int GridLayout_useDefaultMargins=3;
        /**  GridLayout_Layout attributes These attributes are applicable to any direct descendant of a GridLayout. <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_column
         * @attr ref com.fenleno.TPCApp:layout_columnSpan
         * @attr ref com.fenleno.TPCApp:layout_gravity
         * @attr ref com.fenleno.TPCApp:layout_row
         * @attr ref com.fenleno.TPCApp:layout_rowSpan
         * @attr ref android.R.styleable#ViewGroup_Layout_android_layout_height
         * @attr ref android.R.styleable#ViewGroup_Layout_android_layout_width
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_margin
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_marginBottom
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_marginLeft
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_marginRight
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_marginTop
         */
        public static final int[] GridLayout_Layout={
            0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7,
            0x010100f8, 0x010100f9, 0x010100fa, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#layout_column}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a non-negative integer value.
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         * theme attribute (in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         * containing a value of this type.
         * 
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_column
         */
        public static final int GridLayout_Layout_layout_column=9;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#layout_columnSpan}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a non-negative integer value.
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         * theme attribute (in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         * containing a value of this type.
         * 
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_columnSpan
         */
        public static final int GridLayout_Layout_layout_columnSpan=10;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#layout_gravity}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_gravity
         */
        public static final int GridLayout_Layout_layout_gravity=11;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#layout_row}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a non-negative integer value.
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         * theme attribute (in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         * containing a value of this type.
         * 
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_row
         */
        public static final int GridLayout_Layout_layout_row=7;
        /**
         * <p>This symbol is the offset where the {@link com.fenleno.TPCApp.R.attr#layout_rowSpan}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a non-negative integer value.
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         * theme attribute (in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         * containing a value of this type.
         * 
         * <p>This is a private symbol.
         * @attr ref com.fenleno.TPCApp:layout_rowSpan
         */
        public static final int GridLayout_Layout_layout_rowSpan=8;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_width}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>May be a dimension value or one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>fill_parent</code></td><td>-1</td><td></td></tr>
         * <tr><td><code>match_parent</code></td><td>-1</td><td></td></tr>
         * <tr><td><code>wrap_content</code></td><td>-2</td><td></td></tr>
         * </table>
         * @attr ref android.R.styleable#ViewGroup_Layout_android_layout_width
         */
        public static final int GridLayout_Layout_android_layout_width=0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_height}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a dimension value, which is a floating point number appended with a units
         * abbreviation.  Acceptable units include "px" (pixels), "dp" (density-independent pixels),
         * "sp" (scaled pixels), "pt" (points), "in" (inches), and "mm" (millimeters).
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>fill_parent</code></td><td>-1</td><td></td></tr>
         * <tr><td><code>match_parent</code></td><td>-1</td><td></td></tr>
         * <tr><td><code>wrap_content</code></td><td>-2</td><td></td></tr>
         * </table>
         * @attr ref android.R.styleable#ViewGroup_Layout_android_layout_height
         */
        public static final int GridLayout_Layout_android_layout_height=1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_margin}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a dimension value, which is a floating point number appended with a units
         * abbreviation.  Acceptable units include "px" (pixels), "dp" (density-independent pixels),
         * "sp" (scaled pixels), "pt" (points), "in" (inches), and "mm" (millimeters).
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_margin
         */
        public static final int GridLayout_Layout_android_layout_margin=2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_marginBottom}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a dimension value, which is a floating point number appended with a units
         * abbreviation.  Acceptable units include "px" (pixels), "dp" (density-independent pixels),
         * "sp" (scaled pixels), "pt" (points), "in" (inches), and "mm" (millimeters).
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_marginBottom
         */
        public static final int GridLayout_Layout_android_layout_marginBottom=6;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_marginLeft}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a dimension value, which is a floating point number appended with a units
         * abbreviation.  Acceptable units include "px" (pixels), "dp" (density-independent pixels),
         * "sp" (scaled pixels), "pt" (points), "in" (inches), and "mm" (millimeters).
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_marginLeft
         */
        public static final int GridLayout_Layout_android_layout_marginLeft=3;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_marginRight}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a dimension value, which is a floating point number appended with a units
         * abbreviation.  Acceptable units include "px" (pixels), "dp" (density-independent pixels),
         * "sp" (scaled pixels), "pt" (points), "in" (inches), and "mm" (millimeters).
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_marginRight
         */
        public static final int GridLayout_Layout_android_layout_marginRight=5;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#layout_marginTop}
         * attribute's value can be found in the {@link #GridLayout_Layout} array.
         * <p>Must be a dimension value, which is a floating point number appended with a units
         * abbreviation.  Acceptable units include "px" (pixels), "dp" (density-independent pixels),
         * "sp" (scaled pixels), "pt" (points), "in" (inches), and "mm" (millimeters).
         * @attr ref android.R.styleable#ViewGroup_MarginLayout_android_layout_marginTop
         */
        public static final int GridLayout_Layout_android_layout_marginTop=4;
    }
}
