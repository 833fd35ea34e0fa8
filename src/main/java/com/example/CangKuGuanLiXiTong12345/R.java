package com.example.CangKuGuanLiXiTong12345;

public final class R {

    public static final class anim {
        public static final int gif_ku = 2130968576;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int Button1 = 2131099648;
        public static final int Button2 = 2131099649;
        public static final int EditText1 = 2131099652;
        public static final int TextView1 = 2131099650;
        public static final int TextView2 = 2131099651;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static final int background = 2130837504;
        public static final int button = 2130837505;
        public static final int button2 = 2130837506;
        public static final int button2_default = 2130837507;
        public static final int button2_pressed = 2130837508;
        public static final int button3 = 2130837509;
        public static final int button3_default = 2130837510;
        public static final int button3_pressed = 2130837511;
        public static final int button3b = 2130837512;
        public static final int button3b_default = 2130837513;
        public static final int button3b_pressed = 2130837514;
        public static final int button_default = 2130837515;
        public static final int button_pressed = 2130837516;
        public static final int checkbox_normal = 2130837517;
        public static final int checkbox_select = 2130837518;
        public static final int cursor2 = 2130837519;
        public static final int edit_text = 2130837520;
        public static final int edit_text_default = 2130837521;
        public static final int edit_text_pressed = 2130837522;
        public static final int expand = 2130837523;
        public static final int home_background = 2130837524;
        public static final int ic_launcher = 2130837525;
        public static final int jkse5herj = 2130837526;
        public static final int ku_1 = 2130837527;
        public static final int ku_2 = 2130837528;
        public static final int ku_3 = 2130837529;
        public static final int menu = 2130837530;
        public static final int menu_default = 2130837531;
        public static final int menu_pressed = 2130837532;
        public static final int progress_bar = 2130837533;
        public static final int radio_button = 2130837534;
        public static final int text_view = 2130837535;
        public static final int text_view_default = 2130837536;
    }

