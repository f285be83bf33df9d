package co.caldefen.driver.model;

import com.parse.ParseObject;

/**
 * A row of the old load lists: a load (or comment, channel) ParseObject, or the progress footer
 * shown while the next page loads.
 */
public class NewLoad {

    public boolean progress;
    private ParseObject parseObject;

    public NewLoad(ParseObject parseObject) {
        this.parseObject = parseObject;
        this.progress = false;
    }

    public NewLoad(boolean progress) {
        this.progress = progress;
    }

    public ParseObject getParseObject() {
        return parseObject;
    }
}
