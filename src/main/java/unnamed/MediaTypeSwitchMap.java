/*
 * Table from ContentType ordinal to a case number: VIDEO 1, AUDIO 2, FILE 3, every other constant
 * 0; a NoSuchFieldError for an absent constant is caught so the remaining entries still load.
 */
package unnamed;

final class MediaTypeSwitchMap {
        static final int[] TYPESWITCHMAP = new int[ContentType.values().length];

        static {
                try {
                        TYPESWITCHMAP[ContentType.VIDEO.ordinal()] = 1;
                } catch (NoSuchFieldError e) {
                }

                try {
                        TYPESWITCHMAP[ContentType.AUDIO.ordinal()] = 2;
                } catch (NoSuchFieldError e) {
                }

                try {
                        TYPESWITCHMAP[ContentType.FILE.ordinal()] = 3;
                } catch (NoSuchFieldError e) {
                }
        }
}