    public static final class id {
        public static final int AddressET = 2131427397;
        public static final int AreaIdS = 2131427387;
        public static final int BarCodeET = 2131427412;
        public static final int BarCodeTV = 2131427411;
        public static final int Button01 = 2131427330;
        public static final int Button02 = 2131427331;
        public static final int Button03 = 2131427334;
        public static final int Button04 = 2131427337;
        public static final int Button05 = 2131427336;
        public static final int Button06 = 2131427339;
        public static final int Button07 = 2131427341;
        public static final int Button08 = 2131427342;
        public static final int Button09 = 2131427460;
        public static final int Button10 = 2131427448;
        public static final int Button11 = 2131427461;
        public static final int Button12 = 2131427413;
        public static final int Button13 = 2131427463;
        public static final int Button14 = 2131427462;
        public static final int Button15 = 2131427464;
        public static final int Button16 = 2131427458;
        public static final int Button17 = 2131427459;
        public static final int ButtonAD1 = 2131427347;
        public static final int ButtonAD10 = 2131427357;
        public static final int ButtonAD2 = 2131427348;
        public static final int ButtonAD3 = 2131427349;
        public static final int ButtonAD4 = 2131427350;
        public static final int ButtonAD5 = 2131427351;
        public static final int ButtonAD6 = 2131427353;
        public static final int ButtonAD7 = 2131427354;
        public static final int ButtonAD8 = 2131427355;
        public static final int ButtonAD9 = 2131427356;
        public static final int ClassIdS = 2131427382;
        public static final int CompanyET = 2131427455;
        public static final int ConfirmPasswordET = 2131427436;
        public static final int CountButton = 2131427363;
        public static final int DateTimeTV = 2131427409;
        public static final int DescribeET = 2131427367;
        public static final int DescribeTV = 2131427424;
        public static final int DescriptionET = 2131427404;
        public static final int DeviceIdET = 2131427358;
        public static final int DialButton = 2131427407;
        public static final int EditText01 = 2131427389;
        public static final int EditText02 = 2131427390;
        public static final int EditText03 = 2131427391;
        public static final int EditText1 = 2131427374;
        public static final int EndDateTV = 2131427451;
        public static final int ExpireTV = 2131427447;
        public static final int GradeIdS = 2131427385;
        public static final int ImageView01 = 2131427393;
        public static final int InstallButton = 2131427405;
        public static final int LinearLayout01 = 2131427333;
        public static final int LinearLayout02 = 2131427335;
        public static final int LinearLayout03 = 2131427338;
        public static final int LinearLayout04 = 2131427340;
        public static final int LinearLayout05 = 2131427388;
        public static final int LinearLayout06 = 2131427398;
        public static final int LinearLayout07 = 2131427401;
        public static final int LinearLayout08 = 2131427380;
        public static final int LinearLayout09 = 2131427383;
        public static final int LinearLayout10 = 2131427386;
        public static final int LinearLayout11 = 2131427408;
        public static final int LinearLayout12 = 2131427410;
        public static final int LinearLayout13 = 2131427442;
        public static final int LinearLayout14 = 2131427445;
        public static final int MobilePhoneET = 2131427396;
        public static final int NameET = 2131427377;
        public static final int NameTV = 2131427376;
        public static final int NewPasswordET = 2131427433;
        public static final int Options1 = 2131427469;
        public static final int Options2 = 2131427470;
        public static final int PasswordConfirmationET = 2131427434;
        public static final int PasswordET = 2131427432;
        public static final int PlaceET = 2131427372;
        public static final int PriceET = 2131427438;
        public static final int ProductionDateTV = 2131427426;
        public static final int ProductionDateTV2 = 2131427425;
        public static final int ProfitET = 2131427468;
        public static final int ProgressBar01 = 2131427328;
        public static final int PurchasePriceET = 2131427421;
        public static final int PurchasePriceTV = 2131427420;
        public static final int QQET = 2131427400;
        public static final int QuantityET = 2131427437;
        public static final int RegistrationCode2ET = 2131427362;
        public static final int RegistrationCodeET = 2131427360;
        public static final int RelativeLayout01 = 2131427343;
        public static final int RelativeLayoutlist1 = 2131427392;
        public static final int SWGJButton = 2131427364;
        public static final int ScrollView01 = 2131427449;
        public static final int SearchButton = 2131427430;
        public static final int SellingPriceET = 2131427423;
        public static final int SellingPriceTV = 2131427422;
        public static final int SequenceET = 2131427379;
        public static final int SequenceTV = 2131427378;
        public static final int ShelflifeET = 2131427428;
        public static final int ShelflifeTV = 2131427427;
        public static final int SourceET = 2131427365;
        public static final int StartDateTV = 2131427450;
        public static final int StockET = 2131427417;
        public static final int StockTV = 2131427416;
        public static final int StorageDateTV = 2131427440;
        public static final int StorageLocationET = 2131427419;
        public static final int StorageLocationTV = 2131427418;
        public static final int StorageTimeTV = 2131427441;
        public static final int TelephoneET = 2131427456;
        public static final int TextView01 = 2131427344;
        public static final int TextView02 = 2131427368;
        public static final int TextView03 = 2131427373;
        public static final int TextView04 = 2131427399;
        public static final int TextView05 = 2131427402;
        public static final int TextView06 = 2131427359;
        public static final int TextView07 = 2131427361;
        public static final int TextView08 = 2131427381;
        public static final int TextView08b = 2131427452;
        public static final int TextView09 = 2131427384;
        public static final int TextView09b = 2131427454;
        public static final int TextView10 = 2131427453;
        public static final int TextView12 = 2131427444;
        public static final int TextView13 = 2131427443;
        public static final int TextView13b = 2131427429;
        public static final int TextView14 = 2131427446;
        public static final int TotalPriceET = 2131427439;
        public static final int UnitET = 2131427415;
        public static final int UnitTV = 2131427414;
        public static final int WeChatET = 2131427403;
        public static final int WebsiteET = 2131427457;
        public static final int WithdrawDateTV = 2131427466;
        public static final int WithdrawTimeTV = 2131427467;
        public static final int adView = 2131427345;
        public static final int adView1 = 2131427346;
        public static final int adView2 = 2131427352;
        public static final int analogClock1 = 2131427406;
        public static final int button1 = 2131427369;
        public static final int button2 = 2131427370;
        public static final int button3 = 2131427371;
        public static final int button4 = 2131427375;
        public static final int item_content = 2131427394;
        public static final int linearLayout1 = 2131427332;
        public static final int listitem_title = 2131427395;
        public static final int ll_listview = 2131427431;
        public static final int progress = 2131427435;
        public static final int textView1 = 2131427329;
        public static final int textView6 = 2131427366;
        public static final int webView1 = 2131427465;
    }

