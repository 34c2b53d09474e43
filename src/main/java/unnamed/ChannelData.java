package unnamed;

import java.util.List;

/**
 * One channel sync answer: the approved channels (IssuedToken), their domains and the sync revision.
 */
public class ChannelData {
    public List channels;
    public List domains;
    public long syncRev;
}
