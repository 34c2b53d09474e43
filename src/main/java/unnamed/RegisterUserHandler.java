/*
 * Reacts to a notice that a user registered. handle checks the mid in param1 and the register type
 * number in param2. For a phone registration on an item that passes isValid, it schedules a
 * RegisterUserNotifier on the push-service thread pool, so the notification is built off the
 * caller's thread.
 */
package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class RegisterUserHandler extends ChatEvent {
    public RegisterUserHandler() {
        super(BadgeItemKey.NOTIFIED_REGISTER_USER);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) {
        if (AppConfig.getInstance().enabled) {
            return handle(badgeItem);
        }
        return handle(badgeItem);
    }

    @Override
    protected final boolean handle(BadgeItem badgeItem) {
        String mid = badgeItem.param1;
        String registerTypeValue = badgeItem.param2;
        String param3 = badgeItem.param3;
        // Empty parameters are logged; like an unparsable type number, they end with true and
        // schedule nothing.
        if (StringUtils.isEmpty(mid) || StringUtils.isEmpty(registerTypeValue)) {
            ChatErrorLogger.log(badgeItem, "invalid parameters. mid(param1)=" + badgeItem.param1 + ",registerType(param2)=" + badgeItem.param2);
            return true;
        }
        RegisterType registerType;
        try {
            registerType = RegisterType.fromValue(Integer.parseInt(registerTypeValue));
        } catch (Exception e) {
            return true;
        }
        // EMAIL_WAP passes false, so runRegisterTask schedules nothing for it; PHONE schedules
        // only when isValid accepts the item.
        switch (registerType) {
            case EMAIL_WAP:
                runRegisterTask(mid, false);
                break;
            case PHONE:
                runRegisterTask(mid, isValid(badgeItem));
                break;
        }
        return true;
    }

    private final void runRegisterTask(String mid, boolean isVisibleNotification) {
        ApplicationHolder.getApplication();
        if (isVisibleNotification) {
            ExecutorFactory.getCachedThreadPool(ExecutorType.PUSH_SERVICE).execute(new RegisterUserNotifier(this, mid));
        }
    }
}
