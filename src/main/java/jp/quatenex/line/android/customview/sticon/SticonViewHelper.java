/*
 * Renders sticon sequences in a TextView as spans. It watches text changes, turns each match in
 * newly inserted text into a placeholder, image or text span, and asks the image loader for
 * missing bitmaps. onTextChanged records the changed range; afterTextChanged then rewrites that
 * range, removes broken spans and cancels loads once the text empties. Loader callbacks go through
 * dispatchLoadedImages, which either patches spans in place with SpanRefreshRunnable or, after a
 * whole-text replace, rebuilds the text and posts it with SetTextRunnable under updateLock.
 * isUpdatingText marks the helper's own edits so the watcher ignores them, and requestId drops
 * results of superseded loads.
 */
package jp.quatenex.line.android.customview.sticon;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import jp.quatenex.line.android.dexinterface.nelo2.Nelo2Logger;
import jp.quatenex.line.android.model.StickonData;
import jp.quatenex.line.android.model.SticonKey;
import jp.quatenex.line.android.model.SticonType;

import unnamed.StickerFileFetcher;
import unnamed.BitmapLoadCallback;
import unnamed.StickerBitmapCache;
import unnamed.StickerResourceResolver;

/**
 * 스티콘 스팬 렌더러
 *
 * 편집 가능한 텍스트뷰도 다음 세가지 경우 다 지원함
 *
 * case1. 일반적인 setText() 호출
 * view = new MyTextView(this);
 * helper = new SticonViewHelper(view);
 * view.setText(spannable);
 *
 * case2. setText() 호출 없이 사용자 입력으로 새로 들어온 텍스트에만 스팬을 씌울 경우
 *
 * case3. 사용자가 기존 텍스트 전체를 선택한 상태에서 새로운 텍스트를 입력할 경우
 */
public final class SticonViewHelper implements TextWatcher, BitmapLoadCallback
{
    /**
     * Held weakly; once the view is gone, getView returns null and most methods return early.
     */
    private final WeakReference viewRef;
    /**
     * Bound to the view's main looper; dispatchLoadedImages and rebuildText post their view writes
     * here instead of touching the view directly.
     */
    private final Handler mainHandler;

    /**
     * changeStart and changeCount are written by every onTextChanged and read by afterTextChanged
     * as the inserted range; typing 3 characters at index 5 gives the range 5 to 8.
     */
    private int changeStart;
    private int changeBefore;
    private int changeCount;

    /**
     * True for an EditText. Such a view keeps the requestId it got at construction, has its cursor
     * moved to the end after helper rewrites, and takes bitmaps from the bitmap cache at once.
     */
    boolean isEditable = false;
    /**
     * Set in afterTextChanged when the inserted range spans the whole text; it decides whether
     * loaded images are patched in place or the text is rebuilt.
     */
    private final AtomicBoolean wholeTextReplaced = new AtomicBoolean(false);
    // rebuildText 결과가 SetTextRunnable에서 반영될 때까지 다음 재구성을 막는다
    Semaphore updateLock = new Semaphore(1, true);

    // state variables
    private boolean hasInsertion = false;
    /**
     * Set by onTextChanged when characters were removed; afterTextChanged consumes and clears it.
     */
    private boolean hasDeletion = false;
    /**
     * True while the helper changes the text itself; afterTextChanged clears it and returns, and
     * onTextChanged then records no insertion or deletion.
     */
    final AtomicBoolean isUpdatingText = new AtomicBoolean(false);

    // unique id per bitmap load request
    private static final AtomicInteger idCounter = new AtomicInteger();
    /**
     * Loader results carrying an id other than this one are dropped by dispatchLoadedImages and by
     * SetTextRunnable.
     */
    int requestId;

    // cached attributes
    private int cachedLineHeight;
    /**
     * Defaults to OTHERS; chooses which shared cache receives fully loaded rebuilds.
     */
    private SticonCacheSize cacheSize;
    /**
     * Set by afterTextChanged on a cache miss, then used by rebuildText as the key for storing the
     * finished text.
     */
    private int cacheKey;

    static final String BREAK_CHARACTER = new String(Character.toChars(1043226));
    static final String REPLACEMENT_CHARACTER = new String(Character.toChars(9829)); // "♥"
    /**
     * One stateless filter instance shared by every helper.
     */
    private static final InputFilter breakFilter = new BreakCharacterFilter();

