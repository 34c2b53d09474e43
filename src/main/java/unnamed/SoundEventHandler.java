/*
 * Queue handler that plays the sound for each SoundType item, using the pool and ids set up by
 * NotificationSoundPlayer.
 */
package unnamed;

final class SoundEventHandler extends ThreadedEventQueue {
    @Override
    protected final Object processItem(Object item) {
        SoundType sound = (SoundType) item;
        // Both cases play once at full left and right volume with priority 0 and no loop; the pool
        // must exist before any item gets here.
        switch (sound) {
            case RECEIVE_MESSAGE_ON_TALK:
                NotificationSoundPlayer.soundPool.play(NotificationSoundPlayer.receiveSoundId, 1.0f, 1.0f, 0, 0, 0.0f);
                break;
            case SEND_MESSAGE:
                NotificationSoundPlayer.soundPool.play(NotificationSoundPlayer.sendSoundId, 1.0f, 1.0f, 0, 0, 0.0f);
                break;
            default:
                break;
        }
        return null;
    }
}
