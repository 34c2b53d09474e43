/*
 * Binds one list row whose layout holds a section for each kind of item: edit description, banner,
 * load-more footer, title and category, plus a sticker row that is built on demand. The
 * constructor looks up every section view once. bind fills the section that matches the item's
 * type, then shows only that section and hides the rest, so sections left over from a recycled
 * row's previous item are hidden. The adapter creates one holder per inflated row and calls bind
 * from each getView.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.BannerLanguage;
import unnamed.CommonImageManager;
import unnamed.StickerImageCallback;
import unnamed.StickerImageRequest;

public final class StickerItemViewHolder
{
    /**
     * Receives the screen width from StickerListAdapter and is used only to cap the width of the
     * category name.
     */
    private int columnWidth;
    private final ViewGroup rootView;
    /**
     * Built on the first STICKER item this row shows and reused for later ones; it stays null for
     * rows that have never shown a sticker.
     */
    private StickerRowViewHolder stickerRow;
    private final StickerItemActionListener listener;
    private final CommonImageManager imageLoader;
    private StickerItem item;
    private View editDescView;
    private View bannerView;
    private DImageView bannerImage;
    private View moreView;
    private View moreStatusView;
    private TextView moreStatusText;
    private View titleView;
    private TextView titleText;
    private View categoryView;
    private TextView categoryName;
    private TextView categoryCount;
    private View categoryBadge;

    protected StickerItemViewHolder(int paramInt, ViewGroup paramViewGroup, StickerItemActionListener paramStickerItemActionListener, CommonImageManager paramCommonImageManager)
    {
        columnWidth = paramInt;
        rootView = paramViewGroup;
        listener = paramStickerItemActionListener;
        imageLoader = paramCommonImageManager;
        // These are view ids inside the inflated row layout; each lookup happens once here and not
        // on every bind.
        editDescView = paramViewGroup.findViewById(2131626168);
        bannerView = paramViewGroup.findViewById(2131626169);
        bannerImage = (DImageView)paramViewGroup.findViewById(2131626170);
        moreView = paramViewGroup.findViewById(2131626171);
        moreStatusView = paramViewGroup.findViewById(2131626172);
        moreStatusText = (TextView)paramViewGroup.findViewById(2131626173);
        titleView = paramViewGroup.findViewById(2131626174);
        titleText = (TextView)paramViewGroup.findViewById(2131626175);
        categoryView = paramViewGroup.findViewById(2131626176);
        categoryName = (TextView)paramViewGroup.findViewById(2131626178);
        categoryCount = (TextView)paramViewGroup.findViewById(2131626179);
        categoryBadge = paramViewGroup.findViewById(2131626181);
    }

    public final void bind(int paramInt, StickerItem paramStickerItem, StickerShopTab paramStickerShopTab)
    {
        ItemType type = paramStickerItem.type;
        // j is reused: first as the banner's tab number, then as a pixel width in the category
        // case, then as each visibility flag.
        int j=-1;
        switch(type){
            case BANNER:
                long l = paramStickerItem.getUpdateTime();
                // A positive update time is the condition for showing a banner; zero or a negative
                // value hides the section and loads no image.
                if(l>0){
                    String subtitle=paramStickerItem.getSubtitle();
                    BannerLanguage bannerLanguage=paramStickerItem.getDetail();
                    String description=paramStickerItem.getDescription();

                    // Maps the current tab to the number passed to createBannerRequest: popular 0,
                    // new 1, event 2, category 3, and any other tab -1.
                    switch(paramStickerShopTab){
                        case SHOP_POPULAR:
                            j=0;
                            break;
                        case SHOP_NEW:
                            j=1;
                            break;
                        case SHOP_EVENT:
                            j=2;
                            break;
                        case SHOP_CATEGORY:
                            j=3;
                            break;
                        default:
                            j=-1;
                    }
                    StickerImageRequest stickerimagerequest=StickerImageRequest.createBannerRequest(l,subtitle,bannerLanguage,description,j);
                    imageLoader.displayImage(bannerImage,stickerimagerequest,new StickerImageCallback(bannerImage,stickerimagerequest));
                    bannerView.setVisibility(View.VISIBLE);
                }else{
                    bannerView.setVisibility(View.GONE);
                }
                break;

            case MORE:
                LoadState getLoadState = paramStickerItem.getLoadState();
                // Only the status view and its text change here; the more section itself is shown
                // by the visibility block below.
                switch(getLoadState){
                    case READY:
                        moreStatusView.setVisibility(View.GONE);
                        moreStatusText.setText(2131167313);
                        break;
                    case LOADING:
                        moreStatusView.setVisibility(View.VISIBLE);
                        moreStatusText.setText(2131167315);
                        break;
                    case FAIL:
                        moreStatusView.setVisibility(View.GONE);
                        moreStatusText.setText(2131167330);
                        break;
                }
                break;

            case STICKER:
                if(stickerRow==null)
                    stickerRow = new StickerRowViewHolder(rootView, listener, imageLoader);
                stickerRow.bind(paramInt, paramStickerItem, paramStickerShopTab);
                break;
            case TITLE:
                String title = paramStickerItem.getName();
                titleText.setText(title);
                break;
            case CATEGORY:
                categoryName.setText(paramStickerItem.getTag());
                // The position is shown in parentheses, so a position of 12 becomes "(12)".
                categoryCount.setText("(" + paramStickerItem.getPosition() + ")");
                int k, padding;
                if(paramStickerItem.isHidden())
                    k=View.VISIBLE;
                else
                    k=View.GONE;
                categoryBadge.setVisibility(k);
                // limit the name so the count next to it stays visible
                categoryCount.measure(0, 0);
                // measure(0, 0) passes UNSPECIFIED specs, so this is the natural width of the
                // count text, known before layout.
                k = categoryCount.getMeasuredWidth();
                Resources resources = rootView.getResources();
                padding = resources.getDimensionPixelSize(2131296412) * 2 + resources.getDimensionPixelSize(2131296411);
                j = resources.getDimensionPixelSize(2131296410) + padding;
                // The maximum name width is the column width minus the count width minus (dimen
                // 2131296410 + 2 × dimen 2131296412 + dimen 2131296411). For example, with a 1080
                // px column, a 60 px count and dimensions of 24, 16 and 8 px, the name is capped
                // at 1080 - 60 - (24 + 32 + 8) = 956 px.
                categoryName.setMaxWidth(columnWidth - k - j);
        }

        // Shows at most one section, the one that matches the item's type, and hides the rest; a
        // BANNER with no positive update time leaves every section hidden. EDIT_DESC has no case
        // above and is handled only here.
        if(type!=null){
            // Skipped while the sticker sub-holder has not been created, since there is nothing to
            // hide yet.
            if(stickerRow!=null){
                if(type==ItemType.STICKER)
                    j=View.VISIBLE;
                else
                    j=View.GONE;
                stickerRow.setItemVisibility(j);
            }
            // This is the same test as in the BANNER case, so a banner hidden there stays hidden.
            if(type==ItemType.BANNER && paramStickerItem.getUpdateTime()>0)
                j=View.VISIBLE;
            else
                j=View.GONE;
            bannerView.setVisibility(j);
            ItemType itemType=ItemType.BANNER;
            if(type==ItemType.MORE)
                j=View.VISIBLE;
            else
                j=View.GONE;
            moreView.setVisibility(j);
            if(type==ItemType.EDIT_DESC)
                j=View.VISIBLE;
            else
                j=View.GONE;
            editDescView.setVisibility(j);
            if(type==ItemType.TITLE)
                j=View.VISIBLE;
            else
                j=View.GONE;
            titleView.setVisibility(j);
            if(type==ItemType.CATEGORY)
                j=View.VISIBLE;
            else
                j=View.GONE;
            categoryView.setVisibility(j);
        }
        item = paramStickerItem;
    }
}
