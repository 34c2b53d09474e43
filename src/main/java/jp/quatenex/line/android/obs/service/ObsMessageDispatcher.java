/*
 * Turns an incoming chat message into a background download request for the transfer manager.
 * Image messages need chat, sender and message ids and a download key. Sticker messages need a
 * resolvable image URL. Other content types are ignored.
 */
package jp.quatenex.line.android.obs.service;

import android.util.Pair;

import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.line.android.model.ChatMessage;

import unnamed.ChatHistoryParameters;
import unnamed.ContentType;
import unnamed.StickerImageRequest;
import unnamed.StickerUrls;

public final class ObsMessageDispatcher {
   public static void enqueueMessage(ChatMessage msg) {
      ContentType contentType = msg.getContentType();
      switch(contentType) {
      case IMAGE: {
         String chatId = msg.getChatId();
         String senderId = msg.getSenderId();
         Long messageId = msg.getId();
         // All three ids are required, and the message id is unboxed into the item.
         if(chatId != null && senderId != null && messageId != null) {
            ChatImageItem image = new ChatImageItem();
            image.chatId = chatId;
            image.senderId = senderId;
            image.messageId = messageId;
            ChatHistoryParameters attachment = msg.getAttachment();
            if(attachment != null) {
               image.downloadUrl = attachment.getDownloadUrl();
               image.previewUrl = attachment.getPreviewUrl();
               image.obsPop = attachment.getObsPop();
            }

            Pair fileIdKey = image.getDownloadKey();
            if(fileIdKey != null) {
               String url = (String)fileIdKey.first;
               Object tag = image;
               // With a positive message id, the second element of the download key becomes the
               // tag. Otherwise the item itself is the tag, which fetchAndDeliver later tries to
               // resolve.
               if(image.messageId > 0L) {
                  tag = fileIdKey.second;
               }

               if(url != null && tag != null) {
                  // The chat id is passed as the file name, which routes this entry to the
                  // file-based download path in fetchAndDeliver.
                  ObsTransferManager.getInstance().enqueue(url, tag, image.chatId, contentType);
               }
            }
         }
         break;
      }
      case STICKER: {
         ChatHistoryParameters attachment = msg.getAttachment();
         StickerImageRequest sticker = StickerImageRequest.createStickerRequest(attachment.getStickerPackageId(), attachment.getStickerPackageVer(), attachment.getStickerId(), attachment.getStickerOption());
         String url = StickerUrls.getImageUrl(sticker);
         if(url != null) {
            // No file name is passed, so fetchAndDeliver takes its non-file branch for stickers.
            ObsTransferManager.getInstance().enqueue(url, sticker, (String)null, contentType);
         }
         break;
      }
      default:
         break;
      }

   }
}
