/*
 * Consumers that apply events to a HomeActivity, with one behaviour per kind. Each accept call
 * casts its argument to the event type its kind expects and then works on the held activity,
 * reaching its views through its binding or calling one of its methods. The activity stays
 * referenced for as long as the subscription holding this consumer is alive.
 */
package app.events;

import app.settings.UserNameChangedEvent;
import app.ui.binding.MainScreenBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.settings.DirSettings;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

/*
* HomeActivity 内のイベント伝達を処理します。
* 引数 (kind) を以下のように用いてイベントの種別とします
* 0: true を受け取った時に辞書ディレクトリを設定します
* 1: ユーザー名の変更に関するイベントを処理します
* 2: イベントを HomeActivity.animateTitle に渡します
* 3: BottomNavigationView を制御するためのイベントを処理します。
* */
public final class HomeEventConsumer implements Consumer<Object> {

    public final int kind;

    public final HomeActivity activity;

    @Override
    public final void accept(Object any) {
        switch (this.kind) {
            case 0:
                {
                    HomeActivity host = this.activity;
                    // A null Boolean would throw when unboxed, and false leaves the directories as
                    // they are.
                    Boolean event = (Boolean) any;

                    if (event) {
                        DirSettings.setupDirs(host);
                    }
                    return;
                }
            case 1:
                {
                    HomeActivity host = this.activity;
                    UserNameChangedEvent event = (UserNameChangedEvent) any;
                    // The event's content is not read; any UserNameChangedEvent simply refreshes
                    // the header.
                    host.updateHeader();
                    return;
                }
            case 2:
                // Kind 2 hands the TitleUpdate to a static helper, passing the activity as its
                // first argument.
                HomeActivity.animateTitle(this.activity, (TitleUpdate) any);
                return;
            default:
                {
                    /* BottomNavigationView を「履歴」タブに切り替え、
                    * AppBar を展開します。*/
                    HomeActivity host = this.activity;
                    SelectBottomTabEvent event = (SelectBottomTabEvent) any;

                    MainScreenBinding binding = host.binding;
                    BottomNavigationView navigation = binding.navigation;
                    // A null event throws here before any view changes. The event carries no data,
                    // so this branch always selects menu_history.
                    Objects.requireNonNull(event);
                    navigation.setSelectedItemId(R.id.menu_history);

                    MainScreenBinding mnSc = host.binding;
                    // The second argument animates the expansion.
                    mnSc.appBar.setExpanded(true, true);
                    return;
                }
        }

    }

    /**
     * kind selects the branch in accept, and every kind above 2 takes the tab branch.
     */
    public HomeEventConsumer(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

}
