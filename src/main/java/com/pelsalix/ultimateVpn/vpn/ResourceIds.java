package com.pelsalix.ultimateVpn.vpn;

/**
 * The view ids that the screens look up, each the R.id of the same name.
 */
public final class ResourceIds {
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int nav_view = R.id.nav_view;
    public static final int sever_name = R.id.sever_name;
    public static final int status_text = R.id.status_text;
    public static final int home_upload_speed = R.id.home_upload_speed;
    public static final int home_download_speed = R.id.home_download_speed;
    public static final int vpn_idle_state = R.id.vpn_idle_state;
    public static final int vpn_connecting_state = R.id.vpn_connecting_state;
    public static final int vpn_connected_state = R.id.vpn_connected_state;
    public static final int native_ad_container = R.id.native_ad_container;
    public static final int btn_premium = R.id.btn_premium;
    public static final int btn_connect = R.id.btn_connect;
    public static final int btn_menu = R.id.btn_menu;
    public static final int btn_servers = R.id.btn_servers;
    public static final int btn_exit = R.id.btn_exit;
    public static final int btn_stay = R.id.btn_stay;
    public static final int btn_disconnect = R.id.btn_disconnect;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int subs_frag_parent = R.id.subs_frag_parent;
    public static final int ads_icon_layout = R.id.ads_icon_layout;
    public static final int first_plan_button = R.id.first_plan_button;
    public static final int second_plan_button = R.id.second_plan_button;
    public static final int third_plan_button = R.id.third_plan_button;
    public static final int fourth_plan_button = R.id.fourth_plan_button;
    public static final int appbar_title = R.id.appbar_title;
    public static final int appbar_back_button = R.id.appbar_back_button;

    private ResourceIds() {
    }
}
