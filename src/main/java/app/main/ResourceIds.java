/*
 * Holds a fixed table of int ids, one per named field, for other code to read by name. Nothing
 * here computes a value or looks one up. Most fields carry their value in the declaration. The
 * rest are declared without one and get it from the static block at the end, which runs once when
 * the class is initialized. Read in declaration order, the values rise by one from 0x7f0a0000 to
 * 0x7f0a0303, and the static block fills in the places left by the fields declared without a
 * value.
 */
package app.main;

/**
 * Every member is static, so callers read an id as ResourceIds.name and never need an instance.
 * The final modifier only keeps other classes from extending this one. Whether a field has its
 * value written beside it decides how callers may use it: as a case label, in an annotation, and
 * whether its value is copied into their own compiled code.
 */
public final class ResourceIds {
    /**
     * This is the lowest value in the table: 0x7f0a0000 is 2131361792 in decimal (127 × 16777216 +
     * 10 × 65536). The top bit is clear, so every value here is a positive int, and numeric order
     * matches hex order. The highest value, 0x7f0a0303 = 2131362563, is still well below
     * Integer.MAX_VALUE (2147483647), so no value wraps negative.
     */
    public static final int ALT = 0x7f0a0000;
    public static final int BOTTOM_END = 0x7f0a0001;
    public static final int BOTTOM_START = 0x7f0a0002;
    public static final int CTRL = 0x7f0a0003;
    public static final int FUNCTION = 0x7f0a0004;
    public static final int META = 0x7f0a0005;
    public static final int NO_DEBUG = 0x7f0a0006;
    public static final int SHIFT = 0x7f0a0007;
    public static final int SHOW_ALL = 0x7f0a0008;
    public static final int SHOW_PATH = 0x7f0a0009;
    public static final int SHOW_PROGRESS = 0x7f0a000a;
    public static final int SYM = 0x7f0a000b;
    public static final int TOP_END = 0x7f0a000c;
    public static final int TOP_START = 0x7f0a000d;
    /**
     * This name sits between TOP_START (0x0d) and accelerate (0x0f), with 0x0e. In this stretch
     * the names follow code-point order, where every capital letter sorts before every lowercase
     * one. That is why a name starting with capital T comes ahead of every name starting with a,
     * and why the capitalised names open the table.
     */
    public static final int TutorialButtonContainer = 0x7f0a000e;
    /**
     * For fields with the value written in place, like this one, javac copies the number straight
     * into each class that reads it. Changing the value here therefore reaches those readers only
     * once they are recompiled too; until then they keep comparing against the old number. Such a
     * read also never triggers initialization of this class.
     */
    public static final int accelerate = 0x7f0a000f;
    public static final int accessibility_action_clickable_span = 0x7f0a0010;
    /**
     * Opens a run of 32 names with suffixes 0 to 31, declared from here to
     * accessibility_custom_action_9. They take the 32 values 0x11 through 0x30 (0x30 − 0x11 + 1 =
     * 32). accessibility_custom_action_0 holds 0x11.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0011;
    public static final int accessibility_custom_action_1 = 0x7f0a0012;
    /**
     * Suffixes sort as text, not as numbers, so _10 falls right after _1 and before _2. Traced: _1
     * is 0x12, _10 is 0x13, _19 is 0x1c and _2 is 0x1d. The suffix cannot be turned into a value
     * by arithmetic; read the value from the declaration.
     */
    public static final int accessibility_custom_action_10 = 0x7f0a0013;
    public static final int accessibility_custom_action_11 = 0x7f0a0014;
    public static final int accessibility_custom_action_12 = 0x7f0a0015;
    public static final int accessibility_custom_action_13 = 0x7f0a0016;
    public static final int accessibility_custom_action_14 = 0x7f0a0017;
    public static final int accessibility_custom_action_15 = 0x7f0a0018;
    public static final int accessibility_custom_action_16 = 0x7f0a0019;
    public static final int accessibility_custom_action_17 = 0x7f0a001a;
    public static final int accessibility_custom_action_18 = 0x7f0a001b;
    public static final int accessibility_custom_action_19 = 0x7f0a001c;
    public static final int accessibility_custom_action_2 = 0x7f0a001d;
    public static final int accessibility_custom_action_20 = 0x7f0a001e;
    public static final int accessibility_custom_action_21 = 0x7f0a001f;
    public static final int accessibility_custom_action_22 = 0x7f0a0020;
    public static final int accessibility_custom_action_23 = 0x7f0a0021;
    public static final int accessibility_custom_action_24 = 0x7f0a0022;
    public static final int accessibility_custom_action_25 = 0x7f0a0023;
    public static final int accessibility_custom_action_26 = 0x7f0a0024;
    public static final int accessibility_custom_action_27 = 0x7f0a0025;
    public static final int accessibility_custom_action_28 = 0x7f0a0026;
    public static final int accessibility_custom_action_29 = 0x7f0a0027;
    public static final int accessibility_custom_action_3 = 0x7f0a0028;
    public static final int accessibility_custom_action_30 = 0x7f0a0029;
    public static final int accessibility_custom_action_31 = 0x7f0a002a;
    public static final int accessibility_custom_action_4 = 0x7f0a002b;
    public static final int accessibility_custom_action_5 = 0x7f0a002c;
    public static final int accessibility_custom_action_6 = 0x7f0a002d;
    public static final int accessibility_custom_action_7 = 0x7f0a002e;
    public static final int accessibility_custom_action_8 = 0x7f0a002f;
    public static final int accessibility_custom_action_9 = 0x7f0a0030;
    /**
     * action0 (0x31) comes before action_back (0x32) because the digit '0' (0x30) sorts below the
     * underscore '_' (0x5F) at the first character where the two names differ.
     */
    public static final int action0 = 0x7f0a0031;
    public static final int action_back = 0x7f0a0032;
    public static final int action_bar = 0x7f0a0033;
    public static final int action_bar_activity_content = 0x7f0a0034;
    public static final int action_bar_container = 0x7f0a0035;
    public static final int action_bar_root = 0x7f0a0036;
    public static final int action_bar_spinner = 0x7f0a0037;
    public static final int action_bar_subtitle = 0x7f0a0038;
    public static final int action_bar_title = 0x7f0a0039;
    public static final int action_bookmarks = 0x7f0a003a;
    public static final int action_container = 0x7f0a003b;
    public static final int action_context_bar = 0x7f0a003c;
    public static final int action_delete = 0x7f0a003d;
    public static final int action_delete_contact = 0x7f0a003e;
    public static final int action_delete_file = 0x7f0a003f;
    public static final int action_delete_file_white_theme = 0x7f0a0040;
    public static final int action_divider = 0x7f0a0041;
    public static final int action_forward = 0x7f0a0042;
    public static final int action_fullscreen = 0x7f0a0043;
    public static final int action_global_autoblock = 0x7f0a0044;
    /**
     * A name that is a prefix of another sorts first. paywallFragment takes 0x45 and
     * paywallFragmentFree the next value, 0x46.
     */
    public static final int action_global_paywallFragment = 0x7f0a0045;
    public static final int action_global_paywallFragmentFree = 0x7f0a0046;
    /**
     * Here the names leave alphabetical order: velleTorFragment (0x47) follows
     * paywallFragmentFree, and secretContactsFragment, dalriBexFragment and dorneLinFragment come
     * after it. The values still climb by one per line. A field's place in the list fixes its
     * number, not its name, so a value cannot be predicted by alphabetising names.
     */
    public static final int action_global_velleTorFragment = 0x7f0a0047;
    public static final int action_global_secretContactsFragment = 0x7f0a0048;
    public static final int action_global_dalriBexFragment = 0x7f0a0049;
    public static final int action_global_dorneLinFragment = 0x7f0a004a;
    public static final int action_global_settingsFragment = 0x7f0a004b;
    public static final int action_global_tutorialFragment = 0x7f0a004c;
    public static final int action_global_welcomeFragment = 0x7f0a004d;
    public static final int action_image = 0x7f0a004e;
    public static final int action_menu_divider = 0x7f0a004f;
    public static final int action_menu_presenter = 0x7f0a0050;
    public static final int action_mode_bar = 0x7f0a0051;
    public static final int action_mode_bar_stub = 0x7f0a0052;
    public static final int action_mode_close_button = 0x7f0a0053;
    public static final int action_rename = 0x7f0a0054;
    /**
     * The same break in name order appears inside the action_…_to_… run. This field has 0x55,
     * between action_rename (0x54) and action_secretContactsFragment_to_manualAddContactFragment
     * (0x56). action_dorneLinFragment_to_viewPhotoFragment then takes 0x57, ahead of
     * action_select_all at 0x58.
     */
    public static final int action_velleTorFragment_to_bookmarksFragment = 0x7f0a0055;
    public static final int action_secretContactsFragment_to_manualAddContactFragment = 0x7f0a0056;
    public static final int action_dorneLinFragment_to_viewPhotoFragment = 0x7f0a0057;
    public static final int action_select_all = 0x7f0a0058;
    public static final int action_settingsFragment_to_changePasswordFragment = 0x7f0a0059;
    public static final int action_settingsFragment_to_feedbackFragment = 0x7f0a005a;
    public static final int action_settingsFragment_to_privacyFragment = 0x7f0a005b;
    public static final int action_text = 0x7f0a005c;
    public static final int action_welcomeFragment_to_setPasswordFragment = 0x7f0a005d;
    public static final int actions = 0x7f0a005e;
    public static final int activity_chooser_view_content = 0x7f0a005f;
    /**
     * Declared without a value, so the static block sets it: to 0x7f0a0060 at the first assignment
     * there. Together with adblocker_switch_element (0x61), it fills the place between
     * activity_chooser_view_content (0x5f) and add (0x62). The number sequence therefore has no
     * gap even though these two declarations show no number.
     */
    public static final int adblocker_switch;
    public static final int adblocker_switch_element;
    public static final int add = 0x7f0a0062;
    /**
     * Because this field has no value in its declaration, it is not a constant expression. A
     * switch on an int can say case ResourceIds.addNewTab, but case ResourceIds.addNewBookmark
     * does not compile, and the same holds for annotation element values. Code that must tell this
     * id apart from others has to use == comparisons instead. Its value, 0x63, is set in the
     * static block.
     */
    public static final int addNewBookmark;
    /**
     * In contrast to its neighbour above, this one is usable as a case label, because it has a
     * constant initializer, 0x64.
     */
    public static final int addNewTab = 0x7f0a0064;
    public static final int addWidgetInstruction;
    public static final int adjust_height = 0x7f0a0066;
    public static final int adjust_width = 0x7f0a0067;
    public static final int alertTitle = 0x7f0a0068;
    public static final int alignBounds = 0x7f0a0069;
    public static final int alignMargins = 0x7f0a006a;
    public static final int aligned = 0x7f0a006b;
    public static final int all = 0x7f0a006c;
    /**
     * allBookmarks (0x6d) and allMenuContainer (0x6e) both come from the static block. They sit
     * after all (0x6c), since all is a prefix of both, and before always (0x6f), since 'B' and 'M'
     * sort below 'w'.
     */
    public static final int allBookmarks;
    public static final int allMenuContainer;
    public static final int always = 0x7f0a006f;
    public static final int animateToEnd = 0x7f0a0070;
    public static final int animateToStart = 0x7f0a0071;
    public static final int animation = 0x7f0a0072;
    public static final int animationSplashAfrica = 0x7f0a0073;
    public static final int animationSplashAmerica = 0x7f0a0074;
    public static final int appTitle;
    public static final int app_bar = 0x7f0a0076;
    public static final int app_bar_layout;
    public static final int asConfigured = 0x7f0a0078;
    public static final int async = 0x7f0a0079;
    public static final int auto = 0x7f0a007a;
    public static final int autoComplete = 0x7f0a007b;
    public static final int autoCompleteToEnd = 0x7f0a007c;
    public static final int autoCompleteToStart = 0x7f0a007d;
    public static final int automatic = 0x7f0a007e;
    public static final int barrier = 0x7f0a007f;
    public static final int baseline = 0x7f0a0080;
    public static final int beginning = 0x7f0a0081;
    public static final int bidirectional = 0x7f0a0082;
    public static final int blockFragment = 0x7f0a0083;
    public static final int blocking = 0x7f0a0084;
    public static final int bookmarksContainer;
    public static final int bookmarksFragment = 0x7f0a0086;
    public static final int bottom = 0x7f0a0087;
    public static final int bottomHelpCalc;
    public static final int bottomMainMenu;
    public static final int bottomMainMenuOverlay;
    public static final int bottomText = 0x7f0a008b;
    public static final int bounce = 0x7f0a008c;
    public static final int box_count = 0x7f0a008d;
    public static final int browserWebView;
    public static final int browser_actions_header_text = 0x7f0a008f;
    public static final int browser_actions_menu_item_icon = 0x7f0a0090;
    public static final int browser_actions_menu_item_text = 0x7f0a0091;
    public static final int browser_actions_menu_items = 0x7f0a0092;
    public static final int browser_actions_menu_view = 0x7f0a0093;
    /**
     * Starts ten consecutive fields without values, down to btn_welcome_next. The static block
     * gives them 0x94 through 0x9d (0x9d − 0x94 + 1 = 10). The run sits right after
     * browser_actions_menu_view (0x93) and before button (0x9e), which resumes the fields that
     * carry their own value.
     */
    public static final int btn_add;
    public static final int btn_camera;
    public static final int btn_continue;
    public static final int btn_continue_later;
    public static final int btn_gallery;
    public static final int btn_manual;
    public static final int btn_paywall_free;
    public static final int btn_phonebook;
    public static final int btn_welcome_back;
    public static final int btn_welcome_next;
    public static final int button = 0x7f0a009e;
    public static final int buttonPanel = 0x7f0a009f;
    public static final int cancel_action = 0x7f0a00a0;
    public static final int cancel_button = 0x7f0a00a1;
    public static final int cardViewFocusSearch;
    public static final int cardViewFocusSearchSecure;
    public static final int card_bookmark_name = 0x7f0a00a4;
    public static final int card_bookmark_url = 0x7f0a00a5;
    public static final int card_dialog = 0x7f0a00a6;
    public static final int card_dialog_add_bookmark;
    public static final int card_dialog_password = 0x7f0a00a8;
    public static final int card_new_password = 0x7f0a00a9;
    public static final int card_old_password = 0x7f0a00aa;
    public static final int card_password_1 = 0x7f0a00ab;
    public static final int card_password_2 = 0x7f0a00ac;
    public static final int center = 0x7f0a00ad;
    public static final int center_horizontal = 0x7f0a00ae;
    public static final int center_vertical = 0x7f0a00af;
    public static final int chain = 0x7f0a00b0;
    public static final int chains = 0x7f0a00b1;
    public static final int changeBrowser;
    public static final int changeCalculator;
    public static final int changePasswordFragment = 0x7f0a00b4;
    public static final int checkbox = 0x7f0a00b5;
    public static final int checked = 0x7f0a00b6;
    public static final int chip = 0x7f0a00b7;
    public static final int chip1 = 0x7f0a00b8;
    public static final int chip2 = 0x7f0a00b9;
    public static final int chip3 = 0x7f0a00ba;
    public static final int chip_group = 0x7f0a00bb;
    public static final int chronometer = 0x7f0a00bc;
    public static final int circle_center = 0x7f0a00bd;
    public static final int circular = 0x7f0a00be;
    public static final int clear_text = 0x7f0a00bf;
    public static final int clip_horizontal = 0x7f0a00c0;
    public static final int clip_vertical = 0x7f0a00c1;
    /**
     * Opens five value-less fields that the static block sets to 0xc2 through 0xc6. closeCalc
     * (0xc3) lands before close_paywall (0xc6) because the capital 'C' (0x43) sorts below '_'
     * (0x5F). close itself, being a prefix of the rest, takes the lowest of the five.
     */
    public static final int close;
    public static final int closeCalc;
    public static final int closeFeedBackIcon;
    public static final int closeFeedBackModal;
    public static final int close_paywall;
    public static final int collapseActionView = 0x7f0a00c7;
    public static final int com_facebook_body_frame = 0x7f0a00c8;
    public static final int com_facebook_button_xout = 0x7f0a00c9;
    public static final int com_facebook_device_auth_instructions = 0x7f0a00ca;
    public static final int com_facebook_fragment_container = 0x7f0a00cb;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f0a00cc;
    public static final int com_facebook_smart_instructions_0 = 0x7f0a00cd;
    public static final int com_facebook_smart_instructions_or = 0x7f0a00ce;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a00cf;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a00d0;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a00d1;
    public static final int confirmAppIcon;
    public static final int confirm_button = 0x7f0a00d3;
    public static final int confirmation_code = 0x7f0a00d4;
    /**
     * The timing names sort as text: constraint_15_min (0xd5) precedes constraint_1_min (0xd6),
     * because after "constraint_1" the '5' (0x35) is below '_' (0x5F). The same rule puts
     * constraint_30_sec (0xd7) before constraint_3_min (0xd8). constraint_5_min then takes 0xd9.
     */
    public static final int constraint_15_min;
    public static final int constraint_1_min;
    public static final int constraint_30_sec;
    public static final int constraint_3_min;
    public static final int constraint_5_min;
    public static final int constraint_ads;
    public static final int constraint_auto_close;
    public static final int constraint_block;
    public static final int constraint_immediately;
    /**
     * The fields that carry their value and those that don't are interleaved, not grouped.
     * constraint_main holds 0xde here, while its neighbours constraint_immediately (0xdd) and
     * constraint_masking (0xdf) get theirs from the static block.
     */
    public static final int constraint_main = 0x7f0a00de;
    public static final int constraint_masking;
    public static final int constraint_themes = 0x7f0a00e0;
    public static final int constraint_toolbar = 0x7f0a00e1;
    public static final int constraint_welcome_1;
    public static final int constraint_welcome_2;
    public static final int constraint_welcome_3;
    public static final int constraint_welcome_4;
    public static final int constraint_welcome_5;
    public static final int constraint_welcome_6;
    public static final int constraint_welcome_7;
    public static final int constraint_welcome_8;
    /**
     * Follows the eight value-less constraint_welcome_1 to constraint_welcome_8, which the static
     * block sets to 0xe2 through 0xe9. This field, with 0xea, is the first in that family usable
     * as a case label.
     */
    public static final int constraint_welcome_parent = 0x7f0a00ea;
    public static final int container = 0x7f0a00eb;
    public static final int content = 0x7f0a00ec;
    public static final int contentPanel = 0x7f0a00ed;
    public static final int coordinator = 0x7f0a00ee;
    public static final int cos = 0x7f0a00ef;
    public static final int countDown;
    public static final int countDownContainer;
    public static final int createPasswordBtn;
    public static final int createPasswordInput;
    public static final int custom = 0x7f0a00f4;
    public static final int customPanel = 0x7f0a00f5;
    public static final int cut = 0x7f0a00f6;
    public static final int dark = 0x7f0a00f7;
    public static final int date_picker_actions = 0x7f0a00f8;
    public static final int decelerate = 0x7f0a00f9;
    public static final int decelerateAndComplete = 0x7f0a00fa;
    public static final int decor_content_parent = 0x7f0a00fb;
    public static final int default_activity_button = 0x7f0a00fc;
    public static final int deleteCancel;
    public static final int deleteFilesCount;
    public static final int deleteOk;
    public static final int deleteСonfirm;
    public static final int deltaRelative = 0x7f0a0101;
    public static final int design_bottom_sheet = 0x7f0a0102;
    public static final int design_menu_item_action_area = 0x7f0a0103;
    public static final int design_menu_item_action_area_stub = 0x7f0a0104;
    public static final int design_menu_item_text = 0x7f0a0105;
    public static final int design_navigation_view = 0x7f0a0106;
    public static final int dialog_button = 0x7f0a0107;
    public static final int dimensions = 0x7f0a0108;
    public static final int direct = 0x7f0a0109;
    public static final int disableHome = 0x7f0a010a;
    public static final int disablePostScroll = 0x7f0a010b;
    public static final int disableScroll = 0x7f0a010c;
    public static final int discount;
    public static final int display_always = 0x7f0a010e;
    public static final int divider = 0x7f0a010f;
    public static final int dragDown = 0x7f0a0110;
    public static final int dragEnd = 0x7f0a0111;
    public static final int dragLeft = 0x7f0a0112;
    public static final int dragRight = 0x7f0a0113;
    public static final int dragStart = 0x7f0a0114;
    public static final int dragUp = 0x7f0a0115;
    public static final int dropdown_menu = 0x7f0a0116;
    public static final int easeIn = 0x7f0a0117;
    public static final int easeInOut = 0x7f0a0118;
    public static final int easeOut = 0x7f0a0119;
    public static final int edit_bookmark_name;
    public static final int edit_bookmark_url;
    public static final int edit_description;
    public static final int edit_name;
    public static final int edit_password;
    public static final int edit_password_again;
    public static final int edit_query = 0x7f0a0120;
    public static final int edit_search_bar;
    public static final int end = 0x7f0a0122;
    public static final int end_padder = 0x7f0a0123;
    public static final int enterAlways = 0x7f0a0124;
    public static final int enterAlwaysCollapsed = 0x7f0a0125;
    public static final int equally;
    public static final int exitUntilCollapsed = 0x7f0a0127;
    public static final int expand_activities_button = 0x7f0a0128;
    public static final int expanded_menu = 0x7f0a0129;
    public static final int fade = 0x7f0a012a;
    /**
     * feedBackNo (0x12b) and feedBackYes (0x12c) sort before feedback (0x12d), because the capital
     * 'B' (0x42) is below the lowercase 'b' (0x62) at the first differing character.
     * feedbackFragment, with the value in place, follows at 0x12e.
     */
    public static final int feedBackNo;
    public static final int feedBackYes;
    public static final int feedback;
    public static final int feedbackFragment = 0x7f0a012e;
    public static final int feedbackMessageContainer;
    public static final int feedbackMessageModalTitle;
    public static final int feedbackSuccessContainer;
    public static final int feedback_cardview = 0x7f0a0132;
    public static final int feedback_label;
    public static final int feedback_send;
    public static final int feedback_send_success_btn;
    public static final int feedback_textarea;
    public static final int feedback_title;
    public static final int fill = 0x7f0a0138;
    public static final int fill_horizontal = 0x7f0a0139;
    public static final int fill_vertical = 0x7f0a013a;
    public static final int filled = 0x7f0a013b;
    public static final int fitToContents = 0x7f0a013c;
    public static final int fixed = 0x7f0a013d;
    public static final int flip = 0x7f0a013e;
    public static final int flipper_tutorial;
    public static final int flipper_welcome;
    public static final int floating = 0x7f0a0141;
    public static final int forever = 0x7f0a0142;
    public static final int fragment_container_view_tag = 0x7f0a0143;
    public static final int frame = 0x7f0a0144;
    public static final int free;
    public static final int freePrice;
    public static final int free_container;
    public static final int ghost_view = 0x7f0a0148;
    public static final int ghost_view_holder = 0x7f0a0149;
    public static final int gone = 0x7f0a014a;
    public static final int graph = 0x7f0a014b;
    public static final int graph_wrap = 0x7f0a014c;
    public static final int grid_keyboard;
    public static final int group_divider = 0x7f0a014e;
    public static final int groups = 0x7f0a014f;
    /**
     * guideLine (0x150) and guideline (0x151) differ only in the case of one letter. Java
     * identifiers are case-sensitive, so they are two fields with two values, and swapping one
     * spelling for the other compiles but refers to the other id. The capital 'L' (0x4C) sorts
     * below 'l' (0x6C), so guideLine comes first.
     */
    public static final int guideLine = 0x7f0a0150;
    public static final int guideline = 0x7f0a0151;
    public static final int hardware = 0x7f0a0152;
    public static final int header;
    public static final int header_title = 0x7f0a0154;
    public static final int hideable = 0x7f0a0155;
    public static final int historyItemTitle;
    public static final int home = 0x7f0a0157;
    public static final int homeAsUp = 0x7f0a0158;
    public static final int homePagePanel;
    public static final int honorRequest = 0x7f0a015a;
    public static final int horizontal = 0x7f0a015b;
    public static final int icoWidgets;
    public static final int icon;
    public static final int iconTapWidget;
    public static final int icon_group = 0x7f0a015f;
    public static final int icon_only = 0x7f0a0160;
    public static final int ifRoom = 0x7f0a0161;
    public static final int ignore = 0x7f0a0162;
    public static final int ignoreRequest = 0x7f0a0163;
    public static final int image = 0x7f0a0164;
    public static final int img;
    public static final int img_back_arrow;
    public static final int img_bookmark;
    public static final int img_bookmark_actions;
    public static final int img_bookmark_icon = 0x7f0a0169;
    public static final int img_checkmark_1;
    public static final int img_checkmark_2;
    public static final int img_phone;
    public static final int img_placeholder;
    public static final int img_red_rectangle;
    public static final int img_refresh;
    public static final int img_selected_red;
    public static final int img_selected_sign;
    public static final int img_sign;
    /**
     * The suffixes sort as text here too: img_sign_1 (0x173), img_sign_15 (0x174), img_sign_3
     * (0x175), img_sign_30 (0x176), img_sign_5 (0x177). All five come from the static block, so
     * none of them can serve as a case label.
     */
    public static final int img_sign_1;
    public static final int img_sign_15;
    public static final int img_sign_3;
    public static final int img_sign_30;
    public static final int img_sign_5;
    public static final int img_sms;
    public static final int img_type;
    public static final int incoming = 0x7f0a017a;
    public static final int info = 0x7f0a017b;
    public static final int inline = 0x7f0a017c;
    public static final int installWidgetBtn;
    public static final int invisible = 0x7f0a017e;
    public static final int italic = 0x7f0a017f;
    public static final int itemAutoTheme;
    public static final int itemDarkTheme;
    public static final int itemLightTheme;
    public static final int item_touch_helper_previous_elevation = 0x7f0a0183;
    public static final int jumpToEnd = 0x7f0a0184;
    public static final int jumpToStart = 0x7f0a0185;
    public static final int labeled = 0x7f0a0186;
    public static final int large = 0x7f0a0187;
    public static final int largeLabel = 0x7f0a0188;
    public static final int lastHistoryContainer;
    public static final int layout = 0x7f0a018a;
    public static final int layoutModeItem = 0x7f0a018b;
    public static final int left = 0x7f0a018c;
    public static final int light = 0x7f0a018d;
    public static final int likePage;
    public static final int likePageIcon;
    public static final int line1 = 0x7f0a0190;
    public static final int line3 = 0x7f0a0191;
    public static final int line_bookmarks;
    public static final int line_calc;
    public static final int line_search = 0x7f0a0194;
    public static final int line_tabs = 0x7f0a0195;
    public static final int linear = 0x7f0a0196;
    public static final int listMode = 0x7f0a0197;
    public static final int list_item = 0x7f0a0198;
    public static final int logo;
    public static final int lottie_layer_name = 0x7f0a019a;
    public static final int lupa;
    public static final int lupa_secure;
    public static final int manualAddContactFragment = 0x7f0a019d;
    public static final int masked = 0x7f0a019e;
    public static final int material_clock_display = 0x7f0a019f;
    public static final int material_clock_face = 0x7f0a01a0;
    public static final int material_clock_hand = 0x7f0a01a1;
    public static final int material_clock_period_am_button = 0x7f0a01a2;
    public static final int material_clock_period_pm_button = 0x7f0a01a3;
    public static final int material_clock_period_toggle = 0x7f0a01a4;
    public static final int material_hour_text_input = 0x7f0a01a5;
    public static final int material_hour_tv = 0x7f0a01a6;
    public static final int material_label = 0x7f0a01a7;
    public static final int material_minute_text_input = 0x7f0a01a8;
    public static final int material_minute_tv = 0x7f0a01a9;
    public static final int material_textinput_timepicker = 0x7f0a01aa;
    public static final int material_timepicker_cancel_button = 0x7f0a01ab;
    public static final int material_timepicker_container = 0x7f0a01ac;
    public static final int material_timepicker_edit_text = 0x7f0a01ad;
    public static final int material_timepicker_mode_button = 0x7f0a01ae;
    public static final int material_timepicker_ok_button = 0x7f0a01af;
    public static final int material_timepicker_view = 0x7f0a01b0;
    public static final int material_value_index = 0x7f0a01b1;
    public static final int media_actions = 0x7f0a01b2;
    public static final int menuTopShadow;
    public static final int menu_logo;
    public static final int menu_tutotial_item;
    public static final int message = 0x7f0a01b6;
    public static final int messenger_send_button = 0x7f0a01b7;
    public static final int middle = 0x7f0a01b8;
    public static final int mini = 0x7f0a01b9;
    public static final int modulesMenuBookmarks;
    public static final int modulesMenuBrowser = 0x7f0a01bb;
    public static final int modulesMenuContacts;
    public static final int modulesMenuContainer;
    public static final int modulesMenuDocuments;
    public static final int modulesMenuPhotos;
    public static final int modulesMenuSettings;
    public static final int month_grid = 0x7f0a01c1;
    public static final int month_navigation_bar = 0x7f0a01c2;
    public static final int month_navigation_fragment_toggle = 0x7f0a01c3;
    public static final int month_navigation_next = 0x7f0a01c4;
    public static final int month_navigation_previous = 0x7f0a01c5;
    public static final int month_title = 0x7f0a01c6;
    public static final int monthly;
    public static final int monthlyPrice = 0x7f0a01c8;
    public static final int monthlyTitle = 0x7f0a01c9;
    public static final int motion_base = 0x7f0a01ca;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a01cb;
    public static final int mtrl_calendar_days_of_week = 0x7f0a01cc;
    public static final int mtrl_calendar_frame = 0x7f0a01cd;
    public static final int mtrl_calendar_main_pane = 0x7f0a01ce;
    public static final int mtrl_calendar_months = 0x7f0a01cf;
    public static final int mtrl_calendar_selection_frame = 0x7f0a01d0;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a01d1;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a01d2;
    public static final int mtrl_card_checked_layer_id = 0x7f0a01d3;
    public static final int mtrl_child_content_container = 0x7f0a01d4;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a01d5;
    public static final int mtrl_motion_snapshot_view = 0x7f0a01d6;
    public static final int mtrl_picker_fullscreen = 0x7f0a01d7;
    public static final int mtrl_picker_header = 0x7f0a01d8;
    public static final int mtrl_picker_header_selection_text = 0x7f0a01d9;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a01da;
    public static final int mtrl_picker_header_toggle = 0x7f0a01db;
    public static final int mtrl_picker_text_input_date = 0x7f0a01dc;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a01dd;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a01de;
    public static final int mtrl_picker_title_text = 0x7f0a01df;
    public static final int multiply = 0x7f0a01e0;
    public static final int myBottomNavigation;
    public static final int myButtonsContainer = 0x7f0a01e2;
    public static final int name;
    public static final int navCalc;
    public static final int navCalcIcon;
    public static final int navPaywall;
    public static final int nav_controller_view_tag = 0x7f0a01e7;
    public static final int nav_graph_xml = 0x7f0a01e8;
    public static final int nav_host_fragment = 0x7f0a01e9;
    public static final int nav_host_fragment_container = 0x7f0a01ea;
    public static final int navigation_header_container = 0x7f0a01eb;
    public static final int never = 0x7f0a01ec;
    public static final int never_display = 0x7f0a01ed;
    public static final int nextWebViewPage;
    public static final int nextWebViewPageIcon;
    public static final int noScroll = 0x7f0a01f0;
    public static final int none = 0x7f0a01f1;
    public static final int normal = 0x7f0a01f2;
    public static final int notification_background = 0x7f0a01f3;
    public static final int notification_main_column = 0x7f0a01f4;
    public static final int notification_main_column_container = 0x7f0a01f5;
    public static final int off = 0x7f0a01f6;
    public static final int okBtn;
    public static final int on = 0x7f0a01f8;
    public static final int on_off_vpn_layout = 0x7f0a01f9;
    public static final int onboard_switch_adblock;
    public static final int onboard_switch_gzip = 0x7f0a01fb;
    public static final int onboard_switch_vpn;
    public static final int open_graph = 0x7f0a01fd;
    public static final int outgoing = 0x7f0a01fe;
    public static final int outline = 0x7f0a01ff;
    public static final int packed = 0x7f0a0200;
    public static final int page = 0x7f0a0201;
    public static final int panelOfFocusSearch;
    public static final int parallax = 0x7f0a0203;
    public static final int parent = 0x7f0a0204;
    public static final int parentPanel = 0x7f0a0205;
    public static final int parentRelative = 0x7f0a0206;
    public static final int parent_matrix = 0x7f0a0207;
    public static final int passModalHeader;
    public static final int passwordModalClose;
    public static final int password_toggle = 0x7f0a020a;
    public static final int path = 0x7f0a020b;
    public static final int pathRelative = 0x7f0a020c;
    public static final int paywallFragment = 0x7f0a020d;
    public static final int paywallFragmentFree = 0x7f0a020e;
    public static final int peekHeight = 0x7f0a020f;
    public static final int percent = 0x7f0a0210;
    public static final int pin = 0x7f0a0211;
    public static final int position = 0x7f0a0212;
    public static final int postLayout = 0x7f0a0213;
    public static final int prevWebViewPage;
    public static final int prevWebViewPageIcon;
    public static final int priceMonthNew;
    public static final int priceMonthOld;
    public static final int priceYear;
    public static final int privacy;
    public static final int privacyAllText;
    public static final int privacyFragment = 0x7f0a021b;
    /**
     * progressBar (0x21c, set in the static block) and progress_bar on the next line (0x21d, set
     * here) are separate ids whose names differ only in spelling. 'B' (0x42) sorts below '_'
     * (0x5F), which puts progressBar first. Comparing a value against the wrong one of the pair
     * fails silently.
     */
    public static final int progressBar;
    public static final int progress_bar = 0x7f0a021d;
    public static final int progress_circular = 0x7f0a021e;
    public static final int progress_horizontal = 0x7f0a021f;
    public static final int radio = 0x7f0a0220;
    public static final int ratio = 0x7f0a0221;
    public static final int rectangles = 0x7f0a0222;
    public static final int recyclerView;
    public static final int recycler_bookmarks;
    public static final int restart = 0x7f0a0225;
    public static final int reverse = 0x7f0a0226;
    public static final int reverseSawtooth = 0x7f0a0227;
    public static final int right = 0x7f0a0228;
    public static final int right_icon = 0x7f0a0229;
    public static final int right_side = 0x7f0a022a;
    public static final int rounded = 0x7f0a022b;
    public static final int row_index_key = 0x7f0a022c;
    public static final int save_non_transition_alpha = 0x7f0a022d;
    public static final int save_overlay_view = 0x7f0a022e;
    public static final int sawtooth = 0x7f0a022f;
    public static final int scale = 0x7f0a0230;
    public static final int screen = 0x7f0a0231;
    public static final int scroll = 0x7f0a0232;
    public static final int scrollIndicatorDown = 0x7f0a0233;
    public static final int scrollIndicatorUp = 0x7f0a0234;
    public static final int scrollView = 0x7f0a0235;
    public static final int scrollable = 0x7f0a0236;
    public static final int search_badge = 0x7f0a0237;
    public static final int search_bar = 0x7f0a0238;
    public static final int search_bar_focus_input;
    public static final int search_bar_focus_input_secure;
    public static final int search_bar_home_panel;
    public static final int search_bar_home_panel_secure;
    public static final int search_bar_welcome;
    public static final int search_button = 0x7f0a023e;
    public static final int search_close_btn = 0x7f0a023f;
    public static final int search_edit_frame = 0x7f0a0240;
    public static final int search_go_btn = 0x7f0a0241;
    public static final int search_mag_icon = 0x7f0a0242;
    public static final int search_plate = 0x7f0a0243;
    public static final int search_src_text = 0x7f0a0244;
    public static final int search_voice_btn = 0x7f0a0245;
    /**
     * The same out-of-order run appears again in the value sequence: velleTorFragment 0x246,
     * secretContactsFragment 0x247, dalriBexFragment 0x248, then dorneLinFragment 0x24a. Between
     * them sits secretModeMarker, given 0x249 by the static block. The values are consecutive even
     * though the names are not in alphabetical order.
     */
    public static final int velleTorFragment = 0x7f0a0246;
    public static final int secretContactsFragment = 0x7f0a0247;
    public static final int dalriBexFragment = 0x7f0a0248;
    /**
     * The only value-less field in the run above; it gets 0x249 in the static block. Reading it
     * from another class therefore triggers initialization of this class if that has not happened
     * yet, which reading dalriBexFragment or dorneLinFragment would not.
     */
    public static final int secretModeMarker;
    public static final int dorneLinFragment = 0x7f0a024a;
    public static final int select_dialog_listview = 0x7f0a024b;
    public static final int selected = 0x7f0a024c;
    public static final int selection_type = 0x7f0a024d;
    public static final int setPasswordFragment = 0x7f0a024e;
    public static final int setThemeNextBtn;
    public static final int setThemeTitle = 0x7f0a0250;
    public static final int settingsFragment = 0x7f0a0251;
    public static final int settingsScrollView;
    public static final int shortcut = 0x7f0a0253;
    public static final int showBottomMenu;
    public static final int showBottomMenuIcon;
    public static final int showCustom = 0x7f0a0256;
    public static final int showHome = 0x7f0a0257;
    public static final int showSettings;
    public static final int showTitle = 0x7f0a0259;
    public static final int sin = 0x7f0a025a;
    public static final int skipCollapsed = 0x7f0a025b;
    public static final int skipWidgetBtn;
    public static final int slide = 0x7f0a025d;
    public static final int small = 0x7f0a025e;
    public static final int smallLabel = 0x7f0a025f;
    public static final int snackbar_action = 0x7f0a0260;
    public static final int snackbar_text = 0x7f0a0261;
    public static final int snap = 0x7f0a0262;
    public static final int snapMargins = 0x7f0a0263;
    public static final int software = 0x7f0a0264;
    public static final int spacer = 0x7f0a0265;
    public static final int spline = 0x7f0a0266;
    public static final int split_action_bar = 0x7f0a0267;
    public static final int spread = 0x7f0a0268;
    public static final int spread_inside = 0x7f0a0269;
    public static final int square = 0x7f0a026a;
    public static final int src_atop = 0x7f0a026b;
    public static final int src_in = 0x7f0a026c;
    public static final int src_over = 0x7f0a026d;
    public static final int standard = 0x7f0a026e;
    public static final int start = 0x7f0a026f;
    public static final int startHorizontal = 0x7f0a0270;
    public static final int startVertical = 0x7f0a0271;
    public static final int staticLayout = 0x7f0a0272;
    public static final int staticPostLayout = 0x7f0a0273;
    public static final int status_bar_latest_event_content = 0x7f0a0274;
    public static final int status_vpn;
    public static final int stop = 0x7f0a0276;
    public static final int stretch = 0x7f0a0277;
    public static final int submenuarrow = 0x7f0a0278;
    public static final int submit_area = 0x7f0a0279;
    public static final int switch_auto;
    public static final int switch_mask;
    public static final int switch_on_off_vpn;
    public static final int tabClose = 0x7f0a027d;
    public static final int tabItem = 0x7f0a027e;
    public static final int tabMode = 0x7f0a027f;
    public static final int tabScreen = 0x7f0a0280;
    public static final int tabTitle = 0x7f0a0281;
    public static final int tabsContainer;
    public static final int tabsSelector;
    public static final int tabsSelectorContainer;
    public static final int tabs_welcome = 0x7f0a0285;
    public static final int tabs_welcome_container = 0x7f0a0286;
    public static final int tag_accessibility_actions = 0x7f0a0287;
    public static final int tag_accessibility_clickable_spans = 0x7f0a0288;
    public static final int tag_accessibility_heading = 0x7f0a0289;
    public static final int tag_accessibility_pane_title = 0x7f0a028a;
    public static final int tag_screen_reader_focusable = 0x7f0a028b;
    public static final int tag_transition_group = 0x7f0a028c;
    public static final int tag_unhandled_key_event_manager = 0x7f0a028d;
    public static final int tag_unhandled_key_listeners = 0x7f0a028e;
    public static final int test_checkbox_android_button_tint = 0x7f0a028f;
    public static final int test_checkbox_app_button_tint = 0x7f0a0290;
    public static final int test_radiobutton_android_button_tint = 0x7f0a0291;
    public static final int test_radiobutton_app_button_tint = 0x7f0a0292;
    public static final int text = 0x7f0a0293;
    public static final int text2 = 0x7f0a0294;
    public static final int textEnd = 0x7f0a0295;
    public static final int textSpacerNoButtons = 0x7f0a0296;
    public static final int textSpacerNoTitle = 0x7f0a0297;
    public static final int textStart = 0x7f0a0298;
    public static final int textTop = 0x7f0a0299;
    public static final int textView = 0x7f0a029a;
    public static final int text_input_end_icon = 0x7f0a029b;
    public static final int text_input_start_icon = 0x7f0a029c;
    public static final int textinput_counter = 0x7f0a029d;
    public static final int textinput_error = 0x7f0a029e;
    public static final int textinput_helper_text = 0x7f0a029f;
    public static final int textinput_placeholder = 0x7f0a02a0;
    public static final int textinput_prefix_text = 0x7f0a02a1;
    public static final int textinput_suffix_text = 0x7f0a02a2;
    /**
     * themeSelect (0x2a3) precedes themesContainer (0x2a4) because 'S' (0x53) sorts below the
     * lowercase 's' (0x73). Both are set in the static block, while themesScreen carries its
     * value, 0x2a5, in place.
     */
    public static final int themeSelect;
    public static final int themesContainer;
    public static final int themesScreen = 0x7f0a02a5;
    public static final int time = 0x7f0a02a6;
    public static final int title = 0x7f0a02a7;
    public static final int titleDividerNoCustom = 0x7f0a02a8;
    public static final int titleText = 0x7f0a02a9;
    public static final int title_template = 0x7f0a02aa;
    /**
     * Six consecutive fields with values in place, toBookmarks through toSettings, holding 0x2ab
     * to 0x2b0. Any of them can appear as a case label.
     */
    public static final int toBookmarks = 0x7f0a02ab;
    public static final int toBrowser = 0x7f0a02ac;
    public static final int toContacts = 0x7f0a02ad;
    public static final int toDocuments = 0x7f0a02ae;
    public static final int toPhotos = 0x7f0a02af;
    public static final int toSettings = 0x7f0a02b0;
    public static final int toggle = 0x7f0a02b1;
    /**
     * toolbar (0x2b2) and toolbar_browser (0x2b3) get their values from the static block, while
     * toolbar_welcome (0x2b4) has its value here. Of these three similar names, only the last is a
     * constant expression.
     */
    public static final int toolbar;
    public static final int toolbar_browser;
    public static final int toolbar_welcome = 0x7f0a02b4;
    public static final int top = 0x7f0a02b5;
    public static final int topHelpCalc;
    public static final int topPanel = 0x7f0a02b7;
    public static final int top_bookmarks;
    public static final int top_sites;
    public static final int top_sites_search;
    public static final int touch_outside = 0x7f0a02bb;
    public static final int transitionToEnd = 0x7f0a02bc;
    public static final int transitionToStart = 0x7f0a02bd;
    public static final int transition_current_scene = 0x7f0a02be;
    public static final int transition_layout_save = 0x7f0a02bf;
    public static final int transition_position = 0x7f0a02c0;
    public static final int transition_scene_layoutid_cache = 0x7f0a02c1;
    public static final int transition_transform = 0x7f0a02c2;
    public static final int triangle = 0x7f0a02c3;
    /**
     * tutorial1 (0x2c4) and tutorial2 (0x2c5) come before tutorialButton1 (0x2c6), because a digit
     * ('1' is 0x31) sorts below the capital 'B' (0x42). tutorialFragment (0x2c8) follows
     * tutorialButton2 since 'B' is below 'F'.
     */
    public static final int tutorial1 = 0x7f0a02c4;
    public static final int tutorial2 = 0x7f0a02c5;
    public static final int tutorialButton1;
    public static final int tutorialButton2;
    public static final int tutorialFragment = 0x7f0a02c8;
    public static final int tutorial_menu_paywall;
    public static final int tutorial_text1_bookmarks = 0x7f0a02ca;
    public static final int tutorial_text1_search = 0x7f0a02cb;
    public static final int tutorial_text1_tabs = 0x7f0a02cc;
    public static final int tutorial_text2_calc = 0x7f0a02cd;
    /**
     * A run in the same text order as img_sign_: txt_1 0x2ce, txt_15 0x2cf, txt_3 0x2d0, txt_30
     * 0x2d1, txt_5 0x2d2. Unlike that family, these five carry their values in place, so they can
     * serve as case labels.
     */
    public static final int txt_1 = 0x7f0a02ce;
    public static final int txt_15 = 0x7f0a02cf;
    public static final int txt_3 = 0x7f0a02d0;
    public static final int txt_30 = 0x7f0a02d1;
    public static final int txt_5 = 0x7f0a02d2;
    public static final int txt_auto = 0x7f0a02d3;
    public static final int txt_bookmark_name;
    public static final int txt_bookmark_url;
    public static final int txt_change;
    public static final int txt_display_name;
    public static final int txt_history;
    public static final int txt_immediately = 0x7f0a02d9;
    public static final int txt_length;
    public static final int txt_new_password_header = 0x7f0a02db;
    public static final int txt_no_contact;
    public static final int txt_no_files;
    public static final int txt_no_images;
    public static final int txt_old_password;
    public static final int txt_old_password_header = 0x7f0a02e0;
    public static final int txt_output_calculation;
    public static final int txt_password_advice = 0x7f0a02e2;
    public static final int txt_phone;
    public static final int txt_title;
    public static final int unchecked = 0x7f0a02e5;
    public static final int uniform = 0x7f0a02e6;
    public static final int unknown = 0x7f0a02e7;
    public static final int unlabeled = 0x7f0a02e8;
    public static final int up = 0x7f0a02e9;
    public static final int useLogo = 0x7f0a02ea;
    public static final int vertical = 0x7f0a02eb;
    public static final int viewPhotoFragment = 0x7f0a02ec;
    public static final int view_offset_helper = 0x7f0a02ed;
    public static final int visible = 0x7f0a02ee;
    public static final int visible_removing_fragment_view_tag = 0x7f0a02ef;
    public static final int vpnModalClose;
    public static final int vpnModalHeader;
    public static final int vpnModalTitle = 0x7f0a02f2;
    public static final int vpnModalTitleText = 0x7f0a02f3;
    public static final int vpnSwitcher;
    public static final int vpn_cancel;
    public static final int vpn_ok;
    public static final int welcomeFragment = 0x7f0a02f7;
    public static final int welcome_tutorial_menu = 0x7f0a02f8;
    public static final int wide = 0x7f0a02f9;
    public static final int widgetScreen = 0x7f0a02fa;
    public static final int widgetScreenImage = 0x7f0a02fb;
    public static final int widget_search = 0x7f0a02fc;
    public static final int withText = 0x7f0a02fd;
    public static final int withinBounds = 0x7f0a02fe;
    public static final int wrap = 0x7f0a02ff;
    public static final int wrap_content = 0x7f0a0300;
    public static final int yandex_ads_context = 0x7f0a0301;
    /**
     * Receives 0x302 from the last assignment in the static block; it is the highest value set
     * there. Only the field on the next line has a larger value.
     */
    public static final int yearly;
    /**
     * This is the top of the table. 0x7f0a0303 − 0x7f0a0000 = 0x303 = 771, so counting from zero
     * there are 772 positions. That equals the 772 fields declared above. A new field given a
     * value already in use would compare equal to that other name, and code using == could not
     * tell the two apart.
     */
    public static final int zero_corner_chip = 0x7f0a0303;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // The assignments run once, top to bottom, the first time the class is initialized, for
        // example on the first read of any field declared without a value. Each such field must be
        // assigned exactly once in this block: leaving one out or assigning it twice is a compile
        // error. This block makes 205 assignments, so 567 of the 772 fields carry their value in
        // place.
        adblocker_switch = 0x7f0a0060;
        adblocker_switch_element = 0x7f0a0061;
        addNewBookmark = 0x7f0a0063;
        addWidgetInstruction = 0x7f0a0065;
        allBookmarks = 0x7f0a006d;
        allMenuContainer = 0x7f0a006e;
        appTitle = 0x7f0a0075;
        app_bar_layout = 0x7f0a0077;
        bookmarksContainer = 0x7f0a0085;
        bottomHelpCalc = 0x7f0a0088;
        bottomMainMenu = 0x7f0a0089;
        bottomMainMenuOverlay = 0x7f0a008a;
        browserWebView = 0x7f0a008e;
        btn_add = 0x7f0a0094;
        btn_camera = 0x7f0a0095;
        btn_continue = 0x7f0a0096;
        btn_continue_later = 0x7f0a0097;
        btn_gallery = 0x7f0a0098;
        btn_manual = 0x7f0a0099;
        btn_paywall_free = 0x7f0a009a;
        btn_phonebook = 0x7f0a009b;
        btn_welcome_back = 0x7f0a009c;
        btn_welcome_next = 0x7f0a009d;
        cardViewFocusSearch = 0x7f0a00a2;
        cardViewFocusSearchSecure = 0x7f0a00a3;
        card_dialog_add_bookmark = 0x7f0a00a7;
        changeBrowser = 0x7f0a00b2;
        changeCalculator = 0x7f0a00b3;
        close = 0x7f0a00c2;
        closeCalc = 0x7f0a00c3;
        closeFeedBackIcon = 0x7f0a00c4;
        closeFeedBackModal = 0x7f0a00c5;
        close_paywall = 0x7f0a00c6;
        confirmAppIcon = 0x7f0a00d2;
        constraint_15_min = 0x7f0a00d5;
        constraint_1_min = 0x7f0a00d6;
        constraint_30_sec = 0x7f0a00d7;
        constraint_3_min = 0x7f0a00d8;
        constraint_5_min = 0x7f0a00d9;
        constraint_ads = 0x7f0a00da;
        constraint_auto_close = 0x7f0a00db;
        constraint_block = 0x7f0a00dc;
        constraint_immediately = 0x7f0a00dd;
        constraint_masking = 0x7f0a00df;
        constraint_welcome_1 = 0x7f0a00e2;
        constraint_welcome_2 = 0x7f0a00e3;
        constraint_welcome_3 = 0x7f0a00e4;
        constraint_welcome_4 = 0x7f0a00e5;
        constraint_welcome_5 = 0x7f0a00e6;
        constraint_welcome_6 = 0x7f0a00e7;
        constraint_welcome_7 = 0x7f0a00e8;
        constraint_welcome_8 = 0x7f0a00e9;
        countDown = 0x7f0a00f0;
        countDownContainer = 0x7f0a00f1;
        createPasswordBtn = 0x7f0a00f2;
        createPasswordInput = 0x7f0a00f3;
        deleteCancel = 0x7f0a00fd;
        deleteFilesCount = 0x7f0a00fe;
        deleteOk = 0x7f0a00ff;
        deleteСonfirm = 0x7f0a0100;
        discount = 0x7f0a010d;
        edit_bookmark_name = 0x7f0a011a;
        edit_bookmark_url = 0x7f0a011b;
        edit_description = 0x7f0a011c;
        edit_name = 0x7f0a011d;
        edit_password = 0x7f0a011e;
        edit_password_again = 0x7f0a011f;
        edit_search_bar = 0x7f0a0121;
        equally = 0x7f0a0126;
        feedBackNo = 0x7f0a012b;
        feedBackYes = 0x7f0a012c;
        feedback = 0x7f0a012d;
        feedbackMessageContainer = 0x7f0a012f;
        feedbackMessageModalTitle = 0x7f0a0130;
        feedbackSuccessContainer = 0x7f0a0131;
        feedback_label = 0x7f0a0133;
        feedback_send = 0x7f0a0134;
        feedback_send_success_btn = 0x7f0a0135;
        feedback_textarea = 0x7f0a0136;
        feedback_title = 0x7f0a0137;
        flipper_tutorial = 0x7f0a013f;
        flipper_welcome = 0x7f0a0140;
        free = 0x7f0a0145;
        freePrice = 0x7f0a0146;
        free_container = 0x7f0a0147;
        grid_keyboard = 0x7f0a014d;
        header = 0x7f0a0153;
        historyItemTitle = 0x7f0a0156;
        homePagePanel = 0x7f0a0159;
        icoWidgets = 0x7f0a015c;
        icon = 0x7f0a015d;
        iconTapWidget = 0x7f0a015e;
        img = 0x7f0a0165;
        img_back_arrow = 0x7f0a0166;
        img_bookmark = 0x7f0a0167;
        img_bookmark_actions = 0x7f0a0168;
        img_checkmark_1 = 0x7f0a016a;
        img_checkmark_2 = 0x7f0a016b;
        img_phone = 0x7f0a016c;
        img_placeholder = 0x7f0a016d;
        img_red_rectangle = 0x7f0a016e;
        img_refresh = 0x7f0a016f;
        img_selected_red = 0x7f0a0170;
        img_selected_sign = 0x7f0a0171;
        img_sign = 0x7f0a0172;
        img_sign_1 = 0x7f0a0173;
        img_sign_15 = 0x7f0a0174;
        img_sign_3 = 0x7f0a0175;
        img_sign_30 = 0x7f0a0176;
        img_sign_5 = 0x7f0a0177;
        img_sms = 0x7f0a0178;
        img_type = 0x7f0a0179;
        installWidgetBtn = 0x7f0a017d;
        itemAutoTheme = 0x7f0a0180;
        itemDarkTheme = 0x7f0a0181;
        itemLightTheme = 0x7f0a0182;
        lastHistoryContainer = 0x7f0a0189;
        likePage = 0x7f0a018e;
        likePageIcon = 0x7f0a018f;
        line_bookmarks = 0x7f0a0192;
        line_calc = 0x7f0a0193;
        logo = 0x7f0a0199;
        lupa = 0x7f0a019b;
        lupa_secure = 0x7f0a019c;
        menuTopShadow = 0x7f0a01b3;
        menu_logo = 0x7f0a01b4;
        menu_tutotial_item = 0x7f0a01b5;
        modulesMenuBookmarks = 0x7f0a01ba;
        modulesMenuContacts = 0x7f0a01bc;
        modulesMenuContainer = 0x7f0a01bd;
        modulesMenuDocuments = 0x7f0a01be;
        modulesMenuPhotos = 0x7f0a01bf;
        modulesMenuSettings = 0x7f0a01c0;
        monthly = 0x7f0a01c7;
        myBottomNavigation = 0x7f0a01e1;
        name = 0x7f0a01e3;
        navCalc = 0x7f0a01e4;
        navCalcIcon = 0x7f0a01e5;
        navPaywall = 0x7f0a01e6;
        nextWebViewPage = 0x7f0a01ee;
        nextWebViewPageIcon = 0x7f0a01ef;
        okBtn = 0x7f0a01f7;
        onboard_switch_adblock = 0x7f0a01fa;
        onboard_switch_vpn = 0x7f0a01fc;
        panelOfFocusSearch = 0x7f0a0202;
        passModalHeader = 0x7f0a0208;
        passwordModalClose = 0x7f0a0209;
        prevWebViewPage = 0x7f0a0214;
        prevWebViewPageIcon = 0x7f0a0215;
        priceMonthNew = 0x7f0a0216;
        priceMonthOld = 0x7f0a0217;
        priceYear = 0x7f0a0218;
        privacy = 0x7f0a0219;
        privacyAllText = 0x7f0a021a;
        progressBar = 0x7f0a021c;
        recyclerView = 0x7f0a0223;
        recycler_bookmarks = 0x7f0a0224;
        // The assignments follow the same rising value order as the declarations, here 0x239 to
        // 0x23d for the five search_bar_ fields. Each right-hand side is a literal and none reads
        // another field, so reordering the lines would not change any resulting value.
        search_bar_focus_input = 0x7f0a0239;
        search_bar_focus_input_secure = 0x7f0a023a;
        search_bar_home_panel = 0x7f0a023b;
        search_bar_home_panel_secure = 0x7f0a023c;
        search_bar_welcome = 0x7f0a023d;
        secretModeMarker = 0x7f0a0249;
        setThemeNextBtn = 0x7f0a024f;
        settingsScrollView = 0x7f0a0252;
        showBottomMenu = 0x7f0a0254;
        showBottomMenuIcon = 0x7f0a0255;
        showSettings = 0x7f0a0258;
        skipWidgetBtn = 0x7f0a025c;
        status_vpn = 0x7f0a0275;
        switch_auto = 0x7f0a027a;
        switch_mask = 0x7f0a027b;
        switch_on_off_vpn = 0x7f0a027c;
        tabsContainer = 0x7f0a0282;
        tabsSelector = 0x7f0a0283;
        tabsSelectorContainer = 0x7f0a0284;
        themeSelect = 0x7f0a02a3;
        themesContainer = 0x7f0a02a4;
        // These two values were left out of the declarations near the end of the list and are
        // supplied only here. A maintainer who changes 0x2b2 or 0x2b3 changes what
        // already-compiled readers see, without recompiling them, because those readers fetch the
        // field at run time.
        toolbar = 0x7f0a02b2;
        toolbar_browser = 0x7f0a02b3;
        topHelpCalc = 0x7f0a02b6;
        top_bookmarks = 0x7f0a02b8;
        top_sites = 0x7f0a02b9;
        top_sites_search = 0x7f0a02ba;
        tutorialButton1 = 0x7f0a02c6;
        tutorialButton2 = 0x7f0a02c7;
        tutorial_menu_paywall = 0x7f0a02c9;
        txt_bookmark_name = 0x7f0a02d4;
        txt_bookmark_url = 0x7f0a02d5;
        txt_change = 0x7f0a02d6;
        txt_display_name = 0x7f0a02d7;
        txt_history = 0x7f0a02d8;
        txt_length = 0x7f0a02da;
        txt_no_contact = 0x7f0a02dc;
        txt_no_files = 0x7f0a02dd;
        txt_no_images = 0x7f0a02de;
        txt_old_password = 0x7f0a02df;
        txt_output_calculation = 0x7f0a02e1;
        txt_phone = 0x7f0a02e3;
        txt_title = 0x7f0a02e4;
        vpnModalClose = 0x7f0a02f0;
        vpnModalHeader = 0x7f0a02f1;
        vpnSwitcher = 0x7f0a02f4;
        vpn_cancel = 0x7f0a02f5;
        vpn_ok = 0x7f0a02f6;
        // After this last assignment the class finishes initializing. Every field is final, so
        // none of these values can change for the rest of the run.
        yearly = 0x7f0a0302;
    }
}
