package unnamed;

/**
 * Called by LineNoticeFacade.init once the context is stored. The notice stores in this tree
 * (NoticePrefs, PrefStore, NotificationStore) open lazily, so there is nothing to set up here.
 */
final class ModuleInitializer {
    private ModuleInitializer() {
    }

    static void init() {
    }
}
