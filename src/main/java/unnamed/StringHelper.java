package unnamed;

/** Another name for StringUtils. */
public class StringHelper extends StringUtils {
}
