/*
 * Sends a content receipt for receiptMid and receiptKey under the task's sequence, with
 * ReceiptCallback reporting the result. process accepts every operation by returning true.
 */
package unnamed;

public final class SendReceiptTask extends AsyncOperation {
    private String receiptMid;
    private String receiptKey;
    @Override
    protected final boolean process(BadgeItem operation) {
        return true;
    }

    @Override
    protected final void execute() {
        ChatRecordRepository.getInstance().sendContentReceipt(getSequence(), this.receiptMid, this.receiptKey, new ReceiptCallback(this));
    }

    public SendReceiptTask() {
        super(BadgeItemKey.SEND_CONTENT_RECEIPT, false);
    }
}
