package unnamed;

/** Fetches the signed-in user's profile over the talk service. */
public final class ProfileService {

    public ApiCall getProfile() {
        final ApiCall call = new ApiCall();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProfileEvent profile = ChatRecordRepository.getInstance().getProfile();
                    ProfileResponse response = new ProfileResponse();
                    response.mid = profile.mid;
                    call.complete(response, null);
                } catch (Throwable t) {
                    call.complete(null, t);
                }
            }
        }).start();
        return call;
    }
}
