package co.caldefen.driver.data.preference;

import co.caldefen.driver.data.network.response.AuthInfo;
import co.caldefen.driver.data.network.response.User;
import co.caldefen.driver.data.network.response.UserResult;
import co.caldefen.driver.data.preference.SharedPref;

/**
 * The signed-in driver as the last fetch_user_driver_authentication told (kept by SharedPref): n
 * name, k username (phone), h living city, i living province, o vehicle, p barbar, x etebar points,
 * f profile completeness (percent), u verification status (accepted / waiting / rejected), t plate
 * parts joined with ",", r smart machine code, d and e the driver's and the vehicle's smart-card
 * images, w whether near-load notifications are on. b() reloads them.
 */
public final class UserSnapshot {
    public static final UserSnapshot a = new UserSnapshot();

    public static String n;
    public static String k;
    public static String h;
    public static String i;
    public static String o;
    public static String p;
    public static int x;
    public static int f;
    public static String u;
    public static String t = "";
    public static String r;
    public static String d;
    public static String e;
    public static boolean w;

    private UserSnapshot() {
    }

    public static void b() {
        UserResult result = SharedPref.getUser();
        User user = result == null ? null : result.getUser();
        AuthInfo authInfo = result == null ? null : result.getAuthInfo();
        n = user == null ? null : user.getName();
        k = user == null ? null : user.getUsername();
        h = user == null ? null : user.getLivingCity();
        i = user == null ? null : user.getLivingOstan();
        o = user == null ? null : user.getVehicle();
        p = user == null ? null : user.getBarbar();
        x = user == null || user.getEtebar() == null ? 0 : user.getEtebar();
        f = user == null || user.getDriverProfilePercent() == null ? 0 : user.getDriverProfilePercent();
        t = user == null || user.getShomarePelak() == null ? "" : String.join(",", user.getShomarePelak());
        r = user == null ? null : user.getSmartMachineCode();
        w = user != null && Boolean.TRUE.equals(user.getReceiveNearLoadNotif());
        u = authInfo == null ? null : authInfo.getStatus();
        d = authInfo == null ? null : authInfo.getDriverSmartCard();
        e = authInfo == null ? null : authInfo.getVehicleSmartCard();
    }
}