    public static final class layout {
        public static final int alert_dialog = 2130903040;
        public static final int alert_dialog2 = 2130903041;
        public static final int alert_dialog3 = 2130903042;
        public static final int alert_dialog4 = 2130903043;
        public static final int alert_dialog5 = 2130903044;
        public static final int alert_dialog5b = 2130903045;
        public static final int alert_dialog6 = 2130903046;
        public static final int authorization1 = 2130903047;
        public static final int batch_storage_add1 = 2130903048;
        public static final int batch_storage_doods_list = 2130903049;
        public static final int batch_withdraw_add1 = 2130903050;
        public static final int batch_withdraw_doods_list = 2130903051;
        public static final int class_add1 = 2130903052;
        public static final int class_option = 2130903053;
        public static final int collection_edit = 2130903054;
        public static final int collection_list_row = 2130903055;
        public static final int customer_add = 2130903056;
        public static final int customer_edit = 2130903057;
        public static final int doods_add1 = 2130903058;
        public static final int doods_edit1 = 2130903059;
        public static final int doods_list = 2130903060;
        public static final int enter_url = 2130903061;
        public static final int list1 = 2130903062;
        public static final int list3 = 2130903063;
        public static final int list_row = 2130903064;
        public static final int list_row1 = 2130903065;
        public static final int list_row2 = 2130903066;
        public static final int list_row3 = 2130903067;
        public static final int main_activity = 2130903068;
        public static final int password_edit1 = 2130903069;
        public static final int password_edit1b = 2130903070;
        public static final int progress = 2130903071;
        public static final int register = 2130903072;
        public static final int search = 2130903073;
        public static final int shelflife_edit1 = 2130903074;
        public static final int statistics1 = 2130903075;
        public static final int statistics1b = 2130903076;
        public static final int storage_add1 = 2130903077;
        public static final int storage_edit1 = 2130903078;
        public static final int storage_list = 2130903079;
        public static final int supplier_add1 = 2130903080;
        public static final int type = 2130903081;
        public static final int type2 = 2130903082;
        public static final int url_show = 2130903083;
        public static final int withdraw_add1 = 2130903084;
        public static final int withdraw_edit1 = 2130903085;
        public static final int withdraw_list = 2130903086;
    }

    public static final class menu {
        public static final int main = 2131361792;
    }

    public static final class raw {
        public static final int cangkuguanlixitong12345 = 2131034112;
        public static final int gg = 2131034113;
        public static final int kehuguanxiguanli921 = 2131034114;
        public static final int website = 2131034115;
    }

    public static final class string {
        public static final int Options1 = 2131230721;
        public static final int Options2 = 2131230722;
        public static final int Options3 = 2131230723;
        public static final int app_name = 2131230720;
    }

    public static final class style {
        public static final int AnimKu = 2131296260;
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int ProgressBarStyle = 2131296258;
        public static final int ProgressBarStyle2 = 2131296259;
    }
}
