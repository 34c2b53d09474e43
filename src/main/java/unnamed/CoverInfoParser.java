/*
 * Builds the CoverInfo for a home's cover from a result holding cover media fields, recent photos,
 * a new-post flag and an expiry time. Recent photos become rows of photo URL and post id, and the
 * cover becomes a URL at cover size.
 */
package unnamed;

import jp.quatenex.myhome.android.model.CoverInfo;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model.TextItem;
import jp.quatenex.myhome.android.model2.BaseContent;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CoverInfoParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    CoverInfo model = new CoverInfo();

    // Without a recentPhotos key the cover fields are ignored too, and every field gets an empty
    // default.
    if (result == null || !result.has("recentPhotos"))
    {
      model.coverUrl = "";
      model.recentPhotos = new String[0][0];
      model.hasNewPost = false;
      model.expireTime = 0;
    }
    else
    {
      JSONArray photos = result.optJSONArray("recentPhotos");
      if (photos == null)
      {
        model.recentPhotos = new String[0][0];
      }
      else
      {
        final int len = photos.length();
        // Rows match the JSON indexes: a non-object or invalid entry leaves its row as two nulls
        // rather than shifting later rows.
        final String[][] recentPhotos = new String[len][2];
        model.recentPhotos = recentPhotos;
        for (int i = 0; i < len; i++)
        {
          if (photos.optJSONObject(i) == null)
            continue;

          TextItem photo = null;

          JSONObject jphoto = photos.optJSONObject(i);
          if (jphoto != null)
          {
            photo = (TextItem) ModelParsers.fillMedia(jphoto, true, new TextItem());
            if (photo != null)
              photo.text = JsonReader.getString(jphoto, "postId", "");
            if (photo != null && !photo.isValid())
              photo = null;
          }

          if (photo != null)
          {
            recentPhotos[i][0] = photo.getPhotoUrl(PhotoSize.PROFILE_POPUP_PHOTOS);
            recentPhotos[i][1] = photo.text;
          }
        }
      }

      // Cover media fields sit on the result itself; an invalid cover gives an empty URL.
      BaseContent coverImage = ModelParsers.parseMedia(result, true);
      model.coverUrl = (coverImage != null) ? coverImage.getUrl(PhotoSize.COVER) : "";
      model.hasNewPost = result.optBoolean("hasNewPost");
      model.expireTime = result.optLong("expireTime");
    }

    return model;
  }
}
