/*
 * Maps names to int identifiers through a single class of static final int fields, which other
 * code reads directly with no lookup or method call. Each field is initialised with a literal, so
 * the Java compiler treats it as a compile-time constant and copies its value into each class that
 * reads it by name; a changed value reaches those classes only after they are recompiled. The
 * numbers do not follow declaration order but fall into runs sorted by field name, so a field's
 * place in the source says little about its value. Across the class the values run from 2131099648
 * to 2131100204, a span of exactly 557 numbers for 557 fields.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed, and every field is static; the class does nothing
 * beyond exposing these values. Because 557 fields share a span of exactly 557 values, two fields
 * holding the same number would force a gap somewhere else in the range, so the count against the
 * span is a quick consistency check on the table.
 */
public final class StringIds {
    /**
     * Opens a run of 25 consecutive values, 2131099676 through 2131099700, which ends at
     * com_facebook_usersettingsfragment_not_logged_in. These fields are declared first, yet the
     * common_ run declared after them holds lower numbers, so code that treats declaration order
     * as numeric order gets the two runs backwards.
     */
    public static final int com_facebook_choose_friends = 2131099676;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131099677;
    public static final int com_facebook_internet_permission_error_message = 2131099678;
    public static final int com_facebook_internet_permission_error_title = 2131099679;
    public static final int com_facebook_loading = 2131099680;
    public static final int com_facebook_loginview_cancel_action = 2131099681;
    public static final int com_facebook_loginview_log_in_button = 2131099682;
    public static final int com_facebook_loginview_log_out_action = 2131099683;
    public static final int com_facebook_loginview_log_out_button = 2131099684;
    public static final int com_facebook_loginview_logged_in_as = 2131099685;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131099686;
    public static final int com_facebook_logo_content_description = 2131099687;
    public static final int com_facebook_nearby = 2131099688;
    public static final int com_facebook_picker_done_button_text = 2131099689;
    /**
     * Values in this run follow the names character by character: subtitle_catetory_only_format is
     * 2131099690, subtitle_format is 2131099691 and subtitle_were_here_only_format is 2131099692,
     * so a shorter name does not mean an earlier value.
     */
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131099690;
    public static final int com_facebook_placepicker_subtitle_format = 2131099691;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131099692;
    public static final int com_facebook_requesterror_password_changed = 2131099693;
    public static final int com_facebook_requesterror_permissions = 2131099694;
    public static final int com_facebook_requesterror_reconnect = 2131099695;
    public static final int com_facebook_requesterror_relogin = 2131099696;
    public static final int com_facebook_requesterror_web_login = 2131099697;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131099698;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131099699;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131099700;
    /**
     * Starts the lowest run in the class, 28 fields from 2131099648 to 2131099675. Its last value,
     * common_signin_button_text_long at 2131099675, sits exactly one below
     * com_facebook_choose_friends, so the two runs join into one unbroken stretch of 53 values.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131099648;
    public static final int common_android_wear_update_text = 2131099649;
    public static final int common_android_wear_update_title = 2131099650;
    /**
     * Related entries are not spaced evenly. The enable button, text and title take 2131099651,
     * 2131099652 and 2131099653, but the install group puts two text fields between its button at
     * 2131099655 and its title at 2131099658, so no fixed offset from a button id reaches its
     * title.
     */
    public static final int common_google_play_services_enable_button = 2131099651;
    public static final int common_google_play_services_enable_text = 2131099652;
    public static final int common_google_play_services_enable_title = 2131099653;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131099654;
    public static final int common_google_play_services_install_button = 2131099655;
    public static final int common_google_play_services_install_text_phone = 2131099656;
    public static final int common_google_play_services_install_text_tablet = 2131099657;
    public static final int common_google_play_services_install_title = 2131099658;
    public static final int common_google_play_services_invalid_account_text = 2131099659;
    public static final int common_google_play_services_invalid_account_title = 2131099660;
    public static final int common_google_play_services_needs_enabling_title = 2131099661;
    public static final int common_google_play_services_network_error_text = 2131099662;
    public static final int common_google_play_services_network_error_title = 2131099663;
    public static final int common_google_play_services_notification_needs_installation_title = 2131099664;
    public static final int common_google_play_services_notification_needs_update_title = 2131099665;
    public static final int common_google_play_services_notification_ticker = 2131099666;
    public static final int common_google_play_services_unknown_issue = 2131099667;
    public static final int common_google_play_services_unsupported_text = 2131099668;
    public static final int common_google_play_services_unsupported_title = 2131099669;
    public static final int common_google_play_services_update_button = 2131099670;
    public static final int common_google_play_services_update_text = 2131099671;
    public static final int common_google_play_services_update_title = 2131099672;
    public static final int common_open_on_phone = 2131099673;
    public static final int common_signin_button_text = 2131099674;
    public static final int common_signin_button_text_long = 2131099675;
    /**
     * OK belongs to a separate high run, 2131100191 through 2131100204, whose 14 fields are
     * scattered through the declarations, from accept and action_settings down to
     * title_activity_restore_password. It is a different field from ok further down, which holds
     * 2131100020; Java names are case-sensitive, so the two never clash.
     */
    public static final int OK = 2131100191;
    /**
     * about_user_pattern, at 2131099702, opens the main run, which ends with
     * your_were_logged_out_login_again at 2131100190. Fields of the high run take no slot in it:
     * anon_user is 2131099719 and are_you_sure_to_clean_the_wish is 2131099720, while app_id and
     * app_name, declared between them, hold 2131100194 and 2131100195.
     */
    public static final int about_user_pattern = 2131099702;
    public static final int accept = 2131100192;
    public static final int action_settings = 2131100193;
    public static final int add_comment = 2131099703;
    public static final int add_description = 2131099704;
    public static final int add_more = 2131099705;
    public static final int add_photo = 2131099706;
    public static final int add_tags = 2131099707;
    public static final int address_book = 2131099708;
    public static final int all = 2131099709;
    public static final int all_comments = 2131099710;
    public static final int all_offers = 2131099711;
    public static final int all_wishes = 2131099712;
    public static final int already_on_mwb = 2131099713;
    public static final int an_hour_ago = 2131099714;
    /**
     * The digits in these names have no arithmetic link to the values, which simply follow name
     * order: and_more_user_1 is 2131099715, and_more_user_2_0 is 2131099716 and
     * and_more_user_single is 2131099717.
     */
    public static final int and_more_user_1 = 2131099715;
    public static final int and_more_user_2_0 = 2131099716;
    public static final int and_more_user_single = 2131099717;
    public static final int and_outer_wishes = 2131099718;
    public static final int anon_user = 2131099719;
    public static final int app_id = 2131100194;
    public static final int app_name = 2131100195;
    public static final int are_you_sure_to_clean_the_wish = 2131099720;
    public static final int best_for_the_week = 2131099721;
    public static final int birthday = 2131099722;
    public static final int birthday_pattern = 2131099723;
    public static final int birthdays = 2131099724;
    public static final int books = 2131099725;
    /**
     * These eight fields fill 2131099726 through 2131099733 without a gap, the unsuffixed
     * button_wish_redeem_money first because it sorts first. Only the seven suffixed ones have a
     * title_wish_redeem_money_ counterpart further down.
     */
    public static final int button_wish_redeem_money = 2131099726;
    public static final int button_wish_redeem_money_approved = 2131099727;
    public static final int button_wish_redeem_money_complete = 2131099728;
    public static final int button_wish_redeem_money_disapproved = 2131099729;
    public static final int button_wish_redeem_money_processing = 2131099730;
    public static final int button_wish_redeem_money_refunded = 2131099731;
    public static final int button_wish_redeem_money_stopped = 2131099732;
    public static final int button_wish_redeem_money_waiting = 2131099733;
    public static final int by_price = 2131099734;
    public static final int by_rating = 2131099735;
    public static final int cancel = 2131099736;
    public static final int chip_in = 2131099737;
    public static final int choose_sign_in_method = 2131099738;
    public static final int clean = 2131099739;
    /**
     * Families that share a root and take the suffixes _1, _2_4 and _5_0 sit on consecutive
     * values, here 2131099740, 2131099741 and 2131099742. The same layout recurs for hour_,
     * minute_, tags_, users_, wishes_ and new_notification_many_, each with its own base.
     */
    public static final int collections_1 = 2131099740;
    public static final int collections_2_4 = 2131099741;
    public static final int collections_5_0 = 2131099742;
    public static final int comment_added = 2131099743;
    public static final int confirm_sign_out = 2131099744;
    public static final int country = 2131099745;
    public static final int create = 2131099746;
    /**
     * create_calendar_message and create_calendar_title belong to the high run, at 2131100196 and
     * 2131100197. create above them and create_first_wish below are consecutive at 2131099746 and
     * 2131099747, so the main run keeps no slot for these two.
     */
    public static final int create_calendar_message = 2131100196;
    public static final int create_calendar_title = 2131100197;
    public static final int create_first_wish = 2131099747;
    public static final int create_new_collection = 2131099748;
    public static final int creating_wish = 2131099749;
    public static final int currency = 2131099750;
    /**
     * decline takes 2131100198 from the high run, while currency and edit on either side of it
     * hold the neighbouring main-run values 2131099750 and 2131099751.
     */
    public static final int decline = 2131100198;
    public static final int edit = 2131099751;
    public static final int education = 2131099752;
    public static final int email = 2131099753;
    public static final int email_address = 2131099754;
    /**
     * Each empty_list_ entry that has both fields puts a _button and a _label on adjacent values,
     * button first by name order, such as 2131099755 and 2131099756 for collection_wishes.
     * empty_list_others_collection_wishes_label, empty_list_search_tags_label and
     * empty_list_user_collections_label stand alone with no button partner.
     */
    public static final int empty_list_collection_wishes_button = 2131099755;
    public static final int empty_list_collection_wishes_label = 2131099756;
    public static final int empty_list_friends_wishes_button = 2131099757;
    public static final int empty_list_friends_wishes_label = 2131099758;
    public static final int empty_list_my_collections_button = 2131099759;
    public static final int empty_list_my_collections_label = 2131099760;
    public static final int empty_list_my_friends_button = 2131099761;
    public static final int empty_list_my_friends_label = 2131099762;
    public static final int empty_list_others_collection_wishes_label = 2131099763;
    public static final int empty_list_search_tags_label = 2131099764;
    public static final int empty_list_search_users_button = 2131099765;
    public static final int empty_list_search_users_label = 2131099766;
    public static final int empty_list_search_wishes_button = 2131099767;
    public static final int empty_list_search_wishes_label = 2131099768;
    public static final int empty_list_user_collections_label = 2131099769;
    public static final int enter_price = 2131099770;
    public static final int error = 2131099771;
    /**
     * Most error_ messages come as a _header and _text pair on consecutive values with the header
     * one lower, as with error_account_merge_bad_id at 2131099772 and 2131099773. This follows
     * from name order alone, and the confirmation registration fields further down show where it
     * stops holding.
     */
    public static final int error_account_merge_bad_id_header = 2131099772;
    public static final int error_account_merge_bad_id_text = 2131099773;
    public static final int error_auth_header = 2131099774;
    public static final int error_auth_text = 2131099775;
    public static final int error_background_validation_text = 2131099776;
    public static final int error_fb_auth_header = 2131099777;
    public static final int error_fb_auth_text = 2131099778;
    /**
     * The error_field_ entries have text only, with no _header field. The six
     * error_field_wish_set_bad_image_ fields fill 2131099783 through 2131099788, and error_header
     * follows directly at 2131099789.
     */
    public static final int error_field_email_remember_not_exists_text = 2131099779;
    public static final int error_field_email_remember_user_blocked_text = 2131099780;
    public static final int error_field_email_validation_text = 2131099781;
    public static final int error_field_password_validate_text = 2131099782;
    public static final int error_field_wish_set_bad_image_on_server = 2131099783;
    public static final int error_field_wish_set_bad_image_save = 2131099784;
    public static final int error_field_wish_set_bad_image_size = 2131099785;
    public static final int error_field_wish_set_bad_image_source_response = 2131099786;
    public static final int error_field_wish_set_bad_image_type = 2131099787;
    public static final int error_field_wish_set_bad_image_url = 2131099788;
    public static final int error_header = 2131099789;
    public static final int error_internal_header = 2131099790;
    public static final int error_internal_text = 2131099791;
    public static final int error_list_sort_permission_header = 2131099792;
    public static final int error_list_sort_permission_text = 2131099793;
    public static final int error_ok_auth_header = 2131099794;
    public static final int error_ok_auth_text = 2131099795;
    /**
     * The error_payment_ pairs run unbroken from 2131099796 to 2131099813, nine header and text
     * pairs in all. In this stretch each header takes the even value and its text the odd value
     * one above, for example 2131099812 and 2131099813 for wish_bad_status.
     */
    public static final int error_payment_email_approve_header = 2131099796;
    public static final int error_payment_email_approve_text = 2131099797;
    public static final int error_payment_gate_response_header = 2131099798;
    public static final int error_payment_gate_response_text = 2131099799;
    public static final int error_payment_not_completed_header = 2131099800;
    public static final int error_payment_not_completed_text = 2131099801;
    public static final int error_payment_not_owner_header = 2131099802;
    public static final int error_payment_not_owner_text = 2131099803;
    public static final int error_payment_owner_bad_status_header = 2131099804;
    public static final int error_payment_owner_bad_status_text = 2131099805;
    public static final int error_payment_phone_not_exists_header = 2131099806;
    public static final int error_payment_phone_not_exists_text = 2131099807;
    public static final int error_payment_status_header = 2131099808;
    public static final int error_payment_status_text = 2131099809;
    public static final int error_payment_user_bad_status_header = 2131099810;
    public static final int error_payment_user_bad_status_text = 2131099811;
    public static final int error_payment_wish_bad_status_header = 2131099812;
    public static final int error_payment_wish_bad_status_text = 2131099813;
    public static final int error_permission_denied_header = 2131099814;
    public static final int error_permission_denied_text = 2131099815;
    /**
     * error_recapcha_text and error_registration_requests_limit_text hold 2131099816 and
     * 2131099817 with no _header field next to them, so a header looked up by swapping the suffix
     * in their names has no match in this class.
     */
    public static final int error_recapcha_text = 2131099816;
    public static final int error_registration_requests_limit_text = 2131099817;
    public static final int error_system_header = 2131099818;
    public static final int error_system_text = 2131099819;
    public static final int error_upic_validation_text = 2131099820;
    public static final int error_user_blocked_header = 2131099821;
    public static final int error_user_blocked_text = 2131099822;
    public static final int error_user_confirmation_email_header = 2131099823;
    public static final int error_user_confirmation_email_text = 2131099824;
    public static final int error_user_confirmation_no_data_header = 2131099825;
    public static final int error_user_confirmation_no_data_text = 2131099826;
    public static final int error_user_confirmation_non_data_header = 2131099827;
    public static final int error_user_confirmation_non_data_text = 2131099828;
    public static final int error_user_confirmation_password_header = 2131099829;
    public static final int error_user_confirmation_password_text = 2131099830;
    /**
     * Here the header-plus-one pattern fails: error_user_confirmation_registration_header is
     * 2131099831, but its _text is 2131099834, because the two registration_ready_ fields sort
     * between them at 2131099832 and 2131099833. Adding 1 to the header gives the ready header
     * instead of the matching text.
     */
    public static final int error_user_confirmation_registration_header = 2131099831;
    public static final int error_user_confirmation_registration_ready_header = 2131099832;
    public static final int error_user_confirmation_registration_ready_text = 2131099833;
    public static final int error_user_confirmation_registration_text = 2131099834;
    public static final int error_user_delete_request_limit_header = 2131099835;
    public static final int error_user_delete_request_limit_text = 2131099836;
    public static final int error_user_deleted_header = 2131099837;
    public static final int error_user_deleted_text = 2131099838;
    public static final int error_user_follow_exists_header = 2131099839;
    public static final int error_user_follow_exists_text = 2131099840;
    public static final int error_user_follow_owner_header = 2131099841;
    public static final int error_user_follow_owner_text = 2131099842;
    public static final int error_user_follow_unauthhorize_header = 2131099843;
    public static final int error_user_follow_unauthhorize_text = 2131099844;
    public static final int error_user_hide_header = 2131099845;
    public static final int error_user_hide_text = 2131099846;
    public static final int error_user_info_birth_date_validate_header = 2131099847;
    public static final int error_user_info_birth_date_validate_text = 2131099848;
    public static final int error_user_info_country_code_header = 2131099849;
    public static final int error_user_info_country_code_text = 2131099850;
    public static final int error_user_info_email_not_available_header = 2131099851;
    public static final int error_user_info_email_not_available_text = 2131099852;
    public static final int error_user_info_email_request_limit_header = 2131099853;
    public static final int error_user_info_email_request_limit_text = 2131099854;
    public static final int error_user_info_email_validate_header = 2131099855;
    public static final int error_user_info_email_validate_text = 2131099856;
    public static final int error_user_info_new_email_empty_header = 2131099857;
    public static final int error_user_info_new_email_empty_text = 2131099858;
    public static final int error_user_info_password_request_limit_header = 2131099859;
    public static final int error_user_info_password_request_limit_text = 2131099860;
    public static final int error_user_info_permission_header = 2131099861;
    public static final int error_user_info_permission_text = 2131099862;
    public static final int error_user_invitation_already_sent_header = 2131099863;
    public static final int error_user_invitation_already_sent_text = 2131099864;
    public static final int error_user_login_bad_auth_header = 2131099865;
    public static final int error_user_login_bad_auth_text = 2131099866;
    public static final int error_user_login_status_blocked_header = 2131099867;
    public static final int error_user_login_status_blocked_text = 2131099868;
    public static final int error_user_login_status_deleted_header = 2131099869;
    public static final int error_user_login_status_deleted_text = 2131099870;
    public static final int error_user_login_status_on_confirmation_header = 2131099871;
    public static final int error_user_login_status_on_confirmation_text = 2131099872;
    public static final int error_user_me_blocked_header = 2131099873;
    public static final int error_user_me_blocked_text = 2131099874;
    public static final int error_user_me_confirmation_header = 2131099875;
    public static final int error_user_me_confirmation_text = 2131099876;
    public static final int error_user_me_deleted_header = 2131099877;
    public static final int error_user_me_deleted_text = 2131099878;
    public static final int error_user_merge_header = 2131099879;
    public static final int error_user_merge_text = 2131099880;
    public static final int error_user_not_sign_in_header = 2131099881;
    public static final int error_user_not_sign_in_text = 2131099882;
    public static final int error_user_registration_email_empty_header = 2131099883;
    public static final int error_user_registration_email_empty_text = 2131099884;
    public static final int error_user_registration_email_not_exists_header = 2131099885;
    public static final int error_user_registration_email_not_exists_text = 2131099886;
    public static final int error_user_registration_requests_limit_header = 2131099887;
    public static final int error_user_registration_requests_limit_text = 2131099888;
    public static final int error_user_unfollow_not_exists_header = 2131099889;
    public static final int error_user_unfollow_not_exists_text = 2131099890;
    public static final int error_user_upic_upload_header = 2131099891;
    public static final int error_user_upic_upload_text = 2131099892;
    public static final int error_user_upic_upload_type_header = 2131099893;
    public static final int error_user_upic_upload_type_text = 2131099894;
    public static final int error_vk_auth_header = 2131099895;
    public static final int error_vk_auth_text = 2131099896;
    public static final int error_wish_action_already_header = 2131099897;
    public static final int error_wish_action_already_text = 2131099898;
    public static final int error_wish_comment_empty_header = 2131099899;
    public static final int error_wish_comment_empty_text = 2131099900;
    public static final int error_wish_complete_not_exists_header = 2131099901;
    public static final int error_wish_complete_not_exists_text = 2131099902;
    public static final int error_wish_copy_owner_header = 2131099903;
    public static final int error_wish_copy_owner_text = 2131099904;
    public static final int error_wish_copy_wish_exists_header = 2131099905;
    public static final int error_wish_copy_wish_exists_text = 2131099906;
    public static final int error_wish_deleted_header = 2131099907;
    public static final int error_wish_deleted_text = 2131099908;
    public static final int error_wish_edit_delete_header = 2131099909;
    public static final int error_wish_edit_delete_text = 2131099910;
    public static final int error_wish_edit_permission_header = 2131099911;
    public static final int error_wish_edit_permission_text = 2131099912;
    public static final int error_wish_like_user_not_auth_header = 2131099913;
    public static final int error_wish_like_user_not_auth_text = 2131099914;
    public static final int error_wish_parse_url_header = 2131099915;
    public static final int error_wish_parse_url_text = 2131099916;
    public static final int error_wish_permission_header = 2131099917;
    public static final int error_wish_permission_text = 2131099918;
    public static final int error_wish_privacy_header = 2131099919;
    public static final int error_wish_privacy_text = 2131099920;
    /**
     * The five error_wish_reserve_ pairs fill 2131099921 through 2131099930 without a break, with
     * header before text in each pair.
     */
    public static final int error_wish_reserve_already_reserved_header = 2131099921;
    public static final int error_wish_reserve_already_reserved_text = 2131099922;
    public static final int error_wish_reserve_bad_permission_header = 2131099923;
    public static final int error_wish_reserve_bad_permission_text = 2131099924;
    public static final int error_wish_reserve_not_auth_header = 2131099925;
    public static final int error_wish_reserve_not_auth_text = 2131099926;
    public static final int error_wish_reserve_not_friend_header = 2131099927;
    public static final int error_wish_reserve_not_friend_text = 2131099928;
    public static final int error_wish_reserve_not_reserved_header = 2131099929;
    public static final int error_wish_reserve_not_reserved_text = 2131099930;
    public static final int error_wish_set_bad_image_source_header = 2131099931;
    public static final int error_wish_set_bad_image_source_text = 2131099932;
    public static final int error_wish_set_bad_image_type_header = 2131099933;
    public static final int error_wish_set_bad_image_type_text = 2131099934;
    public static final int error_wish_set_wish_exists_header = 2131099935;
    public static final int error_wish_set_wish_exists_text = 2131099936;
    /**
     * facebook comes from the high run at 2131100199. In the main run the value after
     * error_wish_set_wish_exists_text at 2131099936 goes straight to favorites at 2131099937. The
     * field has no numeric tie to any com_facebook_ field despite the shared word.
     */
    public static final int facebook = 2131100199;
    public static final int favorites = 2131099937;
    public static final int fill_all_the_fields = 2131099938;
    public static final int first_name = 2131099939;
    public static final int following_female = 2131099940;
    public static final int following_male = 2131099941;
    public static final int for_all = 2131099942;
    public static final int for_friends = 2131099943;
    public static final int for_none = 2131099944;
    public static final int for_the_last_month = 2131099945;
    public static final int fresh = 2131099946;
    public static final int friend_wishes = 2131099947;
    public static final int friends = 2131099948;
    public static final int friends_wishes = 2131099949;
    public static final int fulfilled_wishes_pattern = 2131099950;
    /**
     * futureMask uses camel case, unlike most names here, yet it still takes its place in the main
     * run by character order at 2131099951, between fulfilled_wishes_pattern at 2131099950 and
     * gifts at 2131099952. past_mask, spelled in the other style, holds 2131100028, so the two
     * names have no numeric relation.
     */
    public static final int futureMask = 2131099951;
    /**
     * ga_trackingId takes 2131100200 and hello_world takes 2131100201, both in the high run rather
     * than the main run; gifts and have, declared around ga_trackingId, are consecutive at
     * 2131099952 and 2131099953.
     */
    public static final int ga_trackingId = 2131100200;
    public static final int gifts = 2131099952;
    public static final int have = 2131099953;
    public static final int he_has = 2131099954;
    public static final int he_wants = 2131099955;
    public static final int header_wish_delete = 2131099956;
    public static final int hello_world = 2131100201;
    public static final int help_complete_wish = 2131099957;
    public static final int help_copy_wish = 2131099958;
    /**
     * help_text_1 through help_text_6 map to 2131099959 through 2131099964, so for these six the
     * digit n lines up with 2131099958 plus n. help_copy_wish already holds 2131099958 and
     * help_text_invite continues at 2131099965, so that relation ends at both edges.
     */
    public static final int help_text_1 = 2131099959;
    public static final int help_text_2 = 2131099960;
    public static final int help_text_3 = 2131099961;
    public static final int help_text_4 = 2131099962;
    public static final int help_text_5 = 2131099963;
    public static final int help_text_6 = 2131099964;
    public static final int help_text_invite = 2131099965;
    public static final int help_text_profile = 2131099966;
    public static final int help_text_search = 2131099967;
    public static final int help_text_tell_friends = 2131099968;
    public static final int hour_1 = 2131099969;
    public static final int hour_2_4 = 2131099970;
    public static final int hour_5_0 = 2131099971;
    /**
     * i_want at 2131099974 is followed by its six suffixed variants at 2131099975 through
     * 2131099980, from i_want_book to i_want_travel, in alphabetical order of the suffix rather
     * than any order of meaning.
     */
    public static final int i_have = 2131099972;
    public static final int i_have_no_wishes_completed = 2131099973;
    public static final int i_want = 2131099974;
    public static final int i_want_book = 2131099975;
    public static final int i_want_gift = 2131099976;
    public static final int i_want_learn = 2131099977;
    public static final int i_want_movie = 2131099978;
    public static final int i_want_other = 2131099979;
    public static final int i_want_travel = 2131099980;
    public static final int image_processing = 2131099981;
    public static final int in_collection = 2131099982;
    public static final int in_friends = 2131099983;
    public static final int invitation_sending = 2131099984;
    public static final int invitation_sent = 2131099985;
    public static final int invitation_sent_successfully = 2131099986;
    public static final int invite = 2131099987;
    public static final int invite_friends = 2131099988;
    public static final int invite_note_text = 2131099989;
    public static final int join = 2131099990;
    public static final int join_message = 2131099991;
    public static final int just_now = 2131099992;
    public static final int label_wish_form_chip_in = 2131099993;
    public static final int last_name = 2131099994;
    public static final int like = 2131099995;
    public static final int list_empty_default = 2131099996;
    public static final int login_required_text = 2131099997;
    public static final int login_required_title = 2131099998;
    public static final int minimize_offers = 2131099999;
    public static final int minute_1 = 2131100000;
    public static final int minute_2_4 = 2131100001;
    public static final int minute_5_0 = 2131100002;
    public static final int minute_ago = 2131100003;
    public static final int movies = 2131100004;
    public static final int my_collection_separator = 2131100005;
    /**
     * new_notification_many_1, _2_4 and _5_0 hold 2131100006 through 2131100008, and
     * new_notification_single follows at 2131100009 because it sorts after them.
     */
    public static final int new_notification_many_1 = 2131100006;
    public static final int new_notification_many_2_4 = 2131100007;
    public static final int new_notification_many_5_0 = 2131100008;
    public static final int new_notification_single = 2131100009;
    public static final int new_wish = 2131100010;
    public static final int new_wish_name_or_link = 2131100011;
    public static final int next = 2131100012;
    public static final int no_followers = 2131100013;
    public static final int no_source_specified = 2131100014;
    public static final int not_in_collection = 2131100015;
    public static final int not_in_collections = 2131100016;
    public static final int not_set = 2131100017;
    public static final int nothing_found = 2131100018;
    public static final int notifications = 2131100019;
    /**
     * ok holds 2131100020 in the main run, while OK near the top holds 2131100191. Picking the
     * wrong one by case still compiles and yields a different identifier.
     */
    public static final int ok = 2131100020;
    public static final int on_action_error_text = 2131100021;
    public static final int on_action_error_title = 2131100022;
    public static final int or = 2131100023;
    public static final int other = 2131100024;
    public static final int outdated = 2131100025;
    public static final int password = 2131100026;
    public static final int password_min_length = 2131100027;
    public static final int past_mask = 2131100028;
    public static final int paste = 2131100029;
    public static final int pick_price = 2131100030;
    public static final int play_sound = 2131100031;
    public static final int please_add_this_email_hint = 2131100032;
    public static final int popular = 2131100033;
    public static final int price = 2131100034;
    public static final int profile = 2131100035;
    public static final int publish_facebook = 2131100036;
    public static final int publish_vkontakte = 2131100037;
    public static final int pull_to_refresh = 2131100038;
    public static final int raised_out_of = 2131100039;
    public static final int rate_application = 2131100040;
    public static final int receive_notifications = 2131100041;
    public static final int redeem = 2131100042;
    public static final int refreshing = 2131100043;
    public static final int reg_complete_text = 2131100044;
    public static final int reg_complete_title = 2131100045;
    public static final int register = 2131100046;
    public static final int remove = 2131100047;
    public static final int reservation_added = 2131100048;
    public static final int reservation_removed = 2131100049;
    public static final int reserve = 2131100050;
    /**
     * The nine restorePassword fields form one block, 2131100051 through 2131100059, placed
     * between reserve at 2131100050 and return_to_unfulfilled_list at 2131100060 by plain
     * character order. title_activity_restore_password is not in this block; it holds 2131100204.
     */
    public static final int restorePasswordAuthorise = 2131100051;
    public static final int restorePasswordChangePassword = 2131100052;
    public static final int restorePasswordCompleted = 2131100053;
    public static final int restorePasswordConfirmation = 2131100054;
    public static final int restorePasswordForgetPassword = 2131100055;
    public static final int restorePasswordHeader = 2131100056;
    public static final int restorePasswordInputEmailandPassword = 2131100057;
    public static final int restorePasswordNewPassword = 2131100058;
    public static final int restorePasswordRemeberPassword = 2131100059;
    public static final int return_to_unfulfilled_list = 2131100060;
    public static final int save = 2131100061;
    public static final int search = 2131100062;
    public static final int search_by_tag = 2131100063;
    public static final int search_on = 2131100064;
    public static final int select_another_picture = 2131100065;
    public static final int select_country = 2131100066;
    public static final int select_picture = 2131100067;
    public static final int select_picture_from_gallery = 2131100068;
    public static final int select_picture_from_list = 2131100069;
    public static final int select_sync_fb = 2131100070;
    public static final int select_sync_no = 2131100071;
    public static final int select_sync_other = 2131100072;
    public static final int select_sync_vk = 2131100073;
    public static final int select_wish_collection_name = 2131100074;
    public static final int send_feedback = 2131100075;
    public static final int settings = 2131100076;
    public static final int several_hours_ago = 2131100077;
    public static final int several_minutes_ago = 2131100078;
    /**
     * sex_female and sex_male hold 2131100079 and 2131100080, as following_female and
     * following_male hold 2131099940 and 2131099941; the female form comes first in each pair only
     * because it sorts first.
     */
    public static final int sex_female = 2131100079;
    public static final int sex_male = 2131100080;
    public static final int share = 2131100081;
    public static final int short_description = 2131100082;
    public static final int sign_in = 2131100083;
    public static final int sign_out = 2131100084;
    public static final int signing_in = 2131100085;
    public static final int some_new_notification = 2131100086;
    public static final int something_about = 2131100087;
    public static final int source_not_supported_header = 2131100088;
    public static final int source_not_supported_text = 2131100089;
    public static final int still_loading = 2131100090;
    /**
     * store_picture_message and store_picture_title take 2131100202 and 2131100203 from the high
     * run; still_loading and subscribed around them are consecutive at 2131100090 and 2131100091.
     */
    public static final int store_picture_message = 2131100202;
    public static final int store_picture_title = 2131100203;
    public static final int subscribed = 2131100091;
    public static final int tags = 2131100092;
    public static final int tags_1 = 2131100093;
    public static final int tags_2_4 = 2131100094;
    public static final int tags_5_0 = 2131100095;
    public static final int take_picture = 2131100096;
    public static final int tell_us_about_app_problems = 2131100097;
    /**
     * Notification texts mostly come as triples of base, _f and _m on consecutive values, such as
     * answer at 2131100098, 2131100099 and 2131100100. text_notification_comment_like breaks the
     * comment triple: comment_f is 2131100102, comment_like is 2131100103 and comment_m is
     * 2131100104, so _m is not always the base plus 2.
     */
    public static final int text_notification_answer = 2131100098;
    public static final int text_notification_answer_f = 2131100099;
    public static final int text_notification_answer_m = 2131100100;
    public static final int text_notification_comment = 2131100101;
    public static final int text_notification_comment_f = 2131100102;
    public static final int text_notification_comment_like = 2131100103;
    public static final int text_notification_comment_m = 2131100104;
    public static final int text_notification_follow = 2131100105;
    public static final int text_notification_follow_f = 2131100106;
    public static final int text_notification_follow_m = 2131100107;
    public static final int text_notification_join = 2131100108;
    public static final int text_notification_join_f = 2131100109;
    public static final int text_notification_join_m = 2131100110;
    public static final int text_notification_wish_book = 2131100111;
    public static final int text_notification_wish_book_f = 2131100112;
    public static final int text_notification_wish_book_m = 2131100113;
    public static final int text_notification_wish_chip_in = 2131100114;
    public static final int text_notification_wish_chip_in_f = 2131100115;
    public static final int text_notification_wish_chip_in_m = 2131100116;
    public static final int text_notification_wish_complete = 2131100117;
    public static final int text_notification_wish_complete_f = 2131100118;
    public static final int text_notification_wish_complete_m = 2131100119;
    public static final int text_notification_wish_copy = 2131100120;
    public static final int text_notification_wish_copy_f = 2131100121;
    public static final int text_notification_wish_copy_m = 2131100122;
    public static final int text_notification_wish_create = 2131100123;
    public static final int text_notification_wish_create_f = 2131100124;
    public static final int text_notification_wish_create_m = 2131100125;
    public static final int text_notification_wish_have = 2131100126;
    public static final int text_notification_wish_have_f = 2131100127;
    public static final int text_notification_wish_have_m = 2131100128;
    /**
     * text_notification_wish_like at 2131100129 has no _f or _m variant. text_wish_delete follows
     * at 2131100130, while header_wish_delete sits far lower at 2131099956, so this header and
     * text share no fixed spacing, unlike the error_ pairs.
     */
    public static final int text_notification_wish_like = 2131100129;
    public static final int text_wish_delete = 2131100130;
    /**
     * Each they_ field has a _capital variant on the value directly above it, for example
     * they_backed at 2131100131 and they_backed_capital at 2131100132, and the same holds for the
     * roots have, like and want.
     */
    public static final int they_backed = 2131100131;
    public static final int they_backed_capital = 2131100132;
    public static final int they_have = 2131100133;
    public static final int they_have_capital = 2131100134;
    public static final int they_like = 2131100135;
    public static final int they_like_capital = 2131100136;
    public static final int they_want = 2131100137;
    public static final int they_want_capital = 2131100138;
    public static final int this_year = 2131100139;
    public static final int three_dash_separator = 2131100140;
    /**
     * title_activity_restore_password holds 2131100204, the largest value in the class, and closes
     * the high run. It is declared among title_ fields that belong to the main run, such as
     * title_icon_add_collection at 2131100141.
     */
    public static final int title_activity_restore_password = 2131100204;
    public static final int title_icon_add_collection = 2131100141;
    /**
     * Each of these seven title_wish_redeem_money_ fields equals its button_wish_redeem_money_
     * counterpart plus 415. For approved, 2131099727 plus 415 gives 2131100142; for waiting,
     * 2131099733 plus 415 gives 2131100148.
     */
    public static final int title_wish_redeem_money_approved = 2131100142;
    public static final int title_wish_redeem_money_complete = 2131100143;
    public static final int title_wish_redeem_money_disapproved = 2131100144;
    public static final int title_wish_redeem_money_processing = 2131100145;
    public static final int title_wish_redeem_money_refunded = 2131100146;
    public static final int title_wish_redeem_money_stopped = 2131100147;
    public static final int title_wish_redeem_money_waiting = 2131100148;
    public static final int to_all = 2131100149;
    public static final int to_friends = 2131100150;
    public static final int to_me = 2131100151;
    public static final int today_is_the_birthday_of = 2131100152;
    public static final int travel = 2131100153;
    public static final int typical_collection_separator = 2131100154;
    /**
     * The four unidentified_error fields, first the plain one and then _button, _text and _title,
     * hold 2131100155 through 2131100158.
     */
    public static final int unidentified_error = 2131100155;
    public static final int unidentified_error_button = 2131100156;
    public static final int unidentified_error_text = 2131100157;
    public static final int unidentified_error_title = 2131100158;
    public static final int unlike = 2131100159;
    public static final int update_needed = 2131100160;
    public static final int user_added_to_your_friend_list = 2131100161;
    public static final int user_deleted_from_your_friend_list = 2131100162;
    public static final int user_has_no_active_wishes = 2131100163;
    public static final int user_has_no_completed_wishes = 2131100164;
    public static final int user_has_no_friends = 2131100165;
    public static final int user_registration = 2131100166;
    /**
     * users_1, users_2_4 and users_5_0 hold 2131100167 through 2131100169. Unlike tags and wishes,
     * there is no plain users field in front of them.
     */
    public static final int users_1 = 2131100167;
    public static final int users_2_4 = 2131100168;
    public static final int users_5_0 = 2131100169;
    public static final int view_all = 2131100170;
    public static final int vkontakte = 2131100171;
    /**
     * wallet_buy_button_place_holder is declared near the end by name but holds 2131099701, the
     * value right after the last com_facebook_ field at 2131099700 and right before
     * about_user_pattern at 2131099702, so it joins the low runs to the main run.
     */
    public static final int wallet_buy_button_place_holder = 2131099701;
    public static final int want = 2131100172;
    public static final int wish_added = 2131100173;
    public static final int wish_copied_to_your_list = 2131100174;
    public static final int wish_fulfilled = 2131100175;
    public static final int wish_fulfilled_money_raised = 2131100176;
    public static final int wish_name = 2131100177;
    public static final int wish_price = 2131100178;
    public static final int wish_removed_from_your_list = 2131100179;
    public static final int wish_type_want = 2131100180;
    /**
     * wishes at 2131100181 is followed by wishes_1, wishes_2_4 and wishes_5_0 at 2131100182
     * through 2131100184, the same layout as tags through tags_5_0 at 2131100092 through
     * 2131100095.
     */
    public static final int wishes = 2131100181;
    public static final int wishes_1 = 2131100182;
    public static final int wishes_2_4 = 2131100183;
    public static final int wishes_5_0 = 2131100184;
    public static final int yes = 2131100185;
    public static final int yesterday_at = 2131100186;
    public static final int your_feedback = 2131100187;
    public static final int your_preferences_have_been_saved = 2131100188;
    /**
     * your_were_logged_out holds 2131100189 and your_were_logged_out_login_again holds 2131100190,
     * the last value of the main run; the next number, 2131100191, belongs to OK, the first field
     * of the high run.
     */
    public static final int your_were_logged_out = 2131100189;
    public static final int your_were_logged_out_login_again = 2131100190;

    /**
     * Public no-argument constructor with an empty body. An instance holds no state, so creating
     * one adds nothing; the values are reached as static fields through the class name.
     */
    public StringIds() {
    }
}