    public SticonViewHelper(final TextView view)
    {
        this.viewRef = new WeakReference(view);
        view.addTextChangedListener(this);
        // setFilters replaces the view's whole filter array with this single filter.
        view.setFilters(new InputFilter[]{breakFilter});
        this.mainHandler = new Handler(view.getContext().getMainLooper());
        // A value of -1 means not yet measured; getLineHeight fills it on first use.
        this.cachedLineHeight = -1;
        this.cacheSize = SticonCacheSize.OTHERS;

        if (view instanceof EditText) {
            this.isEditable = true;
            this.requestId = idCounter.incrementAndGet();
        }
    }

    public final void setCacheSize(final SticonCacheSize cacheSize)
    {
        this.cacheSize = cacheSize;
    }

    /**
     * textview에 들어갈 스팬을 생성해서 return한다.
     *
     * @param state 스팬의 상태 (로딩 중, 로딩 완료, etc...)
     * @param stickonData  스티콘 정보
     * @param bitmap  '로딩 완료일때만 전달' 스티콘 이미지 비트맵
     * @return Spannable 객체 (textview에 setText 해줄 객체)
     */
    private Spannable createSticonSpan(final SticonState state, final StickonData stickonData, final Bitmap bitmap)
    {
        // Always returns a fresh builder holding the sticon's text with one span across its full
        // length. Only LOADED needs the view, and it returns null when the view is gone.
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(stickonData.getSticonText());

        switch(state) {
            case FAILED:
                // 스티콘 이미지 로딩 실패
                ssb.setSpan(new StickonTextStyle(stickonData), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;
            case LOADED:
                // 스티콘 이미지 로딩 완료
                final TextView view = getView();
                if (view == null) {
                    return null;
                }

                ssb.setSpan(new StickonImageSpan(view.getContext(), this.getLineHeight(), stickonData, bitmap),
                        0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;
            case LOADING:
                // 스티콘 이미지 로딩 중
                ssb.setSpan(new StickonReplacementSpan(this.getLineHeight(), stickonData),
                        0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;
        }

        return ssb;
    }

    /**
     * 지정한 스팬의 텍스트 길이와 textview에 실제로 들어있는 텍스트 길이가
     * 다를 경우 스팬 자체를 삭제하여 안전한 텍스트로 변경한다.
     */
    private void replaceBrokenSpans(final Editable text)
    {
        final TextView view = getView();
        if (view == null) {
            return;
        }

        boolean modified = false;
        int selectionIndex = 0;
        // removed counts the characters already deleted from builder, so offsets read from the
        // untouched text are shifted left by it. For example, broken spans at 2–4 and then 8–10
        // delete 2–4 first, making removed 2, and the second deletion becomes 6–8.
        int removed = 0;
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        final Stickon[] spans = text.getSpans(0, text.length(), Stickon.class);

        for (final Stickon span : spans) {
            // Emoji spans are never checked or removed here.
            if (span.getStickon().type == SticonType.EMOJI) {
                continue;
            }

            final int sticonStart = text.getSpanStart(span);
            final int sticonEnd = text.getSpanEnd(span);
            final int textLength = sticonEnd - sticonStart;

            // A span whose covered length still equals the length it was built for is left alone.
            if (span.getTextLength() == textLength) {
                continue;
            }

            modified = true;
            builder.removeSpan(span);
            // The cursor ends up where the last deleted span began.
            selectionIndex = sticonStart - removed;
            builder.delete(sticonStart - removed, sticonEnd - removed);
            removed += textLength;
        }

        if (modified) {
            try {
                // Marks the setText below as the helper's own edit, so the afterTextChanged it
                // triggers returns at once.
                isUpdatingText.set(true);

                view.setText(builder);
                if (view instanceof EditText) {
                    ((EditText)view).setSelection(selectionIndex);
                }
            } finally {
                isUpdatingText.set(false);
            }
        }
    }

    private TextView getView()
    {
        return (TextView)viewRef.get();
    }

    final int getLineHeight()
    {
        // A positive cached value is reused. If the view is gone before the first measurement, -1
        // is returned.
        if (this.cachedLineHeight > 0) {
            return this.cachedLineHeight;
        } else {
            final TextView view = this.getView();
            if (view == null) {
                return this.cachedLineHeight;
            }

            final Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
            if (fontMetricsInt != null) {
                // top is negative above the baseline, so -top + bottom gives the full line height;
                // for example, top -30 and bottom 8 give 38.
                this.cachedLineHeight = -fontMetricsInt.top + fontMetricsInt.bottom;
            } else {
                // Without font metrics, the text size truncated to an int is used instead.
                this.cachedLineHeight = (int)view.getTextSize();
            }

            return this.cachedLineHeight;
        }
    }

    /**
     * 모든 스티콘/에모지 이미지를 텍스트로 바꿔서 반환
     */
    public static String toPlainText(final Spannable msg)
    {
        return replaceSticonsWithText(msg).toString();
    }

    public static Spannable replaceSticonsWithText(final Spannable msg)
    {
        // A null message gives an empty result, and the input itself is left unchanged because the
        // builder holds its own copy.
        final SpannableStringBuilder builder = new SpannableStringBuilder(msg == null ? "" : msg);

        final Stickon[] spans = builder.getSpans(0, builder.length(), Stickon.class);
        for (final Stickon span : spans) {
            final int start = builder.getSpanStart(span);
            final int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            // Each span's position is read just before its replacement, so earlier length changes
            // are already reflected in it.
            builder.replace(start, end, span.getStickon().getPlainText());
        }

        return builder;
    }

    private void dispatchLoadedImages(final int requestId, final Map loadedMap, final Map failedMap)
    {
        // Results for an older request, or for a view that no longer exists, are discarded.
        if (requestId != this.requestId || this.getView() == null) {
            return;
        }

        final Set failedSet = new HashSet();
        if (failedMap != null) {
            // onLoaded passes no failure map, so the set stays empty and unloaded items keep their
            // placeholders.
            failedSet.addAll(failedMap.keySet());
        }

        // After a partial edit, spans are swapped in place on the main thread; after a whole-text
        // replace, the text is rebuilt instead.
        if (!this.wholeTextReplaced.get()) {
            final TextView view = this.getView();
            if (view != null) {
                this.mainHandler.post(new SpanRefreshRunnable(this, view, loadedMap, failedSet));
            }
        } else {
            rebuildText(requestId, loadedMap, failedSet);
        }
    }

    /**
     * 전체 텍스트가 교체된 경우, 로딩 중인 스팬을 로딩 결과에 맞는 스팬으로 바꾼 텍스트를 새로 만들어
     * 메인 스레드에서 설정한다. 모든 이미지가 로딩되었으면 결과를 캐시에 넣는다.
     */
    private void rebuildText(final int requestId, final Map loadedMap, final Set failedSet)
    {
        final TextView view = this.getView();
        if (view != null) {
            try {
                // Waits until the previous SetTextRunnable has returned the permit. If
                // interrupted, it gives up without releasing, since nothing was acquired.
                this.updateLock.acquire();
            } catch (InterruptedException e) {
                return;
            }

            // On success, the permit passes to the posted SetTextRunnable; only the exception path
            // releases it here.
            try {
                final Editable editable = view.getEditableText();
                final int editableLength = editable.length();
                final StickonReplacementSpan[] spans = editable.getSpans(0, editableLength, StickonReplacementSpan.class);
                final SpannableStringBuilder resultBuilder = new SpannableStringBuilder();
                int lastIndex = 0;
                // Stays true only if every placeholder received a bitmap; for example, three spans
                // with one failed means nothing is cached.
                boolean hasCache = true;
                for (final StickonReplacementSpan span : spans) {
                    final int lastSpannedOffset = editable.getSpanStart(span);
                    final int nextOffset = editable.getSpanEnd(span);

                    // Plain text between the last span and this one is copied along with its own
                    // spans.
                    if (lastIndex < lastSpannedOffset) {
                        resultBuilder.append(editable.subSequence(lastIndex, lastSpannedOffset));
                    }

                    final StickonData stickonData = span.stickon;
                    final Spannable appendSpan;
                    final Bitmap bitmap = (Bitmap)loadedMap.get(stickonData);
                    if (bitmap != null) {
                        appendSpan = this.createSticonSpan(SticonState.LOADED, stickonData, bitmap);
                    } else if (failedSet.contains(stickonData)) {
                        appendSpan = this.createSticonSpan(SticonState.FAILED, stickonData, null);
                        hasCache = false;
                    } else {
                        appendSpan = this.createSticonSpan(SticonState.LOADING, stickonData, null);
                        hasCache = false;
                    }

                    resultBuilder.append(appendSpan);
                    lastIndex = nextOffset;
                }

                if (lastIndex < editableLength) {
                    resultBuilder.append(editable.subSequence(lastIndex, editableLength));
                }

                if (hasCache) {
                    // The key autoboxes to an Integer equal to the one afterTextChanged looks up.
                    this.cacheSize.getCache().put(this.cacheKey, resultBuilder);
                }

                this.mainHandler.post(new SetTextRunnable(this, requestId, view, resultBuilder));
            } catch (final Exception e) {
                this.updateLock.release();
            }
        }
    }

    static void logError(final Exception e, final String tag)
    {
        final String exceptionMessage = e.toString();
        Nelo2Logger.logError(e, exceptionMessage, tag + " : " + exceptionMessage, null);
    }

    @Override
    public final void afterTextChanged(final Editable editable)
    {
        // compareAndSet both detects and clears the flag, so exactly one own edit is skipped per
        // set.
        if (this.isUpdatingText.compareAndSet(true, false)) {
            return;
        }

        if (this.hasInsertion) {
            addedText:
            try {
                final int spanStartIdx = this.changeStart;
                final int spanEndIdx = this.changeStart + this.changeCount;
                final TextView view = this.getView();
                if (view == null) {
                    break addedText;
                }

                // The whole text was replaced, as with setText or typing over a full selection.
                // Pending loads for the current id are cancelled because their spans are gone.
                if (spanStartIdx == 0 && spanEndIdx == view.length()) {
                    this.wholeTextReplaced.set(true);
                    StickerFileFetcher.getInstance().getImageLoader().cancelAll(this.requestId);
                } else {
                    this.wholeTextReplaced.set(false);
                }

                int spanCount = 0;
                final Editable viewText = view.getEditableText();

                if (!this.isEditable && this.wholeTextReplaced.get()) {
                    // Combines line height and plain-text hash; for example, height 40 and hash 7
                    // give 31 × 40 + 7 = 1247. Only non-editable views look the cache up.
                    final int oldCacheKey = 31 * this.getLineHeight() + viewText.toString().hashCode();
                    final Spannable cachedSpanedText = (Spannable)this.cacheSize.getCache().get(Integer.valueOf(oldCacheKey));

                    // On a miss, the key is kept for rebuildText. On a hit, the cached spans are
                    // set and the rest of the insertion handling is skipped.
                    if (cachedSpanedText == null || cachedSpanedText.length() <= 0) {
                        this.cacheKey = oldCacheKey;
                    } else {
                        try {
                            this.isUpdatingText.set(true);

                            view.setText(cachedSpanedText);
                        } finally {
                            this.isUpdatingText.set(false);
                        }

                        break addedText;
                    }
                }

                // Existing sticon spans before and after the inserted range count toward
                // spanCount, so the limit of 250 applies to the whole text.
                if (spanStartIdx > 0) {
                    final Stickon[] spansOnStart = viewText.getSpans(0, spanStartIdx, Stickon.class);
                    int spansOnStartLength = 0;
                    if (spansOnStart != null) {
                        spansOnStartLength = spansOnStart.length;
                    }
                    spanCount += spansOnStartLength;
                }

                if (spanEndIdx < viewText.length()) {
                    final Stickon[] spansOnEnd = viewText.getSpans(spanEndIdx, viewText.length(), Stickon.class);
                    int spansOnEndLength = 0;
                    if (spansOnEnd != null) {
                        spansOnEndLength = spansOnEnd.length;
                    }
                    spanCount += spansOnEndLength;
                }

                final SpannableStringBuilder builder = new SpannableStringBuilder();
                final List stickonDataList = new ArrayList();
                final CharSequence newAddedText = viewText.subSequence(spanStartIdx, spanEndIdx);
                // Only the inserted text is matched, so match offsets are relative to
                // newAddedText.
                final Matcher matcher = StickerFileFetcher.STICON_PATTERN.matcher(newAddedText);
                int lastSpanEndIndex = 0;
                final StickerResourceResolver metaResolver = StickerResourceResolver.getInstance();

                while (matcher.find()) {
                    spanCount++;

                    final MatchResult matchResult = matcher.toMatchResult();

                    final int rangeStart = matchResult.start();
                    final int rangeEnd = matchResult.end();
                    final int rangeLength = rangeEnd - rangeStart;

                    // not matching case
                    if (lastSpanEndIndex < rangeStart) {
                        builder.append(newAddedText.subSequence(lastSpanEndIndex, rangeStart));
                    }

                    // parse to StickonData
                    final StickonData stickonData;
                    // A two-character match is read as one code point from its start. Otherwise
                    // group 1 packs the package id in bits 8–15 and the version in bits 0–7; for
                    // example, 0x0305 gives package 3 and version 5.
                    if (rangeLength == 2) {
                        stickonData = StickonData.fromCodePoint(Character.codePointAt(matchResult.group(), 0));
                    } else {
                        final int packageVersion = Character.codePointAt(matchResult.group(1), 0);
                        final int packageId = (packageVersion & 0xFF00) >> 8;
                        final int version = (packageVersion & 0xFF) << 0;
                        final int stickerId = Character.codePointAt(matchResult.group(2), 0);
                        final String compound = matchResult.group(3);

                        final int latestVersion = metaResolver.getMetaVersion(packageId);
                        // The larger of the encoded version and the resolver's meta version is
                        // used.
                        if (version > latestVersion) {
                            stickonData = StickonData.create(packageId, version, stickerId, compound);
                        } else {
                            stickonData = StickonData.create(packageId, latestVersion, stickerId, compound);
                        }
                    }

                    // 스티콘이 250개를 넘으면 나머지는 텍스트로 둔다
                    if (spanCount <= 250) {
                        Bitmap image = null;
                        // Non-editable views always start with a placeholder and request the
                        // image.
                        if (this.isEditable) {
                            image = StickerBitmapCache.getInstance().getBitmap(new SticonKey(stickonData.packageId, stickonData.version, stickonData.stickerId));
                        }

                        if (image != null) {
                            builder.append(this.createSticonSpan(SticonState.LOADED, stickonData, image));
                        } else {
                            builder.append(this.createSticonSpan(SticonState.LOADING, stickonData, null));
                            stickonDataList.add(stickonData);
                        }
                    } else {
                        // Matches past the limit stay as sticon text with no span and no load
                        // request.
                        builder.append(stickonData.getSticonText());
                    }

                    lastSpanEndIndex = rangeEnd;
                }

                if (lastSpanEndIndex < newAddedText.length()) {
                    builder.append(newAddedText.subSequence(lastSpanEndIndex, newAddedText.length()));
                }

                // spanCount includes spans outside the range, so the text is written back whenever
                // any sticon exists in the view.
                if (spanCount > 0) {
                    try {
                        this.isUpdatingText.set(true);

                        if (this.wholeTextReplaced.get()) {
                            view.setText(builder);
                            if (this.isEditable) {
                                ((EditText)view).setSelection(view.length());
                            }
                        } else {
                            // Replacing only the inserted range keeps the surrounding text and its
                            // spans.
                            viewText.replace(spanStartIdx, spanEndIdx, builder);
                        }
                    } finally {
                        this.isUpdatingText.set(false);
                    }
                }

                // Editable views reuse their id with submit. Non-editable views take a new id and
                // use submitLatest, so results for the old id fail the check in
                // dispatchLoadedImages.
                if (stickonDataList.size() > 0) {
                    if (this.isEditable) {
                        StickerFileFetcher.getInstance().getImageLoader().submit(this.requestId, stickonDataList, this);
                    } else {
                        this.requestId = idCounter.incrementAndGet();
                        StickerFileFetcher.getInstance().getImageLoader().submitLatest(this.requestId, stickonDataList, this);
                    }
                }
            } catch (final Exception e) {
                logError(e, "error in SticonViewHelper.setSticonImageSpanToAddedText");
            }
            // Cleared even after an exception or an early break, so the next change starts fresh.
            this.hasInsertion = false;
        }

        try {
            // Runs after every change that is not the helper's own, whether it was an insertion or
            // not.
            this.replaceBrokenSpans(editable);
        } catch (final Exception e) {
            logError(e, "error in SticonViewHelper.checkAndeDeleteBrokenSticonSpan");
        }

        if (this.hasDeletion) {
            // Once a deletion leaves the text empty, no span can still use pending images, so
            // their loads are cancelled.
            if (editable.length() == 0) {
                StickerFileFetcher.getInstance().getImageLoader().cancelAll(this.requestId);
            }
            this.hasDeletion = false;
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after)
    {
        if (this.isUpdatingText.get()) {
            return;
        }
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count)
    {
        // The range is recorded even during the helper's own edits, which the flag check below
        // then ignores.
        this.changeStart = start;
        this.changeBefore = before;
        this.changeCount = count;

        if (this.isUpdatingText.get()) {
            return;
        }
        // A replacement that both removes and inserts characters sets both flags.
        if (count > 0) {
            hasInsertion = true;
        }
        if (before > 0) {
            hasDeletion = true;
        }
    }

    @Override
    public final void onLoaded(final Map loadedMap)
    {
        try {
            // No failure map is passed, so failed items are not distinguished here.
            this.dispatchLoadedImages(this.requestId, loadedMap, null);
        } catch (final Exception e) {
            logError(e, "error in SticonViewHelper.onFinishedGettingFromFileCache");
        }
    }

    @Override
    public final void onLoadedWithErrors(final Map loadedMap, final Map failedMap)
    {
        try {
            // Failed keys become a set, which turns their spans into text styles instead of
            // placeholders.
            this.dispatchLoadedImages(this.requestId, loadedMap, failedMap);
        } catch (final Exception e) {
            logError(e, "error in SticonViewHelper.onFinishedDownloading");
        }
    }
}
