package unnamed;

/** Error codes the channel server puts in its exceptions. */
public enum ErrorCode {
    NEED_PERMISSION_APPROVAL,
    ETC_ERROR
}
