package co.caldefen.driver.ui.markedloads;

import co.caldefen.driver.data.network.response.LoadsItem;

/**
 * A load the driver marked to see again, as SharedPref keeps it: j the load's id, a the load as
 * the list showed it, b when it was marked (ms).
 */
public final class MarkedLoad {
    public String j;
    public LoadsItem a;
    public long b;

    public MarkedLoad(String loadId, LoadsItem load, long markedAt) {
        this.j = loadId;
        this.a = load;
        this.b = markedAt;
    }
}
