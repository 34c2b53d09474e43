package unnamed;

import java.util.List;

/**
 * The channels the server returns, as ChannelRecord items.
 */
public class ChannelRecordList {
    public List records;
}
