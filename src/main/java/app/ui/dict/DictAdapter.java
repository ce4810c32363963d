/*
 * Backs two different RecyclerView lists with one adapter, chosen by which constructor is used:
 * the three-argument one builds a picker of dictionaries (mode 0) whose row clicks hand the
 * position to a Function1, and the context-only one builds a search-result list (mode 1) of
 * header, dictionary, word and ad rows. In result mode rows arrive through addItem,
 * getItemViewType maps each entry's type onto one of four holders made in onCreateViewHolder, and
 * onBindViewHolder fills them. The listener field serves both modes but holds a different kind of
 * object in each; result mode uses it to place a banner ad in the first row and remove it on
 * detach.
 */
package app.ui.dict;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdContainer;
import app.dialog.CallbackDispatcher;
import app.dict.download.ClickHandler;
import app.events.ClickRouter;
import app.results.AdViewHolder;
import app.results.BaseResultHolder;
import app.results.DictDragCallback;
import app.results.DictViewHolder;
import app.results.EmptyClickListener;
import app.results.ItemLongClickListener;
import app.results.ResultHeaderHolder;
import app.results.WordClickListener;
import app.results.WordResultViewHolder;
import app.settings.AdsSettings;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.search.model.FoundWordInfo;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import util.KotlinIntrinsics;
*/

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

