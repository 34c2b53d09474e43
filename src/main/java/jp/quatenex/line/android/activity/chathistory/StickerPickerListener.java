/*
 * Passes sticker picker events into the chat input. Closing the picker closes the dialog view, a
 * tapped sticker goes to the controller's listener, and a chosen package's text or a search string
 * is inserted at the cursor. The tap and insert paths do nothing while the sticker panel is
 * showing.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.model.StickonData;

final class StickerPickerListener
    implements jp.quatenex.line.android.customview.StickerPickerListener
{
    final ChatInputController controller;

    StickerPickerListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void onClose()
    {
        controller.closeDialogView();
    }

    @Override
    public final void onClickSticker(StickerInfo stickerinfo)
    {
        if((controller.stickerPanel == null || !controller.stickerPanel.isShowing()) && controller.listener != null)
            controller.listener.onStickerSelected(stickerinfo);
    }

    @Override
    public final void onPackageSelected(StickonData stickondata)
    {
        if(controller.stickerPanel == null || !controller.stickerPanel.isShowing())
        {
            // Clearing composing text first ends any IME composition in progress before the text
            // is inserted at the selection start.
            controller.editText.clearComposingText();
            int i = controller.editText.getSelectionStart();
            controller.editText.getEditableText().insert(i, stickondata.getText());
        }
    }

    @Override
    public final void onSearch(String s)
    {
        if(controller.stickerPanel == null || !controller.stickerPanel.isShowing())
        {
            controller.editText.clearComposingText();
            int i = controller.editText.getSelectionStart();
            controller.editText.getEditableText().insert(i, s);
        }
    }
}
