/*
 * Holds the shared preferences file name and keys, plus the server endpoints. Each endpoint is
 * built by appending a script name to URL, so changing URL moves every endpoint at once.
 */
package com.ixlalin.olshop.utils;

public class Constants {
    /**
     * NotificationServices opens this file with MODE_PRIVATE. It reads _PREFS_USERID with a
     * default of "-" and _PREFS_ISLOGIN with a default of false.
     */
    public static final String _PREFS = "OLSHOP_PREF_ATOFSH";
    public static final String _PREFS_USERID = "user_id";
    public static final String _PREFS_ISLOGIN = "isLogin";
    public static final String _PREFS_PRD = "asasasasffs";
    public static final String URL = "http://olshop-api.example/store//API/";
    public static final String _LOGIN = URL + "login.php";
    public static final String _REGISTER = URL + "register.php";
    public static final String _PRODUCT_DETAIL = URL + "produk_detail.php";
    public static final String _PRODUCT_LIST = URL + "produk_list_v2.php";
    public static final String _PRODUCT_LIST_SEARCH = URL + "get_produk.php";
    public static final String _GET_KATEGORI = URL + "get_kategori.php";
    public static final String _HOME = URL + "home.php";
    public static final String _PROFILE = URL + "profile.php";
    public static final String _ORDER_LIST = URL + "order_list.php";
    public static final String _GET_CITY = URL + "jne_kota.php";
    public static final String _GET_KECAMATAN = URL + "jne_kecamatan.php";
    public static final String _GET_PRICE = URL + "jne_hasil.php";
    public static final String _SUBMIT_ORDER = URL + "submit_nota.php";
    public static final String _SUBMIT_PRODUK = URL + "submit_order.php";
    /**
     * NotificationServices posts {"id_user": ...} here on every poll. It expects isSuccess and a
     * notif string that holds a JSON array.
     */
    public static final String _GET_NOTIF = URL + "notification.php";
    public static final String _NOTA_LIST = URL + "nota_list.php";
    public static final String _PAYMENT_LIST = URL + "payment_list.php";
    public static final String _DELETE_ORDER = URL + "delete_order.php";
    public static final String _SUBMIT_PAYMENT= URL + "submit_payment.php";
}