public final class DictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A Function1 that receives a clicked position in picker mode; in result mode an AdContainer,
     * or null when AdsSettings reports isSupportMe, and with null every ad step in bind and detach
     * is skipped.
     */
    public Object listener;
    /**
     * Rows in display order: DictInfo objects in picker mode, DictEntry subclasses (DictTitleItem,
     * ResultDictItem, FoundWordItem) in result mode; every position handed to holders and click
     * listeners indexes into this list.
     */
    public final ArrayList items;
    /**
     * 0 for the picker and 1 for results; set once by the chosen constructor and read by every
     * override to pick its branch.
     */
    public final int viewMode;
    /**
     * The caller's List in picker mode; in result mode a HashMap from entry key to entry, kept
     * beside items by addItem.
     */
    public final Object source;

    public DictAdapter(
        Context context,
        List source,
        Function1 listener
    ) {
        // Picker mode: items starts empty and is filled by the DictStore call below, which
        // receives both the caller's list and items.
        viewMode = 0;
        /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(source, "items");
        */
        this.source = source;
        this.listener = listener;
        this.items = new ArrayList();
        DictStore.Companion.getInstance().populateWithDictInfo(source, items);
    }

    /**
     * Appends under the adapter's lock and indexes the entry by getKey() in source; an entry whose
     * key is already present replaces the map value but is still appended to items. Precondition:
     * the adapter is in result mode, since only the context-only constructor stores a HashMap in
     * source.
     */
    public static void addItem(DictAdapter adapter, DictEntry item) {
        synchronized (adapter) {
            adapter.items.add(item);
            ((HashMap) adapter.source).put(item.getKey(), item);
        }
    }

    @Override
    public int getItemCount() {
        return switch (this.viewMode) {
            case 0 -> ((List)this.items).size();
            default -> ((List)this.items).size();
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        switch(viewMode){
            case 1: {
                /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                */

                Context context = recyclerView.getContext();
                /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
                */

                // Swiping rows away is attached only in result mode; the picker list has no
                // touch helper.
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DictDragCallback(this, context));
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
            break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewMode) {
            case 0: {
                // Picker row: the title, the enabled colour and the online marker are set again on
                // every bind, so a recycled row shows nothing left over from its previous
                // dictionary.
                DictItemHolder holder = (DictItemHolder) viewHolder;

                Object item = items.get(position);
                /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullExpressionValue(item, "dictList[position]");
                */

                DictInfo dict = (DictInfo) item;
                holder.binding.textView.setText(dict.title);

                TextView textView = holder.binding.textView;
                Context context = holder.itemView.getContext();
                /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullExpressionValue(context, "itemView.context");
                */

                textView.setTextColor(ContextCompat.getColor(context, R.color.dict_manager_enabled_item));
                // The online marker shows only for online dictionaries.
                holder.binding.secondImageView.setVisibility(!dict.isOnlineDict() ? View.GONE : View.VISIBLE);

                // The listener keeps this bind-time position and later passes it to the Function1
                // in listener; holder.adapter is this adapter, set when the holder was created.
                holder.itemView.setOnClickListener(new DictItemClickListener(holder.adapter, position));
            }
            break;

            default: {
                // Result rows: the branch is chosen by the holder's class, which
                // onCreateViewHolder picked from getItemViewType, so each holder class meets
                // exactly one DictEntry subclass in the casts below.
                BaseResultHolder holder = (BaseResultHolder) viewHolder;
                Object item = items.get(position);
                /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullExpressionValue(item, "items[position]");
                */
                if (holder instanceof ResultHeaderHolder) {
                    ResultHeaderHolder header = (ResultHeaderHolder) holder;
                    DictTitleItem headerItem = (DictTitleItem) item;
                    // The header title is the entry key; the row and its icon send clicks to
                    // ClickRouter with codes 5 and 6, and a long press goes to
                    // ItemLongClickListener with code 0.
                    header.title = headerItem.getKey();
                    header.itemView.setOnClickListener(new ClickRouter(headerItem, 5));
                    header.itemView.setOnLongClickListener(new ItemLongClickListener(header, 0));

                    header.binding.titleView.setText(header.title);
                    ImageView backToTop = (ImageView) header.binding.iconView;
                    backToTop.setOnClickListener(new ClickRouter(header, 6));
                    AdContainer adContainer = (AdContainer) this.listener;
                    // Only the row at position 0 hosts the banner: binding it points the
                    // AdContainer's weak reference at that row's ad_container and attaches the
                    // banner there, while binding any other header row calls hide(). The weak
                    // reference does not keep a recycled row view alive.
                    if (adContainer != null)
                        if (position == 0) {
                            View itemView = holder.itemView;
                            int viewId = R.id.ad_container;
                            View adView = itemView.findViewById(viewId);
                            /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                            KotlinIntrinsics.checkNotNullExpressionValue(adView, "holder.itemView.findViewById(R.id.ad_container)");
                            */
                            ViewGroup group = (ViewGroup) adView;
                            adContainer.containerRef = new WeakReference<>(group);
                            adContainer.banner.attachTo(group);
                        }
                        else
                            adContainer.hide();
                } else if (holder instanceof DictViewHolder) {
                    DictViewHolder dictHolder = (DictViewHolder) holder;
                    ResultDictItem dictItem = (ResultDictItem) item;
                    DictInfo dictInfo = dictItem.dictInfo;
                    FoundWordInfo wordInfo = dictItem.wordInfo;
                    dictHolder.binding.textView.setText(dictInfo.title);
                    String path = dictInfo.path;
                    /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                    KotlinIntrinsics.checkNotNull(path);
                    */
                    ImageView dictIcon = dictHolder.binding.imageView;
                    /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                    KotlinIntrinsics.checkNotNullExpressionValue(dictIcon, "binding.dictIcon");
                    */
                    dictInfo.isOnlineDict();
                    String iconPath = path;
                    // A recycled row starts from the default icon and takes only the icon of the
                    // dictionary it now shows.
                    dictIcon.setImageResource(R.drawable.ic_jump_to_dict);
                    // The tag records which icon path this view is waiting for; it is compared
                    // when the bitmap arrives.
                    dictIcon.setTag(iconPath);
                    // The icon is an image beside the dictionary file, loaded off the main thread;
                    // without one the row keeps its default icon.
                    Single.create(new CallbackDispatcher(iconPath, 16))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bitmap -> {
                                // A recycled view may have been rebound to another dictionary
                                // before the load finished; its tag then no longer matches and the
                                // late bitmap is dropped. Load errors go to an empty consumer,
                                // leaving the default icon.
                                if (iconPath.equals(dictIcon.getTag())) dictIcon.setImageBitmap((Bitmap) bitmap);
                            }, Functions.emptyConsumer());
                    dictHolder.binding.secondImageView.setVisibility(!dictInfo.isOnlineDict() ? View.GONE : View.VISIBLE);
                    dictHolder.itemView.setOnClickListener(new ClickHandler(wordInfo, dictInfo, 2));
                } else if (holder instanceof WordResultViewHolder) {
                    WordResultViewHolder wordHolder = (WordResultViewHolder) holder;
                    FoundWordInfo foundWordItem = ((FoundWordItem) item).wordInfo;
                    wordHolder.binding.keywordView.setText(foundWordItem.getKeyword());
                    AppCompatTextView dictLang = wordHolder.binding.dictLang;
                    /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                    KotlinIntrinsics.checkNotNullExpressionValue(dictLang, "binding.dictLang");
                    */
                    boolean badgeShown;
                    // Badge beside the keyword: exactly one matching dictionary shows that
                    // dictionary's initial, more than one shows the count (3 matches show "3"),
                    // and zero or fewer hide it. With one match, a null or empty initial also
                    // hides the badge.
                    int matchedDictCount = foundWordItem.getMatchedDictCount();
                    if (matchedDictCount == 1) {
                        String dictNameInitial = foundWordItem.getFirstDictNameInitial();
                        boolean hasInitial;
                        // The byte expression equals 1 exactly when length() > 0, so this is a
                        // plain non-empty check.
                        if (dictNameInitial != null && (byte) ((dictNameInitial.length() > 0) ? 1 : 0) == 1) {
                            hasInitial = true;
                        } else {
                            hasInitial = false;
                        }

                        if (!hasInitial) {
                            badgeShown = false;
                        } else {
                            dictLang.setText(dictNameInitial);
                            dictLang.setVisibility(View.VISIBLE);
                            // The pop-in runs only while the static scrolling flag on
                            // WordResultViewHolder is set; both axes scale from 0 to 1 over 600
                            // ms, and the overshoot briefly takes the badge past full size before
                            // it settles.
                            if (WordResultViewHolder.scrolling) {
                                ObjectAnimator scaleY = ObjectAnimator.ofFloat(dictLang, "scaleY", new float[]{0.0F, 1.0F});
                                ObjectAnimator scaleX = ObjectAnimator.ofFloat(dictLang, "scaleX", new float[]{0.0F, 1.0F});
                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.setInterpolator(new OvershootInterpolator());
                                animatorSet.setDuration(600L);
                                animatorSet.play(scaleY).with(scaleX);
                                animatorSet.start();
                            }

                            badgeShown = true;
                        }
                    } else if (matchedDictCount > 1) {
                        dictLang.setText(String.valueOf(matchedDictCount));
                        dictLang.setVisibility(View.VISIBLE);
                        badgeShown = true;
                    } else {
                        badgeShown = false;
                    }

                    // Hiding here covers every path that showed no badge, so a recycled row never
                    // keeps an old initial or count.
                    if (!badgeShown) {
                        dictLang.setVisibility(View.GONE);
                    }

                    // Badge and row share one listener class with codes 0 and 1; the long press
                    // uses ItemLongClickListener with code 1, where headers use code 0.
                    wordHolder.binding.dictLang.setOnClickListener(new WordClickListener(foundWordItem, 0));
                    wordHolder.itemView.setOnClickListener(new WordClickListener(foundWordItem, 1));
                    wordHolder.itemView.setOnLongClickListener(new ItemLongClickListener(foundWordItem, 1));
                    // Same banner placement as for headers: whichever row type sits at position 0
                    // receives the banner, and word rows elsewhere hide it.
                    AdContainer adContainer = (AdContainer) this.listener;
                    if (adContainer != null) {
                        if (position == 0) {
                            View itemView = holder.itemView;
                            int viewId = R.id.ad_container;
                            View adView = itemView.findViewById(viewId);
                            /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                            KotlinIntrinsics.checkNotNullExpressionValue(adView, "holder.itemView.findViewById(R.id.ad_container)");
                            */
                            ViewGroup group = (ViewGroup) adView;
                            adContainer.containerRef = new WeakReference<>(group);
                            adContainer.banner.attachTo(group);
                        } else {
                            adContainer.hide();
                        }
                    }
                } else if (holder instanceof AdViewHolder) {
                    // Ad rows take no data from their entry; only the root layout's click listener
                    // is set.
                    ConstraintLayout adLayout = (ConstraintLayout) ((AdViewHolder) holder).binding.rootLayout;
                    adLayout.setOnClickListener(EmptyClickListener.INSTANCE);
                }

            }
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picker mode always makes a DictItemHolder and ignores viewType, which getItemViewType
        // returns as 0 there.
        return switch (this.viewMode) {
            case 0 -> {
                /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(parent, "parent");
                */
                yield new DictItemHolder(this, parent);
            }

            default -> {
                /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(parent, "parent");
                */

                BaseResultHolder res;
                // viewType is getType() - 1 from getItemViewType: type 1 gives a dictionary row, 2
                // a word row, 3 a header, 4 an ad row. Any other type ends in
                // NoWhenBranchMatchedException.
                switch (viewType) {
                    case 0:
                        res = new DictViewHolder(parent);
                        break;
                    case 1:
                        res = new WordResultViewHolder(parent);
                        break;
                    case 2:
                        res = new ResultHeaderHolder(parent);
                        break;
                    case 3:
                        res = new AdViewHolder(parent);
                        break;

                    default:
                        throw new NoWhenBranchMatchedException();
                }
                yield res;
            }
        };
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only result mode owns a banner; removing it from its parent on detach keeps it from
        // staying inside a row of a list that is no longer attached.
        switch (viewMode){
            case 1:
                /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                */
                AdContainer adContainer = (AdContainer) this.listener;
                if (adContainer != null) {
                    adContainer.banner.removeFromParent();
                }
                break;
        }
    }

    /**
     * Result mode starts empty and gets rows only through addItem. The AdContainer is created only
     * when isSupportMe() is false.
     */
    public DictAdapter(Context context) {
        viewMode = 1;
        this.items = new ArrayList();
        this.source = new HashMap();
        if (!AdsSettings.INSTANCE.isSupportMe()) {
            this.listener = new AdContainer(context);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = switch (viewMode) {
            // Maps an entry type to a holder type: getType() 3 gives 2, which onCreateViewHolder
            // turns into a ResultHeaderHolder, so such an entry must be a DictTitleItem when
            // bound.
            case 1 -> ((DictEntry)this.items.get(position)).getType() - 1;
            default -> 0;
        };

        return viewType;
    }
}
