package co.caldefen.driver.data.preference;

import co.caldefen.driver.data.network.response.AuthInfo;
import co.caldefen.driver.data.network.response.User;
import co.caldefen.driver.data.network.response.UserResult;

/**
 * The signed-in driver as the last fetch_user_driver_authentication told (kept by SharedPref): name,
 * username (phone), living city and province, vehicle, barbar, etebar points, profile completeness
 * (percent), verification status (accepted / waiting / rejected), plate parts joined with ",", smart
 * machine code, the driver's and the vehicle's smart-card images, and whether near-load
 * notifications are on. reload() reads them again.
 */
public final class UserSnapshot {
    public static final UserSnapshot INSTANCE = new UserSnapshot();

    public static String name;
    public static String username;
    public static String livingCity;
    public static String livingOstan;
    public static String vehicle;
    public static String barbar;
    public static int etebar;
    public static int profilePercent;
    public static String authStatus;
    public static String plate = "";
    public static String smartMachineCode;
    public static String driverSmartCard;
    public static String vehicleSmartCard;
    public static boolean receiveNearLoadNotif;

    private UserSnapshot() {
    }

    public static void reload() {
        UserResult result = SharedPref.getUser();
        User user = result == null ? null : result.getUser();
        AuthInfo authInfo = result == null ? null : result.getAuthInfo();
        name = user == null ? null : user.getName();
        username = user == null ? null : user.getUsername();
        livingCity = user == null ? null : user.getLivingCity();
        livingOstan = user == null ? null : user.getLivingOstan();
        vehicle = user == null ? null : user.getVehicle();
        barbar = user == null ? null : user.getBarbar();
        etebar = user == null || user.getEtebar() == null ? 0 : user.getEtebar();
        profilePercent = user == null || user.getDriverProfilePercent() == null ? 0 : user.getDriverProfilePercent();
        plate = user == null || user.getShomarePelak() == null ? "" : String.join(",", user.getShomarePelak());
        smartMachineCode = user == null ? null : user.getSmartMachineCode();
        receiveNearLoadNotif = user != null && Boolean.TRUE.equals(user.getReceiveNearLoadNotif());
        authStatus = authInfo == null ? null : authInfo.getStatus();
        driverSmartCard = authInfo == null ? null : authInfo.getDriverSmartCard();
        vehicleSmartCard = authInfo == null ? null : authInfo.getVehicleSmartCard();
    }
}
