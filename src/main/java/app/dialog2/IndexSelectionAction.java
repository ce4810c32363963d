/*
 * A Kotlin one-argument function in which kind picks one of five behaviours over a single target.
 * Kinds 0 and 1 take a Number and pass its int value to onIndexSelected. Kinds 2 to 4 return a
 * value instead: an element's text, a regex match group, or a substring.
 */
package app.dialog2;

import app.ui.dict.DictListDialog;
import app.events.EventBus;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
/* Left out of the build: import for the Kotlin null check left out below; it exists nowhere.
import runtime.KotlinIntrinsics;
*/
import kotlin.text.MatchGroupCollection;
import kotlin.text.StringsKt;

public final class IndexSelectionAction extends Lambda implements Function1 {
   public final int kind;
   public final Object target;

   public IndexSelectionAction(Object target, int kind) {
      super(1);
      this.kind = kind;
      this.target = target;
   }

   /**
    * Only kind 0 is handled apart. Every other kind, kind 1 included, treats the target as a
    * DictListDialog, records the index, then dismisses it.
    */
   public final void onIndexSelected(int index) {
      switch (this.kind) {
         case 0:
            EventBus eventBus = EventBus.instance;
            JumpToDictEvent event = new JumpToDictEvent(index);
            EventBus.publish(event);
            ((Function0)this.target).invoke();
            return;
         default:
            DictListDialog dialog = (DictListDialog)this.target;
            dialog.selectedPosition = index;
            dialog.dismissAllowingStateLoss();
            return;
      }
   }

   @Override
   public final Object invoke(Object it) {
      Number number;
      switch (this.kind) {
         case 0:
            number = (Number)it;
            this.onIndexSelected(number.intValue());
            return Unit.INSTANCE;
         case 1:
            number = (Number)it;
            this.onIndexSelected(number.intValue());
            return Unit.INSTANCE;
         case 2:
            // This is a reference comparison: an element that is the collection itself prints as
            // "(this Collection)" rather than rendering the collection inside itself. Any other
            // element, null included, goes through String.valueOf.
            return it == ((AbstractCollection)this.target) ? "(this Collection)" : String.valueOf(it);
         case 3:
            number = (Number)it;
            // The group at that index may be null when it took no part in the match.
            return ((MatchGroupCollection)this.target).get(number.intValue());
         default:
            // Kinds 4 and above cut the target text by an inclusive IntRange; for example, range
            // 1..3 on "abcde" gives "bcd".
            IntRange range = (IntRange)it;
            /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkNotNullParameter(range, "it");
            */
            return StringsKt.substring((CharSequence)this.target, range);
      }
   }
}
